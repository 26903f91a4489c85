/*
 * Counts down on the main thread by reposting tick once a second. startTime(3) shows "3s", then
 * "2s" and "1s" a second apart; at the third tick seconds reaches 0, initTime clears the text, and
 * onTimeEnd fires. startTime(0) shows "0s" and ends at the first tick.
 */
package come.best.newdahuagong.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时：startTime(n) shows n, n-1, ... seconds ("60s"), one step a second, then reports the end.
 */
public class TimerTextView extends AppCompatTextView {
    /**
     * Bound to the main looper so tick's setText runs on the UI thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeViewListener listener;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds > 0) {
                setText(seconds + "s");
                handler.postDelayed(this, 1000);
            } else {
                // Clearing runs before onTimeEnd, so the listener can call startTime again without
                // a leftover tick.
                initTime();
                if (listener != null) {
                    listener.onTimeEnd();
                }
            }
        }
    };

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeViewListener(OnTimeViewListener listener) {
        this.listener = listener;
    }

    public void startTime(int time) {
        // Removing a pending tick first stops a restart from running two countdowns at once.
        handler.removeCallbacks(tick);
        seconds = time;
        setText(seconds + "s");
        if (listener != null) {
            listener.onTimeStart();
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops the countdown and clears the text.
     */
    public void initTime() {
        // Cancels any pending tick, so the countdown and its end callback stop.
        handler.removeCallbacks(tick);
        seconds = 0;
        setText("");
    }

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }
}
