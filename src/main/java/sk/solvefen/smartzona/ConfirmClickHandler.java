/*
 * Handles Yes on a beacon prompt: it opens the beacon's object through the application, then drops
 * the stored dialog so the next prompt does not try to dismiss it.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;

import sk.solvefen.smartzona.model.ProjectEntry;

class ConfirmClickHandler implements DialogInterface.OnClickListener {

    final BeaconRangingListener owner ;
    final ProjectEntry beacon ;

    ConfirmClickHandler(BeaconRangingListener owner , ProjectEntry beacon) {
        this.owner = owner ;
        this.beacon = beacon;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.application.onBeaconEntered(beacon);
        owner.application.dialog = null;
    }
}
