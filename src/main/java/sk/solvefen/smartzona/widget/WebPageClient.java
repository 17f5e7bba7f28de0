package sk.solvefen.smartzona.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {

    final ButtonView owner;

    /**
     * owner is the button whose height follows the page, or null for a page shown on its own.
     */
    public WebPageClient(ButtonView owner){
      this.owner = owner;
    };

    /**
     * Each time a page finishes loading, the background height is copied to the button 750 ms
     * later.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (owner == null) return;
        android.os.Handler handler = new android.os.Handler();

        handler.postDelayed(   new HeightSyncTask(this), 750);
    }
};
