/*
 * Loads the URL from the PRM_WEB_URL argument into the page's web view with JavaScript enabled.
 * onCreate is its only step and must run before the view shows anything.
 */
package sk.solvefen.smartzona.controller2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sk.solvefen.smartzona.siaf.R;

/**
 * Shows the page at PRM_WEB_URL; links open inside the same view.
 */
public class WebPagePresenter extends BaseController {

    WebView webView;

    public WebPagePresenter(AppCompatActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onCreate(Bundle args) {
        webView = (WebView) findView(R.id.web_page_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString("PRM_WEB_URL"));
    }
}
