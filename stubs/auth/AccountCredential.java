// Stand-in for google-api-client-android's GoogleAccountCredential (it needs Google Play services'
// account tokens, which can't be had here): the credential the Drive client is given. It sends the
// signed-in account's name as the bearer token, which the loopback Drive stand-in keys files by.
package auth;

import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

public class AccountCredential implements HttpRequestInitializer {
    private String accountName;

    /** scope is "oauth2: " followed by the space-separated scopes, as GoogleAccountCredential takes it; no token is asked for. */
    public AccountCredential(Context context, String scope) {
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void initialize(HttpRequest request) {
        request.getHeaders().setAuthorization("Bearer " + accountName);
    }
}
