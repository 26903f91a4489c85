/*
 * A centered dialog with the same two-button contract as QuanXianAlertDialog but no link text.
 * "butongyi" reports cancel and "yes" reports selectOK through an optional listener, and both then
 * dismiss.
 */
package come.best.newdahuagong.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.newdahuagong.R;

public class QuanXianNoAlertDialog extends CenterPopupView {


    SelectListener listener;
    private Context mContext;

    public QuanXianNoAlertDialog(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.mContext = context;

    }


    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.butongyi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then only closes the dialog.
                if (listener!=null){
                    listener.cancel();
                }
                dismiss();
            }
        });

        findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismiss, so the caller's selectOK runs while the
                // dialog is still showing.
                if (listener!=null){
                    listener.selectOK();
                }
                dismiss();


            }
        });


    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_quanxianno;
    }



    /**
     * Each method is called exactly once per button tap, and right after it the dialog closes.
     */
    public interface SelectListener {
        void selectOK();

        void cancel();

    }
}
