/*
 * Checks the behaviour that screens get from the base activities in this package, using screens
 * brought up with Robolectric's setup(). Each test drives a screen through base-class methods,
 * broadcasts or lifecycle steps, then reads the result from Robolectric shadows: the latest
 * dialog, the current snackbar, the shadow network state and the activity's own fields. Wherever
 * the result comes from posted work, the test idles the main looper before reading it.
 */
package com.nordavik.translator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nispok.snackbar.SnackbarManager;
import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.data.Constant;
import com.nordavik.translator.user.ui.Ac_About;
import com.nordavik.translator.user.ui.Ac_ChooseSystemLang;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the base screens give every screen, through screens of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Ac_ChooseSystemLang is used because it extends PrivacyPolicyBaseActivity directly; setup()
     * takes it through create, start and resume.
     */
    private static PrivacyPolicyBaseActivity screen() {
        return Robolectric.buildActivity(Ac_ChooseSystemLang.class).setup().get();
    }

    private static String snackbarText() {
        // Drains the main looper first, so any work posted while the message was shown has run
        // before the current snackbar is read.
        shadowOf(Looper.getMainLooper()).idle();
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    @Test
    public void toastsAndErrorsShowInASnackbar() {
        PrivacyPolicyBaseActivity activity = screen();
        activity.showToast("Saved");
        assertEquals("Saved", snackbarText());
        // onError(1) shows a fixed network message, while onCodeError shows the message it is
        // given.
        activity.onError(1);
        assertEquals("Network error, please check your connection", snackbarText());
        activity.onCodeError(1, "Code 42", 42);
        assertEquals("Code 42", snackbarText());
    }

    @Test
    public void theProgressDialogsShowAndAllDismissTogether() {
        PrivacyPolicyBaseActivity activity = screen();
        // showProgressNoCancel and showProgress reuse one dialog and only change whether it can be
        // cancelled. The horizontal progress is a separate dialog shown on top of it, and a single
        // dismissProgress call closes both.
        activity.showProgressNoCancel();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        activity.showProgress();
        assertSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(loading).isCancelable());
        activity.showProgressHorizontal();
        Dialog horizontal = ShadowDialog.getLatestDialog();
        assertTrue(horizontal != loading && horizontal.isShowing() && loading.isShowing());
        activity.dismissProgress();
        assertFalse(loading.isShowing() || horizontal.isShowing());
    }

    @Test
    public void theToolbarShowsItsOptions() {
        PrivacyPolicyBaseActivity activity = screen();
        ToolBarOptions options = new ToolBarOptions("Title");
        // titleRightString fills the right-hand text view. Clicking the back image finishes the
        // screen.
        options.titleRightString = "Done";
        activity.setToolBar(options);
        assertEquals("Title", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Done", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        assertNotNull(activity.getSupportActionBar());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());

        // The first screen is finishing after the back click, so the hidden back image is checked
        // on a new screen.
        PrivacyPolicyBaseActivity other = screen();
        options.isNeedNavigate = false;
        other.setToolBar(options);
        assertEquals(View.GONE, other.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void thePermissionResultMakesTheVoiceFolder() {
        PrivacyPolicyBaseActivity activity = screen();
        // setup() already made the folder, so deleting it must succeed. The permission result with
        // request code 123, no permissions and no grants must create it again.
        File folder = new File(activity.RootPath);
        assertTrue(folder.delete());
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertTrue(folder.isDirectory());
        assertEquals("voice", folder.getName());
    }

    @Test
    public void aNetworkChangeReachesTheCurrentScreens() {
        PrivacyPolicyBaseActivity screen = screen();
        RxBaseActivity about = Robolectric.buildActivity(Ac_About.class).setup().get();
        // Both screens are resumed together, and each broadcast has to update both of them: first
        // with no active network, then with a connected mobile one.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isNetConnect() || about.isNetConnect());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isNetConnect() && about.isNetConnect());
    }

    @Test
    public void aClosedScreenHandsNetworkChangesBackToTheScreensBelow() {
        // A first pair of screens is paused, and a second pair of the same classes runs through to
        // destroy. Network changes must still reach the first pair once it resumes.
        ActivityController<Ac_ChooseSystemLang> screen = Robolectric.buildActivity(Ac_ChooseSystemLang.class).setup().pause();
        ActivityController<Ac_About> about = Robolectric.buildActivity(Ac_About.class).setup().pause();
        Robolectric.buildActivity(Ac_ChooseSystemLang.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(Ac_About.class).setup().pause().stop().destroy();
        screen.resume();
        about.resume();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().isNetConnect() || about.get().isNetConnect());
    }

    @Test
    public void aBoundStreamEndsAtTheOppositeLifecycleEvent() {
        ActivityController<Ac_About> controller = Robolectric.buildActivity(Ac_About.class).setup();
        // Observable.never() never completes on its own, so completion can come only from the
        // binding. Bound while resumed, the stream ends on pause; bound after the pause, it ends
        // on stop.
        TestObserver<Object> untilPause = Observable.never().compose(controller.get().bindToLifecycle()).test();
        controller.pause();
        untilPause.assertComplete();
        TestObserver<Object> untilStop = Observable.never().compose(controller.get().bindToLifecycle()).test();
        untilStop.assertNotComplete();
        controller.stop();
        untilStop.assertComplete();
    }

    @Test
    public void destroyCancelsTheScreensTaggedCalls() throws Exception {
        // The executor's only thread waits on this latch, so both enqueued calls stay queued and
        // never reach the network while destroy runs.
        CountDownLatch hold = new CountDownLatch(1);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(new Dispatcher(executor)).build();
        // Installs this client behind OkHttpUtils, so the screen's destroy works on the same
        // client that holds these calls.
        OkHttpUtils.initClient(client);
        ActivityController<Ac_ChooseSystemLang> controller = Robolectric.buildActivity(Ac_ChooseSystemLang.class).setup();
        // One call is tagged with the activity itself and the other with a string. Only the first
        // may be cancelled.
        Call tagged = client.newCall(new Request.Builder().url("http://localhost/").tag(controller.get()).build());
        Call other = client.newCall(new Request.Builder().url("http://localhost/").tag("other").build());
        Callback ignore = new Callback() {
            public void onFailure(Call call, java.io.IOException e) {
            }

            public void onResponse(Call call, Response response) {
            }
        };
        tagged.enqueue(ignore);
        other.enqueue(ignore);
        controller.destroy();
        assertTrue(tagged.isCanceled());
        assertFalse(other.isCanceled());
        // shutdownNow() interrupts the waiting task, and the empty catch lets the thread end.
        executor.shutdownNow();
    }

    @Test
    public void theGuideListsHoldThreeImagesEach() {
        // Each language's list has to hold exactly three ids that resolve to drawables. The first
        // Chinese id and the last English id pin the order of the lists.
        for (List<Object> guide : List.of(Constant.getUserGuidesZh(), Constant.getUserGuidesEn())) {
            assertEquals(3, guide.size());
            for (Object id : guide) {
                // The lists are typed as Object, so each id is cast to Integer; any other entry
                // type would throw ClassCastException.
                assertNotNull(RuntimeEnvironment.getApplication().getDrawable((Integer) id));
            }
        }
        assertEquals(R.drawable.guide_img_zh_1, Constant.getUserGuidesZh().get(0));
        assertEquals(R.drawable.guide_img_en_3, Constant.getUserGuidesEn().get(2));
    }
}
