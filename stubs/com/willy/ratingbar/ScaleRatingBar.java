// Stand-in for com.willy.ratingbar.ScaleRatingBar (library com.github.ome450901:SimpleRatingBar, not served here):
// the library's rating bar that scales the stars when they fill; here a plain BaseRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
