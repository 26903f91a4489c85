/*
 * Shows dictionary entries in a list grouped by each entry's first value, with a group header on
 * the first row of each group, and supports letter-index jumping and keyword search. The adapter
 * keeps its own dataList, and every setter hands that list to setNewData, so positions from the
 * base adapter can index dataList directly. searchData stores a keyword that convert uses to
 * highlight titles and show details, while replaceAll clears it. Scrolling goes through the
 * RecyclerView captured on attach, so the setters that scroll need the adapter to be attached
 * first.
 */
package come.best.newdahuagong.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AppManager;
import come.best.newdahuagong.R;
import come.best.newdahuagong.activity.CiDianDetail;
import come.best.newdahuagong.bean.HomeListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeListAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {
    /**
     * Backing list that convert and getSectionForPosition read by position; it must hold the same
     * entries in the same order as the adapter's data.
     */
    List<HomeListBean> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Current search term; empty means normal browsing, with no highlight and no details line.
     */
    private String keywords;

    public HomeListAdapter() {
        super(R.layout.item_home);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView is kept; later attachments do not replace it.
            if (mRecyclerView == null) {
                mRecyclerView = recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 右边字母点击滚动事件
     */
    public void setOnTouchingLetterChangedListener(String str) {
        // "#" always jumps to the top instead of looking for a matching group.
        if ("#".equals(str)) {
            mRecyclerView.scrollToPosition(0);
            return;
        }
        int position = -1;
        // Linear scan for the first entry whose first value equals the letter; for firsts A, A, B
        // and the letter "B" it stops at index 2.
        for (int index = 0; index < getItemCount(); index++) {
            if (dataList.get(index).getFirst().equals(str)) {
                position = index;
                break;
            }
        }
        if (position != -1) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }


    // 搜素数据
    public void searchData(List<HomeListBean> arrayList, String keywords) {
        // Stored before the rebind so that convert already sees the new term.
        this.keywords = keywords;
        // A null result list becomes an empty list rather than keeping the old rows.
        if (arrayList != null) {
            dataList.clear();
            dataList.addAll(arrayList);
            setNewData(dataList);
            notifyDataSetChanged();
        } else {
            dataList.clear();
            setNewData(dataList);
            notifyDataSetChanged();
        }
        mRecyclerView.scrollToPosition(0);
    }


    // 设置列表数据
    public void replaceAll(List<HomeListBean> arrayList) {
        // Resetting the keyword turns off highlighting and hides the details line for every row.
        this.keywords = "";
        if (arrayList != null) {
            dataList.clear();
            dataList.addAll(arrayList);
            setNewData(dataList);
            notifyDataSetChanged();
        } else {
            dataList.clear();
            setNewData(dataList);
            notifyDataSetChanged();
        }

        mRecyclerView.scrollToPosition(0);
    }

    public void addData(List<HomeListBean> arrayList) {
        // Appends without touching the keyword or the scroll position, so a search or browse in
        // progress keeps its mode.
        dataList.addAll(arrayList);
        setNewData(dataList);
        notifyDataSetChanged();
    }

    // 获取数据
    public List<HomeListBean> getMyData() {
        return dataList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListBean bean) {

        // An entry without a title shows neither a header nor a row.
        if (TextUtils.isEmpty(bean.getTitle())) {
            helper.setGone(R.id.tv_catagory, true);
            helper.setGone(R.id.itemview, true);
        } else {
            helper.setGone(R.id.itemview, false);
            int position = getItemPosition(bean);
            // Gives the header text only when this row begins a new group, otherwise an empty
            // string.
            String category = getSectionForPosition(position, bean.getTitle());
            if (!TextUtils.isEmpty(category)) {
                helper.setGone(R.id.tv_catagory, false);
                helper.setText(R.id.tv_catagory, category);

                // The background depends on whether the row opens its group and whether the next
                // row shares it: a header with a follower gets r_baitop, a one-row group r_bai, a
                // middle row plain white, and a group's last row r_baibtm. The position <
                // getItemCount() - 1 check keeps the lookahead inside the list.
                if (position < getItemCount() - 1 && dataList.get(position + 1).getFirst().equals(bean.getFirst())) {
                    helper.setBackgroundResource(R.id.itemview, R.drawable.r_baitop);
                } else {
                    helper.setBackgroundResource(R.id.itemview, R.drawable.r_bai);
                }
            } else {
                if (position < getItemCount() - 1 && dataList.get(position + 1).getFirst().equals(bean.getFirst())) {
                    helper.setBackgroundColor(R.id.itemview, Color.parseColor("#FFFFFF"));
                } else {
                    helper.setBackgroundResource(R.id.itemview, R.drawable.r_baibtm);
                }
                helper.setGone(R.id.tv_catagory, true);
            }
            helper.setGone(R.id.biji, !bean.isNote());
            helper.setText(R.id.title, setHighlightText(bean.getTitle()));
            // The huiyuan view is hidden for every entry.
            helper.setGone(R.id.huiyuan, true);
            if (TextUtils.isEmpty(bean.getMeaning())) {
                helper.setGone(R.id.desc, true);
            } else {
                helper.setText(R.id.desc, "释义：" + bean.getMeaning());
                helper.setGone(R.id.desc, false);
            }

            // Details appear only while a search keyword is set and the entry has details.
            if (TextUtils.isEmpty(keywords)) {
                helper.setGone(R.id.details, true);
            } else {
                if (TextUtils.isEmpty(bean.getDetails())) {
                    helper.setGone(R.id.details, true);
                } else {
                    helper.setText(R.id.details, "详情：" + bean.getDetails());
                    helper.setGone(R.id.details, false);
                }
            }
            helper.findView(R.id.itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen from the activity AppManager reports as current,
                    // passing the bound entry.
                    CiDianDetail.launch(AppManager.getAppManager().currentActivity(), bean);

                }
            });

        }
    }


    private SpannableString setHighlightText(String desc) {
        SpannableString string = new SpannableString(desc);
        // Without a keyword the title comes back unstyled.
        if (TextUtils.isEmpty(keywords)) return string;
        // escape into a local so the stored keywords are not escaped again for every item
        String escapedKeywords = escapeExprSpecialWord(keywords);
        String escapedDesc = escapeExprSpecialWord(desc);
        // Both strings are escaped the same way, so this literal check agrees with the regex
        // search below; keyword "a.b" becomes the pattern a\.b, which matches only the literal
        // text.
        if (escapedDesc.contains(escapedKeywords)) {

            try {
                Pattern pattern = Pattern.compile(escapedKeywords);
                Matcher m = pattern.matcher(string);
                // Every occurrence is colored, not just the first; if anything in the search
                // throws, the spans set so far are kept and the string is returned.
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#006eff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
            }
        }
        return string;
    }


    private String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash is escaped first so that backslashes added for later characters are
            // not doubled; "(x)" becomes \(x\).
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }


    private String getSectionForPosition(int position, String title) {
        // An empty title or an empty first value never produces a header.
        if (TextUtils.isEmpty(title)) return "";
        String category = dataList.get(position).getFirst();
        if (TextUtils.isEmpty(category)) return "";
        // The first row always opens a group.
        if (position == 0) {
            return category;
        }
        String previousTitle = dataList.get(position - 1).getTitle();
        // A row that follows a title-less row gets no header.
        if (TextUtils.isEmpty(previousTitle)) return "";
        // Firsts A, A, B give headers at positions 0 and 2 only.
        if (category.equals(dataList.get(position - 1).getFirst())) {
            return "";
        }
        return category;
    }


}
