/*
 * Inflates a layout into a view with no parent, so the caller must attach it wherever it is shown.
 */
package com.torribex.guessword.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class Util {

    /**
     * 加载布局，返回其根视图（未加入任何父视图）
     */
    public static View getView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
