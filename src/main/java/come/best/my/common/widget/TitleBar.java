/*
 * Builds its four children in code in the constructor and places them with RelativeLayout rules,
 * then fills them from the tb_ styled attributes. Clicks on the three tappable children all go
 * through onClick, which maps the view to an action code for the single listener. The getters hand
 * out the children so callers can change text or images after inflation.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import come.best.my.common.utils.AllUtils;
import come.best.newdahuagong.R;

/**
 * Screen title bar: back button on the left, title in the centre, and on the right an optional
 * text and an optional image button. Taps reach {@link OnTitleListener}: action 2 for the back
 * button, 4 for the right text (with its text) or the right image (text null).
 * The right text and image stay hidden unless tb_rightText / tb_rightImage is given.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private final ImageButton mBack;
    private final TextView mCenter;
    private final TextView mRightText;
    private final ImageButton mRightImage;
    private OnTitleListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // btn is the 48dp size used for button width, button height, the right text's height and
        // the bar's minimum height; pad is the right text's 15dp side padding.
        int btn = AllUtils.dip2px(context, 48);
        int pad = AllUtils.dip2px(context, 15);
        setMinimumHeight(btn);

        mBack = new ImageButton(context);
        mBack.setImageResource(R.drawable.common_back);
        mBack.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lp = new LayoutParams(btn, btn);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(mBack, lp);

        mCenter = new TextView(context);
        mCenter.setTextColor(Color.parseColor("#333333"));
        mCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mCenter.setSingleLine(true);
        mCenter.setEllipsize(TextUtils.TruncateAt.END);
        // Keeps the centred title clear of the side items: with a 1080px-wide screen and btn of
        // 144px, the title may be at most 1080 - 432 = 648px wide before it is ellipsised.
        mCenter.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - 3 * btn);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCenter, lp);

        mRightText = new TextView(context);
        mRightText.setTextColor(Color.parseColor("#333333"));
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(pad, 0, pad, 0);
        // Giving the text the button height makes its tap area as tall as the image buttons.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, btn);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mRightText, lp);

        mRightImage = new ImageButton(context);
        mRightImage.setBackgroundColor(Color.TRANSPARENT);
        lp = new LayoutParams(btn, btn);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        // Right text and right image use the same right-aligned slot; the image, added later, is
        // drawn above the text.
        addView(mRightImage, lp);

        // The one-argument constructor passes null attrs, so no tb_ values come from XML and both
        // right items end up hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mCenter.setText(a.getString(R.styleable.TitleBar_tb_centerText));
        String right = a.getString(R.styleable.TitleBar_tb_rightText);
        mRightText.setText(right);
        // A missing or empty tb_rightText hides the text view; setting text later through
        // getRightTextView does not make it visible again on its own.
        mRightText.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
        // 0 is the default for a missing reference, so it means no right image was given.
        int img = a.getResourceId(R.styleable.TitleBar_tb_rightImage, 0);
        if (img != 0) {
            mRightImage.setImageResource(img);
        } else {
            mRightImage.setVisibility(GONE);
        }
        // The TypedArray is returned to the framework after all reads; reading from it after
        // recycle is not allowed.
        a.recycle();

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before setOnTitleListener is called are dropped.
        if (mListener == null) {
            return;
        }
        if (v == mBack) {
            mListener.onClicked(v, 2, null);
        } else if (v == mRightText) {
            mListener.onClicked(v, 4, mRightText.getText().toString());
        } else {
            mListener.onClicked(v, 4, null);
        }
    }

    public void setOnTitleListener(OnTitleListener listener) {
        mListener = listener;
    }

    public TextView getCenterTextView() {
        return mCenter;
    }

    /**
     * Changing this view's text does not change its visibility, which stays GONE if no
     * tb_rightText was set.
     */
    public TextView getRightTextView() {
        return mRightText;
    }

    public ImageButton getRightImageButton() {
        return mRightImage;
    }

    public interface OnTitleListener {
        void onClicked(View v, int action, String text);
    }
}
