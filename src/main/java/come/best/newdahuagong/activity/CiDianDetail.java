/*
 * Shows one HomeListBean entry passed in through the launching Intent, lets the user save or
 * unsave it in a favourites list, and reads its title aloud. launch stores the bean under "bean",
 * and initView reads it back into alldata. initData fills the views and calls setShouCang, which
 * sets the title-bar icon from the favourites list. That list is kept as JSON in ACache under
 * "SHOUCANG", and entries in it are matched by title. onTitleListener rewrites the list and posts
 * an EventBus event, and onDestroy releases the shared TTsUtil instance.
 */
package come.best.newdahuagong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.ACache;
import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.utils.ClickUtils;
import come.best.newdahuagong.utils.JsonUtil;
import come.best.newdahuagong.utils.TTsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CiDianDetail extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.yuyan)
    TextView yuyan;
    @BindView(R.id.shiyi)
    TextView shiyi;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.yuyanview)
    LinearLayout yuyanview;
    @BindView(R.id.shiyiview)
    LinearLayout shiyiview;
    @BindView(R.id.descview)
    LinearLayout descview;
    /**
     * The bean travels as a Serializable extra, so HomeListBean must be Serializable, and the key
     * "bean" must match the one initView reads.
     */
    public static void launch(Context context, HomeListBean requestData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", requestData);
        Intent intent = new Intent(context, CiDianDetail.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Set in initView from the launch bundle. initData and both favourite paths dereference it, so
     * it must be set before they run.
     */
    HomeListBean alldata;
    @Override
    protected int getLayoutId() { return R.layout.activity_cidiandetail; }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        alldata=(HomeListBean)bundle.getSerializable("bean");
    }

    @Override
    protected void onTitleListener(View v, int action, String text) {
        super.onTitleListener(v, action, text);
        // Right title button (action 4) toggles the favourite. A repeat tap within a second is
        // dropped.
        if (action==4){
            if (!ClickUtils.isClickAllowed()){ return;}
            try {
                // Stays -1 unless an entry with the same title is found, in which case it holds
                // that entry's index in list.
                int results=-1;
                String json=ACache.get(this).getAsString("SHOUCANG");
                // Starts empty, so when nothing is cached yet the first toggle saves a one-item
                // list.
                List<HomeListBean> list=new ArrayList<>();
                if (!TextUtils.isEmpty(json)){
                    list= JsonUtil.toList(json,HomeListBean.class);
                    if (list!=null&&list.size()>0){
                        int len=list.size();
                        for (int i=0;i<len;i++){
                            if (list.get(i).getTitle().equals(alldata.getTitle())){
                                results=i;
                                break;
                            }
                        }
                    }
                }
                // The icon chosen here must agree with setShouCang: img81 means saved, img41 means
                // not saved.
                if (results==-1){
                    list.add(alldata);
                    mTitleBar.getRightImageButton().setImageResource(R.mipmap.img81);
                }else{
                    // Calls remove(int), so it drops the entry at the matched index, not an equal
                    // object.
                    list.remove(results);
                    mTitleBar.getRightImageButton().setImageResource(R.mipmap.img41);
                }
                // The whole list is serialized and written back, replacing the previous cached
                // JSON.
                ACache.get(this).put("SHOUCANG",JsonUtil.toString(list));
                // Posted only after the cache write, so subscribers that reload from ACache see
                // the new list.
                EventBus.getDefault().post(new MessageEvent(9007, 1));
            }catch (Exception e){ }
        }
    }

    @Override
    protected void initData() {
        title.setText(alldata.getTitle());
        // Each optional section is made visible only when its text is non-empty. Otherwise its
        // visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(alldata.getCountry())){ yuyanview.setVisibility(View.VISIBLE); yuyan.setText(alldata.getCountry());}
        if (!TextUtils.isEmpty(alldata.getMeaning())){ shiyiview.setVisibility(View.VISIBLE); shiyi.setText(alldata.getMeaning());}
        if (!TextUtils.isEmpty(alldata.getDetails())){ descview.setVisibility(View.VISIBLE); desc.setText(alldata.getDetails());}
        setShouCang();
    }

    /**
     * Shows the saved icon as soon as any cached entry has the same title as alldata. It falls
     * through to the unsaved icon when the cache is empty, fails to parse into a non-empty list,
     * or has no match.
     */
    private void setShouCang(){
        try {
            String json=ACache.get(this).getAsString("SHOUCANG");
            if (!TextUtils.isEmpty(json)){
                List<HomeListBean> list= JsonUtil.toList(json,HomeListBean.class);
                if (list!=null&&list.size()>0){
                    int len=list.size();
                    for (int i=0;i<len;i++){
                        if (list.get(i).getTitle().equals(alldata.getTitle())){
                            mTitleBar.getRightImageButton().setImageResource(R.mipmap.img81);
                            return;
                        }
                    }
                }
            }
            mTitleBar.getRightImageButton().setImageResource(R.mipmap.img41);
        }catch (Exception e){ }

    }


    @OnClick({R.id.bofang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bofang:
                // Stopping first means a repeat tap restarts speech from the start instead of
                // queuing behind the current utterance.
                TTsUtil.getInstance(null).stop();
                // Reads the title TextView rather than alldata, so it speaks what initData put on
                // screen. Empty text is skipped.
                if (!TextUtils.isEmpty(title.getText().toString()))  TTsUtil.getInstance(null).speak(title.getText().toString());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the speech engine held by the TTsUtil singleton when this screen is destroyed.
        TTsUtil.getInstance(null).release();
    }
}
