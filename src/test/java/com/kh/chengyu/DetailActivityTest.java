/*
 * Drives the game screen as a player would, in Robolectric. Setup agrees on the entry screen and
 * presses start. It then builds the game from the intent that was fired. The tests click options,
 * hint, next and dialog buttons, and read the level number, idiom characters, option texts and
 * colours. Music is checked through MusicHost.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Option views in on-screen order. Texts and colours are always read and compared in this
     * order.
     */
    private static final int[] OPTIONS = {R.id.tvSelectFirst, R.id.tvSelectSecond, R.id.tvSelectThird};

    private ActivityController<MainActivity> main;
    private ActivityController<DetailActivity> detail;
    private DetailActivity game;

    /** Starts the game as a player does: the entry screen's agreement, then its start button. */
    @Before
    public void startGame() {
        // Must run before any activity is built, so the create listener records every player the
        // app makes.
        MusicHost.setUp();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Agreeing dismisses the first-launch dialog that the entry screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ok).performClick();
        main.get().findViewById(R.id.ivBtn).performClick();
        // Takes the entry screen through pause and stop, as the system would when the game covers
        // it.
        main.pause().stop();
        // The game is built from the very intent the start button fired.
        detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        game = detail.get();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) game.findViewById(id)).getCurrentTextColor();
    }

    private String idiom() {
        // Joins the four characters. On level 1 this gives "画?添足", where "?" marks the blank.
        return text(R.id.tvContent1) + text(R.id.tvContent2) + text(R.id.tvContent3) + text(R.id.tvContent4);
    }

    private void assertLevel(String level, String idiom, String options) {
        assertEquals(level, text(R.id.tvGuanKa));
        assertEquals(idiom, idiom());
        assertEquals(options, text(OPTIONS[0]) + text(OPTIONS[1]) + text(OPTIONS[2]));
    }

    private void assertColors(int first, int second, int third) {
        // Expected colours are resolved through the activity, so colour resource ids compare as
        // real colour values.
        assertEquals(game.getColor(first), color(OPTIONS[0]));
        assertEquals(game.getColor(second), color(OPTIONS[1]));
        assertEquals(game.getColor(third), color(OPTIONS[2]));
    }

    @Test
    public void showsTheFirstLevelWithItsMusic() throws Exception {
        assertLevel("1", "画?添足", "蛇龙虎");
        MusicHost.assertPlaying("detail_bg.mp3");
    }

    @Test
    public void rightAnswerFillsTheBlankAndTheTipDialogLeadsToTheNextLevel() {
        game.findViewById(R.id.tvSelectFirst).performClick();
        assertEquals("画蛇添足", idiom());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        tip.findViewById(R.id.ivNextStep).performClick();
        assertFalse(tip.isShowing());
        assertLevel("2", "守株待?", "鸟兔鱼");
    }

    @Test
    public void wrongAnswerMarksOnlyTheLatestPickAndKeepsTheLevel() {
        game.findViewById(R.id.tvSelectSecond).performClick();
        // A wrong pick turns red. The next wrong pick turns red in its turn, and the earlier one
        // goes back to teal_200.
        assertColors(R.color.color_A57F07, R.color.red, R.color.black);
        game.findViewById(R.id.tvSelectThird).performClick();
        assertColors(R.color.color_A57F07, R.color.teal_200, R.color.red);
        assertLevel("1", "画?添足", "蛇龙虎");

        game.findViewById(R.id.ivNext).performClick();
        assertEquals("您还未通过本关！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.tvGuanKa));
    }

    @Test
    public void nextMovesOnOnlyAfterARightAnswerInThatLevel() {
        game.findViewById(R.id.tvSelectFirst).performClick();
        // Dismisses the tip with back instead of its next button, so advancing below goes only
        // through ivNext.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        game.findViewById(R.id.ivNext).performClick();
        assertLevel("2", "守株待?", "鸟兔鱼");
        game.findViewById(R.id.ivNext).performClick();
        // Level 2 was not answered, so next refuses with a toast.
        assertEquals("您还未通过本关！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.tvGuanKa));
    }

    @Test
    public void hintLightsTheRightOptionFor600Milliseconds() {
        game.findViewById(R.id.ivTipAnswer).performClick();
        assertColors(R.color.color_84FE08, R.color.teal_200, R.color.black);

        // Advancing the main looper clock by 600 ms runs the delayed reset of the hinted option's
        // colour.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertColors(R.color.color_A57F07, R.color.teal_200, R.color.black);
    }

    @Test
    public void allTenLevelsLeadToTheSuccessDialogWhichGoesHome() {
        // Splitting on "" yields one character per level, ten in all. Each is clicked on the
        // option whose text matches it.
        for (String answer : "蛇兔亡弹蛙耳狐求苗人".split("")) {
            for (int option : OPTIONS) {
                if (text(option).equals(answer)) {
                    game.findViewById(option).performClick();
                }
            }
            // On the last level this is the tenth tip's next button. Pressing it leaves the level
            // at 10 and shows the success dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.ivNextStep).performClick();
        }
        assertEquals("10", text(R.id.tvGuanKa));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());

        success.findViewById(R.id.ivBackHome).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingPausesTheGameMusicAndTheEntryScreenPlaysItsOwnAgain() throws Exception {
        game.findViewById(R.id.ivBackHome).performClick();
        assertTrue(game.isFinishing());
        // Pausing the game screen pauses its player, which stays the last one created.
        detail.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, MusicHost.last().getState());

        main.restart().start().resume();
        // The game is destroyed only after the entry screen has resumed. Its track must then still
        // be the one playing.
        detail.stop().destroy();
        MusicHost.assertPlaying("main_bg.mp3");
    }
}
