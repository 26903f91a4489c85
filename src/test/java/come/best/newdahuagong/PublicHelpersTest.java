/*
 * Tests helpers shared by several screens, each against a plain AppCompatActivity: the card list
 * adapter's rows, colours and taps; JumpAppUtil's fallback from the app to a store to a web page;
 * MusicServer's looping player; FlowLayoutManager inside NestedRecyclerView; and
 * SDK16.postOnAnimation. The jump test decides which path JumpAppUtil takes by faking installed
 * packages with install, and by making Robolectric refuse intents that nothing resolves.
 */
package come.best.newdahuagong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import come.best.my.common.widget.flowlayout.*;
import come.best.my.common.widget.zoom.SDK16;
import come.best.newdahuagong.adapter.ChongZhiTopAdapter;
import come.best.newdahuagong.bean.ChongZhiTopBean;
import come.best.newdahuagong.utils.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

public class PublicHelpersTest extends AppTest {
    /**
     * A field initializer, so each test's new instance starts its own activity.
     */
    private final Activity a = start(AppCompatActivity.class, new Intent());

    @Test
    public void cardRowsShowTheirCardAndColourAndTapsReachTheListener() {
        ChongZhiTopAdapter adapter = new ChongZhiTopAdapter(a);
        List<ChongZhiTopBean> picked = new ArrayList<>();
        // Every card the adapter reports as picked is appended, in order.
        adapter.setSelectListener(picked::add);
        // Only card 1 has text fields. Cards 2 to 4 exist so the background colour can be checked
        // by position.
        adapter.setRefresh(JsonUtil.toList("[{'id':'1','name':'月卡','describe':'30天','price':'9.90','image_text':'a.png'},"
                + "{'id':'2'},{'id':'3'},{'id':'4'}]", ChongZhiTopBean.class));
        ListView list = new ListView(a);
        a.setContentView(list);
        list.setAdapter(adapter);
        // Lets the ListView lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("月卡", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("30天", ((TextView) row.findViewById(R.id.describe)).getText().toString());
        Spanned price = (Spanned) ((TextView) row.findViewById(R.id.price)).getText();
        assertEquals("9.90", price.toString());
        // Exactly one RelativeSizeSpan overlaps characters 1 to 4 of "9.90".
        assertEquals(1, price.getSpans(1, 4, RelativeSizeSpan.class).length);
        // The Glide tag on the image view shows a Glide load was started into it for a.png.
        assertNotNull(row.findViewById(R.id.img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // Row i takes colours[i] on both bgview and bgview1, for rows 0 to 3.
        int[] colours = {R.drawable.r_7b98f4_10, R.drawable.r_efa566_10, R.drawable.r_f580f2_10, R.drawable.r_f77670_10};
        for (int i = 0; i < 4; i++) {
            for (int bg : new int[] {R.id.bgview, R.id.bgview1}) {
                assertEquals(colours[i], shadowOf(list.getChildAt(i).findViewById(bg).getBackground()).getCreatedFromResId());
            }
        }
        // Tapping the third row gives the card with id 3 to the listener.
        click(list.getChildAt(2).findViewById(R.id.itemview));
        assertEquals("3", picked.get(0).getId());
    }

    @Test
    public void jumpAppOpensTheAppElseItsStoreByBrandElseTheWebPage() {
        // From here, startActivity throws when no installed activity resolves the intent, which is
        // what pushes JumpAppUtil to its next choice.
        shadowOf(a.getApplication()).checkActivities(true);
        ComponentName other = install("com.other", Intent.ACTION_MAIN, null);
        JumpAppUtil.getTools().jumpApp(a, "com.other", other.getClassName());
        // With the app installed, the launch goes straight to the component that was passed in.
        assertEquals(other, nextStarted(a).getComponent());

        install("com.browser", Intent.ACTION_VIEW, "https");
        ShadowBuild.setBrand("Huawei");
        JumpAppUtil.getTools().jumpApp(a, "com.gone", "com.gone.Main");
        // The brand is Huawei, but only a browser is installed, so the store link fails and the
        // app's detail web page opens.
        assertEquals("https://sj.qq.com/appdetail/com.gone", nextStarted(a).getDataString());

        install("com.huawei.appmarket", Intent.ACTION_VIEW, "market");
        JumpAppUtil.getTools().jumpApp(a, "com.gone", "com.gone.Main");
        Intent store = nextStarted(a);
        assertEquals("com.huawei.appmarket", store.getPackage());
        assertEquals("market://details?id=com.gone", store.getDataString());
    }

    /** An app whose activity takes the action (on links of the scheme, if any). */
    private ComponentName install(String pkg, String action, String scheme) {
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        pm.installPackage(p);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(action);
        // Implicit intents sent with startActivity match only filters that include
        // CATEGORY_DEFAULT.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            f.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(c, f);
        return c;
    }

    @Test
    public void musicLoopsUntilStoppedAndReleased() throws Exception {
        int sound = 0x7f0f0001; // a caller's raw sound, its length told to Robolectric's player
        // Registers this resource with the shadow player: 1000 ms long, with no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://come.best.newdahuagong/" + sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicServer.play(a, sound);
        // The player is read from MusicServer's private static field mp, by reflection.
        Field f = MusicServer.class.getDeclaredField("mp");
        f.setAccessible(true);
        MediaPlayer mp = (MediaPlayer) f.get(null);
        assertTrue(mp.isLooping());
        assertTrue(mp.isPlaying());
        // Stopping releases the player, so its state becomes END.
        MusicServer.stop(a);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void flowRowsWrapAndTheListMeasuresToThem() {
        NestedRecyclerView rv = new NestedRecyclerView(a);
        rv.setPadding(0, 10, 0, 10);
        rv.setLayoutManager(new FlowLayoutManager());
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(a);
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(v) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 7;
            }
        });
        // A height spec of 0 is UNSPECIFIED, so the list sets its height from its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        // Seven items of 100 by 50 in a width of 300 fit three to a row, giving rows of 3, 3 and
        // 1. That is 3 × 50 = 150 in height, plus 10 + 10 of padding: 170.
        assertEquals(3 * 50 + 20, rv.getMeasuredHeight());
        rv.layout(0, 0, 300, 170);
        View fourth = rv.getLayoutManager().findViewByPosition(3);
        assertEquals(0, fourth.getLeft());
        // Item 3 starts the second row: left 0, top 10 of padding plus 50.
        assertEquals(60, fourth.getTop());
    }

    @Test
    public void sdk16RunsOnTheNextFrame() {
        // An array, so the lambda can write to it.
        boolean[] ran = {false};
        SDK16.postOnAnimation(a.getWindow().getDecorView(), () -> ran[0] = true);
        assertFalse(ran[0]);
        // 100 ms of main-looper time covers the next animation frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ran[0]);
    }
}
