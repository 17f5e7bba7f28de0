/*
 * After the web view finishes a page, waits 750 ms and then runs HeightSyncTask to match the
 * button to the background again.
 */
package sk.solvefen.smartzona.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final ButtonView owner;

    WebPageClient(ButtonView owner){
      this.owner = owner;
    };

    @Override
    public void onPageFinished(WebView view, String url) {
        android.os.Handler handler = new android.os.Handler();

        handler.postDelayed(   new HeightSyncTask(this), 750);
    }
};
