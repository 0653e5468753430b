/*
 * Robolectric tests for the settings screen (Ac_Setting), the About screen (Ac_About) and the
 * language chooser (Ac_ChooseSystemLang), driven through their views and the dialogs they open.
 * Each test builds real activities with open, clicks with click and reads results from view text,
 * the intents that were started, SharedPreferences, the trans.db table or the sent broadcasts.
 * click drains the main looper after each tap so that posted work has run before a test asserts.
 * started pops intents one at a time, so each call returns the next intent that was started.
 */
package com.nordavik.translator.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.translator.R;
import com.nordavik.translator.db.TransDao;
import com.nordavik.translator.home.ui.MainActivity;
import com.nordavik.translator.home.ui.WelcomeActivity;
import com.nordavik.translator.model.LoginModel;
import com.nordavik.translator.utils.LanguageUtil;
import com.nordavik.translator.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The settings screen's own rows, About, the language choice and clearing the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * its listeners are bound before a test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running queued main-thread work here lets a dialog or a posted handler finish before the
        // next assertion reads its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity) {
        // Each call removes the intent it returns from the queue and gives null once no intent is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aRenameIsStoredPerMacAndShown() {
        // The name is stored under "MacAddress_" plus this address, so reading the key
        // "MacAddress_AA:BB:CC:DD:EE:01" proves the name is stored for each pen. With no name
        // saved, "VoiceNote" is shown.
        SharedPreferencesUtil.putString("wnkSpName", "SP_BLE_RECORD_EXTRA_MAC_ADDRESS", "AA:BB:CC:DD:EE:01");
        Ac_Setting setting = open(Ac_Setting.class);
        assertEquals("VoiceNote", text(setting, R.id.tvBleName));
        click(setting, R.id.tvBleName);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etTip)).setText("  Desk pen ");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The entered "  Desk pen " comes back as "Desk pen", so the input is trimmed before it is
        // shown and stored.
        assertEquals("Desk pen", text(setting, R.id.tvBleName));
        assertEquals("Desk pen", SharedPreferencesUtil.getStringWithDefault("wnkSpName", "MacAddress_AA:BB:CC:DD:EE:01", ""));
        // A newly built screen shows the stored name, not the default.
        assertEquals("Desk pen", text(open(Ac_Setting.class), R.id.tvBleName));
    }

    @Test
    public void eachRowOpensItsTarget() {
        Ac_Setting setting = open(Ac_Setting.class);
        // This drops any intent started during setup, so the next call returns the one from the
        // feedback click.
        started(setting);
        click(setting, R.id.tvFeedback);
        Intent chooser = started(setting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(setting, R.id.tvUseDesc);
        Intent help = started(setting);
        assertEquals(Ac_WebView.class.getName(), help.getComponent().getClassName());
        // The URL ends with a timestamp that changes on every run, so only its fixed part is
        // checked.
        assertTrue(help.getStringExtra("url").contains("/detail_1_cn.html?currentTimeMillis="));
        assertEquals("Instructions", help.getStringExtra("title"));

        click(setting, R.id.tvAboutUs);
        assertEquals(Ac_About.class.getName(), started(setting).getComponent().getClassName());
        click(setting, R.id.tvLanguage);
        assertEquals(Ac_ChooseSystemLang.class.getName(), started(setting).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Ac_About about = open(Ac_About.class);
        assertEquals("About", text(about, R.id.tv_title));
        assertEquals("VoiceNote", text(about, R.id.tvAppName));
        assertEquals("Version 1.0", text(about, R.id.tvVersion));
    }

    @Test
    public void clearingTheHistoryDeletesTheUsersRowsOnlyAfterOk() {
        LoginModel user = new LoginModel();
        user.setUid(7);
        SharedPreferencesUtil.putPreferences(RuntimeEnvironment.getApplication(), "wnkSpName", "wnkLoginModel", user);
        // This call makes the trans.db file exist first, because openDatabase with only
        // OPEN_READWRITE fails on a missing file.
        new TransDao(RuntimeEnvironment.getApplication()).deleteAllMsg("none");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("trans.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // There are two rows for the logged-in uid 7 and one for uid 8. After OK, the expected
        // counts are 0 for uid 7 and 1 overall.
        for (String uid : new String[]{"7", "7", "8"}) {
            ContentValues row = new ContentValues();
            row.put("uid", uid);
            row.put("content", "hello");
            db.insert(TransDao.TABLE, null, row);
        }
        Ac_Setting setting = open(Ac_Setting.class);
        click(setting, R.id.tvClear);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        // Cancel must leave all 3 rows in place.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, TransDao.TABLE));

        click(setting, R.id.tvClear);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, TransDao.TABLE, "uid = ?", new String[]{"7"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, TransDao.TABLE));
        // No sqlite_sequence entry is left for the table, so AUTOINCREMENT ids start over after
        // clearing.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sqlite_sequence", "name = ?", new String[]{TransDao.TABLE}));
        // The clear is the first broadcast sent in this test, which is why it sits at index 0.
        assertEquals("ACTION_TRANS_HISTORY_REFRESH", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        db.close();
    }

    @Test
    public void choosingALanguageSwitchesTheStringsAndTheSplash() {
        Ac_ChooseSystemLang choose = open(Ac_ChooseSystemLang.class);
        // With no language saved, English is the selected choice.
        assertTrue(choose.findViewById(R.id.tvEnglish).isSelected());
        click(choose, R.id.tvChinese);
        Intent main = started(choose);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared for equality, so the restart must set exactly NEW_TASK and
        // CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(choose.isFinishing());
        assertEquals("设置", text(open(Ac_Setting.class), R.id.tv_title));
        assertEquals("录音笔", text(open(Ac_About.class), R.id.tvAppName));
        // getCreatedFromResId reports which drawable the splash window's background was built
        // from. This ties the splash image to the chosen language.
        assertEquals(R.drawable.bg_splash_cn, shadowOf(open(WelcomeActivity.class).getWindow().getDecorView().getBackground()).getCreatedFromResId());

        choose = open(Ac_ChooseSystemLang.class);
        // Reopening the chooser marks the saved choice, Chinese, as selected.
        assertTrue(choose.findViewById(R.id.tvChinese).isSelected());
        click(choose, R.id.tvEnglish);
        assertEquals("Settings", text(open(Ac_Setting.class), R.id.tv_title));
        assertEquals(R.drawable.bg_splash_en, shadowOf(open(WelcomeActivity.class).getWindow().getDecorView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void withNothingSavedTheLanguageIsEnglish() {
        Ac_About about = open(Ac_About.class);
        // The JVM default is set to Chinese after the screen is built. changeLang must then still
        // choose Locale.US when no language is saved, and it replaces the default it found.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        new LanguageUtil(about).changeLang();
        assertEquals("VoiceNote", about.getString(R.string.app_name));
        assertEquals(Locale.US, Locale.getDefault());
    }
}
