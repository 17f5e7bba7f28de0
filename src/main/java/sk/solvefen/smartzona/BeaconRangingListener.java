/*
 * Handles each ranging result by finding the nearest beacon and, when it is new, running the
 * action stored for it: a notification, a yes/no prompt or direct navigation. Each check sets
 * doNothing, and later steps run only while it is still false. Shared state lives on
 * BeaconApplication (currentActivity, nearestBeacon and dialog), and the dialog handlers reach it
 * through the application field.
 */
package sk.solvefen.smartzona;

import android.app.AlertDialog;
import android.graphics.Point;
import android.util.Log;

import com.estimote.sdk.Region;

import java.util.List;

import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.locale.LanguageHelper;

class BeaconRangingListener implements com.estimote.sdk.RegionRangingListener {

    final BeaconApplication application;

    BeaconRangingListener(BeaconApplication application) {
        this.application = application;
    }

    @Override
    public void onRegionRanged(Region region, List list) {

        boolean doNothing = false;
        // With no foreground activity or no beacons there is nothing to show.
        if (application.currentActivity == null || list == null || list.size() <= 0) {
            doNothing = true;
        }

        if (!doNothing) {
            Point nearestBeacon = application.beaconManager.findNearestBeacon(list);

            Log.d("smartzona.viewer", "NEAREST BEACON " + nearestBeacon.x + "." + nearestBeacon.y + "  COUNT:" + list.size());
            // An x of zero or less means no usable beacon was found.
            if (nearestBeacon.x <= 0) {
                doNothing = true;
            }

            if (!doNothing) {
                // The same object with an equal or larger y counts as already handled. Example:
                // after (7,2), a result of (7,2) or (7,3) is ignored, while (7,1) or (8,3) goes
                // ahead.
                if (application.nearestBeacon.x == nearestBeacon.x && nearestBeacon.y >= application.nearestBeacon.y) {
                    doNothing = true;
                }
            }
            if (!doNothing) {
                if (application.currentActivity == null) {
                    doNothing = true;
                }
            }

            if (!doNothing) {
                // Stored before the lookup, so a beacon missing from the database is not looked up
                // again until the nearest beacon changes.
                application.nearestBeacon = nearestBeacon;

                ProjectEntry beacon = new ObjectDao2().findById(nearestBeacon.x);

                if (beacon != null) {

                    String action = "";
                    String message = "";
                    String notification = "";

                    // y selects one of the three action sets; any other value leaves all three
                    // strings empty, so nothing further happens.
                    if (nearestBeacon.y == 1) {
                        action = beacon.getAction1();
                        message = beacon.getMessage1();
                        notification = beacon.getNotification1();
                    } else if (nearestBeacon.y == 2) {
                        action = beacon.getAction2();
                        message = beacon.getMessage2();
                        notification = beacon.getNotification2();
                    } else if (nearestBeacon.y == 3) {
                        action = beacon.getAction3();
                        message = beacon.getMessage3();
                        notification = beacon.getNotification3();
                    }

                    // The notification is raised before the detail check, so it appears even when
                    // the object is already on screen.
                    if (notification.length() > 0) {
                        application.showBeaconNotification(notification, beacon.getId(), beacon.getProjectId());
                    }

                    BaseFragment current = NavigationHelper.currentFragment(application.currentActivity.getSupportFragmentManager());
                    if (current != null) {
                        // OMIT EVENT - USER WAS IN DETAIL
                        if (current.tag != null){
                            // A fragment tag ending in "_" plus the beacon id, outside the tags
                            // that start with "CAT_", means the user is already in that object's
                            // detail.
                            doNothing = !current.tag.startsWith("CAT_") && current.tag.endsWith("_" + String.valueOf(beacon.getId()));
                        }
                    }

                    if (!doNothing){
                        if (action.equals("AFTER_QUESTION")) {

                            if (message.length() == 0) {

                                message = beacon.getDefaultMessage();

                            }
                            // Only one prompt is open at a time: any earlier one is closed and
                            // dropped, and a failure while dismissing it is ignored.
                            if (application.dialog != null) {
                                try {
                                    application.dialog.dismiss();
                                    application.dialog=null;
                                } catch (Exception e) {

                                }
                            }
                            AlertDialog.Builder alert = new AlertDialog.Builder(application.currentActivity);
                            try {
                                // Localizes the builder to the GUI language; if that fails, the
                                // builder keeps its default language.
                                LanguageHelper.switchLanguage(alert, AppSettings.language);
                            } catch (Exception e) {

                            }
                            // Every handler clears application.dialog, and Yes also opens the
                            // object.
                            application.dialog = alert.setMessage(message)
                                    .setPositiveButton(R.string.btn_yes, new ConfirmClickHandler(this , beacon))
                                    .setNegativeButton(R.string.btn_no , new DialogDismissHandler(this))
                                    .setOnCancelListener(new OnCancelHandler(this))
                                    .show();
                        } else if (action.equals("AUTOMATIC")) {
                            application.onBeaconEntered(beacon);
                        }
                    }
                }
            }
        }
    }
}
