/*
 * Shows a four-row list of badge progress, one row per game mode, with the player's coin count in
 * the header. onCreate first reads four stage counters and the coin count, each from its own
 * SharedPreferences file. It then builds one map per row holding a mode image, a star image, a
 * star-count text and four badge images, picking each badge image by comparing that row's counter
 * with a threshold. A SimpleAdapter binds the map keys to the item layout. Tapping a row shows a
 * long toast with that mode's badge rules.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveActivity extends Activity implements AdapterView.OnItemClickListener{
	ListView lv;
	/**
	 * Must stay declared above starSums: field initializers run in textual order, and starSums
	 * calls db while initializing.
	 */
	DataBaseOption db = new DataBaseOption();
	
	/**
	 * Filled in onCreate from the "mCurrentCoins" preference (default 0) and shown as plain text
	 * in txt_coin.
	 */
	private int mCurrentCoins = 0;
	SharedPreferences mSharedpreferencesCoin;
	SharedPreferences.Editor mEditorCoin;
	/**
	 * These -1 values never reach the row loop, because onCreate overwrites all four counters
	 * first; with nothing saved they become 0, so every badge shows its locked image.
	 */
	private int mCurrentStageIndex = -1;
	private int mCurrentStageIndex2 = -1;
	private int mCurrentStageIndex3 = -1;
	private int mCurrentStageIndex4 = -1;
	/**
	 * Row order is fixed. Index 0 uses sumPuzzle(4) and pairs with mCurrentStageIndex4; indices 1
	 * to 3 use sum(1..3) and pair with the first three counters. Must have as many entries as
	 * imagesIds, which the loop indexes by the same i.
	 */
	private String[] starSums ={"×"+db.sumPuzzle(4),"×"+db.sum(1),"×"+db.sum(2),"×"+db.sum(3)};
	private int[] imagesIds ={R.drawable.zimimoshi,R.drawable.caohsumoshi,
		R.drawable.zhuanshumoshi,R.drawable.jiaguwenmoshi};
	SharedPreferences sharedpreferences ;
	SharedPreferences.Editor editor ;
	SharedPreferences sharedpreferences2 ;
	SharedPreferences.Editor editor2 ;
	SharedPreferences sharedpreferences3 ;
	SharedPreferences.Editor editor3 ;
	SharedPreferences sharedpreferences4 ;
	SharedPreferences.Editor editor4 ;
	
	private int[] imagesId ={R.drawable.unnum1,R.drawable.unnum2,
			R.drawable.unnum3, R.drawable.unnum4};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achieve);
		lv = (ListView)findViewById(R.id.listview);
		Button mImgBack = (Button)findViewById(R.id.btn_back);
		TextView mCurrentCoinsView = (TextView)findViewById(R.id.txt_coin);
		TextView mCurrentStageIndexView = (TextView)findViewById(R.id.txtCurrentStage);
		mCurrentStageIndexView.setText("获得的成就");
		mImgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Each counter is stored in a preferences file whose name equals its key, so each of the
		// four files holds a single int.
		sharedpreferences = getSharedPreferences("mCurrentStageIndex", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex",0);
		sharedpreferences2 = getSharedPreferences("mCurrentStageIndex2", Context.MODE_PRIVATE);
		editor2 = sharedpreferences2.edit();
		mCurrentStageIndex2 = sharedpreferences2.getInt("mCurrentStageIndex2",0);
		sharedpreferences3 = getSharedPreferences("mCurrentStageIndex3", Context.MODE_PRIVATE);
		editor3 = sharedpreferences3.edit();
		mCurrentStageIndex3 = sharedpreferences3.getInt("mCurrentStageIndex3",0);
		sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4", Context.MODE_PRIVATE);
		editor4 = sharedpreferences4.edit();
		mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4",0);
		mSharedpreferencesCoin = getSharedPreferences("mCurrentCoins", Context.MODE_PRIVATE);
		mEditorCoin = mSharedpreferencesCoin.edit();
		mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
		mCurrentCoinsView.setText(""+mCurrentCoins);
		List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
		// Each i hits exactly one branch in every chain below: one test for "counter >= threshold"
		// and one for "<". So every row map gets all four imgNum keys.
		for(int i=0;i<starSums.length;i++){
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("imgMoshi", imagesIds[i]);
			listItem.put("imgStar", R.drawable.star);
			listItem.put("txtNum",starSums[i]);
			// Badge slot 1 unlocks at 50 for row 0 and at 20 for rows 1 to 3. For example,
			// mCurrentStageIndex4 = 60 gives num4 here, but unnum3 in slot 2 because 60 < 140.
			if(i == 0&&mCurrentStageIndex4>=50){
				listItem.put("imgNum1", R.drawable.num4);
			}else if(i == 0&&mCurrentStageIndex4<50){
			    listItem.put("imgNum1",R.drawable.unnum4 );	
				
			}else if(i==1&&mCurrentStageIndex>=20){
				listItem.put("imgNum1", R.drawable.caono4);
			}else if(i==1&&mCurrentStageIndex<20){
				// Row 1 uses the same caono0 image for every locked slot, while rows 0, 2 and 3
				// use a separate locked image per slot.
				listItem.put("imgNum1", R.drawable.caono0);
			}else if(i==2&&mCurrentStageIndex2>=20){
				listItem.put("imgNum1", R.drawable.zhuanno4);
			}else if(i==2&&mCurrentStageIndex2<20){
				listItem.put("imgNum1", R.drawable.unzhuanno4);
			}else if(i==3&&mCurrentStageIndex3>=20){
				listItem.put("imgNum1", R.drawable.jiano4);
			}else if(i==3&&mCurrentStageIndex3<20){
				listItem.put("imgNum1", R.drawable.unjiano4);
			}
			// Slot 2 thresholds are 140 for row 0 and 40 for the others.
			if(i == 0&&mCurrentStageIndex4>=140){
				listItem.put("imgNum2", R.drawable.num3);
			}else if(i == 0&&mCurrentStageIndex4<140){
				listItem.put("imgNum2", R.drawable.unnum3);	
				
			}else if(i==1&&mCurrentStageIndex>=40){
				listItem.put("imgNum2", R.drawable.caono3);
			}else if(i==1&&mCurrentStageIndex<40){
				listItem.put("imgNum2", R.drawable.caono0);
			}else if(i==2&&mCurrentStageIndex2>=40){
				listItem.put("imgNum2", R.drawable.zhuanno3);
			}else if(i==2&&mCurrentStageIndex2<40){
				listItem.put("imgNum2", R.drawable.unzhuanno3);
			}else if(i==3&&mCurrentStageIndex3>=40){
				listItem.put("imgNum2", R.drawable.jiano3);
			}else if(i==3&&mCurrentStageIndex3<40){
				listItem.put("imgNum2", R.drawable.unjiano3);
			}
			// Slot 3 thresholds are 200 for row 0 and 60 for the others.
			if(i == 0&&mCurrentStageIndex4>=200){
				listItem.put("imgNum3", R.drawable.num2);
			}else if(i == 0&&mCurrentStageIndex4<200){
				listItem.put("imgNum3", R.drawable.unnum2);	
				
			}else if(i==1&&mCurrentStageIndex>=60){
				listItem.put("imgNum3", R.drawable.caono2);
			}else if(i==1&&mCurrentStageIndex<60){
				listItem.put("imgNum3", R.drawable.caono0);
			}else if(i==2&&mCurrentStageIndex2>=60){
				listItem.put("imgNum3", R.drawable.zhuanno2);
			}else if(i==2&&mCurrentStageIndex2<60){
				listItem.put("imgNum3", R.drawable.unzhuanno2);
			}else if(i==3&&mCurrentStageIndex3>=60){
				listItem.put("imgNum3", R.drawable.jiano2);
			}else if(i==3&&mCurrentStageIndex3<60){
				listItem.put("imgNum3", R.drawable.unjiano2);
			}
			// Slot 4 thresholds are 275 for row 0 and 85 for the others, so the slot-4 badges need
			// the highest counter.
			if(i == 0&&mCurrentStageIndex4>=275){
				listItem.put("imgNum4", R.drawable.num1);
			}else if(i == 0&&mCurrentStageIndex4<275){
				listItem.put("imgNum4", R.drawable.unnum1);	
				
			}else if(i==1&&mCurrentStageIndex>=85){
				listItem.put("imgNum4", R.drawable.caono1);
			}else if(i==1&&mCurrentStageIndex<85){
				listItem.put("imgNum4", R.drawable.caono0);
			}else if(i==2&&mCurrentStageIndex2>=85){
				listItem.put("imgNum4", R.drawable.zhuanno1);
			}else if(i==2&&mCurrentStageIndex2<85){
				listItem.put("imgNum4", R.drawable.unzhuanno1);
			}else if(i==3&&mCurrentStageIndex3>=85){
				listItem.put("imgNum4", R.drawable.jiano1);
			}else if(i==3&&mCurrentStageIndex3<85){
				listItem.put("imgNum4", R.drawable.unjiano1);
			}
			listItems.add(listItem);
		}
		// The key array and the view-id array pair up by position, so reordering one without the
		// other sends images and text to the wrong views.
		SimpleAdapter adapter = new SimpleAdapter(this, 
				listItems, 
				R.layout.item,
				new String[]{"imgMoshi","imgStar","txtNum","imgNum1","imgNum2","imgNum3","imgNum4"},
				new int[]{R.id.imgMoshi,R.id.imgStar,R.id.txtNum,
					R.id.imgNum1,R.id.imgNum2,R.id.imgNum3,R.id.imgNum4});
		lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position equals the loop index used when building rows, so position 0 is the row
		// driven by mCurrentStageIndex4.
		if(position==0){
			Toast.makeText(this, "字谜模式\n"+
			"字谜模式通过50关可获得字谜爱好者徽章"+
			"\n字谜模式通过140关可获得字谜精英徽章"+
			"\n字谜模式通过200关可获得字谜高手徽章"+
			"\n字谜模式通关可获得字谜大师徽章", Toast.LENGTH_LONG).show();	
		}
		if(position==1){
		Toast.makeText(this, "草书模式\n"+
		"草书模式通过20关可获得草书爱好者徽章"+
		"\n草书模式通过40关可获得草书精英徽章"+
		"\n草书模式通过60关可获得草书高手徽章"+
		"\n草书模式通关可获得草书大师徽章", Toast.LENGTH_LONG).show();	
	}
		if(position==2){
		Toast.makeText(this, "篆书模式\n"+
		"篆书模式通过20关可获得篆书爱好者徽章"+
		"\n篆书模式通过40关可获得篆书精英徽章"+
		"\n篆书模式通过60关可获得篆书高手徽章"+
		"\n篆书模式通关可获得篆书大师徽章", Toast.LENGTH_LONG).show();	
	}
		if(position==3){
		Toast.makeText(this, "甲骨文模式\n"+
		"甲骨文模式通过20关可获得甲骨文爱好者徽章"+
		"\n甲骨文模式通过40关可获得甲骨文精英徽章"+
		"\n甲骨文模式通过60关可获得甲骨文高手徽章"+
		"\n甲骨文模式通关可获得甲骨文大师徽章", Toast.LENGTH_LONG).show();	
	}
	}
	
}
