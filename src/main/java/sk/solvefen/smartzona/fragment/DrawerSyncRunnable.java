package sk.solvefen.smartzona.fragment;

/**
 * Runs the toggle's syncState() from the drawer's queue. setUp assigns drawerToggle before posting this.
 */
class DrawerSyncRunnable implements Runnable{
	
	final NavigationDrawerFragment fragment;

	DrawerSyncRunnable(NavigationDrawerFragment fragment){
		this.fragment=fragment;
	}
        
	@Override
    public void run() {
        fragment.drawerToggle.syncState();
    }

}
