/*
 * Makes every loadUrl, with or without headers, record the URL and headers in Robolectric's
 * ShadowWebView, then hands them, with the view and its current client, to WebEngineStandIn.
 */
package com.lorreza.testing;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import webengine.WebEngineStandIn;

/** Robolectric's WebView with the web-engine stand-in (stubs/app/webengine) behind loadUrl. */
@Implements(WebView.class)
public class ShadowWebEngine extends ShadowWebView {
    @RealObject
    private WebView realView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        WebEngineStandIn.load(realView, getWebViewClient(), url, headers == null ? Collections.emptyMap() : headers);
    }
}
