/*
 * Sets the ButtonView's button height to its background's current measured height, skipping the
 * update while that height is 0; WebPageClient runs it after HTML content loads.
 */
package sk.solvefen.smartzona.widget;

import android.widget.RelativeLayout;

class HeightSyncTask implements Runnable {

    final WebPageClient client;

    HeightSyncTask(WebPageClient client){
        this.client = client;
    }

    @Override
    public void run() {
        if (client.owner.background.getMeasuredHeight() != 0) {
            int backHeight = client.owner.background.getMeasuredHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) client.owner.button.getLayoutParams();
            lp.height = backHeight;
            client.owner.button.setLayoutParams(lp);
        }
    }
}
