package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation (not served by any registry): horizontal page animations, built
 * from the platform's slide animations (a new page fades in over the old one; on pop the
 * previous page slides back in from the left and the closed one slides out to the right).
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
