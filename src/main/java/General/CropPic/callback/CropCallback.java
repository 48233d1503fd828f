/*
 * Callback for a crop outcome: success with an image path, failure with a message, or cancel.
 */
package General.CropPic.callback;

public interface CropCallback {
    void onSuccess(String imagePath);

    void onFailure(String msg);

    void onCancel();
}
