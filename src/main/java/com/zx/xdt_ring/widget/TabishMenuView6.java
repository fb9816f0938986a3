/*
 * A tile whose large image follows whether there is text: setContent shows the image when
 * StringUtils.isEmpty is false for the content and hides it otherwise. This differs from the
 * sibling tiles, which only ever hide their image. The tile is configured once from the
 * TabishMenuView styleable after its layout is inflated and bound. setContent also sets the text
 * size in two steps by length, setBigIcon clears the text and swaps the image, and setSpeakTime
 * writes the status line.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.xdt_ring.R;
import com.zx.xdt_ring.util.StringUtils;

public class TabishMenuView6 extends RelativeLayout {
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

    public TabishMenuView6(Context context) {
        this(context, null);
    }

    public TabishMenuView6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan6, null);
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
        // Visibility is set in both directions on every call, so the image follows the latest
        // content rather than keeping an earlier choice.
        if (StringUtils.isEmpty(content)) {
            ivBigIcon.setVisibility(GONE);
        } else {
            ivBigIcon.setVisibility(VISIBLE);
        }
        // content must be non-null because its length is read. Only two sizes apply here: "1234"
        // gets sp_21, and "123" or shorter gets sp_30.
        if (content.length() > 3) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_21));
        } else {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_30));
        }
        tvContent.setText(content);
    }

    public void setBigIcon(int resId) {
        // Clearing the text here does not go through setContent, so the image's visibility stays
        // whatever the last setContent chose.
        tvContent.setText("");
        ivBigIcon.setImageResource(resId);
    }

    public void setSpeakTime(String s) {
        tvState.setText(s);
    }
}
