/*
 * A variant of the attribute-driven tile that inflates a different layout and binds a fifth text
 * view. Construction keeps the same order: inflate and attach, then bind, then fill from the
 * TabishMenuView styleable. The extra view is left untouched until setTitle is called. The setters
 * write to views whose names do not match them: setTitle writes the extra view, setContent writes
 * the description view, and setNum writes the large text and sizes it by length.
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

public class TabishMenuView1 extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_little_des)
    TextView tvDes;
    @BindView(R.id.tv_little_des1)
    TextView tvTitleDes1;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public TabishMenuView1(Context context) {
        this(context, null);
    }

    public TabishMenuView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so these MATCH_PARENT parameters are what make the layout fill
        // the tile.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan1, null);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, llp);
        // Must run before initData, which reads the bound fields.
        ButterKnife.bind(this, v);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        // Reuses the TabishMenuView styleable, so the same XML attribute names configure this
        // class as well.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabishMenuView);
        String title = typedArray.getString(R.styleable.TabishMenuView_titleText);
        String des = typedArray.getString(R.styleable.TabishMenuView_description);
        String content_des = typedArray.getString(R.styleable.TabishMenuView_contentText);
        int littleIconId = typedArray.getResourceId(R.styleable.TabishMenuView_smallIcon, 0);
        int bigIconBg = typedArray.getResourceId(R.styleable.TabishMenuView_contentBackground, 0);
        typedArray.recycle();

        tvContent.setBackgroundResource(bigIconBg);
        tvTitle.setText(title);
        tvDes.setText(des);
        ivIcon.setImageResource(littleIconId);
        tvContent.setText(content_des);
    }
    public void setTitle(String title) {
        tvTitleDes1.setText(title);
    }

    public void setContent(String des) {
        tvDes.setText(des);
    }

    public void setNum(String num) {
        // The text is set before the size here, but the final result is the same in either order.
        // Example: "1234" has length 4, fails the first two tests and gets sp_21. num must be
        // non-null.
        tvContent.setText(num);
        if (num.length() > 5) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
        } else if (num.length() > 4) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_17));
        } else if (num.length() > 3) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_21));
        } else {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_30));
        }
    }
}
