/*
 * Robolectric tests for personal notes: the BiJi list and the BiJiAdd editor, with notes kept as a
 * JSON list of HomeListBean under the ACache key "BIJI". notes and store read and seed that key
 * directly, so tests can start from the two notes in TWO and check the stored order after a save
 * or delete. The tests cover the login gate, a note added from the My tab appearing in the home
 * dictionary list under its letter, the empty list and the title-bar add action, opening a row,
 * renaming, the language sheet, required fields, replacing a note with the same title, and the
 * delete confirmation.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import come.best.my.common.utils.ACache;
import come.best.my.common.widget.TitleBar;
import come.best.newdahuagong.activity.BiJi;
import come.best.newdahuagong.activity.BiJiAdd;
import come.best.newdahuagong.activity.Login;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.fragment.HomeFragment;
import come.best.newdahuagong.fragment.MyFragment;
import come.best.newdahuagong.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NotesTest extends AppTest {

    private static List<HomeListBean> notes() {
        return JsonUtil.toList(ACache.get(AppContext.getInstance()).getAsString("BIJI"), HomeListBean.class);
    }

    private static void store(String json) {
        ACache.get(AppContext.getInstance()).put("BIJI", json);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static TextView right(Activity a) {
        return ((TitleBar) a.findViewById(R.id.titleBar)).getRightTextView();
    }

    /** The row at pos, laid out. */
    private static View row(RecyclerView list, int pos) {
        // Width is exact at 1000 and height unspecified, and a 20000-pixel-tall layout gives many
        // rows view holders. A position that is still not laid out returns null and throws on
        // itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static boolean shows(View v, String s) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any descendant whose text contains s, ignoring case.
        // isShown then requires that view and all its ancestors to be visible.
        v.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        for (View o : out) {
            if (o.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static View fragmentView(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the root view of the first attached fragment of that type, or null if none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void notesNeedLogin() {
        // While logged out, BiJi starts Login and finishes.
        BiJi biji = start(BiJi.class, new Intent());
        assertEquals(Login.class.getName(), nextStarted(biji).getComponent().getClassName());
        assertTrue(biji.isFinishing());
    }

    private static MainActivity main() throws Exception {
        loadDictionary();
        return start(MainActivity.class, new Intent());
    }

    @Test
    public void myPageAddSavesNoteIntoTheDictionaryUnderItsLetter() throws Exception {
        login("13800000001");
        MainActivity main = main();
        click(fragmentView(main, MyFragment.class).findViewById(R.id.tianjia));
        Intent add = nextStarted(main);
        // Opening add from the My tab passes no extras, so BiJiAdd starts as a new note.
        assertNull(add.getExtras());
        BiJiAdd page = start(BiJiAdd.class, add);
        type(page, R.id.title, "香蕉");
        type(page, R.id.shiyi, "水果");
        click(page.findViewById(R.id.shouquan));
        assertEquals("添加成功", toast());
        assertTrue(page.isFinishing());

        RecyclerView home = fragmentView(main, HomeFragment.class).findViewById(R.id.recycler_view);
        int i = 0;
        // Walks the home rows until one shows 香蕉. If none does, row eventually hits a position
        // with no view holder and throws.
        while (!shows(row(home, i), "香蕉")) {
            i++;
        }
        View r = row(home, i);
        assertTrue(r.findViewById(R.id.biji).isShown());
        // The note is filed under X, the first letter of its pinyin xiangjiao, and its row shows
        // the biji marker.
        assertEquals("X", ((TextView) r.findViewById(R.id.tv_catagory)).getText().toString());
    }

    @Test
    public void notesEmptyThenTitleActionAddsAndListReloads() throws Exception {
        login("13800000007");
        MainActivity main = main();
        click(fragmentView(main, MyFragment.class).findViewById(R.id.biji));
        BiJi biji = start(BiJi.class, nextStarted(main));
        RecyclerView list = biji.findViewById(R.id.recycler_view);
        // With no stored notes, the list's only row is the 暂无数据 placeholder.
        assertTrue(shows(row(list, 0), "暂无数据"));
        click(right(biji));
        BiJiAdd page = start(BiJiAdd.class, nextStarted(biji));
        // On a new note the title bar's right action is hidden. It is shown only for an opened
        // note.
        assertFalse(right(page).isShown());
        type(page, R.id.title, "苹果");
        type(page, R.id.shiyi, "红");
        click(page.findViewById(R.id.shouquan));
        // After the save returns, BiJi's list already shows the new note in row 0.
        assertTrue(shows(row(list, 0), "苹果"));
    }

    /**
     * Stored order is 苹果 then 香蕉, and only 香蕉 has a country and details.
     */
    private static final String TWO = "[{\"title\":\"苹果\",\"meaning\":\"红\",\"isNote\":true},"
            + "{\"title\":\"香蕉\",\"country\":\"美\",\"meaning\":\"黄\",\"details\":\"长\",\"isNote\":true}]";

    @Test
    public void rowOpensThatNoteFilledWithDelete() {
        login("13800000002");
        store(TWO);
        BiJi biji = start(BiJi.class, new Intent());
        RecyclerView list = biji.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        click(row(list, 1));
        BiJiAdd page = start(BiJiAdd.class, nextStarted(biji));
        assertEquals("香蕉", text(page, R.id.title));
        assertEquals("美", text(page, R.id.yuyan));
        assertEquals("黄", text(page, R.id.shiyi));
        assertEquals("长", text(page, R.id.yijian));
        // The details field holds the one character 长, so the counter reads 100 - 1 = 99.
        assertEquals("99/100", text(page, R.id.num));
        assertTrue(right(page).isShown());
    }

    @Test
    public void renamedNoteReplacesTheOpenedOne() {
        login("13800000008");
        store(TWO);
        BiJi biji = start(BiJi.class, new Intent());
        click(row(biji.findViewById(R.id.recycler_view), 1));
        BiJiAdd page = start(BiJiAdd.class, nextStarted(biji));
        type(page, R.id.title, "芒果");
        click(page.findViewById(R.id.shouquan));
        // Renaming 香蕉 to 芒果 replaces the opened entry instead of adding one, and the saved note
        // moves to the front.
        assertEquals(2, notes().size());
        assertEquals("芒果", notes().get(0).getTitle());
        assertEquals("苹果", notes().get(1).getTitle());
    }

    @Test
    public void languageSheetSetsTheChoiceAndCancelCloses() {
        login("13800000003");
        BiJiAdd page = start(BiJiAdd.class, new Intent());
        click(page.findViewById(R.id.yuyanview));
        android.app.Dialog d = latestDialog();
        android.widget.ListView lv = d.findViewById(R.id.listview);
        // Measuring with both specs unspecified, then laying out, makes the ListView create its
        // child rows so their text can be read.
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        String all = "";
        for (int i = 0; i < lv.getChildCount(); i++) {
            all += ((TextView) lv.getChildAt(i)).getText();
        }
        assertEquals("意奥美中", all);
        // Options run 意, 奥, 美, 中, so child 2 is 美. Picking it fills yuyan and closes the sheet.
        click(lv.getChildAt(2));
        assertEquals("美", text(page, R.id.yuyan));
        assertFalse(d.isShowing());
        click(page.findViewById(R.id.yuyanview));
        click(latestDialog().findViewById(R.id.tv_cancel));
        // Cancel closes the sheet and keeps the earlier choice.
        assertFalse(latestDialog().isShowing());
        assertEquals("美", text(page, R.id.yuyan));
    }

    @Test
    public void saveNeedsTitleAndMeaning() {
        login("13800000004");
        BiJiAdd page = start(BiJiAdd.class, new Intent());
        click(page.findViewById(R.id.shouquan));
        assertEquals("请输入标题...", toast());
        type(page, R.id.title, "香蕉");
        click(page.findViewById(R.id.shouquan));
        assertEquals("请输入释义...", toast());
        assertFalse(page.isFinishing());
        // Neither rejected save writes anything, so the BIJI key stays absent.
        assertNull(ACache.get(page).getAsString("BIJI"));
    }

    @Test
    public void sameTitleReplacedAndSavedFirstWithPinyin() {
        login("13800000005");
        store(TWO);
        BiJiAdd page = start(BiJiAdd.class, new Intent());
        type(page, R.id.title, "香蕉");
        type(page, R.id.shiyi, "新");
        type(page, R.id.yijian, "abc");
        // A new note with an existing title replaces that note. The saved copy goes first with its
        // pinyin computed from the title and isNote set, and 苹果 moves after it.
        click(page.findViewById(R.id.shouquan));
        List<HomeListBean> n = notes();
        assertEquals(2, n.size());
        assertEquals("新", n.get(0).getMeaning());
        assertEquals("abc", n.get(0).getDetails());
        assertEquals("xiangjiao", n.get(0).getPinyin());
        assertTrue(n.get(0).isNote());
        assertEquals("苹果", n.get(1).getTitle());
    }

    @Test
    public void deleteAsksThenRemovesThatTitle() {
        login("13800000006");
        store(TWO);
        BiJi biji = start(BiJi.class, new Intent());
        RecyclerView list = biji.findViewById(R.id.recycler_view);
        click(row(list, 0));
        BiJiAdd page = start(BiJiAdd.class, nextStarted(biji));
        click(right(page));
        // Delete first asks for confirmation, and cancel leaves both notes stored.
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "确定删除此笔记？"));
        click(latestDialog().findViewById(R.id.desc_cancel));
        assertEquals(2, notes().size());
        click(right(page));
        // Confirming removes row 0 (苹果), toasts, closes the editor, and the still-open BiJi list
        // drops to one row showing 香蕉.
        click(latestDialog().findViewById(R.id.desc_ok));
        assertEquals("删除成功", toast());
        assertTrue(page.isFinishing());
        assertEquals(1, notes().size());
        assertEquals("香蕉", notes().get(0).getTitle());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(row(list, 0), "香蕉"));
    }
}
