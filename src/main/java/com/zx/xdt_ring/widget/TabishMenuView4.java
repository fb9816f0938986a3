/*
 * A tile combining a large text, a large image and a status line, all first filled from the
 * TabishMenuView styleable in the usual order: inflate, then bind, then read. The large text and
 * image share a spot. setContent hides the image once StringUtils.isEmpty is false for the text.
 * setBigIcon clears the text and swaps the image without changing visibility, so a hidden image
 * stays hidden. setSpeakTime is the only method that writes the status line.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.util.StringUtils;

public class TabishMenuView4 extends RelativeLayout {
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

    public TabishMenuView4(Context context) {
        this(context, null);
    }

    public TabishMenuView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan4, null);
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

        // An unset bigIcon attribute gives id 0, which leaves the image without a drawable while
        // it is still visible.
        ivBigIcon.setImageResource(bigIconId);
    }

    public void setContent(String content) {
        // Content judged empty keeps the current visibility, so clearing the text alone never
        // reveals the image again.
        if (!StringUtils.isEmpty(content)) {
            ivBigIcon.setVisibility(GONE);
        }
        tvContent.setText(content);
    }

    public void setBigIcon(int resId) {
        tvContent.setText("");
        ivBigIcon.setImageResource(resId);
    }

    public void setSpeakTime(String s) {
        // The string is shown exactly as given, so any formatting of the time is the caller's job.
        tvState.setText(s);
    }
}
