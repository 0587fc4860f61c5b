/*
 * Custom GridView that shows a list of WordButton objects as buttons. updateData swaps in a new
 * list and resets the adapter so the grid asks for every item again; getView binds each WordButton
 * to an item view, records its position in mIndex, and sends clicks to the listener given to
 * registerOnWordButtonClick. Each newly bound item plays a scale animation delayed 50 ms per
 * position.
 */
package com.torribex.guessword.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.aiduo.xuebacz.R;
import com.torribex.guessword.model.IWordButtonClickListent;
import com.torribex.guessword.model.WordButton;
import com.torribex.guessword.util.Util;

import java.util.ArrayList;

public class MyGridView extends GridView {

    private MyGridAdapter mAdapter;
    private ArrayList<WordButton> mArrayList = new ArrayList<WordButton>();

    private Context mContext;
    private IWordButtonClickListent mWordButtonListener;
    private Animation mScaleAnimation;

    public static final int COUNTS_WORD = 24;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mAdapter = new MyGridAdapter();
        setAdapter(mAdapter);
    }


    /**
     * 更新数据
     */
    public void updateData(ArrayList<WordButton> list) {
        // The caller's list object is kept as it is, so later changes to it show up the next time
        // the grid rebuilds its views.
        mArrayList = list;
        //重新配置数据
        setAdapter(mAdapter);
    }

    /**
     * 注册监听函数
     */
    public void registerOnWordButtonClick(IWordButtonClickListent listener) {
        // Must be set before any button is clicked, since the click handler calls this listener
        // directly.
        mWordButtonListener = listener;
    }

    /**
     * Item ids are just the positions.
     */
    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final WordButton button;
            // A new item view, or a recycled one bound to another button, binds the button at this
            // position and keeps it as its tag; a view already bound to that button keeps it.
            if (convertView == null || convertView.getTag() != mArrayList.get(position)) {
                if (convertView == null) {
                    convertView = Util.getView(mContext, R.layout.btn_gridview_item);
                }
                button = mArrayList.get(position);

                //加载动画
                mScaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
                //设置动画延迟时间
                mScaleAnimation.setStartOffset(position * 50);

                //赋予Index值
                button.mIndex = position;
                button.mViewButton = (Button) convertView.findViewById(R.id.item_btn);
                button.mViewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       mWordButtonListener.onWordButtonClick(button);
                    }
                });
                convertView.setTag(button);
            } else {
                // No animation is loaded on this path, so the animation last loaded by an earlier
                // call, with that call's delay, is the one started below.
                button = (WordButton) convertView.getTag();
            }
            button.mViewButton.setText(button.mWordString);
            //播放动画
            convertView.startAnimation(mScaleAnimation);
            return convertView;
        }
    }
}
