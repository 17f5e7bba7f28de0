/*
 * Handler callback that treats a message's arg1 as a menu action id, runs it on the activity and
 * reports the message as handled.
 */
package sk.solvefen.smartzona.controller;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler implements Handler.Callback {
    final MainActivity activity;

    ProgressMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int action = msg.arg1;
        activity.runMenuAction(action);
        return true;
    }
}
