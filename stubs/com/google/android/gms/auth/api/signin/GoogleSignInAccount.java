// Stand-in for play-services-auth's GoogleSignInAccount (no Google account service here): the account
// signed in on the stand-in sign-in screen, known by its name.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final Account account;

    GoogleSignInAccount(String accountName) {
        this.account = new Account(accountName, "com.google");
    }

    /**
     * Always set in this stub, even when email was not requested; the SDK gives null in that case.
     */
    public Account getAccount() {
        return account;
    }
}
