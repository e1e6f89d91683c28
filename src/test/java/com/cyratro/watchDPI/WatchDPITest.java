/*
 * Robolectric tests that start the app from its launch intent and drive it through typed text and
 * taps, then check the forced density stored in Settings.Secure and the toasts shown. Each test
 * seeds the secure setting, launches through the manifest, then reads back the setting and the
 * latest toast. Screens reached by a tap are built from the intent the previous activity recorded.
 * One test swaps in a Settings.Secure shadow whose putString throws, to check that both writing
 * screens report the refusal and leave the value unchanged.
 */
package com.cyratro.watchDPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Drives each job as a user does: the launcher starts the app, then typing and taps. */
@RunWith(RobolectricTestRunner.class)
public class WatchDPITest {
    /**
     * Secure setting key that the app reads and writes and that each test seeds before launch.
     */
    private static final String KEY = "display_density_forced";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /** Starts the activity that the intent resolves to through the manifest. */
    private Activity start(Intent intent) throws Exception {
        // Fails if the manifest declares no activity for the intent, so an undeclared screen is
        // caught rather than built directly.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        // Robolectric does not follow started intents, so the class named in the component is
        // loaded and then taken through its lifecycle by setup.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity launch() throws Exception {
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private Activity launch(String forced) throws Exception {
        // Seeding happens before the activity is created, so the screen reads this value on start;
        // passing null stores no usable value.
        Settings.Secure.putString(resolver, KEY, forced);
        return launch();
    }

    /** Taps the one view that shows the word. */
    private static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches views whose text contains the word, so requiring exactly one
        // match makes a missing or ambiguous label fail instead of tapping the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** Taps the word and starts the screen that the tap asks for. */
    private Activity open(Activity from, String word) throws Exception {
        tap(from, word);
        // getNextStartedActivity returns the intent the tap recorded, and start builds the screen
        // it names.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * showedToast accepts the success toast anywhere in the history, while the restart hint must
     * be the latest, so it has to follow the success toast.
     */
    private void assertChanged(String value) {
        assertEquals(value, Settings.Secure.getString(resolver, KEY));
        assertTrue(ShadowToast.showedToast("修改成功！修改后的dpi为：" + value));
        assertEquals("重启生效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsTheForcedDensity() throws Exception {
        Activity main = launch("320");
        assertTrue(main instanceof MainActivity);
        TextView shown = main.findViewById(R.id.activitymainTextView2);
        assertEquals("设备当前DPI：320", shown.getText().toString());
    }

    @Test
    public void startWithAnEmptyValueSaysTheOriginalCannotBeRead() throws Exception {
        TextView shown = launch("").findViewById(R.id.activitymainTextView2);
        assertTrue(shown.getText().toString().startsWith("无法获取原始DPI！"));
    }

    @Test
    public void startWithoutTheSettingSaysUnsupportedAndCloses() throws Exception {
        Activity main = launch(null);
        assertEquals("您的设备不支持使用WatchDPI", ShadowToast.getTextOfLatestToast());
        // The app both warns and finishes when the setting is absent.
        assertTrue(main.isFinishing());
    }

    @Test
    public void changeWritesTheTypedDensity() throws Exception {
        Activity main = launch("320");
        ((EditText) main.findViewById(R.id.activitymainEditText1)).setText("240");
        tap(main, "开始修改");
        assertChanged("240");
    }

    @Test
    public void changeWithAnEmptyFieldWritesNothing() throws Exception {
        tap(launch("320"), "开始修改");
        assertEquals("还没有输入内容哦QaQ", ShadowToast.getTextOfLatestToast());
        // The seeded 320 survives, proving the empty field caused no write.
        assertEquals("320", Settings.Secure.getString(resolver, KEY));
    }

    /** Settings.Secure on a device where WRITE_SECURE_SETTINGS was not granted. */
    @Implements(Settings.Secure.class)
    public static class RefusingSecure extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static boolean putString(ContentResolver resolver, String name, String value) {
            throw new SecurityException("WRITE_SECURE_SETTINGS");
        }
    }

    @Test
    @Config(shadows = RefusingSecure.class)
    public void refusedWritesShowTheErrorOnBothScreens() throws Exception {
        Settings.Secure.putInt(resolver, KEY, 320); // stored by Robolectric, not through putString
        Activity main = launch();
        ((EditText) main.findViewById(R.id.activitymainEditText1)).setText("240");
        tap(main, "开始修改");
        assertEquals("出现错误！您没有授权！请查看授权教程！", ShadowToast.getTextOfLatestToast());
        // The presets screen is opened from the same main activity, and its 200 tap must give the
        // same refusal toast.
        tap(open(main, "DPI列表"), "200");
        assertEquals("出现错误！您没有授权！请查看授权教程！", ShadowToast.getTextOfLatestToast());
        // Neither refused write altered the seeded value.
        assertEquals("320", Settings.Secure.getString(resolver, KEY));
    }

    @Test
    public void aboutOpensTheAuthorsPage() throws Exception {
        Activity about = open(launch("320"), "关于");
        assertTrue(about instanceof AboutActivity);
        tap(about, "作者主页");
        Intent view = shadowOf(about).getNextStartedActivity();
        // Only the action and data are checked, not which app would handle the view intent.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://author.example/opus/0", view.getDataString());
    }

    @Test
    public void presetsWriteTwoHundredAndOneHundredFifty() throws Exception {
        Activity presets = open(launch("320"), "DPI列表");
        assertTrue(presets instanceof dpilistActivity);
        tap(presets, "200");
        assertChanged("200");
        // Both presets are tapped on one screen; the second assertChanged passes only if the
        // latest toast is again the restart hint and the value is now 150.
        tap(presets, "150");
        assertChanged("150");
    }
}
