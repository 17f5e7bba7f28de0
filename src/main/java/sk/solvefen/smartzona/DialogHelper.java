/*
 * Builds and shows alert and error dialogs in the language from AppSettings, with an OK button
 * that either just closes the dialog or also navigates back.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.http.HttpHelper;
import sk.welvilor.common.locale.LanguageHelper;

public class DialogHelper {
    public static void showAlert(Activity activity, int titleRes, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The language is switched on the builder before the message and title resources are
        // resolved.
        LanguageHelper.switchLanguage(builder, AppSettings.language);
        builder.getContext().getResources();
        builder.setMessage(messageRes);
        // A titleRes of 0 or less shows the dialog without a title.
        if (titleRes > 0) {
            builder.setTitle(titleRes);
        }
        builder.setNeutralButton(R.string.btn_ok, null);
        builder.show();
    }

    public static void showErrorDialog(AppCompatActivity activity, boolean catalog, boolean exit) {
        // Picks the communication error when a network is connected and the internet error when it
        // is not.
        showErrorDialog(activity, catalog, exit, HttpHelper.isNetworkConnected(activity) ? R.string.error_communication : R.string.error_internet);
    }

    public static void showErrorDialog(AppCompatActivity activity, boolean catalog, boolean exit, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LanguageHelper.switchLanguage(builder, AppSettings.language);
        builder.getContext().getResources();
        builder.setMessage(messageRes);
        builder.setTitle(R.string.title_error);
        // exit=true makes both OK and back pop the back stack; catalog alone makes them finish the
        // activity; with neither, OK just closes the dialog.
        if (catalog || exit) {
            builder.setOnKeyListener(new KeyDismissListener(exit, activity));
            builder.setNeutralButton(R.string.btn_ok, new ClickDismissListener(exit, activity));
        } else {
            builder.setNeutralButton(R.string.btn_ok, null);
        }
        builder.show();
    }
}
