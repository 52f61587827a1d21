/*
 * Checks the entry screen in Robolectric. It covers the first-launch agreement dialog and its
 * stored answer, and the two agreement links and the pages they open. It also covers the
 * age-advice dialog, the start button and the background music's life cycle. Each test builds
 * fresh activities. SharedPreferences carry the agreement state between launches inside one test.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Resets recorded players before each test, so last() never sees another test's player.
        MusicHost.setUp();
    }

    private static SharedPreferences preferences() {
        // The same preferences file and key the entry screen uses. A missing key reads as the
        // default true, meaning not yet agreed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
    }

    @Test
    public void launchShowsControlsAndPlaysMusicUntilDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.ivBtn).isShown());
        assertTrue(activity.findViewById(R.id.ivShowAge).isShown());
        MusicHost.assertPlaying("main_bg.mp3");

        controller.pause().stop().destroy();
        // END means the player was released when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, MusicHost.last().getState());
    }

    @Test
    public void agreeingIsStoredSoTheNextLaunchAsksNoMore() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.but_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(preferences().getBoolean("FIRST_START", true));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the old one, so the second launch made no dialog at all.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningFinishesSoTheNextLaunchAsksAgain() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.but_return).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Declining writes nothing, so the key stays absent and the default true still applies.
        assertFalse(preferences().contains("FIRST_START"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // A new dialog object proves the second launch asked again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheirPagesWithTheDialogStillOpen() {
        assertLinkOpens(R.id.YongHu, ProtocolActivity.class, "https://www.app-maker.example/protocol.html");
        assertLinkOpens(R.id.YinSi, PrivacyActivity.class, "https://www.app-maker.example/privacy.html");
    }

    /**
     * Builds a new entry screen for each link, so each link is clicked on its own freshly shown
     * dialog.
     */
    private static void assertLinkOpens(int link, Class<? extends Activity> page, String url) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(link).performClick();
        // The link opens its page without closing the agreement dialog.
        assertTrue(dialog.isShowing());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Starts the page from the intent that was fired, then reads the address its WebView was
        // last asked to load.
        Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) shown.findViewById(R.id.protocol)).getLastLoadedUrl());
    }

    @Test
    public void ageAdviceShowsItsTextAndEitherButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reopens the advice dialog for each button, since each click is expected to close it.
        for (int button : new int[]{R.id.negative_button, R.id.positive_button}) {
            activity.findViewById(R.id.ivShowAge).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("年满8周岁"));

            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void startButtonStartsTheGame() {
        // The agreement dialog is left showing here. The click goes straight to the start button.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
    }
}
