/*
 * Tests the update check against the server's version map, using its fields newversion, name,
 * content, downloadurl, enforce and minversion. keepVersion copies that map once, and resetVersion
 * writes those values back before each test, so one test's changes don't leak into the next.
 * MainActivity is started through main and Setting through setting, whose 检查更新 button is
 * R.id.jiancha. prompt waits for a newer AlertDialog than the one passed in, so a case can tell
 * repeated prompts apart.
 */
package come.best.newdahuagong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import come.best.my.common.bean.MessageEvent;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.activity.Setting;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The update check: MainActivity once a day, Settings' 检查更新 always. */
public class UpdateTest extends AppTest {

    /**
     * Keeps the data of each posted event with code 9007.
     */
    public static class Events {
        final List<Object> failed = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent<?> e) {
            if (e.getCode() == 9007) failed.add(e.getData());
        }
    }

    private static Map<String, String> version;

    @BeforeClass
    public static void keepVersion() {
        // Only the keys present at class start are restored later.
        version = new HashMap<>(server.version());
    }

    @Before
    public void resetVersion() {
        server.version().putAll(version);
    }

    private static void main() throws Exception {
        loadDictionary();
        start(MainActivity.class, new Intent(AppContext.getInstance(), MainActivity.class));
    }

    private static Setting setting() {
        login("13800000007");
        return start(Setting.class, new Intent(AppContext.getInstance(), Setting.class));
    }

    /** The update prompt shown after the one given (null: any). */
    private static AlertDialog prompt(Dialog before) {
        // All three conditions must hold: an AlertDialog, not the earlier one, and showing.
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog() != before && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void mainOffersNewerVersionAndInstallsIt() throws Exception {
        server.version().put("newversion", "205");
        server.version().put("name", "3.3.7");
        main();
        AlertDialog d = prompt(null);
        // Above our version (204), 205 triggers the prompt. Its title names the version, and its
        // message is the content field.
        assertTrue(shadowOf(d).getTitle().toString().contains("3.3.7"));
        assertEquals(server.version().get("content"), text(d, android.R.id.message));
        // The negative button is visible because this update isn't forced.
        assertEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(AppContext.getInstance()).peekNextStartedActivity() != null);
        Intent install = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = new URL(server.version().get("downloadurl")).openStream().readAllBytes();
        // The installer intent opens a file whose bytes match the download URL's.
        assertArrayEquals(apk, AppContext.getInstance().getContentResolver().openInputStream(install.getData()).readAllBytes());
        assertFalse(d.isShowing());
    }

    @Test
    public void settingSaysWhenThereIsNoNewerVersion() {
        click(setting().findViewById(R.id.jiancha));
        waitForToast("已是最新版本");
    }

    @Test
    public void mainChecksOnceADayForAVersion() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        server.version().put("newversion", "205");
        main();
        Dialog first = prompt(null);
        first.dismiss();

        main();
        // A second start on the same day, with the same version, posts event 9007 with data 4 and
        // shows no new prompt: latestDialog is still the first.
        waitFor(() -> events.failed.contains(4));
        assertSame(first, latestDialog());

        // Raising the version to 206 prompts again on the same day.
        server.version().put("newversion", "206");
        main();
        Dialog third = prompt(first);
        third.dismiss();
        // Settings checks whatever the day.
        click(setting().findViewById(R.id.jiancha));
        prompt(third);
    }

    @Test
    public void forcedByEnforceOrMinversionCannotBeClosed() {
        View check = setting().findViewById(R.id.jiancha);
        server.version().put("newversion", "205");
        server.version().put("enforce", "1");
        Dialog before = null;
        // Forced by enforce "1", then by minversion 205 above ours (204), then not at all.
        for (String min : new String[] {"1", "205", "204"}) {
            click(check);
            AlertDialog d = prompt(before);
            boolean forced = !min.equals("204");
            // A forced prompt hides its negative button, and back doesn't close it.
            assertEquals(forced ? View.GONE : View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            d.onBackPressed();
            assertEquals(forced, d.isShowing());
            d.dismiss();
            before = d;
            server.version().put("enforce", "0");
            server.version().put("minversion", min.equals("1") ? "205" : "204");
        }
    }
}
