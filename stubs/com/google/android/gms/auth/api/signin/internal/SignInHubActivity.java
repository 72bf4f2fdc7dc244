// Stand-in for play-services-auth's sign-in screen (no Google account service here): a plain screen
// where an account name is typed; "Sign in" keeps it as the signed-in account (read back by
// GoogleSignIn.getLastSignedInAccount) and returns RESULT_OK with the name in the result intent.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInHubActivity extends Activity {
    public static final String PREFS = "google_sign_in";
    public static final String KEY_ACCOUNT = "account_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("Account name");
        name.setSingleLine(true);
        name.setId(android.R.id.edit);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setId(android.R.id.button1);
        signIn.setOnClickListener(v -> {
            String account = name.getText().toString().trim();
            if (account.isEmpty()) {
                name.setError("Type an account name");
                return;
            }
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_ACCOUNT, account).commit();
            setResult(RESULT_OK, new Intent().putExtra(KEY_ACCOUNT, account));
            finish();
        });
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
