/*
 * Loads the controller's current source path into its player, using the controller's display mode
 * and loop flag.
 */
package General.VideoPlayBack;

class TextureUpdateTask implements Runnable {
    final PlaybackController controller;

    TextureUpdateTask(PlaybackController outerC) {
        this.controller = outerC;
    }

    public void run() {
        controller.player.load(controller.getSourcePath(),
                controller.displayMode,
                controller.autoLoop, 0);
    }
}
