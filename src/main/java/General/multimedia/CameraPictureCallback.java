/*
 * Final-picture callback that CameraPlugin.takePicture passes to the camera; it keeps its owner,
 * but onPictureTaken reads nothing.
 */
package General.multimedia;

import android.hardware.Camera;

class CameraPictureCallback implements Camera.PictureCallback {

	final CameraPlugin owner;
	
	CameraPictureCallback(CameraPlugin target) {
		this.owner = target;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// the captured picture is not used
	}
}
