// Stand-in for AgentWeb (com.just.agentweb), written for this project: only what this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Keeps the WebView it was given (AgentWeb shows that very WebView) and turns on JavaScript and DOM storage. */
public class AgentWebSettingsImpl implements IAgentWebSettings {
    WebView webView;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webView.getSettings();
    }
}
