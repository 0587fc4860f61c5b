package com.torribex.guessword.model;

import android.widget.Button;

/**
 * 一个文字按钮：待选框或答案框中的一个字
 */
public class WordButton {
    public int mIndex;
    /**
     * Grid buttons start visible; answer slots are set invisible when they are made.
     */
    public boolean mIsVisiable = true;
    /**
     * An empty string marks an empty answer slot.
     */
    public String mWordString = "";
    public Button mViewButton;
}
