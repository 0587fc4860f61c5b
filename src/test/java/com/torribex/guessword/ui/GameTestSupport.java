package com.torribex.guessword.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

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

    /** The visible grid button that shows the given character. */
    protected static Button gridButton(MainActivity game, String character) {
        GridView grid = game.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button button = (Button) grid.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE && character.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no grid button shows " + character);
    }

    @After
    public void clearStageLists() {
        for (List<?> list : new List<?>[] {DataBaseOption.list, DataBaseOption.list1, DataBaseOption.listId,
                DataBaseOption.listStars, DataBaseOption.listpuzzlecontent, DataBaseOption.listpuzzleanswer,
                DataBaseOption.listpuzzleanalysis, DataBaseOption.listpuzzleid, DataBaseOption.listpuzzlestar}) {
            list.clear();
        }
    }
}
