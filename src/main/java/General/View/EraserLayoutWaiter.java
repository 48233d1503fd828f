package General.View;

/**
 * Waits until the ImageViewEraser is laid out, and its size is known.
 * After that it performs the necessary preparation.
 */
class EraserLayoutWaiter implements Runnable {
	final ImageViewEraser eraser;

	EraserLayoutWaiter(ImageViewEraser eraser) {
		super();
		this.eraser = eraser;
	}

	@Override
	public void run() {
		// Once the mask is prepared the handler is set to null, so later runs do nothing.
		if(eraser.handler!=null && eraser.target!=null) {
			int w = eraser.target.getWidth();
			int h = eraser.target.getHeight();
			if (h > 0 && w > 0) {
				eraser.prepareMask();
				eraser.handler.removeCallbacks(eraser.refreshTask);
				eraser.handler = null;
			} else {
				// The size is still zero before layout, so it polls again every 10 ms.
				eraser.handler.postDelayed(eraser.refreshTask, 10);
			}
		}
	}
}
