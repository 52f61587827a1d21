/*
 * Shows a web page in a WebView with JavaScript enabled, loading whatever address getPageUrl
 * returns; a subclass can override that protected method to load another page.
 */
package com.kh.chengyu;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        final WebView myWebView = findViewById(R.id.protocol);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.loadUrl(getPageUrl());
    }

    protected String getPageUrl() {
        return "https://www.app-maker.example/privacy.html";
    }

}
