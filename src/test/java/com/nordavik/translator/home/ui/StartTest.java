/*
 * Runs WelcomeActivity under Robolectric and idles the main looper for set spans, so the splash
 * delay is measured. No dialog exists at 2.9 s; by 3.1 s either the privacy dialog shows or, once
 * is_app_first_start is false, MainActivity has been started. Buttons are clicked on whichever
 * dialog ShadowDialog reports as the latest. Results are read from saved preferences, TransDao's
 * login model and the application's queue of started activities. Ac_WebView's back handling is
 * checked on its own.
 */
package com.nordavik.translator.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavik.translator.R;
import com.nordavik.translator.db.TransDao;
import com.nordavik.translator.model.LoginModel;
import com.nordavik.translator.user.ui.Ac_WebView;
import com.nordavik.translator.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Start: splash, privacy dialogs and the web screen that their links open.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup() runs onCreate through onResume; idleFor then runs any delayed work that falls due
     * within that many milliseconds.
     */
    private static WelcomeActivity startAndWait(long millis) {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return activity;
    }

    private static int splash(WelcomeActivity activity) {
        // The splash image must stay the first child of the content root for this lookup to find
        // it.
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static Dialog click(int id) {
        // Clicks on the newest dialog, then returns the newest dialog after the click, which may
        // be a new one that the click opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started() {
        // Takes one intent from the application's queue, which collects starts from every screen
        // in the test; returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSplashImageFollowsTheSavedLanguage() {
        // With nothing saved, the English splash shows; after "zh_CN" is saved, a new start shows
        // the Chinese one.
        assertEquals(R.drawable.bg_splash_en, splash(startAndWait(0)));
        SharedPreferencesUtil.putString("wnkSpName", "defaultLanguage", "zh_CN");
        assertEquals(R.drawable.bg_splash_cn, splash(startAndWait(0)));
    }

    @Test
    public void theFirstStartShowsThePrivacyDialogAfterTheSplash() {
        // A first start also leaves a login model with uid 1 behind and keeps the welcome screen
        // open under the dialog.
        WelcomeActivity activity = startAndWait(2900);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, TransDao.getLoginModel().getUid());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterStartsGoStraightToTheMainScreen() {
        // The saved false flag skips the dialog. The stored model with uid 7 is what TransDao
        // returns afterwards, and the welcome screen finishes after starting MainActivity.
        SharedPreferencesUtil.putBoolean("wnkSpName", "is_app_first_start", false);
        LoginModel signedIn = new LoginModel();
        signedIn.setUid(7);
        SharedPreferencesUtil.putPreferences(RuntimeEnvironment.getApplication(), "wnkSpName", "wnkLoginModel", signedIn);
        WelcomeActivity activity = startAndWait(3000);
        assertEquals(7, TransDao.getLoginModel().getUid());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingIsRememberedAndOpensTheMainScreen() {
        WelcomeActivity activity = startAndWait(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing closes the dialog, saves false under is_app_first_start so later starts skip
        // it, and starts MainActivity.
        click(R.id.tv_agree);
        assertFalse(dialog.isShowing());
        assertFalse(SharedPreferencesUtil.getBoolean("wnkSpName", "is_app_first_start", true));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeingOffersToLeaveOrToViewThePolicyAgain() {
        WelcomeActivity activity = startAndWait(3000);
        // Disagreeing opens a second dialog. Its view-policy button brings back a dialog with
        // tv_agree and closes the disagree dialog. Disagreeing on the policy and then on the
        // disagree dialog finishes the screen without starting anything, and the first-start flag
        // remains unset, so it still reads as the default true.
        Dialog disagree = click(R.id.tv_disagree);
        assertTrue(disagree.isShowing());
        assertNotNull(click(R.id.tv_view_privacy).findViewById(R.id.tv_agree));
        assertFalse(disagree.isShowing());
        click(R.id.tv_disagree);
        click(R.id.tv_disagree);
        assertTrue(activity.isFinishing());
        assertNull(started());
        assertTrue(SharedPreferencesUtil.getBoolean("wnkSpName", "is_app_first_start", true));
    }

    @Test
    public void theLinksOpenTheWebScreenWithTheirUrlAndTitle() {
        // Each link starts Ac_WebView with url and title extras. The url ends in a
        // currentTimeMillis query, so only its path and the parameter name are checked.
        startAndWait(3000);
        click(R.id.tv_user_agreement);
        Intent agreement = started();
        assertEquals(Ac_WebView.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("url").contains("/user_protocol.html?currentTimeMillis="));
        assertEquals("User agreement", agreement.getStringExtra("title"));
        click(R.id.tv_privacy_policy);
        Intent policy = started();
        assertTrue(policy.getStringExtra("url").contains("/privacy_policy.html?currentTimeMillis="));
        assertEquals("Privacy policy", policy.getStringExtra("title"));
    }

    @Test
    public void theWebScreenGoesBackThroughItsPagesThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ac_WebView.class)
                .putExtra("url", "http://docs.example/a.html").putExtra("title", "Policy");
        ActivityController<Ac_WebView> controller = Robolectric.buildActivity(Ac_WebView.class, intent).setup();
        Ac_WebView activity = controller.get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("http://docs.example/a.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Policy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // While the page can go back, both the back image and the system back step back in the
        // WebView instead of closing, which gives two goBack calls. Once it cannot go back, the
        // back image finishes the screen.
        shadowOf(web).setCanGoBack(true);
        View back = activity.findViewById(R.id.img_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        activity.onBackPressed();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
