/*
 * Lists four other apps with logo, name, rating texts and a button label that depends on whether
 * each app is installed. onCreate refills the static lists from the fixed arrays, then getData
 * turns each index into a row map for a SimpleAdapter. Tapping a row launches that package or
 * falls back to its market page.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.aiduo.xuebacz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameList extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * These static lists are parallel: index i in each one describes the same app, and only
	 * onCreate fills them.
	 */
	public static List<String> listgame = new ArrayList<String>();
	public static List<String> notExitlistgame = new ArrayList<String>();
	public static List<Integer> mLogo = new ArrayList<Integer>(); 
	public static List<String> mDecription = new ArrayList<String>();
	public static List<String> mStar = new ArrayList<String>();
	public static List<String> mDownload = new ArrayList<String>();
	public static List<String> mName = new ArrayList<String>();
	public static List<String> mGood = new ArrayList<String>();
	/**
	 * The static arrays are read by the same index as listgame, so each must have at least as many
	 * entries as the four packages added in onCreate.
	 */
	public static int[] logo ={R.drawable.icon,R.drawable.kinglogo,
		R.drawable.logoabcd,R.drawable.logopi};
	public static String[] star = {"5颗星","4.5颗星","5颗星","5颗星"};
	public static String[] download ={"40000+","50000+","40000+","40000+"};
	public static String[] name ={"疯狂猜字","K歌词王","2048字母版","神奇宝贝全国图鉴"};
	public static String[] good ={"96%","85%","95%","97%"};
	private List<Map<String,Object>> mListData;
	private SimpleAdapter mAdapter;
	private ListView mListGame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	             WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.gamelist);
		mListGame = (ListView)findViewById(R.id.listgame);
		// The lists are static and outlive the activity, so without these clears a second onCreate
		// would append a duplicate set of rows.
		listgame.clear();
		notExitlistgame.clear();
		mLogo.clear();
		mDecription.clear();
		mStar.clear();
		mDownload.clear();
		mName.clear();
		mGood.clear();
		listgame.add("com.example.xuebacz");
		listgame.add("com.example.lyrics");
		listgame.add("com.example.abcd");
		listgame.add("com.example.pokemon");
		for(int i = 0;i < listgame.size() ;i++){
			notExitlistgame.add(listgame.get(i));
			mLogo.add(logo[i]);
			mName.add(name[i]);
			mStar.add(star[i]);
			mDownload.add(download[i]);
			mGood.add(good[i]);
		}
		// mListData must exist before getData runs, since getData appends to it rather than
		// creating it.
		mListData = new ArrayList<Map<String,Object>>();
		mAdapter = new SimpleAdapter(
				this, 
				getData(), 
				R.layout.gameitems,
				new String[]{"imggame","name","txtdescription","txtstar","txtdownload","btngame"},
				new int[]{R.id.imggame,R.id.txtName,
					R.id.txtDescription,R.id.txtStar,R.id.txtDownlode,R.id.btngame});
		mListGame.setAdapter(mAdapter);
		mListGame.setOnItemClickListener(this);
	}
	
	private List<Map<String, Object>> getData() {
		// getData reads mGood, mStar and the other lists at the same index i, so they must all be
		// at least as long as notExitlistgame.
		for( int i = 0;i<notExitlistgame.size();i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imggame", mLogo.get(i));
			map.put("name", mName.get(i));		
			map.put("txtdescription", "好评率："+mGood.get(i));
			map.put("txtstar", "推荐指数："+mStar.get(i));
			map.put("txtdownload", "下载次数："+mDownload.get(i));
	        // If the package is not found, the button reads "去看看"; if it is installed, it reads
	        // "打开".
	        if(!checkPackage(listgame.get(i))){
	        	map.put("btngame", "去看看");
	        }
	        else{
	        	map.put("btngame", "打开");
	        }
			mListData.add(map);
		}
		return mListData;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			PackageManager packageManager = getPackageManager();
			// getLaunchIntentForPackage returns null when the package is missing or has no launch
			// activity, and any exception thrown while starting it leads to the market fallback.
			Intent intent = packageManager.getLaunchIntentForPackage(
					notExitlistgame.get(position));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// app can't be launched: open its market page instead
			Uri uri = Uri.parse("market://details?id="+notExitlistgame.get(position));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                Toast.makeText(this, "无法打开应用商店，请手动打开", Toast.LENGTH_LONG).show();
            }
		}
	}
	
	/**
	 * Returns false for a null or empty name without querying. GET_UNINSTALLED_PACKAGES lets the
	 * lookup also match apps removed while keeping their data.
	 */
	public boolean checkPackage(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
