/*
 * A TextView whose isFocused answers true every time, so marquee ellipsizing, which TextView
 * animates only for a focused or selected view, keeps scrolling; the three constructors just pass
 * through to TextView.
 */
package com.torribex.guessword.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终视为已获得焦点，使跑马灯效果生效。
 */
public class MyMerqueeText extends TextView {

    public MyMerqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyMerqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMerqueeText(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
