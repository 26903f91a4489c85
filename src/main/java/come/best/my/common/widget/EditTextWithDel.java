/*
 * Shows a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text, and empties the field when a finger lifts over that icon. init loads the icon and
 * registers a TextWatcher, so visibility is re-checked after every text change; onFocusChanged
 * re-checks it on focus changes. Both go through updateDel, which recomputes the icon's presence
 * from scratch each time.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import come.best.newdahuagong.R;

/**
 * EditText showing a clear button at its right end while it has focus and text; tapping the
 * button empties the field.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDel;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDel = ContextCompat.getDrawable(getContext(), R.drawable.common_del);
        // setCompoundDrawables uses the drawable's own bounds, so without these bounds the icon
        // would have zero size and not appear.
        mDel.setBounds(0, 0, mDel.getIntrinsicWidth(), mDel.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDel();
            }
        });
        updateDel();
    }

    private void updateDel() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables the caller set and replaces only the right
        // slot.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? mDel : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // mDel is assigned in init, which runs only after the superclass constructor, so focus
        // callbacks arriving earlier are skipped.
        if (mDel != null) {
            updateDel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's band runs from width minus total right padding to width minus plain right
        // padding; e.g. width 400, paddingRight 10, totalPaddingRight 34 gives x from 366 to 390.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mDel
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still reaches the superclass, so the lift also gets normal EditText handling
        // such as focus and cursor placement.
        return super.onTouchEvent(event);
    }
}
