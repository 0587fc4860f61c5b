/*
 * Runs one stage of a character-guessing game in one of four modes, chosen by the "flag" launch
 * extra. Stage data comes from static lists in DataBaseOption. initCurrentStageData builds answer
 * slots plus a shuffled grid of the answer's characters and random filler characters, and every
 * grid tap goes through onWordButtonClick, which checks the filled slots. Coins live in the
 * "mCurrentCoins" preference and are mirrored in mCurrentCoins: each spend or reward rereads the
 * preference, writes the new total and refreshes the counter view. Per-mode stage progress is
 * advanced on the next-stage click before the next stage loads, and a single overlay dialog, two
 * Timer/Handler countdowns and six rotating interstitial ads complete the flow.
 */
package com.torribex.guessword.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aiduo.xuebacz.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.model.IWordButtonClickListent;
import com.torribex.guessword.model.Word;
import com.torribex.guessword.model.WordButton;
import com.torribex.guessword.myui.MyGridView;
import com.torribex.guessword.util.MyLog;
import com.torribex.guessword.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MyGridView reports taps through the IWordButtonClickListent callback, and tipAnswer reuses the
 * same callback, so both placement paths share one answer check.
 */
public class MainActivity extends Activity implements IWordButtonClickListent {
	public static final String TAG = "MainActivity";
	/**
	 * Results of checkTheAnswer: LACK while any slot is empty, RIGHT when the joined slots equal
	 * the word, WRONG otherwise.
	 */
	public static final int STATUS_ANSWER_RIGHT = 1;
	public static final int STATUS_ANSWER_WRONG = 2;
	public static final int STATUS_ANSWER_LACK = 3;
	public static final int SPASH_TIMES = 8;
	/**
	 * Type ids passed to MyDialog; its yes-button switch chooses the action from them, while the
	 * no button only hides the overlay.
	 */
	public static final int ID_DIALOG_DELETE_WORD = 1;
	public static final int ID_DIALOG_TIP_WORD = 2;
	public static final int ID_DIALOG_LACK_COIN = 3;
	public static final int ID_DIALOG_PASS = 4;
	public static final int ID_DIALOG_NEW = 5;
	public static final int ID_DIALOG_AWARD = 6;
	public static final int ID_DIALOG_GETCOIN = 7;
	/**
	 * Static so a new activity instance can release the previous pool before building its own.
	 * soundMap key 1 holds the R.raw.cion sound, played on the next-stage click, and key 2 holds
	 * R.raw.win, played when a stage is passed.
	 */
	public static SoundPool mSoundPool;
	public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	/**
	 * Started in onResume only when the bgMusic extra is 1, but stopped on every onPause.
	 */
	private Intent mIntent = new Intent("com.torribex.guessword.music").setPackage("com.aiduo.xuebacz");// 背景音乐服务
	private MyGridView mMyGridView;
	private ArrayList<WordButton> mAllWords;
	/**
	 * Only the index for the active flag is read from preferences; the other three stay -1. The
	 * next-stage click tests all four with (index - 8) % k == 0, and -1 gives (-9) % 10 = -9, so
	 * inactive modes never trigger the ready countdown.
	 */
	private int mCurrentStageIndex = -1;
	private int mCurrentStageIndex2 = -1;
	private int mCurrentStageIndex3 = -1;
	private int mCurrentStageIndex4 = -1;
	/**
	 * One WordButton per answer character. An empty mWordString marks a free slot, and mIndex
	 * records the grid position of the character placed there, so clearTheAnswer can show that
	 * grid button again.
	 */
	private ArrayList<WordButton> mSelectWord;
	private Word mCurrentWord;
	private TextView mCurrentStageView;
	private LinearLayout mViewWordContainer;
	private TextView mCurrentCoinsView;
	/**
	 * In-memory copy of the stored coin total; every spend or reward rereads the preference first,
	 * so the preference is the value that counts.
	 */
	private int mCurrentCoins = 0;// 初始化当前金币数目
	private Button appxInterstitialBtn;
	private RelativeLayout mRLFloat;
	private RelativeLayout mRLShop;
	private Button mBtnShopColse;
	private View mPassView;
	private TextView mCurrentStagePassView;
	private TextView mCurrentWordPassView;
	private TextView mTxtCoin;
	private ImageView mImgCoin;
	private ImageView mImgCoin1;
	private ImageButton mImgBtnCoin;
	TextView mTxtTime;
	private ImageView mImgGet;
	private TextView mTxtGetName;
	private RelativeLayout mZhunBei;
	private RelativeLayout mLLDialog;
	private TextView mTxtMsg;
	private Button mBtnYes;
	private RelativeLayout bannerContainer;
	private RelativeLayout bannerContainer1;
	private RelativeLayout bannerContainer2;
	private RelativeLayout mBTBanner;
	private RelativeLayout mBTBannerTop;
	private Button mBtnNo;
	private Button mImgBack;
	private Button mBtnContinue;
	private LinearLayout mRLGet;
	private TextView mTxtDaoJiShi;
	private Button mBtnFree;
	/**
	 * Taken from the bgMusic extra; 1 means onResume starts the music service.
	 */
	private int flagMusic;
	private Button mBtnGoAchieve;// 跳到荣誉殿堂
	/**
	 * Drawable id resolved by name through getIdentifier. It is set in loadStageWordInfo for modes
	 * 1–3, and onCreate also sets it for mode 3 before the stage is loaded.
	 */
	private int imageId;
	private TextView txt;
	private TextView txtAnswer;
	Typeface face;
	SharedPreferences sharedpreferences;
	SharedPreferences sharedpreferences2;
	SharedPreferences sharedpreferences3;
	SharedPreferences sharedpreferences4;
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editor2;
	SharedPreferences.Editor editor3;
	SharedPreferences.Editor editor4;
	SharedPreferences mSharedpreferencesCoin;
	SharedPreferences.Editor mEditorCoin;
	/**
	 * Set to 0 or 1 by the free-coin button; nothing shown here reads it.
	 */
	int random;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: the views must be bound by initAllView before any listener or text
		// is set, the mode and stage index must be known before initCurrentStageData, and the
		// coins must be read before isNewPlayer.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// db serves modes 1–3 through update, getCount and sum, and puzzleDb serves mode 4 through
		// updatePuzzle and getPuzzleCount; both are opened before any stage is loaded.
		db.openDatabase();
		puzzleDb.openPuzzleDatabase();
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		// A pool of at most 10 streams on the system stream. load returns sound ids that are
		// stored in soundMap and later passed to play.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);// 音效池的初始化
		soundMap.put(1, mSoundPool.load(MainActivity.this, R.raw.cion, 1));// 加载音效资源
		soundMap.put(2, mSoundPool.load(MainActivity.this, R.raw.win, 1));// 加载音效资源

		// The clock is started before the views are bound. That works because its first tick comes
		// 1000 ms later and is handled on the main thread after onCreate has returned, when
		// mTxtTime is already bound.
		startTimer();

		Intent intentMusic = getIntent();
		Bundle b = intentMusic.getExtras();
		// Precondition: the launching intent must carry extras, because b is used without a null
		// check. A missing bgMusic key reads as 0, which means no music.
		flagMusic = b.getInt("bgMusic");

		// 加载各控件View
		initAllView();
		// 对话框空白处不能点击
		mLLDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		bannerContainer = (RelativeLayout) findViewById(R.id.baiduBaaner);
		bannerContainer2 = (RelativeLayout) findViewById(R.id.tenxunBaaner);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// flag selects the mode, 1 to 4. Modes 1–3 read listwordname, listwordpath and listId
		// through db. Mode 4 reads the puzzle lists and uses puzzleDb. Indices of the other modes
		// keep -1.
		flag = bundle.getInt("flag");
		// For modes 1 and 2 only, this asks db.sum for the mode's star total; the call reports
		// whether that total reaches 30.
		if (flag < 3) {
			// 设置获得星星
			getStarsNum(flag);
		}

		// mCurrentCoins is still 0 at this point. The stored total is read further down, and
		// initCurrentStageData shows it again.
		mCurrentCoinsView.setText(mCurrentCoins + "");

		// 获得当前关卡索引
		if (flag == 1) {
			// Each mode keeps its progress in its own preferences file, where the file name equals
			// the key. The editor is kept so the next-stage click can commit the incremented
			// index.
			sharedpreferences = getSharedPreferences("mCurrentStageIndex",
					Context.MODE_PRIVATE);
			editor = sharedpreferences.edit();
			mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex",
					0);
		} else if (flag == 2) {
			sharedpreferences2 = getSharedPreferences("mCurrentStageIndex2",
					Context.MODE_PRIVATE);
			editor2 = sharedpreferences2.edit();
			mCurrentStageIndex2 = sharedpreferences2.getInt(
					"mCurrentStageIndex2", 0);
		} else if (flag == 3) {
			sharedpreferences3 = getSharedPreferences("mCurrentStageIndex3",
					Context.MODE_PRIVATE);
			editor3 = sharedpreferences3.edit();
			mCurrentStageIndex3 = sharedpreferences3.getInt(
					"mCurrentStageIndex3", 0);
			// In mode 3 the stage shows a drawable whose name is taken from listwordpath at the
			// saved index. That list must already be filled when this activity starts.
			imageId = getResources().getIdentifier(
					DataBaseOption.listwordpath.get(mCurrentStageIndex3), "drawable",
					getPackageName());
		} else if (flag == 4) {
			sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4",
					Context.MODE_PRIVATE);
			editor4 = sharedpreferences4.edit();
			mCurrentStageIndex4 = sharedpreferences4.getInt(
					"mCurrentStageIndex4", 0);
		}
		// 金钱初始化
		mSharedpreferencesCoin = getSharedPreferences("mCurrentCoins",
				Context.MODE_PRIVATE);
		// mEditorCoin is reused for every later coin change. This commit has no pending edits.
		mEditorCoin = mSharedpreferencesCoin.edit();
		mEditorCoin.commit();
		// A missing key gives 0, which, together with a stage index of 0 or less, makes
		// isNewPlayer offer the starting award.
		mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0);

		// In modes 2–4 mCurrentStageIndex is -1 here, so the index test always passes and only a
		// zero coin total decides.
		isNewPlayer(mCurrentStageIndex,mCurrentCoins);

		// The listener body is empty; setting it only makes the coin button consume clicks.
		mImgBtnCoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mBtnShopColse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLShop.setVisibility(View.GONE);
			}
		});

		// This back button, mBtnGoAchieve and the ID_DIALOG_PASS action all empty the same seven
		// shared static lists before leaving. A new list added to DataBaseOption must be cleared
		// in all three places.
		mImgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataBaseOption.listwordname.clear();
				DataBaseOption.listwordpath.clear();
				DataBaseOption.listId.clear();
				DataBaseOption.listpuzzlecontent.clear();
				DataBaseOption.listpuzzleanalysis.clear();
				DataBaseOption.listpuzzleanswer.clear();
				DataBaseOption.listpuzzleid.clear();
				Intent intent = new Intent(MainActivity.this, MeunActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 获得荣誉殿堂奖杯，继续
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the badge overlay; the stage that initCurrentStageData already loaded
				// stays in play.
				mRLGet.setVisibility(View.GONE);
			}
		});
		mBtnGoAchieve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataBaseOption.listwordname.clear();
				DataBaseOption.listwordpath.clear();
				DataBaseOption.listId.clear();
				DataBaseOption.listpuzzlecontent.clear();
				DataBaseOption.listpuzzleanalysis.clear();
				DataBaseOption.listpuzzleanswer.clear();
				DataBaseOption.listpuzzleid.clear();
				Intent intent = new Intent(MainActivity.this,AchieveActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// A negative stored total opens the lack-coin dialog and resets only the in-memory value
		// and the view to 0; the preference keeps the negative number until the next write. Modes
		// 1 and 2 also load a mode-specific font from assets for both text views.
		if (flag == 1) {
			if (mCurrentCoins < 0) {
				MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
				mCurrentCoins = 0;
				mCurrentCoinsView.setText(mCurrentCoins + "");
			}
			face = Typeface.createFromAsset(getAssets(), "fonts/cs.ttf");
			txt.setTypeface(face);
			txtAnswer.setTypeface(face);
		}

		if (flag == 2) {
			if (mCurrentCoins < 0) {
				MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
				mCurrentCoins = 0;
				mCurrentCoinsView.setText(mCurrentCoins + "");
			}
			face = Typeface.createFromAsset(getAssets(), "fonts/a.ttf");
			txt.setTypeface(face);
			txtAnswer.setTypeface(face);
		}
		if (flag == 3) {
			if (mCurrentCoins < 0) {
				MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
				mCurrentCoins = 0;
				mCurrentCoinsView.setText(mCurrentCoins + "");
			}
			// Mode 3 shows the stage image instead of text, using the imageId resolved above from
			// the saved index.
			txt.setText("");
			txt.setBackgroundDrawable(getResources().getDrawable(imageId));
			txtAnswer.setText("");
			txtAnswer.setBackgroundDrawable(getResources().getDrawable(imageId));
		}
		if (flag == 4) {
			if (mCurrentCoins < 0) {
				MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
				mCurrentCoins = 0;
				mCurrentCoinsView.setText(mCurrentCoins + "");
			}
		}

		// 注册监听
		mMyGridView.registerOnWordButtonClick(this);
		// This container must be bound before initCurrentStageData, which clears it and adds the
		// answer-slot buttons to it.
		mViewWordContainer = (LinearLayout) findViewById(R.id.answer_select_content);
		initCurrentStageData();
		handleShareWord();
		handleTipWord();

		mBtnFree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Math.random gives a value in [0, 1), so random is 1 about half the time.
				if (Math.random() > 0.5) {
					random = 1;
				} else {
					random = 0;
				}
				// Arms the onResume reward: returning more than 8 s after this press pays 2 coins.
				// The button also clears good, so a pending review reward is dropped.
				freeCoinTime = System.currentTimeMillis();
				reward = true;
				good = false;
				Toast.makeText(MainActivity.this, "下个版本将会开通，感谢您的支持！",
						Toast.LENGTH_LONG).show();

			}
		});

		// The banner needs R.id.adView in the main layout, because showBannerAD calls loadAd on it
		// without a check.
		showBannerAD();
		// Six interstitials, each reloading itself from onAdClosed and registered in intersMap as
		// ads1 to ads6. showInterstitialAD looks them up in that order.
		interstitial1 = new InterstitialAd(this);
		interstitial1.setAdUnitId(getString(R.string.ad_unit_id1));
		interstitial1.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial1();
			}
		});
		intersMap.put("ads1", interstitial1);
		interstitial2 = new InterstitialAd(this);
		interstitial2.setAdUnitId(getString(R.string.ad_unit_id2));
		interstitial2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				loadInterstitial2();
			}
		});

		intersMap.put("ads2", interstitial2);
		interstitial3 = new InterstitialAd(this);
		interstitial3.setAdUnitId(getString(R.string.ad_unit_id3));
		interstitial3.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				loadInterstitial3();
			}
		});

		intersMap.put("ads3", interstitial3);
		interstitial4 = new InterstitialAd(this);
		interstitial4.setAdUnitId(getString(R.string.ad_unit_id4));
		interstitial4.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				loadInterstitial4();
			}
		});

		intersMap.put("ads4", interstitial4);
		interstitial5 = new InterstitialAd(this);
		interstitial5.setAdUnitId(getString(R.string.ad_unit_id5));
		interstitial5.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				loadInterstitial5();
			}
		});

		intersMap.put("ads5", interstitial5);
		interstitial6 = new InterstitialAd(this);
		interstitial6.setAdUnitId(getString(R.string.ad_unit_id6));
		interstitial6.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial6();
			}
		});
		intersMap.put("ads6", interstitial6);
		// The first load of all six. Later loads come only from onAdClosed or from the ads6
		// fallback in showInterstitialAD.
		loadInterstitial1();
		loadInterstitial2();
		loadInterstitial3();
		loadInterstitial4();
		loadInterstitial5();
		loadInterstitial6();
	}

	AdView mAdView;

	private InterstitialAd interstitial1;
	private InterstitialAd interstitial2;
	private InterstitialAd interstitial3;
	private InterstitialAd interstitial4;
	private InterstitialAd interstitial5;
	private InterstitialAd interstitial6;

	/***
	 * android 横幅活动的生命周期
	 */
	@Override
	protected void onDestroy() {
		// Cancelling both Timers stops their background threads; a cancelled Timer rejects any
		// later schedule call.
		if (null != mAdView) {
			mAdView.destroy();
		}
		timer.cancel();
		readyTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The music service is stopped on every pause, including trips to the share chooser or the
		// store page, and onResume restarts it when flagMusic is 1.
		stopService(mIntent);

		if (null != mAdView) {
			mAdView.pause();
		}
	}

	// 每次进入游戏时启动背景音乐
	@Override
	protected void onResume() {
		// Rewards are settled here, before the banner resumes and before super.onResume. Both
		// checks use elapsed wall-clock time since the matching button press.
		MobclickAgent.onResume(this);
		if (flagMusic == 1) {
			startService(mIntent);
		}
		// freeCoinSeconds is the number of whole seconds since the free-coin button was pressed.
		// For example, 9 s away gives 9, which is over 8 and earns 2 coins. freeCoinTime stays 0
		// until that press, but reward is false until then as well, and again once paid.
		freeCoinAway = System.currentTimeMillis() - freeCoinTime;
		// reviewTime stays 0 until the review dialog's positive button sets it. The share button
		// clears good, so reviewSeconds matters only after that dialog.
		reviewAway = System.currentTimeMillis() - reviewTime;
		freeCoinSeconds = (int) (freeCoinAway / 1000);
		int reviewSeconds = (int) (reviewAway / 1000);
		// After the store page opens from showReviewDialog, returning more than 10 s later pays
		// 100 coins. good is set only by that dialog's positive button.
		if (good) {
			if (reviewSeconds > 10) {
				Toast.makeText(MainActivity.this, "恭喜，奖励100个金币!", Toast.LENGTH_SHORT).show();
				mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins",
						mCurrentCoins); // 读取当前总的金币数
				// The stored value is read with the in-memory count as the default, 100 is added
				// and written back, and the view is updated. For example, 40 stored becomes 140.
				mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 100);
				mEditorCoin.commit();
				mCurrentCoins = mCurrentCoins + 100;
				mCurrentCoinsView.setText(mCurrentCoins + "");
			} else {
				Toast.makeText(MainActivity.this, "没有奖励金币!带文字给五星好评就可获得金币哦！",
						Toast.LENGTH_LONG).show();
			}
		}
		if (reward) {

			if (freeCoinSeconds > 8) {
				Toast.makeText(MainActivity.this, "恭喜，奖励2个金币!", Toast.LENGTH_SHORT).show();
				mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins",
						mCurrentCoins); // 读取当前总的金币数
				// reward is cleared only after a payout. A return within 8 s shows a toast and
				// keeps reward armed, so a later longer absence still pays.
				mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 2);
				mEditorCoin.commit();
				mCurrentCoins = mCurrentCoins + 2;
				mCurrentCoinsView.setText(mCurrentCoins + "");
				reward = false;
			} else {
				Toast.makeText(MainActivity.this, "没有奖励金币!下载应用就可能获得金币哦！",
						Toast.LENGTH_LONG).show();

			}

		}
		if (null != mAdView) {
			mAdView.resume();
		}

		super.onResume();
	}

	SharedPreferences mSharedpreferencesDate;
	SharedPreferences.Editor mEditorDate;
	private int nowdate = 1;
	private int randomad = (Math.random() > 0.5 ? 1 : 0);
	/**
	 * Ids of the three star images on the pass view; getStars looks them up into list.
	 */
	private int[] starArray = { R.id.imgStar1, R.id.imgStar2, R.id.imgStar3, };
	/**
	 * Filled by getStars; the next-stage click resets entries 0 to 2.
	 */
	private List<ImageView> list = new ArrayList<ImageView>();// 将图片放到集合中
	private int mStageStars = 3;
	/**
	 * Replaced by the "flag" extra in onCreate; every branch in this class handles only the values
	 * 1 to 4.
	 */
	private int flag = 1;
	private int id;
	public List<String> w = new ArrayList<String>();
	/**
	 * Two separate DataBaseOption instances, so the word tables and the puzzle table are opened
	 * and queried independently.
	 */
	DataBaseOption db = new DataBaseOption();
	DataBaseOption puzzleDb = new DataBaseOption();
	/**
	 * Epoch milliseconds; 0 until the matching button is pressed.
	 */
	public long freeCoinTime = 0;
	public long freeCoinAway = 0;
	public long reviewAway = 0;
	public long reviewTime = 0;
	boolean reward = false;
	boolean good = false;
	int freeCoinSeconds=0;
	Date d = new Date();
	/**
	 * Taken from the device clock when the activity object is built, not when it resumes.
	 */
	int hours = d.getHours();
	private HashMap<String, InterstitialAd> intersMap = new HashMap<String, InterstitialAd>();
	/**
	 * These message codes share values with MSG_WHAT_TIME_* but go to a different Handler, so they
	 * never collide.
	 */
	private static final int MSG_WHAT_READY_IS_UP = 1;
	private static final int MSG_WHAT_READY_TICK = 2;
	private int readyTimerCount = 10;
	private Timer readyTimer = new Timer();
	private TimerTask readyTimerTask = null;
	/**
	 * 开启定时器的handler
	 */
	private Handler readyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_READY_TICK:
				// With a count of at most 10, % 60 leaves it unchanged; for example, 7 shows as
				// "7秒".
				int newMinute = readyTimerCount % 60;
				mTxtDaoJiShi.setText(newMinute + "秒");
				mZhunBei.setVisibility(View.VISIBLE);
				break;
			case MSG_WHAT_READY_IS_UP:
				mZhunBei.setVisibility(View.GONE);
				break;
			}
		}
	};
	private static final int MSG_WHAT_TIME_IS_UP = 1;

	private static final int MSG_WHAT_TIME_TICK = 2;
	/**
	 * startTimer overwrites this with 299 before the first tick.
	 */
	private int allTimerCount = 300;
	private Timer timer = new Timer();
	private TimerTask timerTask = null;

	/**
	 * 开启定时器的handler
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_TIME_TICK:
				// newHour actually holds minutes. For 250 s left, 250 / 60 = 4 and 250 % 60 = 10,
				// which shows "4:10"; seconds are not zero-padded, so 245 shows "4:5".
				int newHour = (allTimerCount / 60) % 60;
				int newMinute = allTimerCount % 60;
				mTxtTime.setText(newHour + ":" + newMinute);

				break;
			case MSG_WHAT_TIME_IS_UP:
				// An empty strno hides the no button, so the only way out is the yes action, which
				// pays 10 coins and restarts the clock.
				MyDialog("该模块游戏时间已经超过5分钟了，奖励10金币！", ID_DIALOG_GETCOIN,
						"领取奖励", "");
				break;
			}
		}
	};

	/**
	 * Binds the views used across the class; mPassView, the star views and the stage labels are
	 * looked up later, where they are used.
	 */
	public void initAllView() {
		txt = (TextView) this.findViewById(R.id.tv);
		txtAnswer = (TextView) this.findViewById(R.id.txtAnswer);
		mImgCoin = (ImageView) this.findViewById(R.id.imvCoin);
		mImgCoin1 = (ImageView) this.findViewById(R.id.imvCoin1);
		mTxtCoin = (TextView) this.findViewById(R.id.txtCoin);
		mImgBtnCoin = (ImageButton) this.findViewById(R.id.btn_coin);
		mImgBack = (Button) this.findViewById(R.id.btn_back);
		mMyGridView = (MyGridView) this.findViewById(R.id.gridview);
		mCurrentCoinsView = (TextView) this.findViewById(R.id.txt_coin);
		mRLFloat = (RelativeLayout) this.findViewById(R.id.rlFloat);
		mRLShop = (RelativeLayout) this.findViewById(R.id.shop);
		mBtnShopColse = (Button) this.findViewById(R.id.btnColse);
		mTxtTime = (TextView) this.findViewById(R.id.txttime);
		mBtnFree = (Button) this.findViewById(R.id.btnShareWord);
		mRLGet = (LinearLayout) this.findViewById(R.id.rlget);
		mImgGet = (ImageView) this.findViewById(R.id.imgGet);
		mBtnGoAchieve = (Button) this.findViewById(R.id.btnGoAchieve);
		mBtnContinue = (Button) this.findViewById(R.id.btnContinue);
		mTxtGetName = (TextView) this.findViewById(R.id.txtGetName);
		mZhunBei = (RelativeLayout) this.findViewById(R.id.zhunbei);
		mTxtDaoJiShi = (TextView) this.findViewById(R.id.txtDaojishi);
		mLLDialog = (RelativeLayout) this.findViewById(R.id.dialog);
		mBtnYes = (Button) this.findViewById(R.id.btnYes);
		mBtnNo = (Button) this.findViewById(R.id.btnNO);
		mTxtMsg = (TextView) this.findViewById(R.id.txtMg);
	}

	/**
	 * Mode 4 stores the puzzle text in the file-name field, and initCurrentStageData shows it as
	 * text; the other modes store a drawable name and resolve imageId from it. stageIndex must lie
	 * within the list, because get throws otherwise.
	 */
	private Word loadStageWordInfo(int stageIndex) {
		Word word = new Word();
		if (flag == 4) {
			word.setWordFileName(DataBaseOption.listpuzzlecontent
					.get(stageIndex));
			word.setTheWord(DataBaseOption.listpuzzleanswer.get(stageIndex));
		} else {
			word.setWordFileName(DataBaseOption.listwordpath.get(stageIndex));
			word.setTheWord(DataBaseOption.listwordname.get(stageIndex));
			imageId = getResources().getIdentifier(word.getWordFileName(),
					"drawable", getPackageName());
		}
		return word;
	}

	/**
	 * 加载当前关的数据
	 */
	private void initCurrentStageData() {

		// The word must be loaded first, because initWordSelect and gennerateWords both read its
		// length and characters.
		if (flag == 1) {
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex);
		} else if (flag == 2) {
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex2);
		} else if (flag == 3) {
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex3);
		} else if (flag == 4) {
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex4);
		}
		// 初始化已选择框
		mSelectWord = initWordSelect();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Clearing first keeps slots from the previous stage from piling up when a pass reloads
		// the stage.
		mViewWordContainer.removeAllViews();
		for (int i = 0; i < mSelectWord.size(); i++) {
			mViewWordContainer.addView(mSelectWord.get(i).mViewButton, params);
		}
		mCurrentStageView = (TextView) findViewById(R.id.txtCurrentStage);
		if (mCurrentStageView != null) {
			if (flag == 1) {
				mCurrentStageView.setText("第" + (mCurrentStageIndex + 1) + "关");
			} else if (flag == 2) {
				mCurrentStageView.setText("第" + (mCurrentStageIndex2 + 1) + "关");
			} else if (flag == 3) {
				mCurrentStageView.setText("第" + (mCurrentStageIndex3 + 1) + "关");
			} else if (flag == 4) {
				mCurrentStageView.setText("第" + (mCurrentStageIndex4 + 1) + "关");
			}

		}
		// 显示当前总的金币数
		mCurrentCoinsView.setText(mCurrentCoins + "");

		// Modes 1 and 2 draw the word itself in the mode font, so the player guesses from the
		// styled glyphs; mode 3 shows the image, and mode 4 shows the puzzle text at size 19.
		if (flag == 1 || flag == 2) {
			txt.setText(mCurrentWord.getTheWord());
		} else if (flag == 3) {
			txt.setText("");
			txt.setBackgroundDrawable(getResources().getDrawable(imageId));
		} else if (flag == 4) {
			txt.setText(mCurrentWord.getWordFileName());
			txt.setTextSize(19);
		}

		// 随机生成待选择文字框文字
		mAllWords = initAllWord();
		// The grid gets the new list each stage; setSelectWord and clearTheAnswer then hide and
		// show these same WordButton objects.
		mMyGridView.updateData(mAllWords);
	}

	/**
	 * Builds exactly MyGridView.COUNTS_WORD buttons, one per generated string, in the shuffled
	 * order.
	 */
	private ArrayList<WordButton> initAllWord() {
		ArrayList<WordButton> data = new ArrayList<WordButton>();
		String[] words = gennerateWords();
		for (int i = 0; i < MyGridView.COUNTS_WORD; i++) {
			WordButton button = new WordButton();
			button.mWordString = words[i];
			data.add(button);
		}
		return data;
	}

	private ArrayList<WordButton> initWordSelect() {
		ArrayList<WordButton> data = new ArrayList<WordButton>();
		// One slot per answer character, each inflated from the grid item layout so slots look
		// like grid cells. Clicking a slot empties it through clearTheAnswer.
		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			View view = Util.getView(MainActivity.this,
					R.layout.btn_gridview_item);
			final WordButton holder = new WordButton();
			holder.mViewButton = (Button) view.findViewById(R.id.item_btn);
			holder.mViewButton.setTextColor(Color.WHITE);
			holder.mViewButton.setText("");
			holder.mIsVisiable = false;
			holder.mViewButton.setBackgroundResource(R.drawable.bg_answer);

			holder.mViewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearTheAnswer(holder);
				}
			});

			data.add(holder);
		}
		return data;
	}

	/**
	 * 生成所有的待选文字
	 * 
	 * @return String[]
	 */
	private String[] gennerateWords() {
		Random random = new Random();

		// 存放所有文字的数组
		String[] words = new String[MyGridView.COUNTS_WORD];
		// 存入文字为文字答案的文字
		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			words[i] = mCurrentWord.getNameCharacters()[i] + "";
		}
		// 获取随机文字并且存入数组
		for (int i = mCurrentWord.getWordLength(); i < MyGridView.COUNTS_WORD; i++) {
			words[i] = getRandomChar() + "";
		}
		// 随机排序
		for (int i = MyGridView.COUNTS_WORD - 1; i >= 0; i--) {
			int index = random.nextInt(i + 1);
			String buf = words[index];
			words[index] = words[i];
			words[i] = buf;
		}
		return words;
	}

	/**
	 * Builds two bytes, the first in 176..214 (176 + 0..38) and the second in 161..253 (161 +
	 * 0..92), and decodes them as GBK. byteValue wraps values above 127 to negative bytes, which
	 * is how they are stored. If GBK were unsupported, str would stay empty and charAt(0) would
	 * throw.
	 */
	private char getRandomChar() {
		String str = "";
		int hightPos;
		int lowPos;
		Random random = new Random();
		hightPos = (176 + Math.abs(random.nextInt(39)));
		lowPos = (161 + Math.abs(random.nextInt(93)));
		byte[] b = new byte[2];
		b[0] = (Integer.valueOf(hightPos)).byteValue();
		b[1] = (Integer.valueOf(lowPos)).byteValue();
		try {
			str = new String(b, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str.charAt(0);
	}

	/**
	 * 响应按钮为空时点击事件
	 * 
	 * @param wordButton
	 */

	@Override
	public void onWordButtonClick(WordButton wordButton) {
		// A negative total blocks placement entirely: the tap only opens the lack-coin dialog and
		// resets the shown count to 0.
		if (mCurrentCoins < 0) {
			MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
			mCurrentCoins = 0;
			mCurrentCoinsView.setText(mCurrentCoins + "");
		} else {
			setSelectWord(wordButton);
			// 检查答案
			int checkResult = checkTheAnswer();
			// 检查答案的状态
			if (checkResult == STATUS_ANSWER_RIGHT) {
				// 过关并获得奖励
				handlePassEvent();
			} else if (checkResult == STATUS_ANSWER_WRONG) {
				// 闪烁文字并且提示
				sparkTheWords();
			} else if (checkResult == STATUS_ANSWER_LACK) {
				// 文字颜色还原
				for (int i = 0; i < mSelectWord.size(); i++) {
					mSelectWord.get(i).mViewButton.setTextColor(Color.WHITE);
				}
			}
		}
	}

	/**
	 * 处理过关后界面的显示和事件处理
	 */

	private void handlePassEvent() {
		Intent intentSound = getIntent();
		Bundle bSound = intentSound.getExtras();
		int flagSound = bSound.getInt("Sound");
		// 给自定义对话框设置效果
		mPassView = this.findViewById(R.id.pass_view);

		// 设置奖励金币数目
		mTxtCoin.setText("+" + 5);
		// 是否开启音效
		if (flagSound == 1) {
			mSoundPool.play(soundMap.get(2), 5, 5, 0, 0, 1);// 开启音效
		}
		// 显示过关界面自定义对话框
		mPassView.setVisibility(View.VISIBLE);

		// 显示当前关数
		mCurrentStagePassView = (TextView) findViewById(R.id.txtStage);
		if (mStageStars < 0) {
			mStageStars = 0;
		}

		if (mCurrentStagePassView != null) {
			if (flag == 1) {
				mCurrentStagePassView.setText("第" + (mCurrentStageIndex + 1)
						+ "关");
				// Stores the stage's star count against the row id in listId at the same index as
				// the word, so listId must stay aligned with listwordname and listwordpath.
				db.update(mStageStars, DataBaseOption.listId.get(mCurrentStageIndex));
			} else if (flag == 2) {
				mCurrentStagePassView.setText("第" + (mCurrentStageIndex2 + 1)
						+ "关");
				db.update(mStageStars, DataBaseOption.listId.get(mCurrentStageIndex2));
			} else if (flag == 3) {
				mCurrentStagePassView.setText("第" + (mCurrentStageIndex3 + 1)
						+ "关");
				db.update(mStageStars, DataBaseOption.listId.get(mCurrentStageIndex3));
			} else if (flag == 4) {
				mCurrentStagePassView.setText("第" + (mCurrentStageIndex4 + 1)
						+ "关");
				puzzleDb.updatePuzzle(mStageStars, DataBaseOption.listpuzzleid
						.get(mCurrentStageIndex4));

			}

		}

		// 显示当前的答案
		mCurrentWordPassView = (TextView) findViewById(R.id.txtName);
		if (mCurrentWordPassView != null) {
			mCurrentWordPassView.setText(mCurrentWord.getTheWord());
			if (flag == 1 || flag == 2) {
				txtAnswer.setText(mCurrentWord.getTheWord());
			}
			if (flag == 3) {
				txtAnswer.setText("");
				txtAnswer.setBackgroundDrawable(getResources().getDrawable(
						imageId));
			}
			if (flag == 4) {
				txtAnswer.setText(DataBaseOption.listpuzzleanalysis
						.get(mCurrentStageIndex4));
				txtAnswer.setTextSize(19);
			}
		}
		// getStars looks up the three star views and appends them to list on every pass.
		getStars(mStageStars);
		// 下一关按钮的处理
		Button btnPass = (Button) findViewById(R.id.btnNext);
		// setOnClickListener replaces the listener from an earlier pass, so exactly one next-stage
		// action is active.
		btnPass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index tested is the stage just passed, before the increment. For mode 1,
				// indices 8, 18, 28 and so on start the ready countdown; index 0 gives (-8) % 10 =
				// -8, so it does not. Mode 4 triggers at 8, 23, 38 and so on.
				if (((mCurrentStageIndex4 - 8) % 15 == 0)
						|| ((mCurrentStageIndex3 - 8) % 10 == 0)
						|| ((mCurrentStageIndex2 - 8) % 10 == 0)
						|| ((mCurrentStageIndex - 8) % 10 == 0)) {
					startReadyTimer();
				}
				Random rand = new Random();
				// nextInt(3) returns 0, 1 or 2, so about one click in three tries to show an
				// interstitial.
				int show = rand.nextInt(3);
				if (show == 2) {
					showInterstitialAD();
				}
				Intent intentSound = getIntent();
				Bundle bSound = intentSound.getExtras();
				int flagSound = bSound.getInt("Sound");
				// 是否开启音效
				if (flagSound == 1) {
					mSoundPool.play(soundMap.get(1), 5, 5, 0, 0, 1);// 开启音效
				}
				mStageStars = 3;
				// Checked before the increment: on the last row the module-complete dialog opens
				// and the index is not advanced.
				if (judegAppPassed()) {
					MyDialog("恭喜通过本模块，去其他模块挑战吧！", ID_DIALOG_PASS, "去新模块",
							"继续闯关");

				} else {
					// 隐藏过关界面自定义对话框
					mPassView.setVisibility(View.GONE);
					mImgCoin.setVisibility(View.VISIBLE);
					mTxtCoin.setVisibility(View.VISIBLE);
					for (int i = 0; i < 3; i++) {
						list.get(i).setImageResource(R.drawable.unstar);
					}
					// 计算金币动画的位移
					int[] location1 = new int[2];
					mImgBtnCoin.getLocationOnScreen(location1);
					float x1 = location1[0];
					float y1 = location1[1];

					int[] location2 = new int[2];
					mImgCoin1.getLocationOnScreen(location2);
					float x2 = location2[0];
					float y2 = location2[1];

					float x = x1 - x2;
					float y = y1 - y2;

					// 进入下一关并发放徽章
					if (flag == 1) {
						// The stage index is reread from preferences, pre-incremented and
						// committed before initCurrentStageData() runs, so the next stage loads
						// from the new index. Moving this after that call would reload the stage
						// just passed.
						mCurrentStageIndex = sharedpreferences.getInt(
								"mCurrentStageIndex", 0);
						editor.putInt("mCurrentStageIndex", ++mCurrentStageIndex);
						editor.commit();
						// Badges are tested against the new index, so passing index 19 awards the
						// first badge at 20. Each badge also pays 10 coins through
						// awardBadgeCoins, on top of the stage's 5.
						if (mCurrentStageIndex == 20) {
							mRLGet.setVisibility(View.VISIBLE);
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.caono4));
							mTxtGetName.setText("草书爱好者徽章");
							awardBadgeCoins();
						}
						if (mCurrentStageIndex == 40) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("草书精英徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.caono3));
						}
						if (mCurrentStageIndex == 60) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("草书高手徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.caono2));
						}
						if (mCurrentStageIndex == 89) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("草书大师徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.caono1));
						}
					} else if (flag == 2) {
						mCurrentStageIndex2 = sharedpreferences2.getInt(
								"mCurrentStageIndex2", 0);
						editor2.putInt("mCurrentStageIndex2",
								++mCurrentStageIndex2);
						editor2.commit();

						if (mCurrentStageIndex2 == 20) {
							mRLGet.setVisibility(View.VISIBLE);
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.zhuanno4));
							mTxtGetName.setText("篆书爱好者徽章");
							awardBadgeCoins();
						}
						if (mCurrentStageIndex2 == 40) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("篆书精英徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.zhuanno3));
						}
						if (mCurrentStageIndex2 == 60) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("篆书高手徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.zhuanno2));
						}
						if (mCurrentStageIndex2 == 89) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("篆书大师徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.zhuanno1));
						}
					} else if (flag == 3) {
						mCurrentStageIndex3 = sharedpreferences3.getInt(
								"mCurrentStageIndex3", 0);
						editor3.putInt("mCurrentStageIndex3",
								++mCurrentStageIndex3);
						editor3.commit();

						if (mCurrentStageIndex3 == 20) {
							mRLGet.setVisibility(View.VISIBLE);
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.jiano4));
							mTxtGetName.setText("甲骨文爱好者徽章");
							awardBadgeCoins();
						}
						if (mCurrentStageIndex3 == 40) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("甲骨文精英徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.jiano3));
						}
						if (mCurrentStageIndex3 == 60) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("甲骨文高手徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.jiano2));
						}
						if (mCurrentStageIndex3 == 89) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("甲骨文大师徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.jiano1));
						}
					} else if (flag == 4) {
						mCurrentStageIndex4 = sharedpreferences4.getInt(
								"mCurrentStageIndex4", 0);
						editor4.putInt("mCurrentStageIndex4",
								++mCurrentStageIndex4);
						editor4.commit();

						if(10==0){
							showReviewDialog("好评奖励", "恭喜玩家通过10关，但是后面的关卡难度将会很大，猜字君希望现在你去给个五星好评，原页面返回就可以奖励100个金币哦，机会只有一次，把握住吧！", 0, 0, "要奖励", "", "不要奖励");
						}
						// Mode 4 uses its own thresholds of 50, 140, 200 and 299.
						if (mCurrentStageIndex4 == 50) {
							mRLGet.setVisibility(View.VISIBLE);
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.num4));
							mTxtGetName.setText("字谜爱好者徽章");
							awardBadgeCoins();
						}
						if (mCurrentStageIndex4 == 140) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("字谜精英徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.num3));
						}
						if (mCurrentStageIndex4 == 200) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("字谜高手徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.num2));
						}
						if (mCurrentStageIndex4 == 299) {
							mRLGet.setVisibility(View.VISIBLE);
							mTxtGetName.setText("字谜大师徽章");
							awardBadgeCoins();
							mImgGet.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.num1));
						}
					}
					// Loads the stage at the new index and rebuilds the slots and the grid before
					// the 5-coin payout is written.
					initCurrentStageData();
					// 获取当前总的金币数
					mCurrentCoins = mSharedpreferencesCoin.getInt(
							"mCurrentCoins", 0); // 读取当前总的金币数
					mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins + 5));
					mCurrentCoins = mCurrentCoins + 5;
					mEditorCoin.commit();
					mCurrentCoinsView.setText(mCurrentCoins + "");
					// Start and end are the same, so the counting animation keeps the new total on
					// screen while the coin image flies to the counter.
					CoinValueAnimitor(mCurrentCoins, mCurrentCoins, x, y);
				}
			}
		});
	}

	/**
	 * Animators 1–6 move and fade the coin image and its label together by (x, y). Once animator6
	 * ends, the counter and the coin button scale from 1.0 to 1.5, and after animator7 they scale
	 * back. setDuration(700) applies to every child, so the sequence takes about 2.1 s.
	 */
	public void CoinValueAnimitor(int startValue, int endValue, float x,
			float y) {
		// 设置属性变换形式
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImgCoin,
				"translationX", 0.0f, x);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mImgCoin,
				"translationY", 0.0f, y);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(mImgCoin, "alpha",
				1.0f, 0.0f);

		ObjectAnimator animator4 = ObjectAnimator.ofFloat(mTxtCoin,
				"translationX", 0.0f, x);
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(mTxtCoin,
				"translationY", 0.0f, y);
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(mTxtCoin, "alpha",
				1.0f, 0.0f);

		ObjectAnimator animator7 = ObjectAnimator.ofFloat(mCurrentCoinsView,
				"scaleX", 1.0f, 1.5f);
		ObjectAnimator animator8 = ObjectAnimator.ofFloat(mCurrentCoinsView,
				"scaleX", 1.5f, 1.0f);

		ObjectAnimator animator9 = ObjectAnimator.ofFloat(mCurrentCoinsView,
				"scaleY", 1.0f, 1.5f);
		ObjectAnimator animator10 = ObjectAnimator.ofFloat(mCurrentCoinsView,
				"scaleY", 1.5f, 1.0f);

		ObjectAnimator animator11 = ObjectAnimator.ofFloat(mImgBtnCoin,
				"scaleX", 1.0f, 1.5f);
		ObjectAnimator animator12 = ObjectAnimator.ofFloat(mImgBtnCoin,
				"scaleX", 1.5f, 1.0f);

		ObjectAnimator animator13 = ObjectAnimator.ofFloat(mImgBtnCoin,
				"scaleY", 1.0f, 1.5f);
		ObjectAnimator animator14 = ObjectAnimator.ofFloat(mImgBtnCoin,
				"scaleY", 1.5f, 1.0f);

		AnimatorSet set = new AnimatorSet();

		set.playTogether(animator1, animator2, animator3, animator4, animator5,
				animator6);
		set.play(animator7).after(animator6);
		set.play(animator8).after(animator7);
		set.play(animator9).after(animator6);
		set.play(animator10).after(animator7);

		set.play(animator11).after(animator6);
		set.play(animator12).after(animator7);
		set.play(animator13).after(animator6);
		set.play(animator14).after(animator7);

		set.setDuration(700);
		set.start();

		// 金币数字变化动画
		ValueAnimator va = ValueAnimator.ofInt(startValue, endValue);
		va.setDuration(500);

		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer value = (Integer) animation.getAnimatedValue();
				mCurrentCoinsView.setText(value + "");
			}
		});

		va.start();
	}

	/**
	 * 判断是否通过该模块
	 * 
	 * @return
	 */
	private boolean judegAppPassed() {
		boolean result = false;
		switch (flag) {
		case 1:
			result = (mCurrentStageIndex == db.getCount(flag) - 1);
			break;
		case 2:
			result = (mCurrentStageIndex2 == db.getCount(flag) - 1);
			break;
		case 3:
			result = (mCurrentStageIndex3 == db.getCount(flag) - 1);
			break;
		case 4:
			result = (mCurrentStageIndex4 == puzzleDb.getPuzzleCount(flag) - 1);
			break;
		}
		return result;
	}

	/**
	 * 设置答案
	 * 
	 * @param wordButton
	 */
	private void setSelectWord(WordButton wordButton) {
		// Fills the first empty slot only; when every slot is full the tap is ignored, although
		// onWordButtonClick still runs the answer check.
		for (int i = 0; i < mSelectWord.size(); i++) {
			if (mSelectWord.get(i).mWordString.length() == 0) {
				mSelectWord.get(i).mViewButton.setText(wordButton.mWordString);
				mSelectWord.get(i).mIsVisiable = true;
				mSelectWord.get(i).mWordString = wordButton.mWordString;

				mSelectWord.get(i).mIndex = wordButton.mIndex;
				MyLog.d(TAG, mSelectWord.get(i).mIndex + "");

				// The grid button is hidden rather than removed, so clearTheAnswer can show it
				// again and findNotAnswerWord skips it.
				setButtonVisiable(wordButton, View.INVISIBLE);

				mCurrentCoinsView.setText(mCurrentCoins + "");

				break;
			}
		}
	}

	/**
	 * 当答案框点击后清除答案框并还原所选文字
	 * 
	 * @param wordButton
	 */
	private void clearTheAnswer(WordButton wordButton) {
		// Clearing a slot does not recheck the answer; the next placement does.
		wordButton.mViewButton.setText("");
		wordButton.mWordString = "";
		wordButton.mIsVisiable = false;
		setButtonVisiable(mAllWords.get(wordButton.mIndex), View.VISIBLE);
	}

	/**
	 * 设置待选框是否可见
	 * 
	 * @param wordButton
	 */
	private void setButtonVisiable(WordButton wordButton, int visibility) {
		wordButton.mViewButton.setVisibility(visibility);
		// mIsVisiable mirrors the view state, so findNotAnswerWord can pick among visible buttons
		// without querying the views.
		wordButton.mIsVisiable = visibility == View.VISIBLE;
		MyLog.d(TAG, wordButton.mIsVisiable + "");
	}

	/**
	 * 检查答案
	 * 
	 * @return int
	 */
	private int checkTheAnswer() {
		// Any empty slot returns LACK at once, so a wrong but incomplete answer never costs coins.
		int result = STATUS_ANSWER_WRONG;
		// 检查答案框是否已填满
		for (int i = 0; i < mSelectWord.size(); i++) {
			if (mSelectWord.get(i).mWordString.length() == 0) {
				result = STATUS_ANSWER_LACK;
				return result;
			}
		}
		// 答案框已填满则检查是否正确
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mSelectWord.size(); i++) {
			sb.append(mSelectWord.get(i).mWordString);
		}

		// An exact string comparison of the slots in order: for the word "AB", the slots "BA" are
		// WRONG even though both characters are right.
		result = (sb.toString().equals(mCurrentWord.getTheWord())) ? STATUS_ANSWER_RIGHT
				: STATUS_ANSWER_WRONG;
		return result;
	}

	/**
	 * 闪烁文字并提示
	 */
	private void sparkTheWords() {
		// The task runs every 150 ms on the play clock's timer and each update runs on the UI
		// thread. mChange starts false, so colours alternate white, red, white, … and stop after
		// SPASH_TIMES (8) updates, about 1.2 s, when the task cancels itself.
		TimerTask task = new TimerTask() {
			boolean mChange = false;
			int mSparkTimes = 0;

			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						++mSparkTimes;
						if (mSparkTimes > SPASH_TIMES) {
							// Runnable has no cancel method, so this call resolves to the
							// enclosing TimerTask's cancel. mSparkTimes and mChange belong to that
							// task and are only touched on the UI thread.
							cancel();
							return;
						}
						for (int i = 0; i < mSelectWord.size(); i++) {
							mSelectWord.get(i).mViewButton
									.setTextColor(mChange ? Color.RED
											: Color.WHITE);
						}
						mChange = !mChange;
					}// end run
				});
			}
		};

		// mStageStars is the star count for the current stage. It starts at 3, drops by one for
		// each full wrong answer, is floored at 0 and is reset to 3 on the next-stage click. For
		// example, two wrong tries leave 1 star.
		mStageStars--;
		if (mCurrentCoins < 0) {
			MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
			mCurrentCoins = 0;
			mCurrentCoinsView.setText(mCurrentCoins + "");
		} else {
			mCurrentCoinsView.setText(mCurrentCoins + "");
			// The deduction reads the stored total, writes it minus 1 and mirrors it. For example,
			// 12 stored becomes 11.
			mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0); // 读取当前总的金币数
			mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins - 1));
			mEditorCoin.commit();
			mCurrentCoins = mCurrentCoins - 1;
			mCurrentCoinsView.setText(mCurrentCoins + "");

			// mStageStars is floored at 0 here, so repeated wrong answers never leave a negative
			// star count.
			if (mStageStars < 0) {
				mStageStars = 0;
			}
			// The flash task shares the play-clock Timer; a first delay of 1 ms makes the first
			// colour change almost immediate.
			timer.schedule(task, 1, 150);
		}
	}

	/**
	 * 提示一个正确的文字
	 */
	private void tipAnswer() {
		boolean tipWord = false;
		// 当金币足够时
		if (handleCoins(-10)) {
			// 遍历当前选择框的所有值,自动填写一个
			for (int i = 0; i < mSelectWord.size(); i++) {
				if (mSelectWord.get(i).mWordString.length() == 0) {
					if (handleCoins(-10)) {
						// setSelectWord fills the first empty slot, which is slot i, so the
						// character found for position i lands in the right place.
						onWordButtonClick(findIsAnswerWord(i));
						mSelectWord.get(i).mViewButton
								.setTextColor(Color.BLUE);
						tipWord = true;
						
						mCurrentCoinsView.setText(mCurrentCoins + "");
						mCurrentCoins = mSharedpreferencesCoin.getInt(
								"mCurrentCoins", 0); // 读取当前总的金币数
						mEditorCoin.putInt("mCurrentCoins",
								(mCurrentCoins - 10));
						mEditorCoin.commit();
						mCurrentCoins = mCurrentCoins - 10;
						mCurrentCoinsView.setText(mCurrentCoins + "");
						break;
					}
				}
			}
			if (!tipWord) {
				// 闪烁文字并且提示
				sparkTheWords();
			}
		} else {
			MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
		}
	}

	/**
	 * 删除一个错误文字
	 */
	private void deleteOneWord() {
		boolean delete = false;
		// 当金币足够时
		if (handleCoins(-10)) {
			// 隐藏待选框文字
			setButtonVisiable(findNotAnswerWord(), View.INVISIBLE);
			delete = true;
			mCurrentCoinsView.setText(mCurrentCoins + "");
		} else {
			MyDialog("金币不足,快去商城补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
		}
		if (delete) {
			mCurrentCoinsView.setText(mCurrentCoins + "");
	
			mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0); // 读取当前总的金币数
			mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins - 10));
			mEditorCoin.commit();
			mCurrentCoins = mCurrentCoins - 10;
			mCurrentCoinsView.setText(mCurrentCoins + "");
		}
	}

	/**
	 * 控件不是答案的文字
	 * 
	 * @return WordButton
	 */
	private WordButton findNotAnswerWord() {
		// Draws random grid positions until one is visible and not part of the answer, so the
		// expected number of draws grows as fewer such characters remain.
		Random random = new Random();
		WordButton buf;
		while (true) {
			int index = random.nextInt(MyGridView.COUNTS_WORD);

			buf = mAllWords.get(index);
			// 空间是可见的并且是错误的文字
			if (buf.mIsVisiable && !isTheAnswerWord(buf)) {
				return buf;
			}
		}
	}

	/**
	 * 控件是答案的文字
	 * 
	 * @return WordButton
	 */
	private WordButton findIsAnswerWord(int index) {
		mCurrentCoinsView.setText(mCurrentCoins + "");
		WordButton buf = null;
		for (int i = 0; i < MyGridView.COUNTS_WORD; i++) {
			buf = mAllWords.get(i);
			if (buf.mWordString.equals(mCurrentWord.getNameCharacters()[index]
					+ "")) {
				return buf;
			}
		}
		return null;
	}

	/**
	 * 判断文字是否为答案种的文字
	 * 
	 * @param word
	 * @return
	 */
	private boolean isTheAnswerWord(WordButton word) {
		boolean result = false;

		// True as soon as the string equals any character of the answer, whichever position it
		// comes from.
		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			if (word.mWordString
					.equals(mCurrentWord.getNameCharacters()[i] + "")) {
				mCurrentCoinsView.setText(mCurrentCoins + "");
				result = true;
				break;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 判断金币是否足够
	 * 
	 * @param coin
	 * @return
	 */
	private boolean handleCoins(int coin) {
		// Only checks the total and sets the floating label to the cost; callers deduct the coins.
		// For example, 15 coins with -10 gives 5 ≥ 0, so true, while 8 gives -2, so false.
		if (mCurrentCoins + coin >= 0) {
			mTxtCoin.setText(coin + "");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 分享当前关卡
	 */
	private void handleShareWord() {
		// Bound to the btnDeleteWord view but opens a text share chooser with the mode and stage
		// number; mode 4 also includes the puzzle text. reward and good are cleared first, so
		// returning from the chooser pays nothing.
		Button btnDelete = (Button) findViewById(R.id.btnDeleteWord);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reward = false;
				good = false;
				if (flag == 4) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"我已经猜到第"
									+ (mCurrentStageIndex4 + 1)
									+ "关了:\n"
									+ DataBaseOption.listpuzzlecontent
											.get(mCurrentStageIndex4)
									+ "\n快来帮帮我吧!快来下载一起猜：\nhttps://play.google.com/store/apps/details?id=com.aiduo.xuebacz");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				} else if (flag == 1) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"我在草书模式猜到第"+(mCurrentStageIndex + 1)
									+ "关!\n快来帮帮我吧!快来下载一起猜：\nhttps://play.google.com/store/apps/details?id=com.aiduo.xuebacz");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));

				} else if (flag == 2) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"我在篆书模式猜到第"+(mCurrentStageIndex2 + 1)
									+ "关!\n快来帮帮我吧!快来下载一起猜：\nhttps://play.google.com/store/apps/details?id=com.aiduo.xuebacz");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				} else if (flag == 3) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"我在甲骨文模式猜到第"+(mCurrentStageIndex3 + 1)
									+ "关!\n快来帮帮我吧!快来下载一起猜：\nhttps://play.google.com/store/apps/details?id=com.aiduo.xuebacz");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				}
			}
		});
	}

	/**
	 * 提示答案
	 */
	private void handleTipWord() {
		Button btnTip = (Button) findViewById(R.id.btnTipWord);
		// The tip runs only from the confirm dialog's yes action, which calls tipAnswer.
		btnTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				MyDialog("确认花掉10金币获得一个正确答案吗？", ID_DIALOG_TIP_WORD, "是", "否");
			}
		});
	}

	/**
	 * Looks up the three star views, appends them to list, and lights the first starNum of them. A
	 * starNum of 0 leaves all three unlit.
	 */
	private void getStars(int starNum) {
		for (int i = 0; i < starArray.length; i++) {
			ImageView img = (ImageView) findViewById(starArray[i]);
			list.add(img);
		}
		// starNum is at most 3, and the loop above guarantees the list holds at least three views.
		// Each call appends the same three star views again, and only entries 0..2 are set here
		// and reset on the next-stage click.
		for (int j = 0; j < starNum; j++) {
			list.get(j).setImageResource(R.drawable.star);
		}
	}

	/**
	 * For example, a stored sum of 29 gives false and 30 gives true.
	 */
	public boolean getStarsNum(int flag) {
		long starNum;
		// 模块关卡总得分是否达到30
		starNum = db.sum(flag);
		if (starNum >= 30) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isNewPlayer(int index,int cion) {
		boolean newPlayer = false;
		// Counts as new only when the index is 0 or less and the stored coins are exactly 0;
		// spending down to 0 at stage 0 therefore offers the 200-coin award again.
		if (index <= 0&&cion==0) {
			newPlayer = true;
			MyDialog("欢迎你玩学霸猜字，新玩家奖励200金币！", ID_DIALOG_AWARD, "领取金币", "");
		}
		return newPlayer;
	}

	private void startTimer() {
		// Does nothing while a task is scheduled, so repeated calls never run two clocks.
		// stopTimer nulls the task, which lets the ID_DIALOG_GETCOIN action start a fresh one.
		if (timerTask == null) {
			allTimerCount = 299;
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's thread and posts to handler for every view change.
					// Starting from 299, the 299th tick reaches 0, so time-up comes about 299 s
					// after the start.
					allTimerCount--;
					handler.sendEmptyMessage(MSG_WHAT_TIME_TICK);
					if (allTimerCount <= 0) {
						handler.sendEmptyMessage(MSG_WHAT_TIME_IS_UP);
						stopTimer();
					}
				}
			};
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	/**
	 * 停止计时器
	 */
	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void startReadyTimer() {
		// A call while the countdown is running is ignored. The ticks show 9 down to 0, and the
		// overlay hides after about 10 s.
		if (readyTimerTask == null) {
			readyTimerCount = 10;
			readyTimerTask = new TimerTask() {
				@Override
				public void run() {
					readyTimerCount--;
					readyHandler.sendEmptyMessage(MSG_WHAT_READY_TICK);
					if (readyTimerCount <= 0) {
						readyHandler.sendEmptyMessage(MSG_WHAT_READY_IS_UP);
						stopReadyTimer();
					}
				}
			};
			readyTimer.schedule(readyTimerTask, 1000, 1000);
		}
	}

	/**
	 * 停止计时器
	 */
	private void stopReadyTimer() {
		if (readyTimerTask != null) {
			readyTimerTask.cancel();
			readyTimerTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		// Back is consumed, so leaving happens only through the back-button view, the badge
		// overlay or the module-complete dialog.
		case KeyEvent.KEYCODE_BACK:
			// 屏蔽返回键
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	public void awardBadgeCoins(){
		// Adds 10 to the stored total, falling back to the in-memory count when the key is
		// missing. For example, 35 becomes 45.
		mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins",
				mCurrentCoins); // 读取当前总的金币数
		mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins + 10));
		mEditorCoin.commit();
		mCurrentCoins = mCurrentCoins + 10;
		mCurrentCoinsView.setText(mCurrentCoins + "");
		Toast.makeText(this, "获得新徽章奖励10金币", Toast.LENGTH_LONG).show();
	}

	public static int timenow() throws Exception {

		// Blocks the caller while it connects to a fixed URL. It returns the day of the month from
		// the response's Date header; URLConnection.getDate gives 0 when that header is missing,
		// which becomes the epoch date in local time.
		URL url = new URL("http://www.bjtime.cn");// 取得资源对象

		URLConnection uc = url.openConnection();// 生成连接对象

		uc.connect(); // 发出连接

		long ld = uc.getDate(); // 取得网站日期时间

		Date date = new Date(ld); // 转换为标准时间对象

		System.out.print(date.getHours() + "时" // 分别取得时间中的小时，分钟和秒，并输出
				+ date.getMinutes() + "分" + date.getSeconds() + "秒");

		int d = date.getDate();
		return d;
	}

	// 自定义对话框
	public void MyDialog(String msg, final int type, String stryes, String strno) {
		// 给自定义dialog设置效果

		mLLDialog.setVisibility(View.VISIBLE);

		// MyDialog reuses one overlay for every message: each call overwrites the texts and both
		// button listeners, so a newer dialog replaces any pending one. An empty strno hides the
		// no button, leaving only the yes action.
		if (strno.length() == 0) {
			mBtnNo.setVisibility(View.GONE);
		} else {
			mBtnNo.setVisibility(View.VISIBLE);
		}
		// With the keyframes 0, 0, 1 spread over 600 ms, the overlay stays invisible for the first
		// 300 ms and then fades and grows to full size.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f,
				0f, 1f);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0f,
				0f, 1f);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0f,
				0f, 1f);

		ObjectAnimator.ofPropertyValuesHolder(mLLDialog, pvhX, pvhY, pvhZ)
				.setDuration(600).start();

		mTxtMsg.setText(msg + "");
		mBtnNo.setText(strno + "");
		mBtnYes.setText(stryes + "");
		mBtnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type is captured when the dialog opens, so the yes action always matches the
				// message shown with it.
				switch (type) {
				case ID_DIALOG_DELETE_WORD:

					break;
				case ID_DIALOG_TIP_WORD:
					mCurrentCoinsView.setText(mCurrentCoins + "");
					mLLDialog.setVisibility(View.GONE);
					// The overlay is hidden before tipAnswer, because a failed tip calls MyDialog
					// again for the lack-coin message.
					tipAnswer();
					break;
				case ID_DIALOG_LACK_COIN:
					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_PASS:
					// 跳转到模块界面
					DataBaseOption.listwordname.clear();
					DataBaseOption.listwordpath.clear();
					DataBaseOption.listId.clear();
					DataBaseOption.listpuzzlecontent.clear();
					DataBaseOption.listpuzzleanalysis.clear();
					DataBaseOption.listpuzzleanswer.clear();
					DataBaseOption.listpuzzleid.clear();
					Intent intent = new Intent(MainActivity.this,
							MeunActivity.class);
					startActivity(intent);
					finish();
					mLLDialog.setVisibility(View.GONE);
					break;
				// Pays the 200-coin starting award and animates the counter from 0 up to the new
				// total.
				case ID_DIALOG_AWARD:

					// 动画
					int[] location1 = new int[2];
					mImgBtnCoin.getLocationOnScreen(location1);
					float x1 = location1[0];
					float y1 = location1[1];

					int[] location2 = new int[2];
					mImgCoin1.getLocationOnScreen(location2);
					float x2 = location2[0];
					float y2 = location2[1];

					float x = x1 - x2;
					float y = y1 - y2;

					// 金钱增加操作
					mCurrentCoins = mSharedpreferencesCoin.getInt(
							"mCurrentCoins", mCurrentCoins); // 读取当前总的金币数
					mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins + 200));
					mEditorCoin.commit();
					mCurrentCoins = mCurrentCoins + 200;
					mCurrentCoinsView.setText(mCurrentCoins + "");
					CoinValueAnimitor(0, mCurrentCoins, x, y);

					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_GETCOIN:
					// 金钱增加操作
					mCurrentCoins = mSharedpreferencesCoin.getInt(
							"mCurrentCoins", mCurrentCoins); // 读取当前总的金币数
					mEditorCoin.putInt("mCurrentCoins", (mCurrentCoins + 10));
					mEditorCoin.commit();
					mCurrentCoins = mCurrentCoins + 10;
					mCurrentCoinsView.setText(mCurrentCoins + "");
					// stopTimer has already cleared timerTask, so this schedules a fresh
					// 299-second clock on the same Timer.
					startTimer();
					showInterstitialAD();
					mLLDialog.setVisibility(View.GONE);
					break;
				}
			}

		});
		mBtnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLLDialog.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Not cancelable, so one of the three buttons must be pressed. Only the positive button acts:
	 * it records the time and sets good, then opens the store page, and onResume pays 100 coins
	 * for a return more than 10 s later.
	 */
	public void showReviewDialog(String title, String content, final int coin,
			final int type, String btn1, String btn2, String btn3) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(content)
				.setCancelable(false)
				.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNeutralButton(btn3, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setPositiveButton(btn1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								good = true;
								reviewTime = System.currentTimeMillis();
								Uri uri = Uri
										.parse("market://details?id=com.aiduo.xuebacz");
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(it);

							}
						}).show();
	}

	private void showBannerAD() {
		// 获取横幅广告视图
		mAdView = (AdView) this.findViewById(R.id.adView);
		// 初始化广告请求
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void showInterstitialAD() {

		// Shows the first loaded interstitial in the order ads1 to ads6. If none is loaded, only
		// ads6 is asked to load; the others reload from their own onAdClosed callbacks.
		if (intersMap.get("ads1") != null && intersMap.get("ads1").isLoaded()) {
			intersMap.get("ads1").show();
		} else {
			if (intersMap.get("ads2") != null
					&& intersMap.get("ads2").isLoaded()) {
				intersMap.get("ads2").show();
			} else {
				if (intersMap.get("ads3") != null
						&& intersMap.get("ads3").isLoaded()) {
					intersMap.get("ads3").show();
				} else {
					if (intersMap.get("ads4") != null
							&& intersMap.get("ads4").isLoaded()) {
						intersMap.get("ads4").show();
					} else {
						if (intersMap.get("ads5") != null
								&& intersMap.get("ads5").isLoaded()) {
							intersMap.get("ads5").show();
						} else {
							if (intersMap.get("ads6") != null
									&& intersMap.get("ads6").isLoaded()) {
								intersMap.get("ads6").show();
							}

							else {
								loadInterstitial6();
							}
						}
					}
				}
			}
		}
	}

	// 加载插屏广告
	public void loadInterstitial1() {
		// A request is made only when no ad is already loaded, so a ready ad is never replaced.
		if (!interstitial1.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial1.loadAd(adRequest);
		}
	}

	public void loadInterstitial2() {
		if (!interstitial2.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial2.loadAd(adRequest);
		}
	}

	// 加载插屏广告
	public void loadInterstitial3() {
		if (!interstitial3.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial3.loadAd(adRequest);
		}
	}

	// 加载插屏广告
	public void loadInterstitial4() {
		if (!interstitial4.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial4.loadAd(adRequest);
		}
	}

	// 加载插屏广告
	public void loadInterstitial5() {
		if (!interstitial5.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial5.loadAd(adRequest);
		}
	}

	// 加载插屏广告
	public void loadInterstitial6() {
		if (!interstitial6.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial6.loadAd(adRequest);
		}
	}
}
