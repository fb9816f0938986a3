/*
 * A settings row with a title, description, small icon and an on/off switch whose state is
 * mirrored into a status label and forwarded to an optional listener. The title, description and
 * icon come once from the TabishMenuView styleable. The switch handler is installed in initData,
 * so it must run after binding. Changes made by the user and changes made through setAZanSwitch
 * both pass through that single handler.
 */
package com.zx.xdt_ring.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.xdt_ring.R;

public class TabishMenuView3 extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_little_des)
    TextView tvDes;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.switch_libai)
    Switch aSwitch;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * This is null until setOnStateChangedListener is called. Switch changes before then still
     * update the label but are reported to no one.
     */
    private OnSwitchStateChangedListener listener;

    public TabishMenuView3(Context context) {
        this(context, null);
    }

    public TabishMenuView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabishMenuView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_in_time_zan3, null);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(v, llp);
        ButterKnife.bind(this, v);
        initData(attrs);
    }

    private void initData(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabishMenuView);
        String title = typedArray.getString(R.styleable.TabishMenuView_titleText);
        String des = typedArray.getString(R.styleable.TabishMenuView_description);
        int littleIconId = typedArray.getResourceId(R.styleable.TabishMenuView_smallIcon, 0);
        typedArray.recycle();

        tvTitle.setText(title);
        tvDes.setText(des);
        ivIcon.setImageResource(littleIconId);

        // The status label keeps its layout text until the switch first changes state.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvState.setSelected(isChecked);
                if (isChecked) {
                    tvState.setText(getContext().getString(R.string.opened));
                } else {
                    tvState.setText(getContext().getString(R.string.closed));
                }
                if (listener != null) {
                    listener.onSwitchStateChanged(isChecked);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnSwitchStateChangedListener l) {
        listener = l;
    }

    public void setAZanSwitch(boolean b) {
        // CompoundButton fires the change handler only when the value actually differs, so setting
        // the current state again updates neither the label nor the listener.
        aSwitch.setChecked(b);
    }

    public interface OnSwitchStateChangedListener {
        void onSwitchStateChanged(boolean isOpen);
    }
}
