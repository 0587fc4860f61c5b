/*
 * Holds the views of one stage entry and lights its star images. getStars finds the three star
 * ImageViews inside the given view by id, appends them to list, then sets the star drawable on the
 * first starNum of them.
 */
package com.torribex.guessword.model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aiduo.xuebacz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制设置关卡的图片显示
 */
public class StageStarLayout {
    public int mIndex;
    public LinearLayout mViewLL;
    public Button mButtonView;
    public ImageView mImgStageStar1;
    public ImageView mImgStageStar2;
    public ImageView mImgStageStar3;
    public String mWordString = "";

    public int mStarNum;

    public int[] starArray = {R.id.imgstagestar1, R.id.imgstagestar2, R.id.imgstagestar3};

    public List<ImageView> list = new ArrayList<ImageView>();


    public void getStars(View viewLL, int starNum) {
        for (int i = 0; i < starArray.length; i++) {
            ImageView image = (ImageView) viewLL.findViewById(starArray[i]);
            list.add(image);
        }
        // starNum counts stars to light from index 0: 2 sets star 1 and star 2 and leaves star 3
        // as it was; a value above the list size throws IndexOutOfBoundsException.
        for (int i = 0; i < starNum; i++) {
            list.get(i).setImageResource(R.drawable.star);
        }

    }
}
