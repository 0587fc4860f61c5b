/*
 * Main menu screen that restores the music, sound and stage settings from SharedPreferences,
 * mirrors them into two checkboxes and into one shared Bundle of extras for MainActivity, and
 * starts or stops a background music service to match. Each of the four mode buttons puts a "flag"
 * value (1 to 4) into that bundle, passes the same number to a DataBaseOption instance, launches
 * MainActivity and finishes the menu. init() must run after setContentView, because it binds every
 * view that onCreate later uses. It also copies two bundled SQLite files to external storage and
 * opens them. onDestroy closes both databases.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aiduo.xuebacz.R;
import com.umeng.analytics.MobclickAgent;
import com.torribex.guessword.db.DataBaseOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class MeunActivity extends Activity {

	public static long len = 0;

	/**
	 * Static, so it is shared by every instance; true only during the two seconds after a first
	 * back press in the confirming branch of onKeyDown.
	 */
	private static Boolean isExit = false;
	/**
	 * setPackage limits this action intent to the app's own package; newer Android requires
	 * service intents to be explicit or package-bound.
	 */
	private Intent mIntent = new Intent("com.torribex.guessword.music").setPackage("com.aiduo.xuebacz");
	/**
	 * The three character modes use db, while the puzzle mode and init use puzzleDb.
	 */
	DataBaseOption db = new DataBaseOption();
	DataBaseOption puzzleDb = new DataBaseOption();

	private Button mBtnCao;
	private Button mBtnLi;
	private Button mBtnHelpClose;
	private Button mBtnJiaguwen;
	private Button mBtnZimi;
	private Button mBtnSettingClose;
	private ImageView btnShare;
	private Button mBtnMore;
	/**
	 * 1 means on and 0 means off; both default to 0 when the preference has never been written.
	 */
	int mMusic = 0;
	int mSound = 0;

	private ImageView mBtnHelp;
	private ImageView mBtnAchieve;
	private ImageView mBtnSetting;
	private RelativeLayout mRLHelp;
	private RelativeLayout mRLSetting;
	private CheckBox mSwitchBM;
	private CheckBox mSwitchSM;
	private ProgressDialog dialog;

	public SQLiteDatabase database;
	public SQLiteDatabase puzzleDatabase;
	SharedPreferences.Editor editor4;
	SharedPreferences sharedpreferences4;
	SharedPreferences.Editor editorBM;
	SharedPreferences sharedpreferencesBM;
	SharedPreferences.Editor editorSM;
	SharedPreferences sharedpreferencesSM;
	/**
	 * The initial -1 is always overwritten in onCreate, with 0 when the preference is absent.
	 */
	private int mCurrentStageIndex4 = -1;
	/**
	 * Both databases sit in the same directory under external storage, as separate files.
	 */
	public String DATABASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/crazyword";
	public String DATABASE_FILENAME = "crazyword.db";

	public String PUZZLE_DATABASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/crazyword";
	public String PUZZLE_DATABASE_FILENAME = "crazypuzzle.db";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// Must come before the preference block, because setChecked below needs the checkboxes
		// that init binds.
		init();

		// Each setting lives in its own preferences file, named after its single key.
		sharedpreferencesBM = getSharedPreferences("mMusic",
				Context.MODE_PRIVATE);
		editorBM = sharedpreferencesBM.edit();
		mMusic = sharedpreferencesBM.getInt("mMusic", 0);

		sharedpreferencesSM = getSharedPreferences("mSound",
				Context.MODE_PRIVATE);
		editorSM = sharedpreferencesSM.edit();
		mSound = sharedpreferencesSM.getInt("mSound", 0);

		sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4",
				Context.MODE_PRIVATE);
		editor4 = sharedpreferences4.edit();
		mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4",
				0);

		// intent and bundle are final so every listener below can capture them; each change
		// re-runs putExtras, which copies the bundle's current entries into the intent, so the
		// last value per key wins.
		final Intent intent = new Intent(this, MainActivity.class);
		final Bundle bundle = new Bundle();

		// setChecked runs before the listeners are attached further down, so restoring the state
		// does not trigger a preference write.
		if (mMusic == 1) {
			mSwitchBM.setChecked(true);
			startService(mIntent);
			bundle.putInt("bgMusic", 1);
			intent.putExtras(bundle);
		} else if (mMusic == 0) {
			mSwitchBM.setChecked(false);
			stopService(mIntent);
			bundle.putInt("bgMusic", 0);
			intent.putExtras(bundle);
		}

		if (mSound == 1) {
			mSwitchSM.setChecked(true);
			bundle.putInt("Sound", 1);
			intent.putExtras(bundle);
		} else if (mSound == 0) {
			mSwitchSM.setChecked(false);
			bundle.putInt("Sound", 0);
			intent.putExtras(bundle);
		}

		// Flags per button: Cao 1, Li 2, Jiaguwen 3, Zimi 4; finish() closes the menu so it is not
		// left under MainActivity.
		mBtnLi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int flagli = 2;
				bundle.putInt("flag", flagli);
				intent.putExtras(bundle);
				db.selectData(flagli);
				startActivity(intent);
				finish();
			}
		});

		mBtnJiaguwen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int flagjiaguwen = 3;
				bundle.putInt("flag", flagjiaguwen);
				intent.putExtras(bundle);
				db.selectData(flagjiaguwen);
				startActivity(intent);
				finish();
			}
		});

		mBtnCao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int flagcao = 1;
				bundle.putInt("flag", flagcao);
				intent.putExtras(bundle);
				db.selectData(flagcao);
				startActivity(intent);
				finish();
			}
		});

		// Only this mode calls selectPuzzleData on puzzleDb instead of selectData on db.
		mBtnZimi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int flagzimi = 4;
				bundle.putInt("flag", flagzimi);
				intent.putExtras(bundle);
				puzzleDb.selectPuzzleData(flagzimi);
				startActivity(intent);
				finish();
			}
		});

		mBtnMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// This local intent shadows the captured MainActivity intent; if no app
					// handles the market URI, startActivity throws and the catch shows a long
					// toast.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.example.xuebacy"));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MeunActivity.this, "无法打开应用商店，请手动打开",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		mBtnHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLHelp.setVisibility(View.VISIBLE);
			}
		});

		mBtnHelpClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLHelp.setVisibility(View.GONE);
			}
		});
		// Tapping the overlay itself also hides it, like the close button.
		mRLHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLHelp.setVisibility(View.GONE);
			}
		});

		mBtnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLSetting.setVisibility(View.VISIBLE);
			}
		});

		mBtnSettingClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLSetting.setVisibility(View.GONE);
			}
		});

		btnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the plain-text string resource through a chooser titled with the app
				// name.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getString(
								R.string.main_share_body));
				startActivity(Intent.createChooser(
						intent,
						getResources().getString(
								R.string.app_name)));
			}
		});

		mRLSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRLSetting.setVisibility(View.GONE);
			}
		});

		mBtnAchieve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeunActivity.this,
						AchieveActivity.class);
				startActivity(intent);
			}
		});

		// Each toggle commits synchronously, starts or stops the service, and updates the bundle
		// so that a later mode button passes the new value.
		mSwitchBM
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							mMusic = sharedpreferencesBM.getInt("mMusic", 0);
							editorBM.putInt("mMusic", 1);
							editorBM.commit();
							startService(mIntent);
							bundle.putInt("bgMusic", 1);
							intent.putExtras(bundle);
						} else {
							mMusic = sharedpreferencesBM.getInt("mMusic", 0);
							editorBM.putInt("mMusic", 0);
							editorBM.commit();
							stopService(mIntent);
							bundle.putInt("bgMusic", 0);
							intent.putExtras(bundle);
						}
					}
				});

		// Sound has no service; the toggle only stores the value and updates the extras.
		mSwitchSM
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							mSound = sharedpreferencesSM.getInt("mSound", 0);
							editorSM.putInt("mSound", 1);
							editorSM.commit();
							bundle.putInt("Sound", 1);
							intent.putExtras(bundle);
						} else {
							mSound = sharedpreferencesSM.getInt("mSound", 0);
							editorSM.putInt("mSound", 0);
							editorSM.commit();
							bundle.putInt("Sound", 0);
							intent.putExtras(bundle);
						}
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the menu is left, including when AchieveActivity or MainActivity opens.
		stopService(mIntent);

	}

	// Music stopped on pause starts again on return while the setting is on.
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the stored preference rather than mMusic, so toggles made since onCreate are
		// respected.
		if (sharedpreferencesBM.getInt("mMusic", 0) == 1) {
			startService(mIntent);
		}
	}

	public void init() {

		// Refreshes the analytics library's online configuration before the views are bound.
		MobclickAgent.updateOnlineConfig(this);
		
		mBtnCao = (Button) findViewById(R.id.buttonCao);
		mBtnLi = (Button) findViewById(R.id.buttonLi);
		mBtnJiaguwen = (Button) findViewById(R.id.buttonJiaguwen);
		mBtnZimi = (Button) findViewById(R.id.buttonZimi);
		mBtnHelp = (ImageView) findViewById(R.id.btnHelp);
		mRLHelp = (RelativeLayout) findViewById(R.id.help);
		mBtnHelpClose = (Button) findViewById(R.id.btnHelpColse);
		btnShare=(ImageView)findViewById(R.id.btnShare);
		mBtnSetting = (ImageView) findViewById(R.id.btnSetting);
		mRLSetting = (RelativeLayout) findViewById(R.id.setting);
		mBtnSettingClose = (Button) findViewById(R.id.btnSettingColse);
		mSwitchBM = (CheckBox) findViewById(R.id.switchBM);
		mSwitchSM = (CheckBox) findViewById(R.id.switchSM);
		mBtnAchieve = (ImageView) findViewById(R.id.btnachieve);
		mBtnMore = (Button) findViewById(R.id.buttonMore);
		// The puzzle database is opened before puzzleDb.add() runs.
		database = openDatabase();
		puzzleDatabase = openPuzzleDatabase();
		puzzleDb.add();
	}

	// Copies the bundled database to external storage on first run, through a part file that is
	// renamed only once complete, then opens it.
	public SQLiteDatabase openDatabase() {
		// Stays null if any step throws, for example when external storage is unavailable;
		// onDestroy checks for null.
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level, so the external storage root must
			// already exist.
			if (!dir.exists())
				dir.mkdir();
			// Copies only when the file is missing, so an existing copy is kept across launches.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(
						R.raw.crazyword);
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies in 8192-byte chunks until read returns -1; a 20000-byte resource is
				// written as 8192, 8192 and then 3616 bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				// The streams are closed first; only then does the finished part file get the
				// final name.
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			// A null factory selects the default cursor factory; if no file exists, an empty
			// database is created.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	// Copies the bundled puzzle database to external storage on first run, then opens it.
	public SQLiteDatabase openPuzzleDatabase() {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = PUZZLE_DATABASE_PATH + "/" + PUZZLE_DATABASE_FILENAME;
			File dir = new File(PUZZLE_DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();
			// Same first-run copy as openDatabase, using the raw puzzle resource.
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = getResources().openRawResource(
						R.raw.crazypuzzle);
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".part");
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				new File(databaseFilename + ".part").renameTo(new File(databaseFilename));
			}
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null and isOpen checks cover openings that failed or returned nothing.
		if (database != null && database.isOpen()) {
			database.close();
		}
		if (puzzleDatabase != null && puzzleDatabase.isOpen()) {
			puzzleDatabase.close();
		}
	}

	// Back key: at random either exits at once or asks for a second press within two seconds.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int rand;
			// Math.random returns a value in [0, 1), so each branch is taken about half the time.
			if (Math.random() > 0.5) {
				rand = 1;
			} else {
				rand = 0;
			}
			if (rand == 1) {
				if (isExit == false) {
					isExit = true;
					Toast.makeText(MeunActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
							.show();
					// The timer thread clears isExit after 2000 ms, then cancels itself to end
					// that thread.
					Timer tExit = new Timer();
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							isExit = false;
							tExit.cancel();
						}
					}, 2000);
				} else {
					finish();
				}
			} else if (rand == 0) {
				finish();
			}
		}
		return false;
	}
}
