/*
 * Holds a frame, three images, a plain view, a list and a nested toolbar binding for one panel,
 * all final and set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding {
    public RecyclerPanelBinding(RelativeLayout layout, FrameLayout frameLayout, ImageView firstImage, View view, ImageView secondImage, RecyclerView recyclerView, ImageView thirdImage, ToolbarBinding toolbarBinding) {
        this.frameLayout = frameLayout;
        this.firstImage = firstImage;
        this.view = view;
        this.secondImage = secondImage;
        this.recyclerView = recyclerView;
        this.thirdImage = thirdImage;
        this.toolbarBinding = toolbarBinding;
    }

    public final FrameLayout frameLayout;
    public final ImageView firstImage;
    public final View view;
    public final ImageView secondImage;
    public final RecyclerView recyclerView;
    public final ImageView thirdImage;
    /**
     * A nested binding for the panel's toolbar, built by the caller before this constructor runs.
     */
    public final ToolbarBinding toolbarBinding;
}
