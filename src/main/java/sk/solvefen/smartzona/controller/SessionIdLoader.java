package sk.solvefen.smartzona.controller;

/**
 * Posted 100 ms after startupCheck when online. ensureServiceProxy must have run first, or
 * serviceProxy is null.
 */
class SessionIdLoader implements Runnable { final MainActivity activity;

	SessionIdLoader(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sessionId = activity.serviceProxy.queueCheckProjects();
	}
}
