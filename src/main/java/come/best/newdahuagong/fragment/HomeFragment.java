/*
 * Shows a searchable list of HomeListBean items, sorted by first letter, with a side index bar.
 * Each build copies AppConfigUtil's getAllData and appends any entries cached under "BIJI", all
 * through setBiJiHistory, which also sorts. filledData then rebuilds the side bar before the
 * adapter gets the list. Typing in the search field posts a delayed message to mHandler, which
 * filters on title, pinyin and details. Event code 9007 with data 2 runs the same filter at once,
 * while code 9002 reloads the logged-in user and redraws the list.
 */
package come.best.newdahuagong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseFragment;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.them.Eyes;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.SoftKeyboardUtils;
import come.best.my.common.utils.UserUtil;
import come.best.newdahuagong.R;
import come.best.newdahuagong.adapter.HomeListAdapter;
import come.best.newdahuagong.bean.AppConfigUtil;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.common.utils.HttpUtil;
import come.best.newdahuagong.utils.JsonUtil;
import come.best.newdahuagong.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.ivTop)
    ImageView ivTop;

    /**
     * Created with the fragment, so it already exists when initView attaches it and when an event
     * or handler message arrives.
     */
    HomeListAdapter mAdapter = new HomeListAdapter();
    /**
     * Only messages whose what is 1 are handled. That value is the delayed search scheduled in
     * afterTextChanged, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<HomeListBean> searchList = new ArrayList<>();
                // Copying into a new ArrayList means the appended cache entries and the sort
                // change this copy, not the list AppConfigUtil returns.
                List<HomeListBean> sourceDataList = new ArrayList<>(AppConfigUtil.getInstance().getAllData());
                sourceDataList = setBiJiHistory(sourceDataList);
                // An empty query keeps every item, so clearing the field restores the full sorted
                // list.
                if (TextUtils.isEmpty(search.getText().toString())) {
                    searchList.addAll(sourceDataList);
                } else {
                    //根据输入框输入值的改变来过滤搜索
                    searchList.clear();
                    for (HomeListBean sortListBean : sourceDataList) {
                        // Both sides are upper-cased, so the match ignores case. For example, "ab"
                        // matches a title "Abc" or a pinyin "xAB". An item matching several fields
                        // is still added once, and all three getters must return non-null strings.
                        if (sortListBean.getTitle().toUpperCase().contains(search.getText().toString().toUpperCase())
                                || sortListBean.getPinyin().toUpperCase().contains(search.getText().toString().toUpperCase())
                                || sortListBean.getDetails().toUpperCase().contains(search.getText().toString().toUpperCase())) {
                            searchList.add(sortListBean);
                        }
                    }
                }
                // Runs on the filtered result, so the side bar lists only letters present among
                // the matches and is hidden when nothing matches.
                searchList = filledData(searchList);

                // The query text goes to the adapter along with the matches.
                mAdapter.searchData(searchList, search.getText().toString());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Same filter as mHandler but run immediately. The cast requires the event data to be an
        // Integer.
        if (event.getCode() == 9007) {
            if (2 == ((int) event.getData())) {
                List<HomeListBean> searchList = new ArrayList<>();
                List<HomeListBean> sourceDataList = new ArrayList<>(AppConfigUtil.getInstance().getAllData());
                sourceDataList = setBiJiHistory(sourceDataList);
                if (TextUtils.isEmpty(search.getText().toString())) {
                    searchList.addAll(sourceDataList);
                } else {
                    //根据输入框输入值的改变来过滤搜索
                    searchList.clear();
                    for (HomeListBean sortListBean : sourceDataList) {
                        if (sortListBean.getTitle().toUpperCase().contains(search.getText().toString().toUpperCase())
                                || sortListBean.getPinyin().toUpperCase().contains(search.getText().toString().toUpperCase())
                                || sortListBean.getDetails().toUpperCase().contains(search.getText().toString().toUpperCase())) {
                            searchList.add(sortListBean);
                        }
                    }
                }
                searchList = filledData(searchList);

                mAdapter.searchData(searchList, search.getText().toString());
            }
        } else if (event.getCode() == 9002) {
            // When no user is logged in, no request is sent.
            if (!UserUtil.isLogin()) {
                return;
            }
            HttpClient.getInstance().posts(HttpUtil.userinfo, null, new TradeHttpCallback<JsonBean<UserBean>>() {
                @Override
                public void onSuccess(JsonBean<UserBean> jsonBean) {
                    // The response can arrive after the hosting activity has gone away; it is
                    // dropped then.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    UserBean userBean = UserUtil.getUserBean();
                    // Copies the token held locally onto the fetched user before storing it, so
                    // the stored token stays the one held before the request.
                    jsonBean.getData().setToken(userBean.getToken());
                    UserUtil.setUserBeans(jsonBean.getData());
                    // Redraws every row after the stored user is replaced.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        rootView.findViewById(R.id.topview).setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);

        mRecyclerView.clearFocus();
        mRecyclerView.setFocusable(false);
        // With no item animator, replaced or filtered data shows without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.notview, null);
        mAdapter.setEmptyView(view);

        //根据输入框输入值的改变来过滤搜索
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until AppConfigUtil reports its data ready, edits schedule no search.
                if (!AppConfigUtil.getInstance().isDataOk()) {
                    return;
                }
                // Dropping any pending search before posting a new one debounces typing. For
                // example, keystrokes at 0, 200 and 400 ms give a single search at about 1000 ms.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 600);
            }
        });

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            // Clears focus and hides the keyboard, then stops any fling so the ongoing scroll does
            // not move the list after the adapter jumps to the touched letter. A failure to hide
            // the keyboard is logged and does not stop the jump.
            public void onTouchingLetterChanged(String s) {
                search.clearFocus();
                try {
                    SoftKeyboardUtils.closeInputDecorView(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mRecyclerView.stopScroll();
                mAdapter.setOnTouchingLetterChangedListener(s);
            }
        });


        // Visibility changes only when scrolling settles. canScrollVertically(-1) is true whenever
        // the list is not at its top, so the button shows for any position below the first row.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecyclerView.canScrollVertically(-1)) {
                        ivTop.setVisibility(View.VISIBLE);
                    } else {
                        ivTop.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Same source and sort as an empty search, but it goes through replaceAll with no query.
        List<HomeListBean> filterDataList = new ArrayList<>(AppConfigUtil.getInstance().getAllData());
        filterDataList = setBiJiHistory(filterDataList);
        mAdapter.replaceAll(filledData(filterDataList));
    }

    @OnClick({R.id.ivTop})
    public void onClick(View v) {
        if (v.getId() == R.id.ivTop) {
            ivTop.setVisibility(View.INVISIBLE);
            // Jumps without smooth scrolling and hides the button straight away.
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Appends parsed cache entries to the given list in place, sorts it, and returns that same
     * list object. An absent or empty cache entry leaves only the sort. Entries are not
     * de-duplicated, so an item both in the data and in the cache appears twice.
     */
    private List<HomeListBean> setBiJiHistory(List<HomeListBean> resources) {
        String bijiHistory = ACache.get(getActivity()).getAsString("BIJI");
        if (!TextUtils.isEmpty(bijiHistory)) {
            List<HomeListBean> history = JsonUtil.toList(bijiHistory, HomeListBean.class);
            if (history != null && history.size() > 0) {
                resources.addAll(history);
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(resources, new Comparator<HomeListBean>() {
            @Override
            public int compare(HomeListBean o1, HomeListBean o2) {
                // A first letter of "@" goes before all others and "#" after all others. The rest
                // compare as strings, so "A" comes before "B". Equal first letters are equal.
                if (o1.getFirst().equals(o2.getFirst())) {
                    // Collections.sort is stable, so items with equal first letters keep their
                    // order. Items from getAllData come before appended cache entries.
                    return 0;
                } else if (o1.getFirst().equals("@")
                        || o2.getFirst().equals("#")) {
                    return -1;
                } else if (o1.getFirst().equals("#")
                        || o2.getFirst().equals("@")) {
                    return 1;
                } else {
                    // String.compareTo is case-sensitive and goes by character code, so "B" sorts
                    // before "a".
                    return o1.getFirst().compareTo(o2.getFirst());
                }
            }
        });
        return resources;
    }

    /**
     * 根据数据首字母设置侧边索引栏
     */
    private List<HomeListBean> filledData(List<HomeListBean> data) {
        // An empty list hides the side bar and skips the letter scan.
        if (data.size() == 0) {
            sideBar.setVisibility(View.GONE);
            return data;
        }

        ArrayList<String> strings = new ArrayList<>();
        // Collects distinct first letters from items with a non-empty title. Only single letters
        // from A to Z count, so "#", "@" and lowercase letters add nothing. Because the list is
        // already sorted, letters come out in alphabetical order.
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getTitle())) {
                String letter = data.get(i).getFirst();
                if (letter.matches("[A-Z]")) {
                    if (!strings.contains(letter)) {
                        strings.add(letter);
                    }
                }
            }
        }
        if (strings.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);

            // "#" is always put first when the bar is shown. For example, first letters A, C, C
            // and # give the index ["#", "A", "C"].
            strings.add(0, "#");
            sideBar.setIndexText(strings);
        } else {
            // With no A–Z letters the bar is hidden even though the list itself is not empty.
            sideBar.setVisibility(View.GONE);
        }


        // The list is returned unchanged; only the side bar is affected.
        return data;
    }
}
