/*
 * Attached only to the bubble's fade-out animator. Whether that fade ends or is cancelled, it
 * hides the bubble and clears the scroller's bubbleAnimator, so the next touch-down finds the
 * bubble invisible and fades it in again.
 */
package nl.renravex.lciapp.view.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BubbleHideListener extends AnimatorListenerAdapter {


    final RecyclerViewFastScroller scroller;

    BubbleHideListener(RecyclerViewFastScroller recyclerViewFastScroller) {
        scroller = recyclerViewFastScroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.bubble.setVisibility(View.INVISIBLE);
        scroller.bubbleAnimator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroller.bubble.setVisibility(View.INVISIBLE);
        scroller.bubbleAnimator = null;
    }
}
