/*
 * Holds the main screen's views, which are handed in already looked up; nothing is inflated or
 * found here. The toolbar's views sit one level down in MainToolbarBinding. Every field is final
 * and set once, so a new binding is needed if the views are recreated.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;

/**
 * View references for the main screen (layout activity_main, root DrawerLayout), built by
 * MainActivity.onCreate in this constructor order.
 */
public final class MainBinding {
    /**
     * Eighteen positional arguments with repeated types: four LinearLayouts, two ImageViews, two
     * RecyclerViews, two LottieAnimationViews and two DrawerLayouts. Putting them in the wrong
     * order still compiles.
     */
    public MainBinding(DrawerLayout root, FrameLayout adFrame, ImageView camera, LinearLayout cancel, LinearLayout delete,
                       DrawerLayout drawerLayout, RelativeLayout floatActionLayout, ImageView gallery, View line,
                       LinearLayout multiSelectionOptions, NavigationView navView, LottieAnimationView noData,
                       LottieAnimationView progressBar, RecyclerView recyclerMain, RecyclerView recyclerTools,
                       LinearLayout share, MainToolbarBinding toolbar, View view) {
        this.root = root;
        this.adFrame = adFrame;
        this.camera = camera;
        this.cancel = cancel;
        this.delete = delete;
        this.drawerLayout = drawerLayout;
        this.floatActionLayout = floatActionLayout;
        this.gallery = gallery;
        this.line = line;
        this.multiSelectionOptions = multiSelectionOptions;
        this.navView = navView;
        this.noData = noData;
        this.progressBar = progressBar;
        this.recyclerMain = recyclerMain;
        this.recyclerTools = recyclerTools;
        this.share = share;
        this.toolbar = toolbar;
        this.view = view;
    }

    /**
     * root and drawerLayout are separate parameters of the same type, and each is stored as given.
     */
    public final DrawerLayout root;
    public final FrameLayout adFrame;
    public final ImageView camera;
    public final LinearLayout cancel;
    public final LinearLayout delete;
    public final DrawerLayout drawerLayout;
    public final RelativeLayout floatActionLayout;
    public final ImageView gallery;
    public final View line;
    public final LinearLayout multiSelectionOptions;
    public final NavigationView navView;
    /**
     * noData and progressBar are Lottie animation views rather than stock widgets, but they are
     * shown and hidden through visibility like any view.
     */
    public final LottieAnimationView noData;
    public final LottieAnimationView progressBar;
    /**
     * Two independent lists; each needs its own adapter and layout manager from the caller.
     */
    public final RecyclerView recyclerMain;
    public final RecyclerView recyclerTools;
    public final LinearLayout share;
    /**
     * The toolbar's binding, so its buttons and search field are reached as toolbar.search,
     * toolbar.searchView and so on.
     */
    public final MainToolbarBinding toolbar;
    /** A dimming overlay over the list (callers also call it overlayLayout). */
    public final View view;
}
