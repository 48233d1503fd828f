/*
 * Closes the result popup, marks the scanner active again and resumes capture, so scanning
 * restarts after the results are dismissed.
 */
package data.green.request.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ArResultPopup controller;

    SaveClickListener(ArResultPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.dismissResults();
        controller.scanner.active = true;
        controller.scanner.resumeCapture();
    }
}
