/*
 * Handles No on a beacon prompt by dropping the application's dialog reference only; the object is
 * not opened.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;

class DialogDismissHandler implements DialogInterface.OnClickListener {

    final BeaconRangingListener owner ;
    DialogDismissHandler(BeaconRangingListener owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.application.dialog = null;
    }
}
