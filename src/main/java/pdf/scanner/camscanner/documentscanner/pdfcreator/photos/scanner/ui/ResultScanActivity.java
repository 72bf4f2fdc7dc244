/*
 * Shows the most recent scan result stored in the Paper database. onCreate initializes Paper,
 * inflates the layout and wraps its looked-up views in an ActivityResultBinding, then reads the
 * stored type, data and barcode. If no barcode was stored, it shows a toast and closes the screen.
 * Otherwise it fills the labels, applies the clipboard and web settings, attaches click listeners,
 * and sets the action button's label from the type. Pressing back opens MainActivity and finishes
 * this screen.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ActionClickListener;
import app.listeners.MenuClickListener;

import app.backup.DispatchingClickListener;
import app.databinding.ActivityResultBinding;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.paperdb.Paper;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

public class ResultScanActivity extends AppCompatActivity {
    /**
     * These public fields are filled in onCreate from the stored result and stay null until then.
     */
    public String data;
    public Barcode barcode;
    public String type;
    public ActivityResultBinding binding;

    @Override
    public final void onBackPressed() {
        // A fresh MainActivity is started and this activity is finished, so back leads to the main
        // screen rather than to whatever screen lies below this one.
        Intent intent = new Intent(ResultScanActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // Looks up a required child view, failing the same way generated view bindings do.
    private static View requireView(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Paper must be initialized with a context before any Paper.book() read below.
        io.paperdb.Paper.init(this);

        // The layout is inflated with no parent. Its root must be a ConstraintLayout, because it
        // is cast to one when the binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_result, null, false);
        ImageView backIc = (ImageView) requireView(root, R.id.back_ic);
        RelativeLayout constraintLayout = (RelativeLayout) requireView(root, R.id.constraintLayout);
        ConstraintLayout copyBtn = (ConstraintLayout) requireView(root, R.id.copyBtn);
        ConstraintLayout dynamicBox = (ConstraintLayout) requireView(root, R.id.dynamicBox);
        TextView dynamicText = (TextView) requireView(root, R.id.dynamicText);
        ImageView flashIc = (ImageView) requireView(root, R.id.flash_ic);
        ImageView imageIc = (ImageView) requireView(root, R.id.image_ic);
        ImageView imageView = (ImageView) requireView(root, R.id.imageView);
        LinearLayout linearLayout = (LinearLayout) requireView(root, R.id.linearLayout);
        ConstraintLayout shareBtn = (ConstraintLayout) requireView(root, R.id.shareBtn);
        TextView textData = (TextView) requireView(root, R.id.text_data);
        TextView textType = (TextView) requireView(root, R.id.text_type);
        TextView textView = (TextView) requireView(root, R.id.textView);
        TextView textView2 = (TextView) requireView(root, R.id.textView2);
        ImageView wifiIc = (ImageView) requireView(root, R.id.wifi_ic);

        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new ActivityResultBinding(rootLayout, backIc, constraintLayout, copyBtn, dynamicBox, dynamicText,
                flashIc, imageIc, imageView, linearLayout, shareBtn, textData, textType, textView, textView2, wifiIc);
        setContentView(rootLayout);


        // Each key is read with a null default, so a result that was never saved gives null rather
        // than an error.
        type = Paper.book().read("type", null);

        data = Paper.book().read("data", null);
        barcode = Paper.book().read("barcode", null);
        String format = Paper.book().read("format", null);
        String path = Paper.book().read("path", null);
        String time = Paper.book().read("timestamp", null);

        // Everything below dereferences barcode, for example barcode.getUrl(), so a
        // missing result ends the screen here before any listener is attached.
        if (barcode == null) {
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A null type or null data shows the placeholder "Text" in that label.
        if (type != null) {
            ((TextView) binding.textType).setText(this.type);
        } else {
            ((TextView) binding.textType).setText("Text");
        }
        if (data != null) {
            ((TextView) binding.textData).setText(this.data);
        } else {
            ((TextView) binding.textData).setText("Text");
        }
        binding.backIc.setOnClickListener(new DispatchingClickListener(this, 8));

        // The stored flag defaults to false, and comparing through Boolean.TRUE.equals avoids
        // unboxing a null value. When the flag is set, the scanned data is copied before the user
        // taps anything.
        if (Boolean.TRUE.equals(Paper.book().read("Clip_setting", false))) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("QR Code", data);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copy to Clipboard", Toast.LENGTH_SHORT).show();
        }
        // Open URL codes directly, otherwise run a web search for the scanned text
        if (Boolean.TRUE.equals(Paper.book().read("Web_setting", false))) {
            // getUrl() is non-null only for codes that ML Kit parsed as URLs, so only those open
            // directly in a viewer.
            if (barcode.getUrl() != null) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(barcode.getUrl().getUrl()));

                // Starting an intent that no installed app can handle throws
                // ActivityNotFoundException, so the intent is started only when resolveActivity
                // finds a handler.
                if (webIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, data);
                // These flags are added only to the search intent. The URL intent above is started
                // without them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
        ((ConstraintLayout) binding.copyBtn).setOnClickListener(new ActionClickListener(this, 3));
        ((ConstraintLayout) binding.shareBtn).setOnClickListener(new MenuClickListener(this, 2));
        ((ConstraintLayout) binding.dynamicBox).setOnClickListener(new app.click.ActionClickListener(this, 4));

        // The constant string is the receiver, so a null type matches nothing and never throws.
        // Matching ignores case, so a type of "wifi" selects "Connect". A type outside these nine
        // keeps the label that the layout defines.
        if ("SMS".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("SMS");
        } else if ("Email".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Send");
        } else if ("Geo point".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Locate");
        } else if ("Contact".equalsIgnoreCase(type)) {
            // Contact and Phone also swap the action icon, and both use the same drawable. The
            // other types keep the layout's icon.
            binding.dynamicIcon.setImageResource(R.drawable.phone_min1);
            binding.dynamicText.setText("Create");
        } else if ("Phone".equalsIgnoreCase(type)) {
            binding.dynamicIcon.setImageResource(R.drawable.phone_min1);
            binding.dynamicText.setText("Dial");
        } else if ("Web URL".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Open");
        } else if ("Wifi".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Connect");
        } else if ("Text".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Search");
        } else if ("Calender Event".equalsIgnoreCase(type)) {
            binding.dynamicText.setText("Add");
        }

    }
}
