// Stand-in for com.willy.ratingbar.BaseRatingBar (library com.github.ome450901:SimpleRatingBar, not served here):
// a row of stars; a tap or drag sets the rating from the touch position and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * Fixed at five in this stub; the library takes the star count from srb_numStars or
     * setNumStars.
     */
    private static final int NUM_STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NUM_STARS; i++) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            addView(star, params);
        }
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float newRating, boolean fromUser) {
        newRating = Math.max(0f, Math.min(NUM_STARS, newRating));
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        updateStars();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The star under the finger and every star before it are filled.
                for (int i = NUM_STARS - 1; i >= 0; i--) {
                    if (event.getX() >= getChildAt(i).getLeft()) {
                        // A touch always gives a whole number of stars here, whatever step size
                        // the library would use.
                        setRating(i + 1, true);
                        return true;
                    }
                }
                setRating(1, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable star = new GradientDrawable();
            star.setShape(GradientDrawable.OVAL);
            // Stars are never drawn partly filled: star i is filled whenever i is below the
            // rating, so 2.5 fills three, where the library fills half of the third.
            star.setColor(i < rating ? Color.rgb(0xFF, 0xC1, 0x07) : Color.rgb(0xE0, 0xE0, 0xE0));
            getChildAt(i).setBackground(star);
        }
    }
}
