/*
 * Shows an app-not-found screen and wires its close icon and update card to
 * AppNotFoundClickListener, telling them apart by index 0 or 1.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import listeners.AppNotFoundClickListener;

public final class AppNotFoundActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups below would return null.
        setContentView(R.layout.activity_app_not_found);

        ((ImageView) findViewById(R.id.btn_cross)).setOnClickListener(new AppNotFoundClickListener(this, START_INDEX));

        ((CardView) findViewById(R.id.btnUpdate)).setOnClickListener(new AppNotFoundClickListener(this, 1));
    }

    
    /**
     * Index given to the close icon's listener; the update card's listener gets 1.
     */
    public static final int START_INDEX = 0;
}
