/*
 * Writes the date picked in a DatePickerDialog into the given EditText as dd/MM/yyyy, then adds
 * that field to the editor's footer layout so the date appears on the page being edited.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.databinding.ColorPickerBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditText editText;
    public final EditorActivity editorActivity;

    public DateSetListener(EditText editText, EditorActivity editorActivity) {
        this.editText = editText;
        this.editorActivity = editorActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        TextView textView = this.editText;
        rc.f_2.f(textView, "$editText");
        EditorActivity editorActivity = this.editorActivity;
        rc.f_2.f(editorActivity, "this$0");
        Calendar instance = Calendar.getInstance();
        // The picker's month is zero-based like Calendar's, so month 0 prints as 01; the time of
        // day stays at now and is not part of the pattern.
        instance.set(i, i2, i3);
        String format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(instance.getTime());
        textView.setText(format);
        ColorPickerBinding binding = editorActivity.binding;
        if (binding == null) {
            rc.f_2.j("binding");
            throw null;
        }
        // addView throws IllegalStateException if the field already has a parent, so each field
        // can be placed only once.
        binding.footerLayout.addView(textView);
    }
}
