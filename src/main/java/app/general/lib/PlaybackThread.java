/*
 * Opens the service's video off the calling thread: from local storage when playLocal is set,
 * otherwise from the network.
 */
package app.general.lib;

class PlaybackThread extends Thread {
    final VideoPlayerService service;

    PlaybackThread(VideoPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.playLocal) {
            service.openNetworkVideo();
        } else {
            service.openLocalVideo();
        }
    }
}
