/*
 * Forwards a row click to the adapter's itemClickListener, read at click time so that replacing
 * the field takes effect.
 */
package sk.solvefen.smartzona.adapter;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    ForwardingClickListener(ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onClick(v);
    }
}
