/*
 * Base class for a payment channel handler. It holds the session, activity and style a channel
 * works with and supplies empty create, resume, pause and destroy callbacks. Each subclass must
 * implement attach and onActivityResult.
 */
package General.Pay;

import android.app.Activity;
import android.content.Intent;

public abstract class PayHandler implements PayLifecycle {

    public PaymentSession session;
    public Activity activity;
    public PayStyle style;

    public PayHandler(Activity activity) {
        this.activity = activity;
    }

    public PayHandler() {
        // This form leaves activity null until setActivity is called.
        this(null);
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCreate()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    public void onDestroy()
    {
    }

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    @Override
    public abstract void attach(PaymentSession paymentSession);

}
