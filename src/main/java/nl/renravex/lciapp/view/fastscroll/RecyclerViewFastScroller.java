/*
 * Keeps a draggable handle and an optional text bubble in step with a RecyclerView. Dragging maps
 * the finger's height to an item position, scrolls the list there and puts that item's text in the
 * bubble. Scrolling the list moves the handle by the scroll offset instead. initViews must run
 * before any touch or size event, and setRecyclerView attaches the scroll listener.
 */
package nl.renravex.lciapp.view.fastscroll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * onTouchEvent casts the attached adapter to this type; position is the item the drag scrolled
     * to.
     */
    public interface BubbleTextProvider {
        String getBubbleText(int position);
    }

    /**
     * Package-private so BubbleHideListener can hide it. It is null when the layout has no bubble,
     * and then list scrolling never moves the handle.
     */
    TextView bubble;
    private View handle;
    private int viewHeight;
    private RecyclerView recyclerView;

    private boolean initialized = false;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialized = true;
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialized = true;
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(false);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateHandleFromScroll();
        }
    };

    /**
     * Raises value to min, then caps it at max, so max wins when min is above it: clamp(0, 900,
     * -10) is 0 and clamp(0, 900, 950) is 900.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    private void moveHandle(float y) {
        float handleHeight = handle.getHeight();

        // The handle is centred on the finger and kept inside the view. With viewHeight 1000 and
        // handle 100, y 40 gives 0 and y 990 gives 900.
        handle.setY(clamp(0, (int) (viewHeight - handleHeight), (int) (y - handleHeight / 2)));

        // Determine the position of the bubble. The bubble's height can vary depending on the text.
        if (bubble != null) {
            // The bubble's bottom edge sits at the finger, and the bubble stops half a handle
            // above the bottom. With viewHeight 1000, handle 100 and bubble 60, y 500 gives 440
            // and y 1000 gives 890.
            int bubbleHeight = bubble.getHeight();
            bubble.setY(clamp(
                    0,
                    (int) (viewHeight - bubbleHeight - handleHeight / 2),
                    (int) (y - bubbleHeight)
            ));
        }
    }

    /**
     * Scrolls the handle when the recycler view is scrolled.
     */
    private void updateHandleFromScroll() {
        // If the handle is selected, the user might be dragging it
        if (bubble == null || handle.isSelected()) {
            // This also stops the scroll started by the move handling in onTouchEvent from pulling
            // the handle away from the finger.
            return;
        }

        int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
        // Offset over the scrollable distance: range 3000, viewHeight 1000 and offset 1000 give
        // 0.5, so a 100-high handle gets top 450.
        float proportion = (float) verticalScrollOffset / ((float) verticalScrollRange - viewHeight);

        moveHandle(viewHeight * proportion);
    }

    /**
     * Does nothing for the same instance. Otherwise the listener leaves the old list before
     * joining the new one, and null only detaches.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(scrollListener);
            }
            this.recyclerView = recyclerView;
            if (this.recyclerView == null) {
                return;
            }
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void initViews(int layoutResId, int bubbleResId, int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = findViewById(bubbleResId);

        if (bubble != null) {
            bubble.setVisibility(INVISIBLE);
        }

        handle = findViewById(handleResId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The list is forgotten as well, so setRecyclerView must be called again after the view is
        // reattached.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        updateHandleFromScroll();
    }

    ObjectAnimator bubbleAnimator = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touches left of the handle's padding edge are not consumed. Returning true below
                // is what brings the later move and up events here.
                if (event.getX() < handle.getX() - handle.getPaddingStart()) {
                    return false;
                }

                // Cancelling a fade-out fires BubbleHideListener, which hides the bubble and nulls
                // the field, so the check below starts a fresh fade-in. A cancelled fade-in has no
                // listener and leaves the bubble visible.
                if (bubbleAnimator != null) {
                    bubbleAnimator.cancel();
                }

                if (bubble != null && bubble.getVisibility() == INVISIBLE) {
                    bubble.setVisibility(VISIBLE);
                    if (bubbleAnimator != null) {
                        bubbleAnimator.cancel();
                    }
                    bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f).setDuration(100);
                    bubbleAnimator.start();
                }

                handle.setSelected(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                final float y = event.getY();

                moveHandle(y);

                if (recyclerView != null) {
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    float proportion;

                    // Snaps to the ends: a handle at the top means the first item, and a handle
                    // bottom within 5 px of the view's bottom means the last.
                    if (handle.getY() == 0) {
                        proportion = 0f;
                    } else if (handle.getY() + handle.getHeight() >= viewHeight - 5) {
                        proportion = 1f;
                    } else {
                        proportion = y / viewHeight;
                    }

                    // With 50 items, y 300 of 1000 gives position 15, and proportion 1 gives 50,
                    // which is clamped to 49.
                    int targetPosition = clamp(0, itemCount - 1, (int) (proportion * itemCount));

                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition, 0);

                    String bubbleText = ((BubbleTextProvider) recyclerView.getAdapter()).getBubbleText(targetPosition);
                    if (bubble != null) {
                        bubble.setText(bubbleText);
                    }

                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Deselecting lets list scrolling move the handle again; the bubble then fades out
                // over 100 ms.
                handle.setSelected(false);
                if (bubble != null) {
                    if (bubbleAnimator != null) {
                        bubbleAnimator.cancel();
                    }
                    bubbleAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(100);
                    bubbleAnimator.addListener(new BubbleHideListener(RecyclerViewFastScroller.this));
                    bubbleAnimator.start();
                }
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
