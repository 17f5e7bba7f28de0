/*
 * Full-screen translucent progress dialog that the user cannot cancel. createDialog builds it from
 * contentLayoutId after applying AppSettings.language, and initViews caches its text and bar
 * views. showProgress posts a ProgressUpdateRunnable to the UI thread, which writes into those
 * cached views. A configuration change re-applies the language, sets the content view again and
 * re-caches the views.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.locale.LanguageHelper;

/**
 * Dialógové okno so zobrazením priebehu
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Either field stays null if the layout lacks its id. ProgressUpdateRunnable checks both
     * before use.
     */
    ProgressBar progressBar;
    TextView progressText;
    private void initViews(Dialog dlg){
        progressText = dlg.findViewById(R.id.progress_progress);
        progressBar = dlg.findViewById(R.id.progress_progress_bar);
    }
    /**
     * Read in onCreateDialog and onConfigurationChanged, so a different layout must be assigned
     * before the dialog is created.
     */
    public int contentLayoutId =  R.layout.loading_dialog;
    public void showProgress(final int progress)
    {
        try {
            // If the fragment is detached, getActivity() is null, the exception is caught, and
            // that update is dropped.
            getActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress));
        }catch (Exception e)
        {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = createDialog(this.getActivity(), contentLayoutId);
        initViews(dialog);
       
        return dialog;
    }

    /**
     * The dialog itself, also shown on its own by WaitDialog.
     */
    public static Dialog createDialog(Activity activity, int contentLayoutId) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        String language = AppSettings.language;
        // The locale switch is skipped when AppSettings.language is null or empty.
        if(language != null && language.length()>0)
        {
            LanguageHelper.switchLanguage(activity, language);
        }
        // The back key does not dismiss the dialog; the code that shows it must close it.
        dialog.setCancelable(false);

        dialog.setContentView(contentLayoutId);
        return dialog;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        String language = AppSettings.language;
        if(language != null && language.length()>0)
        {
            LanguageHelper.switchLanguage(getActivity(), language);
        }
        // Setting the content view again replaces the views, so initViews has to follow. Otherwise
        // the cached fields would still point at the old views.
        getDialog().setContentView(contentLayoutId);
        initViews(getDialog());
    }
}
