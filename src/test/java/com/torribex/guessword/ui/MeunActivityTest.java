package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.aiduo.xuebacz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MeunActivityTest extends GameTestSupport {

    @Test
    public void startCopiesDatabasesAndModeButtonOpensItsFirstStage() {
        MeunActivity menu = Robolectric.buildActivity(MeunActivity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "crazyword");
        assertTrue(new File(dir, "crazyword.db").length() > 0);
        assertTrue(new File(dir, "crazypuzzle.db").length() > 0);

        menu.findViewById(R.id.buttonCao).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("flag", 0));
        MainActivity game = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("第1关", ((TextView) game.findViewById(R.id.txtCurrentStage)).getText().toString());
    }
}
