/*
 * Plays the guessing screen end to end, starting from the menu. It covers filling and clearing
 * answer slots from the character grid, wrong and right answers with their coin and star costs,
 * stage advance and badges, and the last-stage dialog. It also covers tips, welcome coins,
 * sharing, free-coin returns, the two countdown timers, sounds, ads and leaving the game. Tests
 * that save a coin count skip the new-player welcome dialog. The stage lists are static and
 * shared, so a test that starts a second game clears them in between. Timers run on a real clock,
 * so those tests poll with waitFor and may jump a countdown by reflection.
 */
package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.model.WordButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTestSupport {

    private static void next(MainActivity game) {
        game.findViewById(R.id.btnNext).performClick();
    }

    /**
     * Works only when the answer is a single grid character: one tap fills the answer and
     * completes the stage before next is pressed.
     */
    private static void solveAndNext(MainActivity game, String answer) {
        gridButton(game, answer).performClick();
        next(game);
    }

    /**
     * Expects the first stars images to be filled and the rest empty. For stars = 2, imgStar1 and
     * imgStar2 show star and imgStar3 shows unstar.
     */
    private static void assertStars(MainActivity game, int stars) {
        int[] views = {R.id.imgStar1, R.id.imgStar2, R.id.imgStar3};
        for (int i = 0; i < views.length; i++) {
            assertEquals(i < stars ? R.drawable.star : R.drawable.unstar,
                    image(game.getWindow().getDecorView(), views[i]));
        }
    }

    /** Stands in for the rest of a timer's run, which the app counts on a real clock. */
    private static void setCountdown(MainActivity game, String field, int value) throws Exception {
        // getDeclaredField finds only fields declared on MainActivity itself, not inherited ones.
        Field count = MainActivity.class.getDeclaredField(field);
        count.setAccessible(true);
        count.setInt(game, value);
    }

    @Test
    public void tappedCharacterFillsTheSlotTappingTheSlotGivesItBackAndARecycledViewTakesItsNewPosition() {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        // Picks a wrong character, so the tap fills the slot without completing the stage and
        // opening the pass view.
        Button character = gridButtonOtherThan(game, DataBaseOption.listwordname.get(0));

        character.performClick();
        assertEquals(character.getText().toString(), answerSlot(game, 0).getText().toString());
        // The grid button is hidden rather than removed, so the slot tap can bring it back.
        assertEquals(View.INVISIBLE, character.getVisibility());

        answerSlot(game, 0).performClick();
        assertEquals("", answerSlot(game, 0).getText().toString());
        assertEquals(View.VISIBLE, character.getVisibility());

        // The grid hands the first item's view back for another position, as when it scrolls.
        GridView grid = game.findViewById(R.id.gridview);
        // Finds a position whose word differs from position 0. If the words were equal, the
        // assertions could not tell a rebound view from a stale one.
        int other = 1;
        while (word(grid, other).equals(word(grid, 0))) {
            other++;
        }
        // Passing child 0 as convertView makes the adapter rebind that view for position other.
        Button recycled = (Button) grid.getAdapter().getView(other, grid.getChildAt(0), grid);
        assertEquals(word(grid, other), recycled.getText().toString());
        // The click must use the rebound position, so the slot gets the new word rather than the
        // one child 0 first showed.
        recycled.performClick();
        assertEquals(word(grid, other), answerSlot(game, 0).getText().toString());
    }

    private static String word(GridView grid, int position) {
        return ((WordButton) grid.getAdapter().getItem(position)).mWordString;
    }

    @Test
    public void wrongAnswerFlashesAndCostsACoinAndAStar() throws Exception {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        String answer = DataBaseOption.listwordname.get(0);
        // Records the threads alive now, so only Timer threads started by the wrong answer are
        // waited on.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        gridButtonOtherThan(game, answer).performClick();
        // A wrong answer is charged at once: 50 becomes 49.
        assertEquals(49, stored("mCurrentCoins"));
        // The flash runs on a timer thread and posts to the main thread, so the colour is polled.
        waitFor(() -> answerSlot(game, 0).getCurrentTextColor() == Color.RED);
        // java.util.Timer names its threads Timer-N by default. Waiting for the new ones to end
        // lets the flash finish before the slot is cleared.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .allMatch(t -> before.contains(t) || !t.getName().startsWith("Timer")));

        answerSlot(game, 0).performClick();
        gridButton(game, answer).performClick();
        // One wrong try leaves 2 of 3 stars, and sum(1) returns the same 2 saved for the flag-1
        // mode.
        assertStars(game, 2);
        assertEquals(2, new DataBaseOption().sum(1));
    }

    @Test
    public void rightAnswerShowsThePassViewAndSavesTheStars() {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        String answer = DataBaseOption.listwordname.get(0);

        gridButton(game, answer).performClick();
        // A full answer opens the pass view with the stage, word and answer.
        assertEquals(View.VISIBLE, visibility(game, R.id.pass_view));
        assertEquals("第1关", text(game, R.id.txtStage));
        assertEquals(answer, text(game, R.id.txtName));
        assertEquals(answer, text(game, R.id.txtAnswer));
        assertStars(game, 3);
        // Three stars with no wrong tries, stored so that sum over the flag-1 mode returns 3.
        assertEquals(3, new DataBaseOption().sum(1));
    }

    @Test
    public void nextPaysFiveCoinsOpensTheNextStageAndAwardsTheBadgeAtItsThreshold() {
        save("mCurrentCoins", 50);
        // Stage indexes are zero-based: 19 shows as stage 20, and passing it stores 20.
        save("mCurrentStageIndex", 19);
        MainActivity game = startMode(R.id.buttonCao);
        assertEquals("第20关", text(game, R.id.txtCurrentStage));

        solveAndNext(game, DataBaseOption.listwordname.get(19));
        assertEquals(20, stored("mCurrentStageIndex"));
        assertEquals("第21关", text(game, R.id.txtCurrentStage));
        assertEquals(DataBaseOption.listwordname.get(20), text(game, R.id.tv));
        assertEquals(View.GONE, visibility(game, R.id.pass_view));
        assertEquals(View.VISIBLE, visibility(game, R.id.rlget));
        assertEquals("草书爱好者徽章", text(game, R.id.txtGetName));
        // Coins trace as 50 saved, plus 5 for next, plus 10, giving 65.
        assertEquals(50 + 5 + 10, stored("mCurrentCoins"));

        // Continue only dismisses the badge panel.
        game.findViewById(R.id.btnContinue).performClick();
        assertEquals(View.GONE, visibility(game, R.id.rlget));
    }

    @Test
    public void badgePanelsHallOfHonourEmptiesTheStagesSoAnotherModeStartsOnItsOwnFirstStage() {
        save("mCurrentStageIndex", 19);
        MainActivity cursive = startMode(R.id.buttonCao);
        solveAndNext(cursive, DataBaseOption.listwordname.get(19));
        assertEquals(View.VISIBLE, visibility(cursive, R.id.rlget));
        // The badge panel's achievements button leaves the game for AchieveActivity and finishes
        // the game.
        cursive.findViewById(R.id.btnGoAchieve).performClick();
        assertEquals(AchieveActivity.class.getName(), startedClass(cursive));
        assertTrue(cursive.isFinishing());

        MainActivity seal = startMode(R.id.buttonLi);
        // 90 entries rather than 180 shows that leaving emptied the shared lists before this mode
        // filled them again.
        assertEquals(90, DataBaseOption.listwordname.size());
        assertEquals("第1关", text(seal, R.id.txtCurrentStage));
        assertEquals(DataBaseOption.listwordname.get(0), text(seal, R.id.tv));
    }

    @Test
    public void nextOnTheLastStageShowsModulePassedAndItsYesReturnsToTheMenu() {
        save("mCurrentCoins", 50);
        // Index 89 is the last cursive stage, shown as stage 90.
        save("mCurrentStageIndex", 89);
        MainActivity cursive = startMode(R.id.buttonCao);
        assertEquals("第90关", text(cursive, R.id.txtCurrentStage));
        solveAndNext(cursive, DataBaseOption.listwordname.get(89));
        // Next on the last stage opens the module-passed dialog instead of a new stage.
        assertEquals(View.VISIBLE, visibility(cursive, R.id.dialog));
        // The static stage lists are emptied by hand because this game is not left through the
        // menu.
        clearStageLists();

        save("mCurrentStageIndex4", 299);
        MainActivity riddles = startMode(R.id.buttonZimi);
        assertEquals("第300关", text(riddles, R.id.txtCurrentStage));
        solveAndNext(riddles, DataBaseOption.listpuzzleanswer.get(299));
        assertEquals(View.VISIBLE, visibility(riddles, R.id.dialog));
        assertEquals("恭喜通过本模块，去其他模块挑战吧！", text(riddles, R.id.txtMg));
        // The stored index stays at 299, since there is no stage past it to save.
        assertEquals(299, stored("mCurrentStageIndex4"));

        riddles.findViewById(R.id.btnYes).performClick();
        assertEquals(MeunActivity.class.getName(), startedClass(riddles));
        assertTrue(riddles.isFinishing());
        // Yes returns to the menu and empties the riddle lists.
        assertTrue(DataBaseOption.listpuzzlecontent.isEmpty());
    }

    @Test
    public void tipFillsARightCharacterForTenCoinsOrAsksForCoins() {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        game.findViewById(R.id.btnTipWord).performClick();
        // The tip first asks the player to confirm the 10-coin cost.
        assertEquals("确认花掉10金币获得一个正确答案吗？", text(game, R.id.txtMg));
        game.findViewById(R.id.btnYes).performClick();
        assertEquals(DataBaseOption.listwordname.get(0), answerSlot(game, 0).getText().toString());
        // A single-character answer is complete once the tip fills slot 0, so the pass view opens.
        assertEquals(View.VISIBLE, visibility(game, R.id.pass_view));
        // The tip costs 10: 50 leaves 40.
        assertEquals(40, stored("mCurrentCoins"));
        clearStageLists();

        // With 5 coins, below the 10 a tip costs, yes opens the out-of-coins dialog, and nothing
        // is filled or charged.
        save("mCurrentCoins", 5);
        MainActivity poor = startMode(R.id.buttonCao);
        poor.findViewById(R.id.btnTipWord).performClick();
        poor.findViewById(R.id.btnYes).performClick();
        assertEquals(View.VISIBLE, visibility(poor, R.id.dialog));
        assertEquals("金币不足,快去商城补充！", text(poor, R.id.txtMg));
        assertEquals("", answerSlot(poor, 0).getText().toString());
        assertEquals(5, stored("mCurrentCoins"));
    }

    @Test
    public void newPlayerGetsTheWelcomeAwardOf200Coins() {
        // No coin count is saved, so the game treats the player as new.
        MainActivity game = startMode(R.id.buttonCao);
        assertEquals(View.VISIBLE, visibility(game, R.id.dialog));
        assertEquals("欢迎你玩学霸猜字，新玩家奖励200金币！", text(game, R.id.txtMg));
        // The welcome dialog offers only the yes button.
        assertEquals(View.GONE, visibility(game, R.id.btnNO));

        game.findViewById(R.id.btnYes).performClick();
        // Yes stores the 200-coin award as the coin count.
        assertEquals(200, stored("mCurrentCoins"));
        assertEquals(View.GONE, visibility(game, R.id.dialog));
    }

    @Test
    public void shareOffersTheStageTextOfTheMode() {
        save("mCurrentCoins", 50);
        MainActivity riddles = startMode(R.id.buttonZimi);
        // btnDeleteWord opens a share chooser whose text carries the riddle's content.
        riddles.findViewById(R.id.btnDeleteWord).performClick();
        Intent chooser = shadowOf(riddles).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(DataBaseOption.listpuzzlecontent.get(0)));
        clearStageLists();

        MainActivity cursive = startMode(R.id.buttonCao);
        cursive.findViewById(R.id.btnDeleteWord).performClick();
        share = shadowOf(cursive).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // In cursive mode the share text begins with the mode and the stage number instead.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在草书模式猜到第1关!"));
    }

    @Test
    public void freeCoinsPayTwoOnceWhenThePlayerComesBackAfterEightSeconds() {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        game.findViewById(R.id.btnShareWord).performClick();
        // The tap sets freeCoinTime, which the next resume compares with the current time.
        assertEquals("下个版本将会开通，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        // Coming back at once pays nothing.
        controller.pause().resume();
        assertEquals("没有奖励金币!下载应用就可能获得金币哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(50, stored("mCurrentCoins"));

        game.findViewById(R.id.btnShareWord).performClick();
        // Moving freeCoinTime 9000 ms back makes the resume see more than the eight seconds
        // required.
        game.freeCoinTime -= 9000; // the player was away for nine seconds
        controller.pause().resume();
        assertEquals("恭喜，奖励2个金币!", ShadowToast.getTextOfLatestToast());
        assertEquals(52, stored("mCurrentCoins"));
        // A further resume without a new tap pays nothing, so the count stays 52.
        controller.pause().resume();
        assertEquals(52, stored("mCurrentCoins"));
    }

    @Test
    public void playClockCountsDownAndPaysTenCoinsWhenItRunsOut() throws Exception {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        // The clock ticks once a second down from 5:00. Two readings in a row show it counting
        // down.
        waitFor(() -> text(game, R.id.txttime).equals("4:58"));
        waitFor(() -> text(game, R.id.txttime).equals("4:57"));

        // Setting the remaining count to 1 makes the next tick end the five minutes.
        setCountdown(game, "allTimerCount", 1);
        waitFor(() -> visibility(game, R.id.dialog) == View.VISIBLE);
        assertEquals("该模块游戏时间已经超过5分钟了，奖励10金币！", text(game, R.id.txtMg));
        game.findViewById(R.id.btnYes).performClick();
        // Yes adds the 10-coin reward: 50 becomes 60.
        assertEquals(60, stored("mCurrentCoins"));
        // The clock restarts from the top and is seen counting again.
        waitFor(() -> text(game, R.id.txttime).equals("4:58"));
    }

    @Test
    public void getReadyCountdownShowsEveryTenStagesOrFifteenRiddlesAndHides() throws Exception {
        save("mCurrentCoins", 50);
        // Next moves index 8 to index 9, which brings up the get-ready overlay in cursive mode.
        save("mCurrentStageIndex", 8);
        MainActivity cursive = startMode(R.id.buttonCao);
        solveAndNext(cursive, DataBaseOption.listwordname.get(8));
        waitFor(() -> visibility(cursive, R.id.zhunbei) == View.VISIBLE);
        assertEquals("9秒", text(cursive, R.id.txtDaojishi));
        // Cutting readyTimerCount to 1 lets the overlay hide on the next tick.
        setCountdown(cursive, "readyTimerCount", 1);
        waitFor(() -> visibility(cursive, R.id.zhunbei) == View.GONE);
        clearStageLists();

        // Riddles keep their own index key. Moving from 23 to 24 also brings up the overlay.
        save("mCurrentStageIndex4", 23);
        MainActivity riddles = startMode(R.id.buttonZimi);
        solveAndNext(riddles, DataBaseOption.listpuzzleanswer.get(23));
        waitFor(() -> visibility(riddles, R.id.zhunbei) == View.VISIBLE);
    }

    @Test
    public void winAndCoinSoundsPlayOnlyWithSoundOn() {
        save("mCurrentCoins", 50);
        // mSound is read through the menu, which passes it on to the game.
        save("mSound", 1);
        MainActivity game = startMode(R.id.buttonCao);
        gridButton(game, DataBaseOption.listwordname.get(0)).performClick();
        ShadowSoundPool sounds = shadowOf(MainActivity.mSoundPool);
        // Solving plays the win sound, while the coin sound waits for next.
        assertTrue(sounds.wasResourcePlayed(R.raw.win));
        assertFalse(sounds.wasResourcePlayed(R.raw.cion));
        next(game);
        assertTrue(sounds.wasResourcePlayed(R.raw.cion));
        clearStageLists();

        save("mSound", 0);
        MainActivity silent = startMode(R.id.buttonCao);
        solveAndNext(silent, DataBaseOption.listwordname.get(1));
        // The shadow is fetched again because the pool is a static field that the new game may
        // replace.
        sounds = shadowOf(MainActivity.mSoundPool);
        assertFalse(sounds.wasResourcePlayed(R.raw.win));
        assertFalse(sounds.wasResourcePlayed(R.raw.cion));
    }

    @Test
    public void bannerLoadsAndAboutOneNextInThreeShowsAnInterstitialThatReloads() {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        List<String> ads = new ArrayList<>();
        // The interstitial shows at random, so up to 60 stages are played until its log appears.
        for (int stage = 0; stage < 60 && ads.stream().noneMatch(m -> m.startsWith("interstitial shown")); stage++) {
            solveAndNext(game, DataBaseOption.listwordname.get(stage));
            ads.clear();
            // Logs under the Ads tag are read again at each stage, so ads holds everything logged
            // so far.
            ShadowLog.getLogsForTag("Ads").forEach(log -> ads.add(log.msg));
        }
        assertTrue(ads.contains("banner loaded"));
        String shown = ads.stream().filter(m -> m.startsWith("interstitial shown")).findFirst().get();
        // The shown log ends with its ad unit, which is used to check that the same unit is loaded
        // again after showing.
        String unit = shown.substring("interstitial shown ".length());
        assertTrue(ads.subList(ads.indexOf(shown), ads.size()).contains("interstitial loaded " + unit));
    }

    @Test
    public void backButtonReturnsToTheMenuWhileTheBackKeyIsConsumed() throws Exception {
        save("mCurrentCoins", 50);
        MainActivity game = startMode(R.id.buttonCao);
        // The back key is consumed, so the game neither finishes nor leaves.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());

        game.findViewById(R.id.btn_back).performClick();
        assertEquals(MeunActivity.class.getName(), startedClass(game));
        assertTrue(game.isFinishing());
        // Leaving through the back button empties the shared word list.
        assertTrue(DataBaseOption.listwordname.isEmpty());

        // After the activity is destroyed, a timer still running would tick within the 2.1 s sleep
        // and open the reward dialog from a count of 1. The dialog staying hidden shows that the
        // timers stopped.
        controller.pause().stop().destroy();
        setCountdown(game, "allTimerCount", 1);
        Thread.sleep(2100);
        idle();
        assertEquals(View.GONE, visibility(game, R.id.dialog));
    }
}
