/*
 * Applies a language choice carried by a ListItem and restarts MainActivity. The item's code
 * decides which languages are saved: the item's own text and label, or the root project's
 * language. It also decides whether the item's status is saved as the startup project. Each branch
 * that acts stops beacon monitoring, sets keepActivity, starts a fresh MainActivity and finishes
 * the current one.
 */
package sk.solvefen.smartzona.controller;

import android.content.Intent;

import java.util.Locale;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BeaconManager;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.model.Catalog;
import sk.welvilor.common.item.ListItem;

class LanguageStartRunnable implements Runnable {
    final MainActivity activity;
    final ListItem launchData;

    LanguageStartRunnable(MainActivity activity, ListItem launchData) {
        this.activity = activity;
        this.launchData = launchData;
    }

    @Override
    public void run() {
        Intent intent;
        // A null or empty code saves only the item's languages, with no startup project. Text is
        // lower-cased in the English locale, so the result does not depend on the device locale. A
        // non-empty code that matches neither constant below makes run() return without changing
        // anything.
        if (launchData.getCode() == null || launchData.getCode().length() == 0) {
            AppSettings.saveLanguages(activity, launchData.getText().toLowerCase(Locale.ENGLISH), launchData.getLabel());
            AppSettings.reloadCurrentProject();
            BeaconManager.stopMonitoringService(activity.getApplicationContext());
            AppSettings.keepActivity = true;
            intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        // The text/label pair drives the project reload, then status (the sub-project id) is saved
        // as the startup project.
        if (launchData.getCode().equals("POD_LANG_AS_MAIN")) {
            AppSettings.saveLanguages(activity, launchData.getText().toLowerCase(Locale.ENGLISH), launchData.getLabel());
            AppSettings.reloadCurrentProject();
            BeaconManager.stopMonitoringService(activity.getApplicationContext());
            // getDisplayText is stored alongside the status id as the startup project's second
            // value.
            AppSettings.saveStartupProject(activity, launchData.getStatus(), launchData.getDisplayText());
            AppSettings.keepActivity = true;
            intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // The root project's code and language drive the reload, then status is saved as the
        // startup project. The root project must exist. The two code values are exclusive, so at most one
        // block runs.
        if (launchData.getCode().equals("POD_LANG_UNIQUE")) {
            ProjectRepository projectRepo = new ProjectRepository();
            Catalog rootProject = projectRepo.getById(AppSettings.getRootProjectId());
            // Both language values come from the root project, lower-cased and as stored, rather
            // than from the item.
            AppSettings.saveLanguages(activity, rootProject.getLanguage().toLowerCase(Locale.ENGLISH), rootProject.getLanguage());
            AppSettings.reloadCurrentProject();
            AppSettings.saveStartupProject(activity, launchData.getStatus(), launchData.getDisplayText());
            BeaconManager.stopMonitoringService(activity.getApplicationContext());
            AppSettings.keepActivity = true;
            intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
