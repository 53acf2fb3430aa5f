/*
 * Opens an offerwall page full screen in a WebView with JavaScript on, at the URL from WallUrl
 * with the logged-in user's ID appended.
 */
package com.mk.SeaScratcherRemastered;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mk.SeaScratcherRemastered.ui.Consts;

// shows the offerwall page of this user
public class OfferwallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(WallUrl() + UserService.GetUser().ID);
    }

    /**
     * Subclasses such as Kiwi override this to load another wall with the same ID suffix.
     */
    protected String WallUrl() {
        return Consts.OFFERWALLURL;
    }
}
