/*
 * Takes all texts and the listener in the constructor and applies them in onCreate to the views of
 * common_popup_desc; the listener may be null, in which case the buttons only close the dialog.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.newdahuagong.R;

/**
 * Confirmation dialog with a title, a message and two buttons. OK reports selectOK, cancel
 * reports clearOK; either closes the dialog.
 */
public class DescPopup extends CenterPopupView {

    private final String title;
    private final String content;
    private final String cancelText;
    private final String okText;
    private final SelectListener listener;

    public DescPopup(Context context, String title, String content, String cancelText, String okText,
                     SelectListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_popup_desc;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.desc_title)).setText(title);
        ((TextView) findViewById(R.id.desc_content)).setText(content);
        // Texts are applied once here from final fields, so they cannot be changed after the popup
        // is created.
        TextView cancel = findViewById(R.id.desc_cancel);
        TextView ok = findViewById(R.id.desc_ok);
        cancel.setText(cancelText);
        ok.setText(okText);
        // The listener runs before dismiss is called, while the popup is still open.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clearOK();
                }
                dismiss();
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectOK();
                }
                dismiss();
            }
        });
    }

    public interface SelectListener {
        void selectOK();

        void clearOK();
    }
}
