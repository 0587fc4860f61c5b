package com.torribex.guessword.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts a mode the way a player does, from the menu's mode button, and plays it through the grid.
 */
public abstract class GameTestSupport {
    protected ActivityController<MainActivity> controller;

    protected MainActivity startMode(int modeButton) {
        MeunActivity menu = Robolectric.buildActivity(MeunActivity.class).setup().get();
        menu.findViewById(modeButton).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        return controller.get();
    }

    /** The class of the activity the given one started last. */
    protected static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** As on a device where the app targets Android 7 or later, which refuses world-readable files. */
    protected static void targetAndroid7() {
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
    }

    /** Saves an int under its own preferences file and key, as the app does. */
    protected static void save(String name, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit().putInt(name, value).commit();
    }

    protected static int stored(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getInt(name, 0);
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The drawable resource an image view shows. */
    protected static int image(View screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static int visibility(MainActivity game, int id) {
        return game.findViewById(id).getVisibility();
    }

    /** Runs what the main thread has queued, such as the grid's layout after a new stage. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, up to a few seconds, for what the app's timers post to the main thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The visible grid button that shows the given character. */
    protected static Button gridButton(MainActivity game, String character) {
        return gridButton(game, character, true);
    }

    /** A visible grid button that does not show the given character. */
    protected static Button gridButtonOtherThan(MainActivity game, String character) {
        return gridButton(game, character, false);
    }

    private static Button gridButton(MainActivity game, String character, boolean showing) {
        idle();
        GridView grid = game.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button button = (Button) grid.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE
                    && character.equals(button.getText().toString()) == showing) {
                return button;
            }
        }
        throw new AssertionError("no grid button for " + character);
    }

    protected static Button answerSlot(MainActivity game, int index) {
        return (Button) ((LinearLayout) game.findViewById(R.id.answer_select_content)).getChildAt(index);
    }

    @After
    public void clearStageLists() {
        for (List<?> list : new List<?>[] {DataBaseOption.listwordname, DataBaseOption.listwordpath,
                DataBaseOption.listId, DataBaseOption.listStars, DataBaseOption.listpuzzlecontent,
                DataBaseOption.listpuzzleanswer, DataBaseOption.listpuzzleanalysis, DataBaseOption.listpuzzleid,
                DataBaseOption.listpuzzlestar}) {
            list.clear();
        }
    }
}
