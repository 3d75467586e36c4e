/*
 * Exit animation for a dialog view: it fills the shared animatorSet with a downward slide and a
 * fade that run together.
 */
package com.valdarel.partbuilding.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 向下滑出并淡出的消失动画。
 */
public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        // The slide distance is in dp, so it is 250 times the density; at density 2 the view moves
        // 500 px.
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
