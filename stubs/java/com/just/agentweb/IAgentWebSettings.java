// Stand-in for AgentWeb (com.just.agentweb), written for this project: only what this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings of one WebView: toSetting binds the WebView, getWebSettings gives its settings. */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
