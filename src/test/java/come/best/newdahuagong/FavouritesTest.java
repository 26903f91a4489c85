/*
 * Robolectric tests that walk from MainActivity's dictionary list into CiDianDetail and check four
 * things: its login gate, which detail rows it shows, the favourite star together with the
 * favourites tab, and text-to-speech playback. Each test sets main from DictionaryTest.openMain,
 * and the helpers open, home, star and icon all read through it, so main must be assigned before
 * open is called. The order of login and openMain differs between tests.
 * detailNeedsLoginAndShowsOnlyFilledRows logs in only after the main screen is up, and then
 * reopens the same row.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import come.best.my.common.utils.ACache;
import come.best.my.common.widget.TitleBar;
import come.best.newdahuagong.activity.CiDianDetail;
import come.best.newdahuagong.activity.Login;
import come.best.newdahuagong.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** CiDianDetail (a row's tap) and the favourites tab. */
public class FavouritesTest extends AppTest {
    /**
     * Set at the start of each test. open reads the started intent from it, so a test that calls
     * open before assigning it fails with a NullPointerException.
     */
    MainActivity main;

    /** Taps the shown row with this title in the list, and opens what it starts. */
    CiDianDetail open(RecyclerView list, String title) {
        // Only children currently attached to the RecyclerView are searched, so the title must be
        // on a row that is laid out. If no such row matches, the loop ends and the AssertionError
        // carries the missing title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (title.equals(((TextView) r.findViewById(R.id.title)).getText().toString())) {
                // The tap goes to the row's R.id.itemview child, not the row root.
                click(r.findViewById(R.id.itemview));
                // The started intent is taken from main, because both the home list and the
                // favourites list sit in main's view tree.
                return start(CiDianDetail.class, nextStarted(main));
            }
        }
        throw new AssertionError(title);
    }

    RecyclerView home() {
        return main.findViewById(R.id.recycler_view);
    }

    /**
     * The star is the TitleBar's right image button. Its drawable resource tells favourited
     * (img81) from not favourited (img41).
     */
    static ImageButton star(CiDianDetail d) {
        return ((TitleBar) d.findViewById(R.id.titleBar)).getRightImageButton();
    }

    static int icon(CiDianDetail d) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
        // compared by R.mipmap ids rather than by pixels.
        return shadowOf(star(d).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailNeedsLoginAndShowsOnlyFilledRows() {
        main = DictionaryTest.openMain();
        CiDianDetail d = open(home(), "3/4拍");
        // While logged out, the opened detail starts Login itself, so the test logs in and opens
        // the row again.
        assertEquals(Login.class.getName(), nextStarted(d).getComponent().getClassName());
        login("13800000001");
        d = open(home(), "3/4拍");
        assertEquals("3/4拍", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // For "3/4拍" the language row is hidden while the meaning and description rows are shown,
        // which shows that empty fields drop their rows.
        assertEquals(View.GONE, d.findViewById(R.id.yuyanview).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.shiyiview).getVisibility());
        assertEquals("四三拍", ((TextView) d.findViewById(R.id.shiyi)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.descview).getVisibility());
        // This user has not favourited the entry yet, so the star starts at img41.
        assertEquals(R.mipmap.img41, icon(d));
    }

    @Test
    public void favouriteTogglesBothWaysAndTheTabFollows() throws Exception {
        login("13800000002");
        main = DictionaryTest.openMain();
        CiDianDetail d = open(home(), "12小节布鲁斯");
        click(star(d));
        assertEquals(R.mipmap.img81, icon(d));
        click(main.findViewById(R.id.menu1));
        // The favourites list is the recycler inside the ViewPager's second child, reached after
        // menu1 switches tabs.
        RecyclerView fav = ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals(1, fav.getAdapter().getItemCount());
        d = open(fav, "12小节布鲁斯");
        assertEquals(R.mipmap.img81, icon(d));
        assertEquals("布鲁斯最常见的曲式", ((TextView) d.findViewById(R.id.shiyi)).getText().toString());
        Thread.sleep(1100);
        click(star(d));
        assertEquals(R.mipmap.img41, icon(d));
        // Removing the only favourite leaves SHOUCANG holding an empty JSON array rather than no
        // value.
        assertEquals("[]", ACache.get(main).getAsString("SHOUCANG"));
        // The favourites list falls back to its empty row, whose first child carries 暂无数据.
        assertEquals("暂无数据", ((TextView) ((ViewGroup) fav.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void playSpeaksTheTitle() throws Exception {
        login("13800000003");
        main = DictionaryTest.openMain();
        CiDianDetail d = open(home(), "3/4拍");
        click(d.findViewById(R.id.bofang));
        // The first bofang tap creates an engine, and the shadow records it as the last instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The title is spoken once the engine reports SUCCESS, which the test delivers by hand
        // through the listener stored on the shadow.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("3/4拍", shadowOf(tts).getLastSpokenText());
        // A second tap while the engine is live shuts it down.
        click(d.findViewById(R.id.bofang));
        assertTrue(shadowOf(tts).isShutdown());
        // Once bound to its service, the engine speaks itself and is not rebuilt.
        TextToSpeech bound = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Through reflection, a new instance of TextToSpeech's private SystemConnection is placed
        // in mServiceConnection so the engine counts as bound. The third tap then reuses the same
        // instance and speaks without another onInit.
        ReflectionHelpers.setField(bound, "mServiceConnection", ReflectionHelpers.callConstructor(
                Class.forName("android.speech.tts.TextToSpeech$SystemConnection"),
                ReflectionHelpers.ClassParameter.from(TextToSpeech.class, bound)));
        click(d.findViewById(R.id.bofang));
        assertSame(bound, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("3/4拍", shadowOf(bound).getLastSpokenText());
    }
}
