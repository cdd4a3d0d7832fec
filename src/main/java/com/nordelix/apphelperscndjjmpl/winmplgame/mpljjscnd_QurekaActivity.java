/*
 * Shows a WebView, created in code, that loads the qurekaUrl of the splash's first config entry.
 */
package com.nordelix.apphelperscndjjmpl.winmplgame;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Qureka screen: shows the first config entry's qurekaUrl.
 */
public class mpljjscnd_QurekaActivity extends AppCompatActivity
{
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // Needs the splash to have loaded at least one entry first.
        webView.loadUrl(mpljjscnd_Splash_Screen.adConfigs.get(0).qurekaUrl);
    }
}
