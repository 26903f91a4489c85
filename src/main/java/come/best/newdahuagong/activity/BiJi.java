/*
 * Lists the saved notes, which are held as a JSON array under the "BIJI" key in ACache. The list
 * loads once in initData and again whenever an EventBus message with code 9007 and data 2 arrives,
 * which BiJiAdd posts after each save or delete. Title action 4 opens BiJiAdd to create a note.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.ACache;
import come.best.newdahuagong.R;
import come.best.newdahuagong.adapter.BiJiAdapter;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.utils.JsonUtil;

import java.util.List;

public class BiJi extends BaseActivity {

    BiJiAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bijilist;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        if (event.getCode() == 9007) {
            // The unboxing cast requires the event's data to be an Integer; any other type throws
            // ClassCastException.
            int o = (int) event.getData();
            if (2 == o) {
                setHistoryView();
            }
        }
    }

    /**
     * The adapter is created at construction, so it already exists when initView attaches it and
     * when setHistoryView fills it.
     */
    public BiJi() {
        mAdapter = new BiJiAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        mRecyclerView.clearFocus();
        mRecyclerView.setFocusable(false);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        View notview = LayoutInflater.from(this).inflate(R.layout.notview, null);
        // The inflated notview layout is what the adapter shows while the list is empty.
        mAdapter.setEmptyView(notview);
    }

    @Override
    protected void initData() {
        setHistoryView();
    }

    @Override
    protected void onTitleListener(View v, int action, String data) {
        super.onTitleListener(v, action, data);
        if (action == 4) {
            // BiJiAdd is started without a "bean" extra, so it opens as a new note.
            startActivity(new Intent(this, BiJiAdd.class));
        }
    }

    /**
     * A missing or empty "BIJI" entry leaves the list as it is. Parse errors and any other
     * exceptions are swallowed, so on failure the screen keeps its current rows.
     */
    private void setHistoryView() {
        try {
            ACache cache = ACache.get(this);
            String bijilist = cache.getAsString("BIJI");
            if (!TextUtils.isEmpty(bijilist)) {
                List<HomeListBean> list = JsonUtil.toList(bijilist, HomeListBean.class);
                mAdapter.replaceAll(list);
            }
        } catch (Exception e) {

        }
    }
}
