/*
 * Callback that receives the WordButton a player tapped.
 */
package com.torribex.guessword.model;

/**
 * 文字按钮的点击监听
 */
public interface IWordButtonClickListent {

    void onWordButtonClick(WordButton wordButton);
}
