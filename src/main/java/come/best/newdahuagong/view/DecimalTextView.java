/*
 * Draws everything from the first dot onward at 60% size, so a price's integer part stands out.
 */
package come.best.newdahuagong.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a price with its decimal part smaller: "19.90" -> "19" and a smaller ".90".
 */
public class DecimalTextView extends AppCompatTextView {

    public DecimalTextView(Context context) {
        super(context);
    }

    public DecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecimalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDecimalValue(String value) {
        // Null is shown as empty text rather than passed on.
        if (value == null) {
            value = "";
        }
        SpannableString text = new SpannableString(value);
        // Only the first dot counts: "19.90" spans ".90" at 0.6 size, while a value with no dot is
        // shown unchanged.
        int dot = value.indexOf('.');
        if (dot >= 0) {
            text.setSpan(new RelativeSizeSpan(0.6f), dot, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
