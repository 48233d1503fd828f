/*
 * Counts the scanner down once a second on its handler and captures when the count reaches zero.
 */
package data.green.request.ui;

class CountdownTask implements Runnable {
    final ARScanner scanner;

    CountdownTask(ARScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if (scanner.handler != null) {
            // Only an active scanner loses a second and hides its buttons on a tick.
            if (scanner.active) {
                ARScanner tmp = scanner;
                tmp.countdownSeconds--;
                scanner.hideButtons();
            }
            // Inactive ticks still reschedule while the count is positive, so the countdown pauses
            // rather than stops. A count below zero ends the loop without capturing.
            if (scanner.countdownSeconds > 0) {
                scanner.handler.postDelayed(this, 1000L);
            } else if (scanner.countdownSeconds == 0) {
                scanner.capture();
            }
        }
    }
}
