/*
 * Robolectric tests for the Feedback page. They cover its login gate from the My tab, the four
 * single-choice category rows, the character counter and required checks, image picking through
 * ACTION_GET_CONTENT with upload to the local server, the limit of three images, the Photo viewer,
 * and what a submit sends. open logs in and starts Feedback directly. pick drives the grid's
 * trailing add cell through the chooser and returns the uploaded URL. last reads the newest entry
 * the server recorded. Assertions compare server.feedbacks() before and after a submit, so the
 * order of submits within a test matters.
 */
package come.best.newdahuagong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import come.best.newdahuagong.activity.Feedback;
import come.best.newdahuagong.activity.MainActivity;
import come.best.newdahuagong.activity.Photo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FeedbackTest extends AppTest {

    /**
     * Logging in first keeps Feedback open instead of letting it redirect to Login.
     */
    private Feedback open() {
        login("13800000006");
        return start(Feedback.class, new Intent(AppContext.getInstance(), Feedback.class));
    }

    private static ViewGroup list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    private static GridView grid(Activity a) {
        return a.findViewById(R.id.gridviewimg);
    }

    private static ImageView cell(Activity a, int pos) {
        return (ImageView) grid(a).getChildAt(pos);
    }

    /**
     * Reads each category row's register_agree checkbox in row order, for comparison with the
     * expected single-choice arrays.
     */
    private static boolean[] checks(Activity a) {
        boolean[] r = new boolean[list(a).getChildCount()];
        for (int i = 0; i < r.length; i++) {
            r[i] = ((CheckBox) list(a).getChildAt(i).findViewById(R.id.register_agree)).isChecked();
        }
        return r;
    }

    private static void tapCell(GridView g, int pos) {
        // The position is passed as both position and id, so the grid's item listener sees the
        // same values a real tap gives.
        g.performItemClick(g.getChildAt(pos), pos, pos);
    }

    /** Taps the add cell, answers the system chooser with a new file, waits for the upload. */
    private static String pick(Feedback f, String name) throws Exception {
        GridView g = grid(f);
        // n is the cell count before picking, and the add cell is always the last one, at n - 1.
        // With an empty grid, n is 1 and cell 0 is tapped.
        int n = g.getChildCount();
        tapCell(g, n - 1);
        Intent chooser = nextStarted(f);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File file = new File(f.getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes());
        // The chosen file's Uri is delivered as the chooser's result, as if the user had picked
        // it.
        shadowOf(f).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload completes asynchronously, and the grid only gains its cell after the server
        // replies.
        waitFor(() -> g.getChildCount() == n + 1);
        // The new image takes index n - 1, where the add cell was, and the add cell moves to n.
        // For an empty grid the image lands at 0 and the add cell at 1.
        return ((come.best.my.common.bean.UploadBean) g.getAdapter().getItem(n - 1)).getFilePath();
    }

    private static Map<String, String> last() {
        // Takes the final recorded entry, which the tests use as the one the latest submit added.
        List<Map<String, String>> all = server.feedbacks();
        return all.get(all.size() - 1);
    }

    @Test
    public void myPageOpensFeedbackOnlyWhenLoggedIn() throws Exception {
        loadDictionary();
        MainActivity main = start(MainActivity.class, new Intent(AppContext.getInstance(), MainActivity.class));
        click(main.findViewById(R.id.menu2));
        click(main.findViewById(R.id.fankui));
        // While logged out, Feedback finishes during its own start and starts Login.
        Feedback out = start(Feedback.class, nextStarted(main));
        assertTrue(out.isFinishing());
        assertEquals("come.best.newdahuagong.activity.Login", nextStarted(out).getComponent().getClassName());

        login("13800000006");
        click(main.findViewById(R.id.fankui));
        Feedback f = start(Feedback.class, nextStarted(main));
        assertFalse(f.isFinishing());
        // There are four categories, and the last one, index 3, is 其它问题.
        assertEquals(4, list(f).getChildCount());
        assertEquals("其它问题", ((TextView) list(f).getChildAt(3).findViewById(R.id.gouxuan)).getText().toString());
    }

    @Test
    public void categoriesAreSingleChoiceByRowOrBox() {
        Feedback f = open();
        // Tapping a row root checks that row's box. Tapping another row's box moves the single
        // choice there.
        click(list(f).getChildAt(0));
        assertTrue(Arrays.equals(new boolean[]{true, false, false, false}, checks(f)));
        click(list(f).getChildAt(2).findViewById(R.id.register_agree));
        assertTrue(Arrays.equals(new boolean[]{false, false, true, false}, checks(f)));
        // Tapping an already checked box leaves it checked, so a choice can be moved but never
        // cleared.
        click(list(f).getChildAt(2).findViewById(R.id.register_agree));
        assertTrue(Arrays.equals(new boolean[]{false, false, true, false}, checks(f)));
    }

    @Test
    public void counterAndRequiredFields() {
        Feedback f = open();
        TextView num = f.findViewById(R.id.num);
        int n = server.feedbacks().size();
        // The counter shows the characters left out of 100. The 18-character text below gives 100
        // - 18 = 82.
        assertEquals("100/100", num.getText().toString());
        click(f.findViewById(R.id.shouquan));
        // The length check runs before the category check, and both reject the submit without
        // sending anything.
        assertEquals("请输入15字以上描述...", toast());
        ((EditText) f.findViewById(R.id.yijian)).setText("这个词典的搜索结果不太准确，希望改进");
        assertEquals("82/100", num.getText().toString());
        click(f.findViewById(R.id.shouquan));
        assertEquals("请选择您想反馈的问题点", toast());
        assertEquals(n, server.feedbacks().size());
    }

    @Test
    public void pickedImageIsUploadedAndShown() throws Exception {
        Feedback f = open();
        String a = pick(f, "a.png");
        // pick wrote each file's own name as its bytes, so fetching the returned URL must give
        // back "a.png".
        assertTrue(a, a.startsWith(server.getUrl() + "/uploads/"));
        try (java.io.InputStream in = new java.net.URL(a).openStream()) {
            assertEquals("a.png", new String(in.readAllBytes()));
        }
        // The image shows in the first cell, and the add cell, which held that view before, keeps img_add.
        Drawable.ConstantState add = f.getDrawable(R.mipmap.img_add).getConstantState();
        // Loading the image into cell 0 is asynchronous, so the test polls until that cell holds
        // something other than img_add.
        waitFor(() -> cell(f, 0).getDrawable() != null && cell(f, 0).getDrawable().getConstantState() != add);
        assertEquals(add, cell(f, 1).getDrawable().getConstantState());
    }

    @Test
    public void tappedImageOpensPhotoThereWithAllAndSwipes() throws Exception {
        Feedback f = open();
        List<String> all = Arrays.asList(pick(f, "a.png"), pick(f, "b.png"));
        // Tapping the second image opens Photo with every uploaded URL under "list", with the
        // pager starting at that image's index.
        tapCell(grid(f), 1);
        Intent show = nextStarted(f);
        assertEquals(Photo.class.getName(), show.getComponent().getClassName());
        assertEquals(all, show.getSerializableExtra("list"));
        ViewPager pager = start(Photo.class, show).findViewById(R.id.gallery);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // Dragging from 10% to 90% of the width moves the finger right, which goes back to page 0.
        swipe(pager, 0.1f, 0.9f);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void threeImagesAtMost() throws Exception {
        Feedback f = open();
        for (String n : new String[]{"1.png", "2.png", "3.png"}) {
            pick(f, n);
        }
        // With three images the add cell sits at index 3, and tapping it only shows the limit
        // toast.
        tapCell(grid(f), 3);
        assertEquals("最多上传3张图片", toast());
        assertNull(nextStarted(f));
    }

    @Test
    public void submitSendsCategoryNameAndJoinedImages() throws Exception {
        Feedback f = open();
        String a = pick(f, "a.jpg");
        String b = pick(f, "b.jpg");
        click(list(f).getChildAt(1));
        ((EditText) f.findViewById(R.id.yijian)).setText("希望增加更多的词条和例句，谢谢开发者");
        click(f.findViewById(R.id.shouquan));
        waitForToast("提交成功");
        assertTrue(f.isFinishing());
        Map<String, String> fb = last();
        assertEquals("希望增加更多的词条和例句，谢谢开发者", fb.get("describe"));
        // question carries the chosen row's full label, and images joins the URLs with commas in
        // pick order.
        assertEquals("产品建议：功能用得不爽想提建议", fb.get("question"));
        assertEquals(a + "," + b, fb.get("images"));
    }

    @Test
    public void failureKeepsTheTextAndNoImagesLeavesTheFieldOut() {
        Feedback f = open();
        EditText text = f.findViewById(R.id.yijian);
        click(list(f).getChildAt(3));
        // Unlike empty text, three spaces end in the asynchronous 请输入反馈内容 toast, and the page
        // stays open with the text kept.
        text.setText("   ");
        click(f.findViewById(R.id.shouquan));
        waitForToast("请输入反馈内容");
        assertFalse(f.isFinishing());
        assertEquals("   ", text.getText().toString());

        text.setText("没有图片的反馈内容，只有文字描述而已");
        click(f.findViewById(R.id.shouquan));
        waitForToast("提交成功");
        Map<String, String> fb = last();
        assertEquals("其它问题", fb.get("question"));
        // With no images, the images key is left out entirely rather than sent empty.
        assertFalse(fb.containsKey("images"));
    }

    private static void swipe(ViewPager v, float from, float to) {
        // Builds a synthetic drag at half the height: DOWN at from times the width, eight MOVE
        // events 10 ms apart stepping linearly, then UP at 100 ms. With a width of 1000 and 0.1 to
        // 0.9, x runs 100, 200, 300 and on to 900.
        long t = SystemClock.uptimeMillis();
        int w = v.getWidth(), y = v.getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 8; i++) {
            float x = w * (from + (to - from) * i / 8);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * to, y, 0));
    }
}
