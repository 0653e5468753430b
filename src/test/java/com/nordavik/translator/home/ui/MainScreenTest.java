/*
 * Checks MainActivity against files created in its external "voice" folder, with playback handled
 * by Robolectric's media player shadow. Tests open the screen, click views, and move the paused
 * main clock, then read text, selection state and drawable resource ids from the activity's
 * fields. Because frames are paused, rotation and playback time advance only as far as each idle
 * call moves the clock.
 */
package com.nordavik.translator.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.nordavik.translator.R;
import com.nordavik.translator.user.ui.Ac_About;
import com.nordavik.translator.user.ui.Ac_Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * Recordings, search, playback and navigation on the main screen as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {

    /** The disc turns frame by frame as the clock moves, instead of running ahead on each idle. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Puts recordings into the voice folder, the first the oldest, each 65 s long. */
    private static MainActivity open(String... names) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("voice");
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            assertTrue(file.createNewFile());
            // Modification times grow with the index (1,000 s, 2,000 s, ... after the epoch), so
            // the last name passed in is the newest.
            assertTrue(file.setLastModified(1_000_000L * (i + 1)));
            // Registers 65,000 ms of audio and no preparation delay for this path, so the shadow
            // player can prepare it and report that length.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during setup run before the list is read.
        idle(Duration.ZERO);
        // Drops the permission request that the screen starts with.
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    /** Runs the main looper for this time plus one frame. */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration.plusMillis(20));
    }

    private static String row(MainActivity activity, int index) {
        // Reads the text of a laid-out child view, so it works only for rows that are on screen.
        // The 360 by 800 dp config leaves room for the few rows used here.
        return ((TextView) activity.rlData.getChildAt(index)).getText().toString();
    }

    private static int shownImage(android.widget.ImageView view) {
        // The resource id the current drawable was created from is what tells the play icon from
        // the pause icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsNewestFirstFiltersByNameAndPlaysATappedRow() throws Exception {
        // "Meeting notes.wav" is opened last, so it is newest and heads the list. "MEET" also
        // matches the lower-case "meeting.wav", so matching ignores case. The second filtered row
        // is the older meeting.wav, and tapping it starts playback, which shows the pause icon.
        MainActivity activity = open("meeting.wav", "lecture.wav", "Meeting notes.wav");
        assertEquals(3, activity.rlData.getAdapter().getItemCount());
        assertEquals("Meeting notes.wav", row(activity, 0));
        assertEquals("lecture.wav", row(activity, 1));

        activity.search.setQuery("MEET", false);
        idle(Duration.ZERO);
        assertEquals(2, activity.rlData.getAdapter().getItemCount());
        click(activity.rlData.getChildAt(1));
        assertEquals("meeting.wav", activity.tvFileName.getText().toString());
        assertEquals(R.drawable.ic_pause, shownImage(activity.ivPlay));
    }

    @Test
    public void playPauseShowTheTimesSeekAndTurnTheDisc() throws Exception {
        MainActivity activity = open("a.wav");
        click(activity.rlData.getChildAt(0));
        // 65,000 ms is shown as 01:05. After 2.1 s of clock the time reads 00:02, and the seek
        // bar, which counts milliseconds, has passed 2000.
        assertEquals("01:05", activity.tvEndTime.getText().toString());
        idle(Duration.ofMillis(2100));
        assertEquals("00:02", activity.tvStartTime.getText().toString());
        assertTrue(activity.seekBar.getProgress() >= 2000);
        float turned = activity.ivPlayMusic.getRotation();
        assertTrue(turned > 0);

        // Pausing brings back the play icon and holds the disc: one second later the angle is
        // within 1 degree of where it stopped.
        click(activity.ivPlay);
        assertEquals(R.drawable.ic_play, shownImage(activity.ivPlay));
        idle(Duration.ofSeconds(1));
        assertEquals(turned, activity.ivPlayMusic.getRotation(), 1f);

        // Calls the listener directly, as if the user had dragged to 60,000 ms; the start time
        // changes at once.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 60_000, true);
        assertEquals("01:00", activity.tvStartTime.getText().toString());
        // Resumed at 60 s, the 6 s idle runs past the 65 s end. Playback has finished, so the play
        // icon is back and the time stays at 01:05.
        click(activity.ivPlay);
        idle(Duration.ofSeconds(6));
        assertEquals(R.drawable.ic_play, shownImage(activity.ivPlay));
        assertEquals("01:05", activity.tvStartTime.getText().toString());
    }

    @Test
    public void previousAndNextStepThroughTheListAndStopAtItsEnds() throws Exception {
        // The files are opened as c, b, a, so the list reads a, b, c. With nothing chosen, Next
        // picks a. Previous at the top stays on a. Two more Nexts reach c, a further Next stays
        // there, and Previous goes back to b.
        MainActivity activity = open("c.wav", "b.wav", "a.wav");
        click(activity.findViewById(R.id.ivNext));
        assertEquals("a.wav", activity.tvFileName.getText().toString());
        click(activity.findViewById(R.id.ivLast));
        assertEquals("a.wav", activity.tvFileName.getText().toString());
        click(activity.findViewById(R.id.ivNext));
        click(activity.findViewById(R.id.ivNext));
        assertEquals("c.wav", activity.tvFileName.getText().toString());
        click(activity.findViewById(R.id.ivNext));
        assertEquals("c.wav", activity.tvFileName.getText().toString());
        click(activity.findViewById(R.id.ivLast));
        assertEquals("b.wav", activity.tvFileName.getText().toString());
    }

    @Test
    public void aSpeedButtonIsShownSelectedAlone() throws Exception {
        MainActivity activity = open("a.wav");
        // The second speed button is selected before anything plays. Choosing another speed
        // deselects every other button.
        assertTrue(activity.ivSpeed2.isSelected());
        click(activity.rlData.getChildAt(0));
        click(activity.ivSpeed4);
        assertTrue(activity.ivSpeed4.isSelected());
        assertFalse(activity.ivSpeed1.isSelected() || activity.ivSpeed2.isSelected() || activity.ivSpeed3.isSelected());
        click(activity.ivSpeed1);
        assertTrue(activity.ivSpeed1.isSelected());
        assertFalse(activity.ivSpeed4.isSelected());
    }

    @Test
    public void leftOpensSettingsAndMoreOpensAbout() throws Exception {
        MainActivity activity = open();
        // Each check takes the started intent off the activity's queue, so the second check sees
        // only the About intent.
        click(activity.findViewById(R.id.llLeft));
        assertEquals(Ac_Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.llMore));
        assertEquals(Ac_About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFolderListsNothingAndPlayWithoutASelectionDoesNothing() throws Exception {
        // With no files the list is empty. Play and Next neither set a file name nor switch the
        // icon to pause.
        MainActivity activity = open();
        assertEquals(0, activity.rlData.getAdapter().getItemCount());
        click(activity.ivPlay);
        click(activity.findViewById(R.id.ivNext));
        assertEquals("", activity.tvFileName.getText().toString());
        assertEquals(R.drawable.ic_play, shownImage(activity.ivPlay));
    }
}
