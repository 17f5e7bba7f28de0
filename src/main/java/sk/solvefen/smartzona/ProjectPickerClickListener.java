/*
 * Turns a tap in the project picker into a Message whose arg1 holds the chosen item's type, passed
 * to the caller's callback after the dialog closes. It fetches the list again by position, which
 * matches the shown rows only while the cache is unchanged.
 */
package sk.solvefen.smartzona;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import sk.welvilor.common.item.ListItem;

final class ProjectPickerClickListener implements DialogInterface.OnClickListener {

    final Handler.Callback callback;

    ProjectPickerClickListener(Handler.Callback callback) {
        this.callback = callback ;
    }

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        dialog.dismiss();
        ArrayList<ListItem> items = AppSettings.getProjectList(AppSettings.getActiveProjectId());
        ListItem proj = items.get(pos);
        Message msg = new Message();
        msg.arg1 = proj.getType();
        callback.handleMessage(msg);
    }
}
