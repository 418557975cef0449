package beauty.sweetselfie.camera.mackup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.util.Shareprefs;

/**
 * The Instagram sign-in page in a WebView. Once a page finishes with the session cookies set, it
 * stores the user id and session id and returns RESULT_OK with extra "key" (the user id).
 */
public class InstaLoginActivity extends AppCompatActivity {
    public static final String LOGIN_PATH = "accounts/login/";

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_login);
        this.webView = findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                readSession(url);
            }
        });
        this.webView.loadUrl(BaseUrl.instagram() + LOGIN_PATH);
    }

    private void readSession(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        String userId = cookie(cookies, "ds_user_id");
        String sessionId = cookie(cookies, "sessionid");
        if (userId.isEmpty() || sessionId.isEmpty() || isFinishing()) {
            return;
        }
        Shareprefs prefs = Shareprefs.getInstance(this);
        prefs.putString(Shareprefs.USERID, userId);
        prefs.putString(Shareprefs.SESSIONID, sessionId);
        setResult(RESULT_OK, new Intent().putExtra("key", userId));
        finish();
    }

    /** The value of one cookie in a "name=value; name2=value2" list, or "". */
    private static String cookie(String cookies, String name) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1].trim();
                }
            }
        }
        return "";
    }
}
