/*
 * A compound tile that inflates its own layout into itself, binds four child views and fills them
 * once from TabishMenuView styleable attributes. All constructors chain to the three-argument one,
 * whose order matters: inflate and attach, then bind, then read attributes into the bound views.
 * Afterwards setContent alone changes the tile, rewriting the large text and sizing it by length.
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

public class TabishMenuView extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_little_des)
    TextView tvDes;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public TabishMenuView(Context context) {
        this(context, null);
    }

    public TabishMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the layout root's own parameters are dropped; the
        // MATCH_PARENT parameters below are what make it fill this view.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan, null);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, llp);
        // Binding must follow addView and come before initData, because initData writes straight
        // into the annotated fields.
        ButterKnife.bind(this, v);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        // Indices into the TabishMenuView styleable
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabishMenuView);
        String title = typedArray.getString(R.styleable.TabishMenuView_titleText);
        String des = typedArray.getString(R.styleable.TabishMenuView_description);
        String content_des = typedArray.getString(R.styleable.TabishMenuView_contentText);
        // Unset attributes give null strings and a resource id of 0, and an id of 0 leaves that
        // icon or background without a drawable.
        int littleIconId = typedArray.getResourceId(R.styleable.TabishMenuView_smallIcon, 0);
        int bigIconId = typedArray.getResourceId(R.styleable.TabishMenuView_contentBackground, 0);
        typedArray.recycle();

        tvContent.setBackgroundResource(bigIconId);
        tvTitle.setText(title);
        tvDes.setText(des);
        ivIcon.setImageResource(littleIconId);
        tvContent.setText(content_des);
    }

    public void setContent(String content) {
        // Longer content gets a smaller text size
        if (content.length() > 5) {
            // The dimension is already resolved to pixels, so it is applied as raw pixels instead
            // of being scaled again as sp.
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
        } else if (content.length() > 4) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_17));
        } else if (content.length() > 3) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_21));
        } else {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_30));
        }
        tvContent.setText(content);
    }
}
