/*
 * A plain holder: the caller looks up the toolbar's eight views and passes them in order. It is
 * reached from MainBinding as its toolbar field.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * View references inside the main screen's toolbar: the default bar and the search bar.
 */
public final class MainToolbarBinding {
    /**
     * Five ImageViews sit among the positional arguments, so swapping two of them compiles but
     * wires the wrong button.
     */
    public MainToolbarBinding(ImageView drawer, ImageView dropDown, RelativeLayout mainToolbar, ImageView premium,
                           ImageView search, ImageView searchCancel, RelativeLayout searchToolbar, EditText searchView) {
        this.drawer = drawer;
        this.dropDown = dropDown;
        this.mainToolbar = mainToolbar;
        this.premium = premium;
        this.search = search;
        this.searchCancel = searchCancel;
        this.searchToolbar = searchToolbar;
        this.searchView = searchView;
    }

    public final ImageView drawer;
    public final ImageView dropDown;
    public final RelativeLayout mainToolbar;
    public final ImageView premium;
    public final ImageView search;
    public final ImageView searchCancel;
    public final RelativeLayout searchToolbar;
    /**
     * An EditText rather than the platform SearchView, so the query is read with getText and
     * changes are watched with a TextWatcher.
     */
    public final EditText searchView;
}
