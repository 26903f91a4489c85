/*
 * Tests the consent dialog that AppStart shows on first launch. Agreeing stores QUANXIAN_AGREE as
 * "1", finishes AppStart and leads to MainActivity, whose list then fills from the dictionary. A
 * stored agreement skips the dialog. The dialog ignores outside taps and Back. One 不同意 still
 * leaves a choice open, and a second one finishes AppStart.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import come.best.my.common.utils.SpUtil;
import come.best.newdahuagong.activity.AppStart;
import come.best.newdahuagong.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTest {

    @Test
    public void consentAgreedOpensMainWithTheDictionary() {
        AppStart start = start(AppStart.class, new Intent(Intent.ACTION_MAIN));
        // yes is the agree button.
        click(latestDialog().findViewById(R.id.yes));

        Intent next = nextStarted(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("1", SpUtil.getInstance().getStringValue("QUANXIAN_AGREE"));

        // MainActivity is built from AppStart's own intent; the dictionary arrives asynchronously,
        // so the test waits until more than 20 rows are listed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
    }

    @Test
    public void laterLaunchesGoOnAtOnce() {
        SpUtil.getInstance().setStringValue("QUANXIAN_AGREE", "1");
        AppStart start = start(AppStart.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        // No consent dialog is shown once agreement is stored.
        assertNull(latestDialog());
    }

    /** A tap on the shade around the consent, and Back, leave it showing: only a choice closes it. */
    private static void assertStaysWithoutAChoice(AppStart start) {
        Dialog consent = latestDialog();
        click(((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0));
        // Back is sent as a down and up pair, like a real key press.
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs any dismissal or finish these events posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.isShowing());
        assertFalse(start.isFinishing());
        assertNull(nextStarted(start));
    }

    @Test
    public void disagreeingThenAgreeingGoesOn() {
        AppStart start = start(AppStart.class, new Intent(Intent.ACTION_MAIN));
        assertStaysWithoutAChoice(start);
        // After the first 不同意 a consent dialog still shows and again closes only on a choice.
        click(latestDialog().findViewById(R.id.butongyi));
        assertStaysWithoutAChoice(start);
        click(latestDialog().findViewById(R.id.yes));
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void disagreeingTwiceLeavesTheApp() {
        AppStart start = start(AppStart.class, new Intent(Intent.ACTION_MAIN));
        click(latestDialog().findViewById(R.id.butongyi));
        // A second 不同意 in a row finishes AppStart.
        click(latestDialog().findViewById(R.id.butongyi));
        assertTrue(start.isFinishing());
    }
}
