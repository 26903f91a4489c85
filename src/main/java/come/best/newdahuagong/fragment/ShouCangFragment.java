/*
 * Lists HomeListBean entries stored as JSON under the cache key "SHOUCANG". The list is loaded in
 * initData and reloaded on event code 9007 when the data is 1 or 2. The list is only read here,
 * never written back.
 */
package come.best.newdahuagong.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.ACache;
import come.best.newdahuagong.R;
import come.best.newdahuagong.adapter.ShouCangAdapter;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.utils.JsonUtil;

import java.util.List;

public class ShouCangFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created with the fragment, so an event arriving before initView still has an adapter to
     * fill.
     */
    ShouCangAdapter mAdapter = new ShouCangAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.shoucang_fragment;
    }

    public static ShouCangFragment newInstance() {
        return new ShouCangFragment();
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        if (event.getCode() == 9007) {
            // Both values reload from the cache, and other values are ignored. The casts require
            // the event data to be an Integer.
            if (1 == ((int) event.getData()) || 2 == ((int) event.getData())) {
                setHistoryView();
            }
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Padding by the status bar height keeps the header below the status bar.
        rootView.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);

        mRecyclerView.clearFocus();
        mRecyclerView.setFocusable(false);
        // Without an item animator, reloaded contents show with no change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.notview, null);
        mAdapter.setEmptyView(view);
    }

    @Override
    public void initData() {
        super.initData();
        setHistoryView();
    }

    /**
     * Replaces the adapter contents with the cached list. An absent or empty cache entry leaves
     * the current contents. So does any exception while reading or parsing, which is logged.
     */
    private void setHistoryView(){
        try {
            String shoucang = ACache.get(getActivity()).getAsString("SHOUCANG");
            if (!TextUtils.isEmpty(shoucang)) {
                List<HomeListBean> historyBean = JsonUtil.toList(shoucang, HomeListBean.class);
                mAdapter.replaceAll(historyBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
