/*
 * Vertical index bar whose rows share one geometry: itemHeight and top are recomputed from the
 * current height and letter count by both onDraw and onTouchEvent, so touch positions map onto the
 * rows as drawn. choose holds the highlighted row and is -1 when none is highlighted. A touch
 * reports a letter to the listener and shows it in the overlay TextView; lifting or cancelling
 * clears the highlight and hides the overlay.
 */
package come.best.newdahuagong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引栏：the letters stand one under the other, centred; touching one reports it and
 * shows it in the overlay TextView until the finger lifts.
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Caps row height so a few letters do not stretch over a tall bar.
     */
    private final float maxItemHeight;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        maxItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    public void setTextView(TextView textView) {
        this.mTextDialog = textView;
    }

    public void setIndexText(List<String> indexText) {
        // Copies the list so later changes to the caller's list do not move the rows, and drops
        // any old highlight.
        letters = new ArrayList<>(indexText);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // With height 600px and 26 letters, 600/26 is about 23px; with 5 letters, 120px is capped
        // at 18dp, 54px at density 3.
        return Math.min(getHeight() / (float) letters.size(), maxItemHeight);
    }

    private float top() {
        // Centres the block: 5 rows of 54px in 600px leave (600 - 270) / 2 = 165px above it.
        return (getHeight() - itemHeight() * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float h = itemHeight(), top = top();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#006EFF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // FontMetrics.top is negative, so this puts the glyph's vertical middle at the middle
            // of row i.
            float baseline = top + h * i + (h - fm.bottom - fm.top) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // With top 165 and rows of 54px, y = 200 gives floor(35 / 54) = 0, the first letter;
        // touches above the block give a negative index and are ignored.
        int index = (int) Math.floor((event.getY() - top()) / itemHeight());
        // Fires only when the row changes, so moving within one letter does not report it again.
        if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            String letter = letters.get(index);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letter);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true, also for DOWN, keeps move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
