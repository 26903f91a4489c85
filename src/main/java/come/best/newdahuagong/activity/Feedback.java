/*
 * Collects a feedback report made of a text description, one of four issue categories and up to
 * three images, then submits it with HttpClient to HttpUtil.feedbackadd. initView sets up the
 * character counter and the image grid. The grid, the image picker callback and the submit handler
 * all share checkedItems, the list of chosen uploads. initData builds the category list, and its
 * listener keeps exactly one category selected. onClick checks that text is present and that a
 * category is selected, then builds the request map from the text, the category and the
 * comma-joined image paths.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.UploadBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.OnUpdateImgListener;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UpdateImageUtil;
import come.best.my.common.widget.NoScrollGridView1;
import come.best.my.common.widget.NoScrollListView;
import come.best.newdahuagong.R;
import come.best.newdahuagong.adapter.FeedbackAdapter;
import come.best.newdahuagong.adapter.PublishGridAdapter;
import come.best.newdahuagong.bean.FeedbackBean;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Feedback extends BaseActivity {
    @BindView(R.id.listview)
    NoScrollListView listview;
    @BindView(R.id.yijian)
    EditText yijian;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.gridviewimg)
    NoScrollGridView1 noScrollgridview;

    /**
     * Used only for the counter text. Any real limit on input length would have to come from the
     * layout.
     */
    private final int Max=100;
    private List<FeedbackBean> listBeans=new ArrayList<>();
    private FeedbackAdapter adapter;


    private PublishGridAdapter adapterimg=null;
    /**
     * Backs the image grid's adapter and is the source of the upload paths. The picker callback
     * adds to it, and the submit handler reads it.
     */
    private List<UploadBean> checkedItems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {
        // With SOFT_INPUT_ADJUST_NOTHING the window is neither resized nor panned when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        yijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining count, for example 30 characters typed gives "70/100".
                num.setText((Max-s.length())+"/"+Max);
            }
        });

        adapterimg = new PublishGridAdapter(this, checkedItems);
        // Matches the hard-coded 3 checked in the item click listener below.
        adapterimg.setMaxNum(3);
        noScrollgridview.setAdapter(adapterimg);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A position equal to checkedItems.size() is the cell after the last chosen image
                // and starts a new pick. Lower positions open a chosen image.
                if (position == checkedItems.size()) {
                    if (checkedItems.size() >= 3){
                        ToastUtil.initToast("最多上传3张图片");
                    }else{
                        UpdateImageUtil.getInstance().startSelector(Feedback.this, "face", new OnUpdateImgListener() {
                            @Override
                            public void onSuccess(UploadBean bean, File file) {
                                // Added only from the picker's success callback, and the grid is
                                // refreshed so the new image appears.
                                checkedItems.add(bean);
                                adapterimg.notifyDataSetChanged();
                            }
                        });
                      
                    }
                   
                } else {
                    // Passes all chosen paths plus the tapped index, so Photo can open at the
                    // image that was tapped.
                    List<String> list = new ArrayList<>();
                    int len=checkedItems.size();
                    for (int i=0;i<len;i++){ list.add(checkedItems.get(i).getFilePath());}
                    Intent intent = new Intent(Feedback.this, Photo.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("list", (Serializable) list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
       // All four categories start unselected, with codes "0" to "3" in the same order as the
       // list.
       listBeans.add(new FeedbackBean(false,"0","功能异常：功能故障或者不可用"));
        listBeans.add(new FeedbackBean(false,"1","产品建议：功能用得不爽想提建议"));
        listBeans.add(new FeedbackBean(false,"2","安全问题：密码、数据、隐私等"));
        listBeans.add(new FeedbackBean(false,"3","其它问题"));
        adapter=new FeedbackAdapter(this,listBeans);
        // Single choice. `position` is used as an index into listBeans, so it must be 0–3 in the
        // order added above.
        adapter.setOnNoticeListener(new FeedbackAdapter.OnNoticeListener() {
            @Override
            public void setNoticeListener(int code, int position, String type) {
                int len=listBeans.size();
                for (int i=0;i<len;i++){
                    listBeans.get(i).setSelect(false);
                }
                // position indexes listBeans directly. Clearing every entry first leaves exactly
                // one selected, for example tapping position 2 leaves only the third entry set.
                listBeans.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        listview.setAdapter(adapter);
    }


    @OnClick({R.id.shouquan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shouquan:
                // Only blocks an empty description. Any non-empty text goes on to the category
                // check.
                if ( TextUtils.isEmpty(yijian.getText().toString())){
                    ToastUtil.initToast("请输入15字以上描述...");
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("describe",yijian.getText().toString());
                    // The loop stops at the first selected entry, and the listener above allows
                    // only one.
                    boolean selected=false;
                    int len=listBeans.size();
                    for (int i=0;i<len;i++){
                        if (listBeans.get(i).isSelect()){
                            selected=true;
                            map.put("question",listBeans.get(i).getName());
                            break;
                        }
                    }
                    // Nothing is sent when no category is chosen.
                    if (!selected){ ToastUtil.initToast("请选择您想反馈的问题点"); return;}
                    len=checkedItems.size();
                    String str="";
                    // Joins the paths with a trailing comma, for example "a" and "b" give "a,b,",
                    // which the next line trims to "a,b".
                    for (int i=0;i<len;i++){
                        str+=checkedItems.get(i).getFilePath()+",";
                    }
                    // The images key is left out entirely when no image was chosen.
                    if (str.length()>0) map.put("images",str.substring(0,str.length()-1));
                    HttpClient.getInstance().posts( HttpUtil.feedbackadd, map , new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public void onSuccess(JsonBean<String> result) {
                            ToastUtil.initToast(result.getMsg());
                            // The screen closes only on a successful response. On failure the form
                            // stays open with its input.
                            finish();
                        }

                        @Override
                        public boolean showLoadingDialog() { return true; }
                    });
                }
                break;

        }
    }
}
