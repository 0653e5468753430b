/*
 * The start command (README): starts the manifest's launcher screen under Robolectric, the host,
 * with the pen stand-in advertising nearby, runs past the splash and prints what each screen shows.
 */
package com.nordavik.translator.pen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordavik.translator.R;
import com.nordavik.translator.translation.service.RecordPenService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        VoiceNotePen pen = new VoiceNotePen("C0:FF:EE:00:00:01");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        print("Launcher " + launcher.getSimpleName() + " (splash)", splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog privacy = ShadowDialog.getLatestDialog();
        print("Privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_agree).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        VoiceNotePen.startRequestedServices();
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());

        main.findViewById(R.id.llLinkDevice).performClick();
        pen.advertise();
        VoiceNotePen.waitFor(() -> RecordPenService.isConnected() && pen.commands().size() == 3);
        VoiceNotePen.waitFor(() -> ((TextView) main.findViewById(R.id.tvBat)).getText().length() > 0);
        main.findViewById(R.id.llSyncFile).performClick();
        VoiceNotePen.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rlData)).getAdapter().getItemCount() == pen.recordings.size());
        print(main.getClass().getSimpleName() + " after linking the pen and syncing", main.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  [image " + (image > 0 ? view.getResources().getResourceEntryName(image) : "") + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
