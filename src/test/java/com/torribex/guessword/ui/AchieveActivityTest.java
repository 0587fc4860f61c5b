/*
 * Checks the achievements screen against saved progress: the coin count, star sums and badge
 * images in each of its four rows, the toast a row tap shows, and the back button. Progress is
 * seeded in preferences and in the star database before the screen is opened from the menu, as a
 * player would reach it.
 */
package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchieveActivityTest extends GameTestSupport {

    @Test
    public void rowsShowStarSumsAndBadgesFromProgress() {
        // Runs the menu's database setup as it would run with the app targeting Android 7.
        targetAndroid7();
        save("mCurrentCoins", 77);
        save("mCurrentStageIndex", 45);
        save("mCurrentStageIndex4", 200);
        // The menu is set up first because starting it copies the databases that update and the
        // star sums use.
        MeunActivity menu = Robolectric.buildActivity(MeunActivity.class).setup().get();
        new DataBaseOption().update(3, 1); // cursive stage 1 passed with three stars
        menu.findViewById(R.id.btnachieve).performClick();
        AchieveActivity achieve = Robolectric.buildActivity(AchieveActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Lets the ListView lay out its rows so getChildAt returns them.
        idle();

        assertEquals("77", text(achieve, R.id.txt_coin));
        ListView rows = achieve.findViewById(R.id.listview);
        assertEquals(4, rows.getChildCount());
        // Only the second row, cursive, has stars: the three saved for its stage 1.
        String[] sums = {"×0", "×3", "×0", "×0"};
        for (int i = 0; i < 4; i++) {
            assertEquals(sums[i], text(rows.getChildAt(i), R.id.txtNum));
        }
        View riddles = rows.getChildAt(0);
        assertEquals(R.drawable.zimimoshi, image(riddles, R.id.imgMoshi));
        assertEquals(R.drawable.num4, image(riddles, R.id.imgNum1));
        assertEquals(R.drawable.num3, image(riddles, R.id.imgNum2));
        assertEquals(R.drawable.num2, image(riddles, R.id.imgNum3));
        assertEquals(R.drawable.unnum1, image(riddles, R.id.imgNum4));
        View cursive = rows.getChildAt(1);
        assertEquals(R.drawable.caono4, image(cursive, R.id.imgNum1));
        assertEquals(R.drawable.caono3, image(cursive, R.id.imgNum2));
        assertEquals(R.drawable.caono0, image(cursive, R.id.imgNum3));
        assertEquals(R.drawable.unjiano4, image(rows.getChildAt(3), R.id.imgNum1));

        // Tapping a row toasts its mode name followed by its badge requirement.
        rows.performItemClick(cursive, 1, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("草书模式\n草书模式通过20关"));
        achieve.findViewById(R.id.btn_back).performClick();
        assertTrue(achieve.isFinishing());
    }
}
