/*
 * Holds references to the views of one inflated layout so that callers can reach them without
 * repeated lookups. inflate creates the layout and passes its root to the private constructor. The
 * constructor finds every view once by id and binds the nested toolbar panel from one of them.
 * Every field is final and is set only in that constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.colorseekbar.ColorSeekBar;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * View references of the EditorActivity layout (activity_editor_page); panel is a nested binding
 * of the included toolbar (editToolbar) rather than a single view.
 */
public final class ColorPickerBinding {
    /**
     * The lookups use findViewById with no null checks, so an id missing from the layout leaves
     * its field null instead of failing here. This differs from the checked lookups in
     * EditorBinding.inflate.
     */
    private ColorPickerBinding(ConstraintLayout layout) {
        this.root = layout;
        this.swatchLayout = layout.findViewById(R.id.swatch_layout);
        this.hueSeekBar = layout.findViewById(R.id.hue_seek_bar);
        this.saturationSeekBar = layout.findViewById(R.id.saturation_seek_bar);
        this.previewImage = layout.findViewById(R.id.preview_image);
        this.bottomLayout = layout.findViewById(R.id.bottom_layout);
        this.footerLayout = layout.findViewById(R.id.footer_layout);
        this.signatureHolder = layout.findViewById(R.id.signature_holder);
        this.baseCanvas = layout.findViewById(R.id.base_canvas);
        this.pageImage = layout.findViewById(R.id.page_image);
        this.hexInput = layout.findViewById(R.id.hex_input);
        this.addTextButton = layout.findViewById(R.id.add_text_button);
        this.closeTextButton = layout.findViewById(R.id.close_text_button);
        this.colorLayout = layout.findViewById(R.id.color_layout);
        this.recyclerView = layout.findViewById(R.id.recycler_view);
        this.rightButtons = layout.findViewById(R.id.right_buttons);
        this.leftButtons = layout.findViewById(R.id.left_buttons);
        this.toolsLayout = layout.findViewById(R.id.tools_layout);
        this.signatureOptionsLayout = layout.findViewById(R.id.signature_options_layout);
        this.signatureToolsLayout = layout.findViewById(R.id.signature_tools_layout);
        this.signatureSaveLayout = layout.findViewById(R.id.signature_save_layout);
        this.saveButton = layout.findViewById(R.id.save_button);
        this.signatureSaveButton = layout.findViewById(R.id.signature_save_button);
        this.drawToolbar = layout.findViewById(R.id.draw_toolbar);
        this.drawControls = layout.findViewById(R.id.draw_controls);
        this.editToolbar = layout.findViewById(R.id.edit_toolbar);
        // This must come after the editToolbar assignment, because panel is bound from that
        // field's view.
        this.panel = PanelBinding.bind(editToolbar);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root comes back detached for the
     * caller to attach, and the root's own layout_ attributes are not applied. The cast throws
     * ClassCastException if the layout's root is not a ConstraintLayout.
     */
    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        return new ColorPickerBinding((ConstraintLayout) inflater.inflate(R.layout.activity_editor_page, null, false));
    }

    /**
     * The inflated root; it is the view a caller attaches, and it is the parent of every other
     * field here.
     */
    public final ConstraintLayout root;
    public final LinearLayout swatchLayout;
    public final ColorSeekBar hueSeekBar;
    public final ColorSeekBar saturationSeekBar;
    /** The delete target that added items are dropped on. */
    public final ImageView previewImage;
    /** The page with everything added on it; saving flattens this layout. */
    public final RelativeLayout bottomLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout signatureHolder;
    public final RelativeLayout baseCanvas;
    public final ImageView pageImage;
    public final EditText hexInput;
    public final TextView addTextButton;
    public final TextView closeTextButton;
    public final LinearLayout colorLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout rightButtons;
    public final TextView leftButtons;
    public final TextView toolsLayout;
    public final LinearLayout signatureOptionsLayout;
    public final LinearLayout signatureToolsLayout;
    public final LinearLayout signatureSaveLayout;
    public final TextView saveButton;
    public final TextView signatureSaveButton;
    public final LinearLayout drawToolbar;
    public final LinearLayout drawControls;
    /**
     * Kept as a plain View because it is only the source for the panel binding below.
     */
    public final View editToolbar;
    public final PanelBinding panel;
}
