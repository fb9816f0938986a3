/*
 * A tile that places a large text and a large clickable image in the same area, configured from
 * the TabishMenuView styleable, including its bigIcon attribute. The text and image compete for
 * the spot: setContent hides the image once StringUtils.isEmpty is false for the text, and
 * setBigIcon clears the text and swaps the image. Nothing in this class makes the image visible
 * again once it is hidden. Clicks on the image reach the caller through onScreenOriListener and
 * also flip the image's selected state.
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

public class TabishMenuView2 extends RelativeLayout {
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
    @BindView(R.id.iv_big_icon_ori)
    ImageView ivBigIcon;

    public TabishMenuView2(Context context) {
        this(context, null);
    }

    public TabishMenuView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan2, null);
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

        // The big image starts visible with the bigIcon drawable; if that attribute is unset, id 0
        // leaves it empty.
        ivBigIcon.setImageResource(bigIconId);
    }

    public void setContent(String content) {
        // Content judged empty leaves the image's visibility as it was, so clearing the text does
        // not bring the image back.
        if (!StringUtils.isEmpty(content)) {
            ivBigIcon.setVisibility(GONE);
        }
        tvContent.setText(content);
    }

    public void setBigIcon(int resId) {
        // This clears the text but does not change the image's visibility, so after a non-empty
        // setContent the new image stays hidden.
        tvContent.setText("");
        ivBigIcon.setImageResource(resId);
    }

    public void setOnScreenOriClick(onScreenOriListener l) {
        // Each call replaces the image's previous click listener. l must be non-null because it is
        // invoked without a check.
        ivBigIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(v);
                // The toggle runs after the callback, so the listener sees the selected state from
                // before this click, for example false on the first click.
                v.setSelected(!v.isSelected());
            }
        });
    }

    public interface onScreenOriListener {
        void onClick(View v);
    }

}
