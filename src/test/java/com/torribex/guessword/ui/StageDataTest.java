/*
 * Robolectric tests check that each game mode fills the static lists in DataBaseOption and shows
 * its first stage. The cursive and seal modes put the character in the text view in their own
 * asset font. The oracle-bone mode shows a drawable as the view's background. The riddle mode
 * shows riddle text, then the pass view with its analysis once the right answer is clicked.
 * Expected values come from the lists the activity filled, not from fixed strings.
 */
package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageDataTest extends GameTestSupport {

    @Test
    public void cursiveAndSealStagesShowTheirCharacterInTheModeFont() {
        MainActivity cursive = startMode(R.id.buttonCao);
        TextView tv = cursive.findViewById(R.id.tv);
        assertEquals(90, DataBaseOption.listwordname.size());
        assertEquals(DataBaseOption.listwordname.get(0), tv.getText().toString());
        assertEquals(Typeface.createFromAsset(cursive.getAssets(), "fonts/cs.ttf"), tv.getTypeface());
        // The seal run expects listwordname to hold 90 entries again, which relies on the cursive
        // run's lists being cleared here first.
        clearStageLists();

        MainActivity seal = startMode(R.id.buttonLi);
        tv = seal.findViewById(R.id.tv);
        assertEquals(90, DataBaseOption.listwordname.size());
        assertEquals(DataBaseOption.listwordname.get(0), tv.getText().toString());
        assertEquals(Typeface.createFromAsset(seal.getAssets(), "fonts/a.ttf"), tv.getTypeface());
        // This proves the font was switched for seal mode and not carried over from the cursive
        // run.
        assertNotEquals(Typeface.createFromAsset(seal.getAssets(), "fonts/cs.ttf"), tv.getTypeface());
    }

    @Test
    public void oracleBoneStageShowsItsPicture() {
        MainActivity game = startMode(R.id.buttonJiaguwen);
        TextView tv = game.findViewById(R.id.tv);
        assertEquals(90, DataBaseOption.listwordpath.size());
        int picture = game.getResources().getIdentifier(DataBaseOption.listwordpath.get(0), "drawable",
                game.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so a non-zero value means the
        // stored path names a real resource.
        assertNotEquals(0, picture);
        assertEquals("", tv.getText().toString());
        assertEquals(picture, shadowOf(tv.getBackground()).getCreatedFromResId());
    }

    @Test
    public void riddleStageShowsTheRiddleAndItsAnalysisWhenSolved() {
        MainActivity game = startMode(R.id.buttonZimi);
        assertEquals(300, DataBaseOption.listpuzzlecontent.size());
        assertEquals(DataBaseOption.listpuzzlecontent.get(0),
                ((TextView) game.findViewById(R.id.tv)).getText().toString());

        // Clicking the grid button for the first answer solves riddle 0, so the pass view and that
        // riddle's analysis must then show.
        gridButton(game, DataBaseOption.listpuzzleanswer.get(0)).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.pass_view).getVisibility());
        assertEquals(DataBaseOption.listpuzzleanalysis.get(0),
                ((TextView) game.findViewById(R.id.txtAnswer)).getText().toString());
    }
}
