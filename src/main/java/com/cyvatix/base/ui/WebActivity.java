/*
 * Loads the "url" extra into a WebView during OnBindingView.
 */
package com.cyvatix.base.ui;

import android.webkit.WebView;

import com.cyvatix.base.R;

/**
 * Shows the page given as "url" (notices, adverts, pushes); links stay inside. Back closes it.
 */
public class WebActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.webview);
		mWebView = (WebView) findViewById(R.id.fullWebView);
		// The client is set before loadUrl, so the first page already goes through
		// WebViewCallback.
		mWebView.setWebViewClient(new WebViewCallback());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
