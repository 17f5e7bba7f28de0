/*
 * Hosts the main screen: a navigation drawer, a toolbar styled from the active project, and
 * fragments navigated through NavigationHelper. The first onResume after onCreate runs
 * startupCheck, which shows a splash and then either loads the local project or queues a download.
 * When the project is local, it posts SessionIdLoader to queue an update check if online, or
 * StartupFallback if offline. handleSyncResult reloads the project, refreshes fragments, opens any
 * pending startup project and object, and rebuilds beacon scanning. The listener and runnable
 * classes in this package read and write currentProject, splashOverlay, serviceProxy and the start
 * ids directly.
 */
package sk.solvefen.smartzona.controller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.BeaconApplication;
import sk.solvefen.smartzona.BeaconManager;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.TrackedActivity;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.Database;
import sk.solvefen.smartzona.data.DrawerDao;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ObjectDao;
import sk.solvefen.smartzona.data.ProjectRepository;
import sk.solvefen.smartzona.data.ServiceProxy;
import sk.solvefen.smartzona.data.SmartMessageDao;
import sk.solvefen.smartzona.fragment.NavigationDrawerCallbacks;
import sk.solvefen.smartzona.fragment.NavigationDrawerFragment;
import sk.solvefen.smartzona.fragment.ProgressDialogFragment;
import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.SectionList;
import sk.solvefen.smartzona.siaf.R;
import sk.welvilor.common.controls.ProgressOverlay;
import sk.welvilor.common.http.HttpHelper;
import sk.welvilor.common.item.ListItem;
import sk.welvilor.common.locale.LanguageHelper;

public class MainActivity extends TrackedActivity implements NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment drawerFragment;

	/**
	 * Used to store the last screen title.
	 */
	CharSequence title;

	/**
	 * Created by ensureServiceProxy on first need; null until then.
	 */
	ServiceProxy serviceProxy;
	/**
	 * Id returned by the last queue call on serviceProxy; each call replaces it.
	 */
	UUID sessionId;

	/**
	 * Project from the intent extra "StartProjectId"; 0 means none. handleSyncResult and
	 * StartupFallback zero it once they use it.
	 */
	int startProjectId;

	/**
	 * Object to open after the start project; 0 means none, and it is reset to 0 once opened.
	 */
	int startObjectId;

	/**
	 * Top fragment, refreshed on every options menu build; onBackPressed offers the back press to
	 * it first.
	 */
	public BaseFragment currentFragment = null;

	/**
	 * Set at the end of onCreate so that the next onResume runs startupCheck; startupCheck clears
	 * it, so later resumes only handle pending intents.
	 */
	private boolean initialized = false;
	/**
	 * Set by onNewIntent only when extras exist; consumed by a resume that is not the first after
	 * onCreate.
	 */
	private boolean intentPending = false;

	/**
	 * Splash shown by startupCheck and nulled wherever it is dismissed; SyncProgressListener
	 * reports progress only while it is set.
	 */
	ProgressDialogFragment splashOverlay;

	/**
	 * Catalog for AppSettings.currentProjectId, reloaded by startupCheck and handleSyncResult;
	 * null when that project is not stored locally.
	 */
	Catalog currentProject = null;

	/* na drzanie ikony tam, kde ju treba */
	private Catalog toolbarProject = null;

	@Override
	public void onNavigationDrawerItemSelected(final int position) {
	}

	/**
	 * Back press is first offered to the current fragment.
	 */
	@Override
	public void onBackPressed() {
		if (currentFragment != null && currentFragment.canHandleBack()) {
			// ak sa fragment vyporiadal s backpressom sam, nepokracujeme dalej
			return;
		}

		// pokial navigacia je v korenovej urovni a nezobrazuje root projekt,
		// tak sa tam vratime
		if (getSupportFragmentManager().getBackStackEntryCount() == 0
			&& AppSettings.currentProjectId != AppSettings.getActiveProjectId()) {
			// A positive startup project equal to the active one is cleared, the current project
			// is reopened, and monitoring is stopped and the regions rebuilt; any other active
			// project only reopens the current project.
			if (AppSettings.getStartupProject(AppSettings.appContext) > 0
				&& (AppSettings.getStartupProject(AppSettings.appContext) == AppSettings
					.getActiveProjectId())) {
				// toto je startup projekt, tak zresetujeme a nalozime root
				AppSettings.clearStartupProject(AppSettings.appContext, true);
				ViewerNavigator.openProjectById(this, AppSettings.currentProjectId);
				BeaconManager.stopMonitoringService(AppSettings.appContext);
				updateBeaconRegions(true, true);
			}
			else {
				ViewerNavigator.openProjectById(this, AppSettings.currentProjectId);
			}
		}
		else {

			// After the normal pop, the drawer follows the new top tag, with a null or empty tag
			// passing -1. The title comes from the new top fragment or is blanked, and
			// invalidateOptionsMenu rebuilds the menu and colors.
			super.onBackPressed();
			String tag = NavigationHelper.currentTag(getSupportFragmentManager());
			int idx = tag != null && tag.length() > 0 ? NavigationHelper.indexOfMenuItem(tag) : -1;
			drawerFragment.selectItem(idx);

			BaseFragment current = NavigationHelper.currentFragment(getSupportFragmentManager());
			if (current != null) {
				title = current.title;
			}
			else {
				title = "";
			}
			invalidateOptionsMenu();
		}

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.gc();
		// Navigation state from an earlier instance is reset before settings load and before the
		// drawer is built.
		NavigationHelper.reset();

		AppSettings.load(this);

		AppSettings.bluetoothRequestSent = false;

		// The language is applied before the layout is inflated and before the home title string
		// is read.
		LanguageHelper.switchLanguage(this, AppSettings.language);

		/* inicializacia databaze */
		Database.getInstance(this);
		// The database is opened once and closed again at startup, before any DAO below touches
		// it.
		Database.instance.getDatabase();
		Database.instance.close();

		// Smart messages are cleared only when keepActivity is not set, so a restart from
		// LanguageChooseListener keeps them.
		if (!AppSettings.keepActivity) {
			new SmartMessageDao().clearOnStart();
		}
		/* nastavime aktualny layout activity */
		setContentView(R.layout.activity_main);

		// The drawer is selected before setUp so that the close triggered by its selection does
		// not undo the first-run open done in setUp.
		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		title = getString(R.string.home_title);
		// Selected before setUp, so its drawer close does not undo the first-run open in setUp.
		drawerFragment.selectItem(0);
		/*
		 * Set up the drawer.
		 */
		drawerFragment.setUp(R.id.navigation_drawer,
			findViewById(R.id.drawer_layout)
		);

		// Every back stack change re-selects the drawer item through BackStackListener.
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

		/* ziskaj input parametre z activity */
		final Bundle extras = getIntent().getExtras();
		// A missing key leaves the id at 0. onNewIntent below reads the same extras again.
		if (extras != null) {
			startProjectId = extras.getInt("StartProjectId", 0);
			startObjectId = extras.getInt("StartObjectId", 0);
		}

		// Routing the launch intent through onNewIntent stores it and sets intentPending when
		// extras exist. The first onResume still clears that flag and runs startupCheck instead.
		onNewIntent(getIntent());

		// Set last, so that the first onResume sees true and runs startupCheck.
		initialized = true;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The language is switched again because the menu strings, including menu_language, are
		// read from resources here.
		LanguageHelper.switchLanguage(this, AppSettings.language);
		super.onCreateOptionsMenu(menu);

		// Refreshed on every menu build, so back handling and home handling use the fragment now
		// on top.
		currentFragment = NavigationHelper.currentFragment(getSupportFragmentManager());

		getSupportActionBar().setShowHideAnimationEnabled(false);
		if (currentProject != null && currentFragment != null) {
			if (currentFragment.tag == null) {
			}
		}
		getSupportActionBar().show();

		// With the drawer open, only the global menu is shown. The title is cleared so that
		// updateToolbar falls back to the project's menu title.
		if (drawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.global, menu);

			title = null;
			updateToolbar();
		}
		else {
			// Only an untagged top fragment gets the drawer indicator and a language item; a
			// tagged one gets neither.
			if (currentFragment != null && currentFragment.tag != null) {
				drawerFragment.setDrawerIndicatorEnabled(false);
			}
			else {
				if (currentProject != null) {
					/* skontrolujeme ci nema viac podjazykov */
					List<ListItem> list = AppSettings.getProjectList(AppSettings.getActiveProjectId());
					int pid = AppSettings.getActiveProjectId();

					boolean isMenu = false;
					if (list.size() == 2) {
						/* pouzivame len ked su dva podjazyky */
						boolean hasActive = false;
						for (ListItem item : list) {
							if (item.matchesType(pid)) {
								hasActive = true;
								break;
							}
						}

						if (hasActive) {
							/* pridame prvy dalsi jazyk ako polozku menu */
							for (ListItem item : list) {
								if (!item.matchesType(pid)) {
									String text = item.getText();
									// "#ICO:" entries are skipped; if no entry is left, isMenu
									// stays false and the globe item is used instead.
									if (!text.startsWith("#ICO:")) {

										MenuItem m = menu.add(
											item.getType(),
											2002,
											0,
											text
										);
										m.setShowAsAction(
											MenuItem.SHOW_AS_ACTION_IF_ROOM
										);
										// The icon is looked up first under the current project's
										// files and then under id -1; when neither file exists,
										// the item shows only its text.
										if (item.getImageName().length() > 0) {
											if (ContentFiles.fileExists(
												FileType.ImgProjectFile,
												currentProject.getId(),
												item.getImageName()
											)) {
												// Icons are scaled to the toolbar_icon_height
												// integer resource.
												int h =
													AppSettings.appContext
														.getResources()
														.getInteger(
															R.integer.toolbar_icon_height
														);
												Bitmap bitmap =
													ContentFiles.loadScaledBitmap(
														FileType.ImgProjectFile,
														currentProject.getId(),
														item.getImageName(),
														h
													);
												m.setIcon(new BitmapDrawable(
													getResources(),
													bitmap
												));
											}
											else if (ContentFiles.fileExists(
												FileType.ImgProjectFile,
												-1,
												item.getImageName()
											)) {
												int h =
													AppSettings.appContext
														.getResources()
														.getInteger(
															R.integer.toolbar_icon_height
														);
												Bitmap bitmap =
													ContentFiles.loadScaledBitmap(
														FileType.ImgProjectFile,
														-1,
														item.getImageName(),
														h
													);
												m.setIcon(new BitmapDrawable(
													getResources(),
													bitmap
												));
											}
										}
										isMenu = true;
										break;
									}
								}
							}
						}
					}

					// With more than two entries, or two without a usable direct switch, a globe
					// item with group -1 is added, which opens the project picker. A single entry
					// adds nothing.
					if (!isMenu && list.size() > 1) {
						/* zapoj menu language */
						MenuItem m = menu.add(
							-1,
							2002,
							0,
							R.string.menu_language
						);
						m.setIcon(R.drawable.globe);
						m.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				}

				drawerFragment.setDrawerIndicatorEnabled(true);
			}

			// The fragment adds its own items after the language item and can adjust the action
			// bar.
			if (currentFragment != null) {
				/** vykresli menu z fragmentu */
				currentFragment.prepareMenu(menu, getSupportActionBar());
			}

			if (currentFragment != null) {
				title = currentFragment.title;
			}

			/** ak ma fragment vlastne farby, pouzijeme ich */
			android.support.v7.app.ActionBar ab = getSupportActionBar();

			int color =
				getResources().getColor(R.color.action_bar_background);
			int iconColor =
				getResources().getColor(R.color.action_bar_text_color);
			// Nonzero fragment backgroundColor and textColor override the colors. Otherwise the toolbar
			// project is used, then the current project, then the resource defaults.
			if (currentFragment != null && currentFragment.backgroundColor != 0) {
				color = currentFragment.backgroundColor;
			}
			else {
				if (toolbarProject != null) {
					color =
						StyleUtils.parseColor(toolbarProject.getBackgroundColor(), color);
				}
				else if (currentProject != null) {
					color =
						StyleUtils.parseColor(currentProject.getBackgroundColor(), color);
				}
			}

			if (currentFragment != null && currentFragment.textColor != 0) {
				iconColor = currentFragment.textColor;
			}
			else {
				if (toolbarProject != null) {
					iconColor =
						StyleUtils.parseColor(toolbarProject.getTextColor(), iconColor);
				}
				else if (currentProject != null) {
					iconColor =
						StyleUtils.parseColor(currentProject.getTextColor(), iconColor);
				}
			}

			// The title color is applied only when the toolbar view is found.
			ab.setBackgroundDrawable(new ColorDrawable(color));
			Toolbar toolbar = findViewById(R.id.action_bar);
			if (toolbar != null) {
				toolbar.setTitleTextColor(iconColor);
			}
			// If updateToolbar loads a different toolbarProject, its applyActionBarColors call
			// repaints with project colors only, without the fragment overrides chosen above.
			updateToolbar();
		}

		return true;
	}



	@Override
	public void onDestroy() {
		BeaconApplication application = (BeaconApplication) getApplication();

		// While keepActivity is set, the current activity, navigation and ranging are left
		// untouched. The flag is cleared after super, so it covers a single destroy.
		if (!AppSettings.keepActivity) {
			application.setCurrentActivity(null);
			NavigationHelper.reset();
			((BeaconApplication) getApplication()).getBeaconManager().stopRanging();
		}
		super.onDestroy();
		if (AppSettings.keepActivity) {
			AppSettings.keepActivity = false;
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// Later getIntent calls return this intent rather than the launch intent.
		setIntent(intent); // dolezite!
		final Bundle extras = intent.getExtras();
		if (extras != null) {
			startProjectId = extras.getInt("StartProjectId", 0);
			startObjectId = extras.getInt("StartObjectId", 0);
			// An intent without extras keeps the previous start ids and leaves no pending flag.
			intentPending = true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemId = item.getItemId();

		// Home forces portrait and shows the action bar, ignoring any error. It pops one level
		// only for a tagged fragment; otherwise control falls through to super.
		if (itemId == android.R.id.home) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				try {
					getSupportActionBar().show();
				}
				catch (Exception ex) {
				}
			}

			if (currentFragment != null && currentFragment.tag != null) {
				NavigationHelper.popBackStack(getSupportFragmentManager());
			}
		}
		else if (itemId == 2002) {
			/** skupina polozky je typ projektu, -1 otvara vyber jazyka */

			int type = item.getGroupId();
			// Group -1 is the globe item; any other group is a ListItem type passed to
			// runMenuAction.
			if (type == -1) {
				AppSettings.showProjectPicker(true, new ProgressMessageHandler(this));

				return true;
			}

			runMenuAction(type);

			return true;
		}
		else {
			// Any other id goes to the top fragment as onDataChanged with the id and null data,
			// and then to super as well.
			BaseFragment fr = NavigationHelper.currentFragment(getSupportFragmentManager());
			if (fr != null) {
				fr.onDataChanged(itemId, null);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The first resume after onCreate runs the full startup check. Later resumes only open the
		// project and object from a pending intent.
		if (initialized) {
			intentPending = false;
			startupCheck();
		}
		else {
			if (intentPending) {
				/** otvarame startprojekt z intentu */
				intentPending = false;
				ViewerNavigator.openProjectById(this, startProjectId);
				// The object is opened after the project, and its id is reset to 0 so that it
				// opens once.
				if (startObjectId > 0) {
					ViewerNavigator.openObject(this, startObjectId, true);
					startObjectId = 0;
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Sync completion handler; result 0 means success. Restores or drops the backup for GetProjects,
	 * then reloads currentProject, refreshes screens and starts any pending project and object.
	 */
	void handleSyncResult(final String action, final int result) {
		// Only the GetProjects action touches the backup and shows a result dialog; other actions
		// go straight to the reload.
		if (action.equals("GetProjects")) {
			/* restore z backupu ak synchronizacia zlyhala */
			if (result != 0) {
				Database.restoreBackup(this);
			}
			else /** vymazat uz nepotrebny backup */{
				Database.deleteBackup(this);
			}

			int messageResult =
				result == 0 ? R.string.sync_dialog_ok
					: R.string.sync_dialog_fail;

			DialogHelper.showAlert(this, 0, messageResult);
		}

		// currentProject is reloaded from the database after every sync, whatever its result.
		currentProject = new ProjectRepository().getById(AppSettings.currentProjectId);

		// toolbarProject is replaced only when the ids match, so the toolbar gets the freshly
		// synced colors without a project change.
		if (toolbarProject != null && currentProject != null && toolbarProject.getId() == currentProject.getId()) {
			toolbarProject = currentProject;
		}

		if (currentProject != null) {
			/** odlozime si udaje o poslednom nastartovanom projekte */
			AppSettings.saveLastProjectId(currentProject.getId());

			title = currentProject.getMenuTitle();

		}

		/**
		 * aktualizuj fragment na ramovej urovni navigacie
		 */
		Fragment f = getSupportFragmentManager().findFragmentByTag("HOME");
		// The fragment tagged HOME is notified with code 1301 and null data before the current
		// screen is refreshed.
		if (f != null) {
			((BaseFragment) f).onDataChanged(1301, null);
		}

		NavigationHelper.refreshCurrent(getSupportFragmentManager()); // refresh aktualnej
		NavigationHelper.clearMenu();

		applyActionBarColors();

		/** tu nastartujeme potrebny objekt **/
		int startProjectId = AppSettings.getStartupProject(this);
		if (startProjectId == 0 && this.startProjectId > 0) /**
		 * ak je uz nastaveny startProjectId
		 * z intentu, pouzijeme ho
		 * **
		 */
		{
			startProjectId = this.startProjectId;
			this.startProjectId = 0;
		}

		// Nothing opens while currentProject is null. When the start project is already current,
		// only the object is opened.
		if (currentProject != null && startProjectId > 0) {
			/* zmazeme hned aby nahodou nabehol 2x */
			AppSettings.clearStartupProject(this, false);
			if (startProjectId != currentProject.getId()) {
				ViewerNavigator.openProjectById(
					this,
					startProjectId
				);
			}

			/* po starte projektu startneme aj objekt */
			if (this.startObjectId > 0) {
				ViewerNavigator.openObject(this, this.startObjectId, true);
				this.startObjectId = 0;
			}
		}

		/* refreshni aj beacony */
		updateBeaconRegions(true, true);

		new Handler().postDelayed(new ClearTaskRunnable(this), 200);
	}

	private void startupCheck() {
		// The override is reset first, so that the load below reads AppSettings.currentProjectId
		// unchanged.
		AppSettings.setOverrideProjectId(0);

		// Cleared so that later resumes do not repeat the check.
		initialized = false;
		splashOverlay = ProgressOverlay.show(R.layout.splash_screen, getSupportFragmentManager());
		currentProject = null;

		try {
			currentProject = new ProjectRepository().getById(AppSettings.currentProjectId);
			// There are three cases: no project and no root dismisses the splash and clears the
			// menu; no local project with a root queues the initial download and keeps the splash;
			// a found project applies its colors.
			if (currentProject == null && AppSettings.getRootProjectId() == 0) {
				if (splashOverlay != null) {
					splashOverlay.dismiss();
					splashOverlay = null;
				}
				NavigationHelper.clearMenu();
			}
			else if (currentProject == null) {
				/**
				 * projekt este treba stiahnut
				 **/
				ensureServiceProxy();
				sessionId = serviceProxy.queueInitZipProjects();
			}
			else {
				applyActionBarColors();
			}
		}
		catch (Exception ex) {
			/** niekde nastala vynimka, pokracuje sa tym co sme stihli nacitat **/
		}
		finally {
			/**
			 * projekt je lokalne, ak sme online, overime aktualizacie,
			 * inak ideme rovno na startup
			 **/
			if (currentProject != null) {
				// Only a local project continues from here. When online, the proxy is ensured
				// first, because SessionIdLoader reads serviceProxy 100 ms later; when offline,
				// StartupFallback runs after 1000 ms.
				if (HttpHelper.isNetworkConnected(this)) {
					ensureServiceProxy();
					new Handler().postDelayed(new SessionIdLoader(this), 100);
				}
				else {
					new Handler().postDelayed(new StartupFallback(this), 1000);
				}
			}
		}
	}

	/**
	 * Creates the proxy once, with both listeners bound to this activity; callers must run this
	 * before touching serviceProxy.
	 */
	void ensureServiceProxy() {
		if (serviceProxy == null) {
			serviceProxy = new ServiceProxy();
			serviceProxy.setProgressListener(new SyncProgressListener(this));
			serviceProxy.setResultListener(new ProjectSyncCallback(this));
		}
	}

	/**
	 * Beacons are refreshed only when currentProject is the project in AppSettings; otherwise an
	 * error dialog is shown.
	 */
	final void refreshProjects() {
		if (currentProject != null && currentProject.getId() == AppSettings.currentProjectId) {
			updateBeaconRegions(true, true);
		}
		else {
			DialogHelper.showErrorDialog(this, false, false);
		}
	}

	/**
	 * Uses the same precedence as onCreateOptionsMenu without fragment overrides: toolbarProject,
	 * then currentProject, then resources. The resource color is the fallback passed to
	 * parseColor.
	 */
	final void applyActionBarColors() {
		/* aplikuje farby podla projektu do action baru */
		int color = getResources().getColor(R.color.action_bar_background);
		int iconColor = getResources().getColor(R.color.action_bar_text_color);
		if (toolbarProject != null) {
			color = StyleUtils.parseColor(toolbarProject.getBackgroundColor(), color);
		}
		else if (currentProject != null) {
			color = StyleUtils.parseColor(currentProject.getBackgroundColor(), color);
		}

		if (toolbarProject != null) {
			iconColor =
				StyleUtils.parseColor(toolbarProject.getTextColor(), iconColor);
		}
		else if (currentProject != null) {
			iconColor =
				StyleUtils.parseColor(currentProject.getTextColor(), iconColor);
		}

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

		Toolbar toolbar = findViewById(R.id.action_bar);
		if (toolbar != null) {
			toolbar.setTitleTextColor(iconColor);
		}

		if (drawerFragment.isDrawerOpen()) {
			title = null;
		}

		updateToolbar();
	}

	/**
	 * A null fragment blanks the title. The new title appears on the next updateToolbar.
	 */
	public void setTitleFromFragment(final BaseFragment fragment) {
		if (fragment != null) {
			title = fragment.title;
			fragment.refresh();
		}
		else {
			title = "";
		}
	}

	/**
	 * Updatuj globalne beacony podla aktivnych objektov. Overuje stav
	 * Bluetooth.
	 *
	 * @param updateRanging aktualizuj stav rozpoznavania
	 * @param updateMonitoring updatuj stav monitorovania beaconov
	 */
	public void updateBeaconRegions(final boolean updateRanging, final boolean updateMonitoring) {
		// With no active objects, only ranging is affected: the manager is reset and the
		// updateMonitoring flag is ignored. Otherwise monitoring is refreshed, and ranging is
		// stopped and restarted only if the Bluetooth check passes.
		ArrayList<BeaconDistanceFilter> beaconList =
			new ObjectDao().getActiveObjects();

		if (beaconList == null || beaconList.size() == 0) {
			/* toto zrusi ranging ak neexistuje nic */
			if (updateRanging) {
				((BeaconApplication) getApplication()).getBeaconManager().reset();
			}
		}
		else {
			if (updateMonitoring) {
				BeaconManager.refreshMonitoring(
					getApplicationContext(),
					((BeaconApplication) getApplication()).getBeaconManager()
				);
			}

			if (updateRanging) {
				/* reset rangingu */
				((BeaconApplication) getApplication()).getBeaconManager().stopRanging();

				/* otestuj bluetooth */
				if (((BeaconApplication) getApplication()).getBeaconManager().checkBluetooth(this)) {
					ArrayList<String> list = new ArrayList<String>();
					for (BeaconDistanceFilter item : beaconList) {
						// Only active entries are scanned. UUIDs are upper-cased and deduplicated,
						// so two objects sharing a UUID add one entry.
						String uuid = item.getUuid().toUpperCase(Locale.getDefault());
						if (item.getActive() == 1) {
							if (!list.contains(uuid)) {
								list.add(uuid);
							}
						}
					}

					((BeaconApplication) getApplication()).startScanning(list);
				}
			}
		}
	}

	/**
	 * Starts the first entry whose type matches, on the UI thread; a type that matches nothing
	 * does nothing.
	 */
	public void runMenuAction(final int type) {
		List<ListItem> list = AppSettings.getProjectList(AppSettings.getActiveProjectId());

		for (ListItem item : list) {
			if (type == item.getType()) {
				runOnUiThread(new LanguageStartRunnable(this, item));
				break;
			}
		}
	}

	public void updateToolbar() {
		// Relies on Database.instance having been set up in onCreate, before the repository and
		// DAO reads below.
		Database.instance.getDatabase();
		android.support.v7.app.ActionBar abar = getSupportActionBar();
		abar.setDisplayShowTitleEnabled(true);
		abar.setDisplayShowHomeEnabled(true);

		abar.setDisplayHomeAsUpEnabled(true);

		abar.setDisplayUseLogoEnabled(false);

		// The project is reloaded when missing or no longer active. On success, colors are applied
		// and the title is blanked so that the project title is used.
		if (toolbarProject == null
			|| (toolbarProject != null && toolbarProject.getId() != AppSettings
			.getActiveProjectId())) {
			toolbarProject = new ProjectRepository().getById(AppSettings.getActiveProjectId());

			if (toolbarProject != null) {
				applyActionBarColors();
				title = "";
			}
		}

		/** ikona projektu na action bare sa ukazuje len ak je zatvoreny drawer **/
		if (toolbarProject != null) {
			// The logo needs an icon name, a closed drawer, a root level (null or empty tag) and
			// an existing file; otherwise it stays disabled from above.
			if (toolbarProject.getLanguageIcon().length() > 0
				&& !drawerFragment.isDrawerOpen()) /**
			 * a len na ramovej urovni
			 * navigacie
			 * **
			 */ {
				String currentFragmentTag = NavigationHelper.currentTag(getSupportFragmentManager());
				if ((currentFragmentTag == null || currentFragmentTag.length() == 0)) {
					if (ContentFiles.fileExists(
						FileType.ImgProjectFile,
						toolbarProject.getId(),
						toolbarProject.getLanguageIcon()
					)) {
						int h =
							AppSettings.appContext
								.getResources()
								.getInteger(R.integer.toolbar_icon_height);
						Bitmap bitmap =
							ContentFiles.loadScaledBitmap(
								FileType.ImgProjectFile,
								toolbarProject.getId(),
								toolbarProject.getLanguageIcon(),
								h
							);
						abar.setLogo(
							new BitmapDrawable(
								getResources(),
								bitmap
							)
						);
						abar.setDisplayUseLogoEnabled(true);
					}
				}
			}
		}

		// Title precedence: a nonempty title first. With the drawer open, the menu title is used,
		// filled from the activated drawer screen title when empty; with it closed, the project
		// title is used. Without a project, home_title is used. Empty strings leave the shown
		// title unchanged.
		if (title != null && title.length() != 0) {
			abar.setTitle(title);
		}
		else if (toolbarProject != null) {
			/** ak je otvoreny drawer, titulok je nazov menu projektu **/
			if (drawerFragment.isDrawerOpen()) {
				if (toolbarProject.getMenuTitle().length() == 0) {
					SectionList list =
						new DrawerDao().getByProject(toolbarProject.getId());
					/* skus pouzit nazov menu */
					if (list != null && list.getActivatedScreenTitle().length() > 0) {
						toolbarProject.setMenuTitle(list.getActivatedScreenTitle());
					}
				}

				if (toolbarProject.getMenuTitle().length() > 0) {
					abar.setTitle(toolbarProject.getMenuTitle());
				}
			}
			else {
				if (toolbarProject.getTitle().length() > 0) {
					abar.setTitle(toolbarProject.getTitle());
				}
			}
		}
		else {
			abar.setTitle(R.string.home_title);
		}
	}

	/**
	 * Passes -1, the same index onBackPressed uses when the top tag is empty.
	 */
	public void resetDrawerSelection() {
		drawerFragment.selectItem(-1);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


}
