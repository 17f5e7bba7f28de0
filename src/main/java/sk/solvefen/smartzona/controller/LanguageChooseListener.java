/*
 * Dialog handler that switches the app to a chosen catalog: it saves the catalog's language pair
 * and startup project, reloads settings, stops beacon monitoring and restarts MainActivity.
 */
package sk.solvefen.smartzona.controller;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Locale;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BeaconManager;
import sk.solvefen.smartzona.model.Catalog;

class LanguageChooseListener implements DialogInterface.OnClickListener { final StartupFallback parent;
	final Catalog project;

	LanguageChooseListener(final StartupFallback parent, final Catalog project) {
		this.parent = parent;
		this.project = project;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppSettings.saveLanguages(
			parent.activity,
			project.getLanguage().toLowerCase(Locale.ENGLISH),
			project.getSystemLanguage()
		);

		AppSettings.reloadCurrentProject();

		/** nastavime aj startup projekt **/
		AppSettings.saveStartupProject(
			parent.activity,
			project.getId(),
			project.getLanguage()
		);

		BeaconManager.stopMonitoringService(parent.activity.getApplicationContext());
		// The flag is set before the restart so that MainActivity.onDestroy keeps the current
		// activity, navigation and ranging, and the new onCreate keeps smart messages.
		AppSettings.keepActivity = true;

		final Intent intent = new Intent(parent.activity, MainActivity.class);
		parent.activity.startActivity(intent);

		parent.activity.finish();
	}
}
