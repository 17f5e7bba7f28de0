/*
 * Base activity that reports itself to BeaconApplication as the foreground screen on resume and
 * withdraws on stop or destroy, so beacon events reach only a visible screen. Setting
 * AppSettings.keepActivity skips the withdrawal.
 */
package sk.solvefen.smartzona;

import android.support.v7.app.AppCompatActivity;

public class TrackedActivity extends AppCompatActivity
{

    //ACTIVITY MON -  onDestroy
    @Override
    protected void onDestroy() {
        if (!AppSettings.keepActivity) {
            ((BeaconApplication) this.getApplication()).removeCurrentActivity(true);
        }
        super.onDestroy();
    }


    //ACTIVITY MON - onResume
    @Override
    protected void onResume() {
        super.onResume();
        ((BeaconApplication) this.getApplication()).setCurrentActivity(this);
    }

    //ACTIVITY MON - onStop
    @Override
    protected void onStop() {
        if (!AppSettings.keepActivity) {
            ((BeaconApplication) this.getApplication()).removeCurrentActivity(true);
        }
        super.onStop();
    }
}
