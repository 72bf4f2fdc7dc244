/*
 * Inflates one layout and collects its views into a binding whose fields are all final. inflate
 * looks up each required view in a fixed order and stops at the first one that is missing. It then
 * throws with that view's resource name, so a binding that exists always has every field set.
 * Three views are checked for presence but not kept. The toolbar view is turned into a nested
 * PanelBinding before the remaining lookups run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

public final class EditorBinding {
    /**
     * Only stores its arguments; the checks that none of them is null happen in inflate, so a
     * direct caller must supply non-null views.
     */
    public EditorBinding(RelativeLayout root, FrameLayout adFrame, LinearLayout cancelButton, RelativeLayout editingOptionsLayout, RelativeLayout filtersOptionsLayout, ImageView leftNav, TextView pageNumberText, TextView percentageTextView, LottieAnimationView progressBar, RecyclerView recyclerEditingOptions, RecyclerView recyclerFilters, RelativeLayout mainContentLayout, ImageView rightNav, LinearLayout saveButton, LinearLayout saveCancelLayout, SeekBar seekBar, ImageView signatureButton, PanelBinding toolbar, TextView countText, ViewPager2 viewPager) {
        this.root = root;
        this.adFrame = adFrame;
        this.cancelButton = cancelButton;
        this.editingOptionsLayout = editingOptionsLayout;
        this.filtersOptionsLayout = filtersOptionsLayout;
        this.leftNav = leftNav;
        this.pageNumberText = pageNumberText;
        this.percentageTextView = percentageTextView;
        this.progressBar = progressBar;
        this.recyclerEditingOptions = recyclerEditingOptions;
        this.recyclerFilters = recyclerFilters;
        this.mainContentLayout = mainContentLayout;
        this.rightNav = rightNav;
        this.saveButton = saveButton;
        this.saveCancelLayout = saveCancelLayout;
        this.seekBar = seekBar;
        this.signatureButton = signatureButton;
        this.toolbar = toolbar;
        this.countText = countText;
        this.viewPager = viewPager;
    }

    /**
     * Each lookup returns from the innermost block only when every view was found; any null falls
     * through all the nested blocks to the throw at the end.
     */
    public static EditorBinding inflate(LayoutInflater layoutInflater) {
        // Always holds the id of the lookup in progress, so the final exception can name the view
        // that was not found.
        int i;
        // Inflated with no parent and attachToRoot false, so the root is detached; it is cast to
        // RelativeLayout only in the final return.
        View inflate = layoutInflater.inflate(R.layout.activity_editor, null, false);
        i = R.id.ad_frame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.ad_frame);
        if (frameLayout != null) {
            // back_slash is required to be present but is not stored, so removing it from the
            // layout makes inflate throw even though no field uses it.
            i = R.id.back_slash;
            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.back_slash)) != null) {
                i = R.id.cancel;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.cancel);
                if (linearLayout != null) {
                    i = R.id.editing_options_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.editing_options_layout);
                    if (relativeLayout != null) {
                        i = R.id.filters_options_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.filters_options_layout);
                        if (relativeLayout2 != null) {
                            i = R.id.leftNav;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.leftNav);
                            if (imageView != null) {
                                // main_layout and number_of_pages_layout are likewise required and
                                // not stored; both must stay in the layout.
                                i = R.id.main_layout;
                                if (((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.main_layout)) != null) {
                                    i = R.id.number_of_pages_layout;
                                    if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.number_of_pages_layout)) != null) {
                                        i = R.id.page_number;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.page_number);
                                        if (textView != null) {
                                            i = R.id.percentageTextView;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.percentageTextView);
                                            if (textView2 != null) {
                                                i = R.id.progress_bar;
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.progress_bar);
                                                if (lottieAnimationView != null) {
                                                    i = R.id.recycler_editing_options;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_editing_options);
                                                    if (recyclerView != null) {
                                                        i = R.id.recycler_filters;
                                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_filters);
                                                        if (recyclerView2 != null) {
                                                            // relative_layout is stored as mainContentLayout.
                                                            i = R.id.relative_layout;
                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.relative_layout);
                                                            if (relativeLayout3 != null) {
                                                                i = R.id.rightNav;
                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.rightNav);
                                                                if (imageView2 != null) {
                                                                    // save is stored as saveButton, and cancel above as
                                                                    // cancelButton.
                                                                    i = R.id.save;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.save);
                                                                    if (linearLayout2 != null) {
                                                                        i = R.id.save_cancel_layout;
                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.save_cancel_layout);
                                                                        if (linearLayout3 != null) {
                                                                            // seeker becomes seekBar, and signature below
                                                                            // becomes signatureButton.
                                                                            i = R.id.seeker;
                                                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.seeker);
                                                                            if (seekBar != null) {
                                                                                i = R.id.signature;
                                                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.signature);
                                                                                if (imageView3 != null) {
                                                                                    // Found as a plain View, because the toolbar is an
                                                                                    // included layout that PanelBinding.bind resolves
                                                                                    // into its own views.
                                                                                    i = R.id.toolbar;
                                                                                    View toolbarView = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                                                                    if (toolbarView != null) {
                                                                                        // Bound before total_pages is checked, so a failure
                                                                                        // inside bind surfaces before a missing total_pages
                                                                                        // would.
                                                                                        PanelBinding toolbar = PanelBinding.bind(toolbarView);
                                                                                        // total_pages is stored as countText, and
                                                                                        // page_number above as pageNumberText.
                                                                                        i = R.id.total_pages;
                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.total_pages);
                                                                                        if (textView3 != null) {
                                                                                            i = R.id.view_pager;
                                                                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.view_pager);
                                                                                            if (viewPager2 != null) {
                                                                                                // The arguments follow the constructor's parameter
                                                                                                // order, not the lookup order. A swap between two
                                                                                                // views of the same type, for example the two
                                                                                                // RecyclerViews or the two ImageViews for
                                                                                                // navigation, would still compile but would bind the
                                                                                                // wrong view.
                                                                                                return new EditorBinding((RelativeLayout) inflate, frameLayout, linearLayout, relativeLayout, relativeLayout2, imageView, textView, textView2, lottieAnimationView, recyclerView, recyclerView2, relativeLayout3, imageView2, linearLayout2, linearLayout3, seekBar, imageView3, toolbar, textView3, viewPager2);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the lookups run in order, so only the first
        // missing view is named, for example R.id.cancel when both cancelButton and saveButton are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The inflated root that a caller attaches; every other field lies under it.
     */
    public final RelativeLayout root;
    public final FrameLayout adFrame;
    public final LinearLayout cancelButton;
    public final RelativeLayout editingOptionsLayout;
    public final RelativeLayout filtersOptionsLayout;
    public final ImageView leftNav;
    public final TextView pageNumberText;
    public final TextView percentageTextView;
    public final LottieAnimationView progressBar;
    public final RecyclerView recyclerEditingOptions;
    public final RecyclerView recyclerFilters;
    /**
     * Filled from relative_layout, not from main_layout.
     */
    public final RelativeLayout mainContentLayout;
    public final ImageView rightNav;
    public final LinearLayout saveButton;
    public final LinearLayout saveCancelLayout;
    public final SeekBar seekBar;
    public final ImageView signatureButton;
    /**
     * A nested binding for the included toolbar rather than a single view.
     */
    public final PanelBinding toolbar;
    /**
     * Filled from total_pages.
     */
    public final TextView countText;
    public final ViewPager2 viewPager;
}
