/*
 * Holds a word's text and file name, and keeps the word's length, computed when the text is set.
 */
package com.torribex.guessword.model;

/**
 *
 * 这是一个自定义的类 使用Word类代替String类可以方便以后的扩展
 */

public class Word {
    private String mTheWord;
    private String mWordFileName;
    private int mWordLength;

    public char[] getNameCharacters(){
        return mTheWord.toCharArray();
    }

    public String getTheWord() {
        return mTheWord;
    }

    public void setTheWord(String theWord) {
        mTheWord = theWord;
        // The length is taken once here, so getWordLength returns 0 until a word is set, and a
        // null word throws NullPointerException.
        mWordLength = theWord.length();
    }

    public String getWordFileName() {
        return mWordFileName;
    }

    public void setWordFileName(String wordFileName) {
        mWordFileName = wordFileName;
    }

    public int getWordLength(){
        return mWordLength;
    }
}
