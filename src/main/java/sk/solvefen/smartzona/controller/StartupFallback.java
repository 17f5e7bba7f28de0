package sk.solvefen.smartzona.controller;

import android.app.AlertDialog;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.locale.LanguageHelper;

class StartupFallback implements Runnable { final MainActivity activity;

	StartupFallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		/**
		 * spustame to, co je lokalne k dispozicii
		 **/
		int startProjectId = AppSettings.getStartupProject(activity);
		if (startProjectId == 0 && activity.startProjectId > 0) /**
		 * ak je uz
		 * nastaveny
		 * startProjectId
		 * z intentu,
		 * pouzijeme ho **
		 */
		{
			startProjectId = activity.startProjectId;
			activity.startProjectId = 0;
		}

		if (startProjectId > 0)

		{
			if (activity.splashOverlay != null) {
				activity.splashOverlay.dismiss();
				activity.splashOverlay = null;
			}

			/* zmazeme hned aby nahodou nabehol 2x */
			AppSettings.clearStartupProject(activity, false);

			// currentProject is non-null here, because this is posted only when startupCheck had a
			// local project.
			if (startProjectId != activity.currentProject.getId()) {
				ViewerNavigator.openProjectById(activity, startProjectId);
			}

			/** po starte projektu startneme aj objekt **/
			if (activity.startObjectId > 0)

			{
				ViewerNavigator.openObject(
					activity,
					activity.startObjectId,
					true
				);
				activity.startObjectId = 0;
			}
		}

		else if (activity.currentProject.getDownloadStatus() == Catalog.MODE_ZERO) /**
		 * aktualny
		 * projekt
		 * nie je
		 * k dispozicii
		 **/

		{
			// Fallback order: the last used project, then the root, then the first descendant of
			// the root whose mode is not MODE_ZERO.
			ProjectRepository prjDao = new ProjectRepository();
			/** skontrolujme posledne pouzity **/
			Catalog prj =
				prjDao.getById(AppSettings.getLastProjectId());
			if (prj == null || prj.getDownloadStatus() == Catalog.MODE_ZERO)

			{
				/** zober tu root **/
				prj = prjDao.getById(AppSettings.getRootProjectId());
			}

			// When the root is also missing or MODE_ZERO, prj is cleared, so finding no usable
			// descendant leaves it null.
			if (prj == null || prj.getDownloadStatus() == Catalog.MODE_ZERO)

			{
				/** skus zobrat nejaky podprojekt rootu **/
				prj = null;
				for (Catalog item : (java.util.List<Catalog>) prjDao
					.getDescendants(AppSettings.getRootProjectId())) {
					if (item.getDownloadStatus() != Catalog.MODE_ZERO) {
						prj = item;
						break;
					}
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			LanguageHelper.switchLanguage(builder, AppSettings.language);
			builder.getContext().getResources();
			// Without a fallback project, the dialog offers only OK, which finishes the activity.
			if (prj != null) {
				builder.setMessage(R.string.project_download);
				builder.setPositiveButton(
					R.string.btn_other_language,
					new LanguageChooseListener(
						this,
						prj
					)
				);
			}
			else {
				builder.setMessage(R.string.project_download);
			}
			builder.setNeutralButton(
				R.string.btn_ok,
				new ExitListener(this)
			);
			builder.show();
		}
		else {
			if (activity.currentProject != null) {
				AppSettings.saveLastProjectId(activity.currentProject.getId());
			}

			if (activity.splashOverlay != null) {
				activity.splashOverlay.dismiss();
				activity.splashOverlay = null;
			}
		}

		// Runs on every branch, including while the dialog is still showing.
		activity.updateBeaconRegions(true, true);
	}
}
