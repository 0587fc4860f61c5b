/*
 * Exercises the start menu. It covers database copying on start, the mode buttons that open the
 * game, the help and settings panels, and the music and sound switches with their saved
 * preferences and service calls. It also covers sharing, the store link, achievements and the back
 * key. Each test builds a fresh menu, and settings saved by one menu are read by the next.
 */
package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.aiduo.xuebacz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MeunActivityTest extends GameTestSupport {
    /**
     * Action of the intent that starts and stops the background music service.
     */
    private static final String MUSIC = "com.torribex.guessword.music";

    private static MeunActivity startMenu() {
        return Robolectric.buildActivity(MeunActivity.class).setup().get();
    }

    @Test
    public void startCopiesDatabasesAndModeButtonOpensItsFirstStage() {
        // Checks the copy with the app targeting Android 7.
        targetAndroid7();
        MeunActivity menu = startMenu();
        File dir = new File(Environment.getExternalStorageDirectory(), "crazyword");
        // Starting the menu copies both databases to a crazyword folder on external storage. A
        // non-zero length shows that data was written.
        assertTrue(new File(dir, "crazyword.db").length() > 0);
        assertTrue(new File(dir, "crazypuzzle.db").length() > 0);

        menu.findViewById(R.id.buttonCao).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The cursive button sends flag 1 to the game.
        assertEquals(1, started.getIntExtra("flag", 0));
        MainActivity game = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("第1关", text(game, R.id.txtCurrentStage));
    }

    @Test
    public void helpPanelOpensAndClosesByItsButtonOrATap() {
        MeunActivity menu = startMenu();
        View help = menu.findViewById(R.id.help);
        menu.findViewById(R.id.btnHelp).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        menu.findViewById(R.id.btnHelpColse).performClick();
        assertEquals(View.GONE, help.getVisibility());
        menu.findViewById(R.id.btnHelp).performClick();
        // A tap on the panel itself also closes it.
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void settingsSwitchMusicAndSoundAndTheNextGameGetsThem() {
        // Music saved as on makes the menu check its switch and start the music service.
        save("mMusic", 1);
        MeunActivity menu = startMenu();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        CheckBox music = menu.findViewById(R.id.switchBM);
        assertTrue(music.isChecked());
        assertEquals(MUSIC, app.getNextStartedService().getAction());

        View setting = menu.findViewById(R.id.setting);
        menu.findViewById(R.id.btnSetting).performClick();
        assertEquals(View.VISIBLE, setting.getVisibility());
        // Each switch change is saved at once and starts or stops the service.
        music.setChecked(false);
        assertEquals(0, stored("mMusic"));
        assertEquals(MUSIC, app.getNextStoppedService().getAction());
        music.setChecked(true);
        assertEquals(1, stored("mMusic"));
        assertEquals(MUSIC, app.getNextStartedService().getAction());
        ((CheckBox) menu.findViewById(R.id.switchSM)).setChecked(true);
        assertEquals(1, stored("mSound"));
        menu.findViewById(R.id.btnSettingColse).performClick();
        assertEquals(View.GONE, setting.getVisibility());
        menu.findViewById(R.id.btnSetting).performClick();
        // As with help, a tap on the settings panel closes it.
        setting.performClick();
        assertEquals(View.GONE, setting.getVisibility());

        menu.findViewById(R.id.buttonLi).performClick();
        Intent game = shadowOf(menu).getNextStartedActivity();
        // The game intent carries both saved settings, as bgMusic and Sound.
        assertEquals(1, game.getIntExtra("bgMusic", 0));
        assertEquals(1, game.getIntExtra("Sound", 0));
        // A new menu reads mSound back into its switch.
        assertTrue(((CheckBox) startMenu().findViewById(R.id.switchSM)).isChecked());
    }

    @Test
    public void shareOffersTheShareBody() {
        MeunActivity menu = startMenu();
        menu.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is exactly the main_share_body string.
        assertEquals(menu.getString(R.string.main_share_body), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheStorePageOrSaysItCannot() {
        MeunActivity menu = startMenu();
        menu.findViewById(R.id.buttonMore).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // By default Robolectric records the store intent without checking that anything can
        // handle it.
        assertEquals("market://details?id=com.example.xuebacy", store.getDataString());

        // checkActivities(true) makes starting an intent with no matching activity throw, and the
        // menu responds with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.buttonMore).performClick();
        assertEquals("无法打开应用商店，请手动打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void achievementsButtonOpensTheAchievements() {
        MeunActivity menu = startMenu();
        menu.findViewById(R.id.btnachieve).performClick();
        assertEquals(AchieveActivity.class.getName(), startedClass(menu));
    }

    @Test
    public void backKeyFinishesTheMenuAtOnceOrOnASecondPress() {
        MeunActivity menu = startMenu();
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press either finishes at once or shows the press-again toast. Either way, a
        // second press must finish the menu.
        if (!menu.isFinishing()) {
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(menu.isFinishing());
    }
}
