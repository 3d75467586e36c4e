/*
 * Fills the set with a fade-in and a drop from 250 dp above, passing 30 px beyond the end, back to
 * -10 px, then settling at 0.
 */
package com.valdarel.partbuilding.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从上方落下并回弹的出现动画。
 */
public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * density, 30, -10, 0));
    }
}
