/*
 * A tile whose large text and large image share a spot, filled first from the TabishMenuView
 * styleable after its layout is inflated and bound. setContent hides the image once
 * StringUtils.isEmpty is false for the text, and setBigIconVisible is the way to bring it back.
 * setBigIcon clears the text and swaps the image without touching visibility. The image also acts
 * as a button that reports clicks and toggles its selected state, and it can be animated with an
 * Animation supplied by the caller.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.util.StringUtils;

public class TabishMenuView5 extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_little_des)
    TextView tvDes;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_big_icon)
    ImageView ivBigIcon;


    public TabishMenuView5(Context context) {
        this(context, null);
    }

    public TabishMenuView5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan5, null);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, llp);
        ButterKnife.bind(this, v);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabishMenuView);
        String title = typedArray.getString(R.styleable.TabishMenuView_titleText);
        String des = typedArray.getString(R.styleable.TabishMenuView_description);
        String content_des = typedArray.getString(R.styleable.TabishMenuView_contentText);
        int littleIconId = typedArray.getResourceId(R.styleable.TabishMenuView_smallIcon, 0);
        int bigIconBg = typedArray.getResourceId(R.styleable.TabishMenuView_contentBackground, 0);
        int bigIconId = typedArray.getResourceId(R.styleable.TabishMenuView_bigIcon, 0);
        typedArray.recycle();

        tvContent.setBackgroundResource(bigIconBg);
        tvTitle.setText(title);
        tvDes.setText(des);
        ivIcon.setImageResource(littleIconId);
        tvContent.setText(content_des);

        ivBigIcon.setImageResource(bigIconId);
    }

    public void setContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            // Content judged empty leaves the image as it was, so callers must use
            // setBigIconVisible to show the image again after it has been hidden.
            ivBigIcon.setVisibility(GONE);
        }
        tvContent.setText(content);
    }

    public void setBigIconVisible() {
        // Only visibility changes here; the text set by setContent remains, so both can be shown
        // at once.
        ivBigIcon.setVisibility(VISIBLE);
    }

    public void setBigIcon(int resId) {
        tvContent.setText("");
        ivBigIcon.setImageResource(resId);
    }


    public void setOnScreenOriClick(onScreenOriListener l) {
        ivBigIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(v);
                // This runs after the callback, so the listener reads the selected state from
                // before this click; two clicks return it to where it started.
                v.setSelected(!v.isSelected());

            }
        });
    }

    public void startIconAnim(Animation animation) {
        ivBigIcon.startAnimation(animation);
        // An Animation holds a single listener, so this replaces any listener the caller attached
        // before passing it in; all of these callbacks are empty.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public interface onScreenOriListener {
        void onClick(View v);
    }
}
