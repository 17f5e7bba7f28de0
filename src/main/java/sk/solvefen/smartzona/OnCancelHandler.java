/*
 * Clears the application's dialog reference when a beacon prompt is cancelled without a button
 * press, just as No does.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;

class OnCancelHandler implements android.content.DialogInterface.OnCancelListener {

    final BeaconRangingListener owner ;

    OnCancelHandler(BeaconRangingListener owner) {
        this.owner = owner ;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.application.dialog = null;
    }
}
