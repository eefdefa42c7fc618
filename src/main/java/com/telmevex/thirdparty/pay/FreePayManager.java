/*
 * Payment manager with no SDK: doPay reports every purchase as a success at once through
 * finishPay, so callbacks, listeners and the paying flag are handled as for a real payment.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;

public class FreePayManager extends PayManager {
    public FreePayManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void doPay(Activity activity, String payCode, Product cost, PayFlags flags,
            PayResult callback) {
        PayOutcome outcome = new PayOutcome();
        outcome.result = PayResult.Result.SUCCESS;
        finishPay(payCode, cost, flags, outcome, callback);
    }

    @Override
    public PaySdkFactory.PaySdkType getSdkType() {
        return PaySdkFactory.PaySdkType.FREE;
    }
}
