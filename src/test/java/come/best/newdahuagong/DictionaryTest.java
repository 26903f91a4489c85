/*
 * Drives MainActivity, reached past the consent dialog, and checks its tabs, the double-Back exit
 * and the home list. The list checks cover sort order with notes seeded in ACache under BIJI,
 * section headers and row backgrounds, the side letter bar, debounced search, back-to-top, and the
 * reload on event 9007. The touch helpers build MotionEvents with explicit times and idle the
 * looper after each, so gestures play out synchronously. open must run first; it sets main and
 * list, which data and titles read from the adapter's current list.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.ACache;
import come.best.newdahuagong.activity.AppStart;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.adapter.HomeListAdapter;
import come.best.newdahuagong.bean.HomeListBean;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's tabs and back key, and HomeFragment's list, letter index and search. */
public class DictionaryTest extends AppTest {
    /**
     * Set by open; null until it runs.
     */
    MainActivity main;
    RecyclerView list;

    /** Past the consent, as a first launch goes. */
    static MainActivity openMain() {
        AppStart start = start(AppStart.class, new Intent(Intent.ACTION_MAIN));
        click(latestDialog().findViewById(R.id.yes));
        return start(MainActivity.class, nextStarted(start));
    }

    /**
     * The notes JSON goes in before MainActivity is started; an empty string means no notes.
     */
    void open(String notes) {
        ACache.get(AppContext.getInstance()).put("BIJI", notes);
        main = openMain();
        list = main.findViewById(R.id.recycler_view);
    }

    List<HomeListBean> data() {
        return ((HomeListAdapter) list.getAdapter()).getData();
    }

    String titles() {
        StringBuilder s = new StringBuilder();
        for (HomeListBean b : data()) s.append(b.getTitle()).append(',');
        return s.toString();
    }

    static void idle(long ms) {
        // idleFor advances the looper clock, so posts delayed by up to ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action, float x, float y) {
        touch(v, 0, action, x, y);
    }

    static void touch(View v, long t, int action, float x, float y) {
        // Each event uses downTime 0, eventTime t and metaState 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, y, 0));
        idle(0);
    }

    /** A drag that stops before the finger lifts: no fling. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, 0, MotionEvent.ACTION_DOWN, x0, y0);
        // Ten even steps: from x0 280 to x1 20, step 1 lands at 254 and step 10 at 20.
        for (int i = 1; i <= 10; i++) touch(v, i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        // A last move at the end point 900 ms after the tenth step brings the tracked speed to
        // about zero, so the lift that follows does not fling.
        touch(v, 500, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, 1000, MotionEvent.ACTION_UP, x1, y1);
    }

    void search(String text) {
        ((EditText) main.findViewById(R.id.search)).setText(text);
        // 600 ms covers the search delay; the debounce test shows that 599 is not enough.
        idle(600);
    }

    static int res(Drawable d) {
        // Gives the resource id the drawable was created from, so icons compare by id; it is -1
        // when the drawable did not come from a resource.
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * The selected tab shows its "s" icon in 0xff2a7ce4 bold; the others show the plain icon in
     * 0xff6e7b90 at normal weight.
     */
    void assertTab(int selected) {
        int[] img = {R.id.menuimg, R.id.menuimg1, R.id.menuimg2}, text = {R.id.menutext, R.id.menutext1, R.id.menutext2};
        int[] off = {R.mipmap.menu1, R.mipmap.menu2, R.mipmap.menu3}, on = {R.mipmap.menu1s, R.mipmap.menu2s, R.mipmap.menu3s};
        for (int i = 0; i < 3; i++) {
            TextView t = main.findViewById(text[i]);
            assertEquals((i == selected ? on : off)[i], res(((ImageView) main.findViewById(img[i])).getDrawable()));
            assertEquals(i == selected ? 0xff2a7ce4 : 0xff6e7b90, t.getCurrentTextColor());
            assertEquals(Typeface.defaultFromStyle(i == selected ? Typeface.BOLD : Typeface.NORMAL), t.getTypeface());
        }
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        open("");
        ViewPager pager = main.findViewById(R.id.viewPager);
        // A leftward swipe of 260 px moves the pager to page 1.
        drag(pager, 280, 200, 20, 200);
        assertEquals(1, pager.getCurrentItem());
        assertTab(1);
        click(main.findViewById(R.id.menu2));
        assertEquals(2, pager.getCurrentItem());
        assertTab(2);
        click(main.findViewById(R.id.menu));
        assertTab(0);
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws Exception {
        open("");
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        Thread.sleep(2200);
        main.onBackPressed();
        // The second Back came after the two-second window, so it only shows the toast again.
        assertEquals(2, ShadowToast.shownToastCount());
        SecurityManager old = System.getSecurityManager();
        int[] exit = {-1};
        // checkExit turns System.exit into an exception so the test JVM survives, and records the
        // status; the empty checkPermission lets every other action through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException();
            }
        });
        try {
            main.onBackPressed();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            System.setSecurityManager(old);
        }
        // The third Back, within the window, exits with status 0.
        assertEquals(0, exit[0]);
    }

    @Test
    public void entriesAndNotesSortWithSectionsAndBackgrounds() {
        open("[{\"title\":\"@a\",\"isNote\":true},{\"title\":\"#b\",\"isNote\":true},{\"title\":\"@c\",\"isNote\":true},"
                + "{\"title\":\"@d\",\"isNote\":true},{\"title\":\"笛\",\"pinyin\":\"di\",\"isNote\":true}]");
        StringBuilder s = new StringBuilder();
        for (HomeListBean b : data()) s.append(b.getFirst());
        // The @ notes come first and the # note last; 笛 sorts under D by its pinyin, and with no
        // notes the letter bar has no D.
        assertEquals("@@@1346AAAABBBCDEFGGGJJJLLLLMPPRSSSSSWYZ#", s.toString());
        // The first four rows: three @ notes form one group with top, middle and bottom
        // backgrounds, and only the first shows the header; -1 means the middle row's background
        // is not from a resource. Row "1" stands alone, with its own header and the all-round
        // background.
        int[] bg = {R.drawable.r_baitop, -1, R.drawable.r_baibtm, R.drawable.r_bai};
        String[] cat = {"@", null, null, "1"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            TextView c = row.findViewById(R.id.tv_catagory);
            assertEquals(cat[i] == null ? View.GONE : View.VISIBLE, c.getVisibility());
            if (cat[i] != null) assertEquals(cat[i], c.getText().toString());
            assertEquals(bg[i], res(row.findViewById(R.id.itemview).getBackground()));
            // The note marker shows only on the three note rows.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.biji).getVisibility());
        }
    }

    @Test
    public void manyNotesSharingMarkersStillSort() {
        StringBuilder notes = new StringBuilder("[");
        // These 28 notes use only @, # and letters; with the 36 dictionary rows they make 64.
        for (char c : "@O#U#@#XW@@#P@X@D@#####@@L##".toCharArray()) {
            // A comma goes before every entry except the first, since the length passes 1 after
            // the opening bracket.
            notes.append(notes.length() > 1 ? "," : "").append("{\"title\":\"").append(c).append("\",\"isNote\":true}");
        }
        open(notes.append("]").toString());
        assertEquals(64, data().size());
    }

    @Test
    public void sideBarListsTheLettersAndScrollsToThem() {
        open("");
        View bar = main.findViewById(R.id.sidrbar);
        TextView overlay = main.findViewById(R.id.dialog);
        // Row height is an even sixteenth of the bar, capped at 18 dp, and top centres the 16
        // rows.
        float h = Math.min(bar.getHeight() / 16f, 18 * main.getResources().getDisplayMetrics().density);
        float top = (bar.getHeight() - h * 16) / 2;
        StringBuilder letters = new StringBuilder();
        // Touches each row centre from the bottom up and prepends the overlay letter each time, so
        // the string reads top to bottom.
        for (int i = 15; i >= 0; i--) {
            touch(bar, MotionEvent.ACTION_DOWN, 5, top + h * i + h / 2);
            letters.insert(0, overlay.getText());
        }
        assertEquals("#ABCEFGJLMPRSWYZ", letters.toString());
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        // 12.5 rows down is the centre of row 12, the 13th letter, S.
        touch(bar, MotionEvent.ACTION_DOWN, 5, top + h * 12.5f);
        assertEquals("S", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The list scrolls so the first S entry sits at the top.
        assertEquals("Schrammelmusik", data().get(lm.findFirstVisibleItemPosition()).getTitle());
        touch(bar, MotionEvent.ACTION_UP, 5, 0);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void searchFiltersOnceTypingStopsAndHighlightsTitles() {
        // Typing "Le", then "Leg" 300 ms later: the filter runs 600 ms after the last change, so
        // at 599 ms all 36 rows remain and at 600 ms only the matches are left.
        open("");
        ((EditText) main.findViewById(R.id.search)).setText("Le");
        idle(300);
        ((EditText) main.findViewById(R.id.search)).setText("Leg");
        idle(599);
        assertEquals(36, data().size());
        idle(1);
        assertEquals("Allegro,Legato,", titles());
        View row = list.getChildAt(1);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.title)).getText();
        // In Legato the highlight covers "Leg" and ends at 3.
        ForegroundColorSpan[] spans = title.getSpans(0, 6, ForegroundColorSpan.class);
        assertEquals(3, title.getSpanEnd(spans[0]));
        assertEquals("详情：" + data().get(1).getDetails(), ((TextView) row.findViewById(R.id.details)).getText().toString());
    }

    @Test
    public void searchMatchesPinyinAndDetailsButNotMeaning() {
        open("");
        search("GUQIN");
        // The uppercase pinyin GUQIN still finds 古琴.
        assertEquals("古琴,", titles());
        search("爵士");
        assertEquals("12小节布鲁斯,Swing,", titles());
        search("约德尔");
        // With no match the list is emptied, its empty row shows 暂无数据, and the letter bar is
        // hidden.
        assertEquals(0, data().size());
        assertEquals("暂无数据", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.sidrbar).getVisibility());
    }

    @Test
    public void backToTopShowsOnceScrolledAndGoesUp() {
        open("");
        View top = main.findViewById(R.id.ivTop);
        // Dragging down at the top keeps it hidden; dragging up scrolls the list and shows it.
        drag(list, 100, 20, 100, 250);
        assertEquals(View.INVISIBLE, top.getVisibility());
        drag(list, 100, 250, 100, 20);
        assertEquals(View.VISIBLE, top.getVisibility());
        click(top);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.INVISIBLE, top.getVisibility());
    }

    @Test
    public void notesChangedReloadsWithTheSearch() {
        open("");
        search("gu");
        ACache.get(main).put("BIJI", "[{\"title\":\"古筝\",\"pinyin\":\"guzheng\",\"isNote\":true},{\"title\":\"笛\",\"pinyin\":\"di\",\"isNote\":true}]");
        // Event 9007 reloads the notes from the cache and applies the "gu" search again: 古筝
        // matches by pinyin and 笛 does not.
        EventBus.getDefault().post(new MessageEvent<>(9007, 2));
        idle(0);
        assertEquals("古琴,古筝,", titles());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.biji).getVisibility());
    }
}
