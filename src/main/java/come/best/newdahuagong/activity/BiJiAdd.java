/*
 * Creates or edits one note and deletes it, storing every note as a JSON list under the "BIJI" key
 * in ACache. The note to edit arrives as the "bean" extra; without it a new HomeListBean is used,
 * and oldTitle stays null. Saving validates the fields and copies them into alldata. It then
 * rewrites the list so the saved note comes first, posts EventBus code 9007 with data 2 so BiJi
 * reloads, and closes. Deleting removes the stored note with the same title and posts the same
 * event.
 */
package come.best.newdahuagong.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.widget.DescPopup;
import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.dialog.GuoJiaPop;
import come.best.newdahuagong.utils.ClickUtils;
import come.best.newdahuagong.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;

public class BiJiAdd extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bijiadd;
    }

    @BindView(R.id.yijian)
    EditText yijian;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.yuyan)
    TextView yuyan;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.shiyi)
    EditText shiyi;
    /**
     * The character budget shown by the counter in num. The watcher only displays how many remain.
     */
    private final int Max = 100;
    HomeListBean alldata;
    /**
     * The title of the note being edited as it was opened, null for a new note.
     */
    private String oldTitle;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // extras must be non-null. A missing "bean" leaves alldata null, which initData
        // treats as a new note.
        alldata = (HomeListBean) extras.getSerializable("bean");

        yijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 30 characters typed show "70/100".
                String t = (Max - editable.length()) + "/" + Max;
                num.setText(t);
            }
        });
    }

    @Override
    protected void initData() {
        if (alldata == null) {
            //为空就是新建
            alldata = new HomeListBean();
            // The right title text, which triggers the delete action 4, is hidden for a new note
            // because there is nothing stored to delete yet.
            mTitleBar.getRightTextView().setVisibility(View.GONE);
        } else {
            //不为空就是编辑
            oldTitle = alldata.getTitle();
            mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            title.setText(alldata.getTitle());
            // An empty stored country leaves the yuyan field's layout default in place.
            if (!TextUtils.isEmpty(alldata.getCountry()))
                yuyan.setText(alldata.getCountry());
            shiyi.setText(alldata.getMeaning());
            yijian.setText(alldata.getDetails());
        }
    }

    @Override
    protected void onTitleListener(View v, int action, String data) {
        super.onTitleListener(v, action, data);
        if (action == 4) {
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.asCustom(new DescPopup(this, "温馨提示", "确定删除此笔记？", "取消", "确认", new DescPopup.SelectListener() {
                @Override
                public void selectOK() {
                    // Notes are matched by title. The first stored note whose title equals
                    // alldata's is removed, and the break stops the loop before the shifted
                    // indices matter.
                    try {
                        ACache cache = ACache.get(BiJiAdd.this);
                        String bijilist = cache.getAsString("BIJI");
                        List<HomeListBean> h = new ArrayList<>();
                        if (!TextUtils.isEmpty(bijilist)) {
                            h = JsonUtil.toList(bijilist, HomeListBean.class);
                            if (h != null && h.size() > 0) {
                                for (int i = 0, len = h.size(); i < len; i++) {
                                    if ((h.get(i)).getTitle().equals(alldata.getTitle())) {
                                        h.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // The list is written back even when no title matched, and an empty cache
                        // entry is saved as an empty list.
                        ACache.get(BiJiAdd.this).put("BIJI", JsonUtil.toString(h));
                        EventBus.getDefault().post(new MessageEvent<>(9007, 2));
                        ToastUtil.initToast("删除成功");
                        // Any exception skips the toast and finish, so the screen stays open with
                        // nothing reported.
                        finish();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void clearOK() {

                }
            })).show();
        }
    }

    @OnClick({R.id.shouquan, R.id.yuyanview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shouquan:
                // Title and meaning are required. Details and language may be empty.
                if (TextUtils.isEmpty(title.getText().toString())) {
                    ToastUtil.initToast("请输入标题...");
                    return;
                }
                if (TextUtils.isEmpty(shiyi.getText().toString())) {
                    ToastUtil.initToast("请输入释义...");
                    return;
                }
                // The fields are copied into alldata before the repeat-tap check, so a blocked tap
                // still leaves alldata updated in memory.
                alldata.setNote(true);
                alldata.setTitle(title.getText().toString());
                alldata.setCountry(yuyan.getText().toString());
                alldata.setMeaning(shiyi.getText().toString());
                alldata.setDetails(yijian.getText().toString());
                // The pinyin form of the title is stored alongside it.
                alldata.setPinyin(toPinyin(title.getText().toString()));

                // A repeat tap within a second saves nothing.
                if (!ClickUtils.isClickAllowed())
                    return;
                try {
                    ACache cache = ACache.get(BiJiAdd.this);
                    String bijilist = cache.getAsString("BIJI");
                    List<HomeListBean> h = new ArrayList<>();
                    if (!TextUtils.isEmpty(bijilist)) {
                        //已经有笔记数据
                        h = JsonUtil.toList(bijilist, HomeListBean.class);
                        // Example: stored [A, B, C] with B edited and renamed to B2 removes B and
                        // gives [B2, A, C]; a new note titled A gives [new A, B, C].
                        if (h != null && h.size() > 0) {
                            for (int i = 0, len = h.size(); i < len; i++) {
                                // The edited note (found by its opened title), or for a new note a
                                // stored one with the same title, is replaced, and the saved note is
                                // always placed first.
                                if ((h.get(i)).getTitle().equals(oldTitle == null ? alldata.getTitle() : oldTitle)) {
                                    h.remove(i);
                                    break;
                                }
                            }
                            h.add(0, alldata);
                        }
                    }
                    // This branch covers an empty or missing cache entry, where the loop above
                    // never runs.
                    if (h.size() == 0) {
                        //没有笔记数据
                        h.add(alldata);
                    }
                    ACache.get(BiJiAdd.this).put("BIJI", JsonUtil.toString(h));
                    // Posting data 2 is what makes BiJi reload its list.
                    EventBus.getDefault().post(new MessageEvent<>(9007, 2));
                    ToastUtil.initToast("添加成功");
                    finish();
                } catch (Exception e) {
                }
                break;
            case R.id.yuyanview:
                XPopup.Builder builder = new XPopup.Builder(this);
                // The language chosen in GuoJiaPop is written straight into yuyan, which saving
                // then stores as the note's country.
                builder.isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .autoFocusEditText(false)
                        .asCustom(new GuoJiaPop(this, new GuoJiaPop.OnListener() {
                            @Override
                            public void setListener(String s) {
                                yuyan.setText(s);
                            }
                        }))
                        .show();
                break;
        }
    }

    /**
     * 获取汉字的拼音
     */
    private String toPinyin(String s) {
        // Pinyin comes out in lowercase and without tone marks.
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinYinStr = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (char ch : charArray) {
            // Whitespace is dropped, so "A 1" becomes "A1".
            if (Character.isWhitespace(ch)) {
                continue;
            } else if (ch >= 19968 && ch <= 40869) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
                    pinYinStr.append(temp[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinYinStr.append(ch);
            }
        }
        return pinYinStr.toString();
    }


}
