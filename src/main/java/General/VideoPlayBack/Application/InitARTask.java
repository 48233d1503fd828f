package General.VideoPlayBack.Application;

/**
 * Initialises the tracker and its data sets, then reports to onInitARDone.
 */
class InitARTask implements Runnable {
	final VuforiaApplicationSession session;

	InitARTask(VuforiaApplicationSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		ScannerException error = null;
		if (!session.callbacks.initTracker()) {
			error = new ScannerException("Failed to initialize the tracker.");
		} else if (!session.callbacks.loadDataSets()) {
			error = new ScannerException("Failed to load the tracker data.");
		}
		session.callbacks.onInitARDone(error);
	}
}
