/*
 * Base for show and dismiss animations. playOn creates a fresh AnimatorSet, lets the subclass fill
 * it through setAnimation, applies the duration and the optional listener, and starts it.
 */
package com.valdarel.partbuilding.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框内容View的出现/消失动画：子类在 setAnimation 中往 animatorSet 加入属性动画。
 */
public abstract class BaseAnimatorSet {
    //动画时长(毫秒)
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    /**
     * 在view上播放动画，listener 可为null
     */
    public void playOn(View view, Animator.AnimatorListener listener) {
        // A new set per play keeps animators and listeners from an earlier run out of this one.
        // setAnimation must add to this field.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
