/*
 * Pressing Back finishes the owning TaskRunner's activity and dismisses the dialog, consuming the
 * key; other keys pass through.
 */
package sk.welvilor.common.http;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	TaskRunner owner;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.activity.finish();
			dialog.dismiss();
			return true;
		}
		return false;
	}

}
