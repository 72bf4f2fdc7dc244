package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * Holds the views of activity_editor that callers use; root is the inflated view itself.
 */
public final class EditorBinding {
    public EditorBinding(RelativeLayout root, FrameLayout adFrame, LinearLayout cancel, RelativeLayout editingOptionsLayout, RelativeLayout filtersOptionsLayout, ImageView leftNav, TextView pageNumber, TextView percentageTextView, LottieAnimationView progressBar, RecyclerView recyclerEditingOptions, RecyclerView recyclerFilters, RelativeLayout relativeLayout, ImageView rightNav, LinearLayout save, LinearLayout saveCancelLayout, SeekBar seeker, ImageView signature, PanelBinding toolbar, TextView totalPages, ViewPager2 viewPager) {
        this.root = root;
        this.adFrame = adFrame;
        this.cancel = cancel;
        this.editingOptionsLayout = editingOptionsLayout;
        this.filtersOptionsLayout = filtersOptionsLayout;
        this.leftNav = leftNav;
        this.pageNumber = pageNumber;
        this.percentageTextView = percentageTextView;
        this.progressBar = progressBar;
        this.recyclerEditingOptions = recyclerEditingOptions;
        this.recyclerFilters = recyclerFilters;
        this.relativeLayout = relativeLayout;
        this.rightNav = rightNav;
        this.save = save;
        this.saveCancelLayout = saveCancelLayout;
        this.seeker = seeker;
        this.signature = signature;
        this.toolbar = toolbar;
        this.totalPages = totalPages;
        this.viewPager = viewPager;
    }

    /**
     * Inflates activity_editor and fails with a NullPointerException naming the first required
     * view that is absent.
     */
    public static EditorBinding inflate(LayoutInflater layoutInflater) {
        // Holds the id being looked up, so the failure message can name the view that was missing.
        int i;
        // With a null parent and attach set to false, the view is not added anywhere and the
        // caller must attach root itself.
        View inflate = layoutInflater.inflate(R.layout.activity_editor, null, false);
        i = R.id.ad_frame;
        // Each lookup is cast straight to its expected type; a view with the right id but another
        // type fails with ClassCastException, not the missing-view message.
        FrameLayout frameLayout = (FrameLayout) o_2.b0(inflate, R.id.ad_frame);
        if (frameLayout != null) {
            // back_slash must exist but is not stored.
            i = R.id.back_slash;
            if (((TextView) o_2.b0(inflate, R.id.back_slash)) != null) {
                i = R.id.cancel;
                LinearLayout linearLayout = (LinearLayout) o_2.b0(inflate, R.id.cancel);
                if (linearLayout != null) {
                    i = R.id.editing_options_layout;
                    RelativeLayout relativeLayout = (RelativeLayout) o_2.b0(inflate, R.id.editing_options_layout);
                    if (relativeLayout != null) {
                        i = R.id.filters_options_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) o_2.b0(inflate, R.id.filters_options_layout);
                        if (relativeLayout2 != null) {
                            i = R.id.leftNav;
                            ImageView imageView = (ImageView) o_2.b0(inflate, R.id.leftNav);
                            if (imageView != null) {
                                // main_layout and number_of_pages_layout must exist but are not
                                // stored.
                                i = R.id.main_layout;
                                if (((RelativeLayout) o_2.b0(inflate, R.id.main_layout)) != null) {
                                    i = R.id.number_of_pages_layout;
                                    if (((LinearLayout) o_2.b0(inflate, R.id.number_of_pages_layout)) != null) {
                                        i = R.id.page_number;
                                        TextView textView = (TextView) o_2.b0(inflate, R.id.page_number);
                                        if (textView != null) {
                                            i = R.id.percentageTextView;
                                            TextView textView2 = (TextView) o_2.b0(inflate, R.id.percentageTextView);
                                            if (textView2 != null) {
                                                i = R.id.progress_bar;
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) o_2.b0(inflate, R.id.progress_bar);
                                                if (lottieAnimationView != null) {
                                                    i = R.id.recycler_editing_options;
                                                    RecyclerView recyclerView = (RecyclerView) o_2.b0(inflate, R.id.recycler_editing_options);
                                                    if (recyclerView != null) {
                                                        i = R.id.recycler_filters;
                                                        RecyclerView recyclerView2 = (RecyclerView) o_2.b0(inflate, R.id.recycler_filters);
                                                        if (recyclerView2 != null) {
                                                            i = R.id.relative_layout;
                                                            RelativeLayout relativeLayout3 = (RelativeLayout) o_2.b0(inflate, R.id.relative_layout);
                                                            if (relativeLayout3 != null) {
                                                                i = R.id.rightNav;
                                                                ImageView imageView2 = (ImageView) o_2.b0(inflate, R.id.rightNav);
                                                                if (imageView2 != null) {
                                                                    i = R.id.save;
                                                                    LinearLayout linearLayout2 = (LinearLayout) o_2.b0(inflate, R.id.save);
                                                                    if (linearLayout2 != null) {
                                                                        i = R.id.save_cancel_layout;
                                                                        LinearLayout linearLayout3 = (LinearLayout) o_2.b0(inflate, R.id.save_cancel_layout);
                                                                        if (linearLayout3 != null) {
                                                                            i = R.id.seeker;
                                                                            SeekBar seekBar = (SeekBar) o_2.b0(inflate, R.id.seeker);
                                                                            if (seekBar != null) {
                                                                                i = R.id.signature;
                                                                                ImageView imageView3 = (ImageView) o_2.b0(inflate, R.id.signature);
                                                                                if (imageView3 != null) {
                                                                                    i = R.id.toolbar;
                                                                                    // The toolbar is an included layout, so it is
                                                                                    // fetched as a plain View and wrapped in its own
                                                                                    // binding.
                                                                                    View toolbarView = o_2.b0(inflate, R.id.toolbar);
                                                                                    if (toolbarView != null) {
                                                                                        PanelBinding toolbar = PanelBinding.bind(toolbarView);
                                                                                        i = R.id.total_pages;
                                                                                        TextView textView3 = (TextView) o_2.b0(inflate, R.id.total_pages);
                                                                                        if (textView3 != null) {
                                                                                            i = R.id.view_pager;
                                                                                            ViewPager2 viewPager2 = (ViewPager2) o_2.b0(inflate, R.id.view_pager);
                                                                                            if (viewPager2 != null) {
                                                                                                // Reached only when every lookup succeeded; the root
                                                                                                // cast requires the layout's top element to be a
                                                                                                // RelativeLayout.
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
        // missing view is named, for example R.id.cancel when both cancel and save are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The inflated layout; set it as the content view or add it to a parent.
     */
    public final RelativeLayout root;
    public final FrameLayout adFrame;
    public final LinearLayout cancel;
    public final RelativeLayout editingOptionsLayout;
    public final RelativeLayout filtersOptionsLayout;
    public final ImageView leftNav;
    public final TextView pageNumber;
    public final TextView percentageTextView;
    public final LottieAnimationView progressBar;
    public final RecyclerView recyclerEditingOptions;
    public final RecyclerView recyclerFilters;
    public final RelativeLayout relativeLayout;
    public final ImageView rightNav;
    public final LinearLayout save;
    public final LinearLayout saveCancelLayout;
    public final SeekBar seeker;
    public final ImageView signature;
    /**
     * A nested binding built from the included toolbar view.
     */
    public final PanelBinding toolbar;
    public final TextView totalPages;
    public final ViewPager2 viewPager;
}
