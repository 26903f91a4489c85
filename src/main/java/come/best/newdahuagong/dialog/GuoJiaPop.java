/*
 * A bottom popup that lists four fixed one-character strings and reports the tapped one to the
 * caller. onCreate fills listBeans and hands it to GuoJiaAdapter. The adapter's notice callback
 * passes the chosen string to OnListener and then closes the popup. The cancel view closes it
 * without calling back.
 */
package come.best.newdahuagong.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.newdahuagong.R;
import come.best.newdahuagong.adapter.GuoJiaAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuoJiaPop extends BottomPopupView {

    private Activity context;
    private ListView listView;
    List<String> listBeans = new ArrayList<>();
    GuoJiaAdapter guoJiaAdapter;
    /**
     * Called unguarded from the adapter callback, so the constructor must receive a non-null
     * listener.
     */
    private OnListener onListener;

    public GuoJiaPop(Activity context, OnListener onListener) {
        super(context);

        this.onListener = onListener;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        listView = findViewById(R.id.listview);



        // Added in onCreate rather than at construction, so the list is filled only once the
        // popup's content view exists.
        listBeans.add("意");
        listBeans.add("奥");
        listBeans.add("美");
        listBeans.add("中");

        guoJiaAdapter = new GuoJiaAdapter(context, listBeans);
        guoJiaAdapter.setOnNoticeListener(new GuoJiaAdapter.OnNoticeListener() {
            @Override
            public void setNoticeListener(String type) {
                // The listener is told first and the popup dismissed second, so the caller gets
                // the value before the dismiss runs.
                onListener.setListener(type);
                dismiss();
            }
        });

        listView.setAdapter(guoJiaAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_guojia;
    }


    /**
     * The string handed over is the one the adapter passes to setNoticeListener for the tapped
     * row.
     */
    public interface OnListener {
        void setListener(String noticeType);
    }
}
