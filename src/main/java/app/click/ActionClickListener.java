/*
 * Handles button clicks for several screens through one View.OnClickListener. The constructor
 * stores the owning activity and an action type, and onClick switches on the type, casts the owner
 * to the matching activity and acts. Type 0 sends an online user straight to MainActivity when
 * Google Sign-In already has an account, or into the sign-in flow otherwise. Types 1 to 3 navigate
 * or close the screen. Any other type reads the label of the result screen's dynamicText view and
 * launches the system action that fits the scanned barcode's data. The owner's class must match
 * the type, since a mismatch only fails with ClassCastException on click.
 */
package app.click;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.Calendar;
import java.util.Objects;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Reader;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ResultScanActivity;

import app.lang.f_2;

/**
 * ClickListener for multiple events
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the onClick branch: 0 to 3 have fixed screens, and every other value goes to the
     * barcode-result branch.
     */
    public final int actionType;
    /**
     * The activity the listener acts on; its concrete class is implied by actionType.
     */
    public final AppCompatActivity owner;

    public ActionClickListener(AppCompatActivity owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: { // Login
                Login login = (Login) owner;
                f_2.f(login, "this$0");
                // Without a connection only a short Toast is shown and no sign-in is attempted.
                if (login.isOnline()) {
                    // A non-null last signed-in account means the user is already signed in, so
                    // the sign-in flow is skipped.
                    if (GoogleSignIn.getLastSignedInAccount(
                            login) != null) {
                        Intent intent = new Intent(login, MainActivity.class);
                        // CLEAR_TOP together with NEW_TASK clears the activities above an existing
                        // MainActivity instead of stacking a second copy. finish() then removes
                        // the login screen so that Back does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        login.startActivity(intent);
                        login.finish();
                    } else {
                        // Requests the email and profile on top of the default sign-in options.
                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                                GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .requestProfile()
                                .build();
                        // Build a GoogleSignInClient with the options specified by gso.
                        GoogleSignInClient mGoogleSignInClient =
                                GoogleSignIn.getClient(login, gso);

                        // StartActivityForResult
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        // The sign-in outcome is delivered back to this activity under
                        // login.requestCode.
                        login.startActivityForResult(signInIntent,
                                login.requestCode);
                    }
                } else {
                    Toast.makeText(login,
                            "Connect to Internet",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: { // ImagesListing
                ImagesListing imgListing = (ImagesListing) owner;
                f_2.f(imgListing, "this$0");
                Intent intent = new Intent(imgListing, MainActivity.class);
                // Same flags as the login path: MainActivity is brought forward with the
                // activities above it cleared, and this screen is finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                imgListing.startActivity(intent);
                imgListing.finish();
                break;
            }
            case 2: { // InAppActivity
                InAppActivity inAppActivity = (InAppActivity) owner;
                f_2.f(inAppActivity, "this$0");
                // Opens a fixed privacy-policy page in whichever app handles viewing web links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(
                        "https://developer.example/document-scanner-privacy-policy.html"));
                inAppActivity.startActivity(browserIntent);
                break;
            }
            case 3: { // Reader
                Reader reader = (Reader) owner;
                f_2.f(reader, "this$0");
                reader.finish();
                break;
            }
            default: { // ResultScanActivity
                ResultScanActivity result = (ResultScanActivity) owner;
                // The label of dynamicText, compared without regard to case, picks the action. A
                // label that matches none of the branches makes the click do nothing, and so does
                // a matching label whose barcode field is null.
                if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("SMS")) {
                    if (result.barcode.getSms() != null) {
                        // An sms: URI carries the number, and the sms_body extra prefills the
                        // message text.
                        Intent sendIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("sms:" + result.barcode.getSms().getPhoneNumber()));
                        sendIntent.putExtra("sms_body", result.barcode.getSms().getMessage());
                        result.startActivity(sendIntent);
                    }

                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Send")) {

                    if (result.barcode.getEmail() != null) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type narrows the chooser to email apps. EXTRA_EMAIL
                        // must be a String array even for a single address.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                                new String[]{result.barcode.getEmail().getAddress()});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                result.barcode.getEmail().getSubject());
                        emailIntent.putExtra(Intent.EXTRA_TEXT, result.barcode.getEmail().getBody());
                        try {
                            result.startActivity(Intent.createChooser(emailIntent,
                                    "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            // When no app can take the chooser intent, a Toast is shown in place
                            // of the ActivityNotFoundException reaching the caller.
                            Toast.makeText(result,
                                    "There are no email clients installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Locate")) {
                    if (result.barcode.getGeoPoint() != null) {
                        double first = result.barcode.getGeoPoint().getLat();
                        double second = result.barcode.getGeoPoint().getLng();
                        // Builds a geo URI with a labelled query and zoom 16. For example, lat
                        // 12.5 and lng 77.25 give geo:12.5,77.25?q=12.5%2C77.25(Navigation)&z=16,
                        // because Uri.encode escapes the comma but leaves the parentheses intact.
                        String strUri = "geo:" + first + "," + second;
                        Uri uri = Uri.parse(strUri + "?q="
                                + Uri.encode(first + "," + second + "(Navigation)")
                                + "&z=16");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        result.startActivity(intent);
                    }
                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Create")) {
                    if (result.barcode.getContactInfo() != null) {
                        // ACTION_INSERT with the contact directory type opens a new-contact form
                        // that is prefilled from the extras.
                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.dir/contact");
                        Barcode.PersonName personName = result.barcode.getContactInfo().getName();
                        // A contact with no name stops here with NullPointerException, before any
                        // intent is sent.
                        Objects.requireNonNull(personName);
                        intent.putExtra(ContactsContract.Intents.Insert.NAME,
                                personName.getFormattedName());
                        // Only the first phone and the first email are copied; an empty list
                        // leaves that field of the form blank.
                        if (result.barcode.getContactInfo().getPhones().size() != 0) {
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                                    result.barcode.getContactInfo().getPhones().get(0).getNumber());
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                    result.barcode.getContactInfo().getPhones().get(0).getType());
                        }
                        if (result.barcode.getContactInfo().getEmails().size() != 0) {
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
                                    result.barcode.getContactInfo().getEmails().get(0).getAddress());
                        }
                        intent.putExtra(ContactsContract.Intents.Insert.COMPANY,
                                result.barcode.getContactInfo().getOrganization());

                        result.startActivity(intent);
                    }

                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Dial")) {

                    if (result.barcode.getPhone() != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + result.barcode.getPhone().getNumber()));
                        // resolveActivity returns null when no app can dial, and in that case the
                        // click does nothing.
                        if (intent.resolveActivity(result.getPackageManager()) != null) {
                            result.startActivity(intent);
                        }
                    }
                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Open")) {

                    if (result.barcode.getUrl() != null) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(result.barcode.getUrl().getUrl()));
                        // The same check applies to links: with no app able to open the URL, the
                        // click does nothing.
                        if (i.resolveActivity(result.getPackageManager()) != null) {
                            result.startActivity(i);
                        }
                    }
                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Search")) {
                    if (result.barcode.getRawValue() != null) {
                        String value = result.barcode.getRawValue();
                        // ACTION_WEB_SEARCH with SearchManager.QUERY runs a web search for the raw
                        // barcode text.
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, value);
                        result.startActivity(intent);
                    }
                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("add")) {
                    if (result.barcode.getCalendarEvent() != null) {
                        Calendar calendarStartTime = Calendar.getInstance();
                        // Calendar.set takes a zero-based month (the barcode's is 1-12) and leaves
                        // seconds and milliseconds at the current time's values.
                        calendarStartTime.set(result.barcode.getCalendarEvent().getStart().getYear(),
                                result.barcode.getCalendarEvent().getStart().getMonth() - 1,
                                result.barcode.getCalendarEvent().getStart().getDay(),
                                result.barcode.getCalendarEvent().getStart().getHours(),
                                result.barcode.getCalendarEvent().getStart().getMinutes());

                        // The end time is built the same way; for example, a barcode end month of
                        // 3 becomes Calendar month 2.
                        Calendar calendarEndTime = Calendar.getInstance();
                        calendarEndTime.set(result.barcode.getCalendarEvent().getEnd().getYear(),
                                result.barcode.getCalendarEvent().getEnd().getMonth() - 1,
                                result.barcode.getCalendarEvent().getEnd().getDay(),
                                result.barcode.getCalendarEvent().getEnd().getHours(),
                                result.barcode.getCalendarEvent().getEnd().getMinutes());

                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setType("vnd.android.cursor.item/event");
                        intent.putExtra(CalendarContract.Events.TITLE, result.barcode.getCalendarEvent().getSummary());
                        intent.putExtra(CalendarContract.Events.DESCRIPTION, result.barcode.getCalendarEvent().getDescription());
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, result.barcode.getCalendarEvent().getLocation());
                        // Begin and end are passed as epoch milliseconds, interpreted in the
                        // device's default time zone that Calendar.getInstance uses.
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarStartTime.getTimeInMillis());
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEndTime.getTimeInMillis());
                        intent.putExtra(CalendarContract.Events.STATUS, result.barcode.getCalendarEvent().getStatus());
                        intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                        intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                        result.startActivity(intent);
                    }
                } else if (result.binding.dynamicText.getText().toString().equalsIgnoreCase("Connect")) {

                    if (result.barcode.getWifi() != null) {
                        // The password is copied to the clipboard so it can be pasted into the
                        // network picker. A null password skips the copy, but the picker still
                        // opens.
                        String valueCLip = result.barcode.getWifi().getPassword();
                        if (valueCLip != null) {
                            ClipboardManager clipboard = (ClipboardManager) result.getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("TextView", valueCLip);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(result, "Password Copied",
                                    Toast.LENGTH_SHORT).show();
                        }

                        // ACTION_PICK_WIFI_NETWORK opens the system Wi-Fi network picker.
                        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        result.startActivity(intent);
                    }

                }
                break;
            }
        }
    }
}
