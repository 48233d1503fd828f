/*
 * Runnable that CameraPlugin.onCreateView posts with a delay, to call startPreview again.
 */
package General.multimedia;

class CameraRestartTask implements Runnable {

	final CameraPlugin owner;
	
	CameraRestartTask(CameraPlugin target) {
		this.owner = target;
	}
	
	public void run() {
		owner.startPreview();
	}
}
