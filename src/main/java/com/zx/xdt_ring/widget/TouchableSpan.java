/*
 * A clickable text span that is drawn in one of two color schemes depending on a pressed flag,
 * which outside code sets through setPressed and reads back with getPressed. updateDrawState
 * applies that flag whenever the text is drawn. onClick acts on the type stored by
 * setClickTypeWithContent: 0 and 1 send app broadcasts, and 2 posts an EventBus message.
 */
package com.zx.xdt_ring.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.zx.xdt_ring.bean.EventMsg;
import com.zx.xdt_ring.def.Constant;

import org.greenrobot.eventbus.EventBus;

public class TouchableSpan extends ClickableSpan {
    public static final int TYPE_AT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_USER = 3;


    private boolean mIsPressed;
    private int mPressedBackgroundColor;
    private int mPressedTextColor;
    private int mNormalTextColor;
    private int clickType;
    private String content;


    public TouchableSpan(int mNormalTextColor, int mPressedTextColor, int mPressedBackgroundColor) {
        this.mNormalTextColor = mNormalTextColor;
        this.mPressedTextColor = mPressedTextColor;
        this.mPressedBackgroundColor = mPressedBackgroundColor;

    }

    public void setPressed(boolean isPressed) {
        mIsPressed = isPressed;
    }

    /**
     * clickType chooses the onClick action. Until this is called it stays 0, so a click sends the
     * ACTION_DEAL broadcast.
     */
    public void setClickTypeWithContent(int clickType, String content) {
        this.clickType = clickType;
        this.content = content;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The pressed flag is read at draw time, so a setPressed change shows only after the text
        // is redrawn.
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        // fully transparent background when not pressed
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : 0x00FFFFFF;
        // super sets the link color and an underline. Both are overridden after it, because
        // running this first would let super undo them.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Log.e("info", "onClick");
        // Any clickType other than 0, 1 or 2 falls through the switch and does nothing.
        switch (clickType) {
            case 0:
                widget.getContext().sendBroadcast(new Intent(Constant.ACTION_DEAL));
                break;
            case 1:
                widget.getContext().sendBroadcast(new Intent(Constant.ACTION_PRIVACY));
                break;
            case 2:
                EventBus.getDefault().post(new EventMsg(21));
                break;
        }
    }

    public boolean getPressed() {
        return mIsPressed;
    }
}
