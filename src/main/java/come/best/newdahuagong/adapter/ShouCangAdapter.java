/*
 * Lists saved dictionary entries as plain rows with a title, an optional meaning line and a note
 * marker, and opens the detail screen when a row is tapped. replaceAll swaps the contents of its
 * own dataList and scrolls to the top through the RecyclerView captured on attach, so the adapter
 * must be attached before it is called.
 */
package come.best.newdahuagong.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AppManager;
import come.best.newdahuagong.R;
import come.best.newdahuagong.activity.CiDianDetail;
import come.best.newdahuagong.bean.HomeListBean;

import java.util.ArrayList;
import java.util.List;

public class ShouCangAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {
    List<HomeListBean> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public ShouCangAdapter() {
        super(R.layout.item_shoucang);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps only the first RecyclerView this adapter is attached to.
            if (mRecyclerView == null) {
                mRecyclerView = recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置列表数据
    public void replaceAll(List<HomeListBean> arrayList) {
        // Null and empty input both end in an empty list; otherwise the old rows are replaced
        // wholesale.
        if (arrayList != null && arrayList.size() > 0) {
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


    @Override
    protected void convert(BaseViewHolder helper, HomeListBean bean) {
        // The biji marker shows only for entries flagged as having a note.
        helper.setGone(R.id.biji, !bean.isNote());
        helper.setText(R.id.title, bean.getTitle());
        // The meaning line is hidden when empty rather than showing a bare label.
        if (TextUtils.isEmpty(bean.getMeaning())) {
            helper.setGone(R.id.desc, true);
        } else {
            helper.setText(R.id.desc, "释义：" + bean.getMeaning());
            helper.setGone(R.id.desc, false);
        }

        helper.findView(R.id.itemview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CiDianDetail.launch(AppManager.getAppManager().currentActivity(), bean);
            }
        });

    }


}
