/*
 * Per-request Unicom listener. It maps the result code, records desc in lastResult, calls
 * finishPay, and then clears paying2 so that UnicomPaySdk.doPay accepts the next request.
 */
package com.telmevex.thirdparty.pay;

import com.unicom.dcLoader.Utils.UnipayPayResultListener;
import com.telmevex.thirdparty.pay.log.PayLog;

class UnicomPayCallback implements UnipayPayResultListener {
    final UnicomPaySdk unicomPaySdk;
    private final String payCode;
    private final Product product;
    private final PayFlags flags;
    private final PayResult payResult;

    UnicomPayCallback(UnicomPaySdk unicomPaySdk, String payCode, Product product, PayFlags flags, PayResult payResult) {
        this.unicomPaySdk = unicomPaySdk;
        this.payCode = payCode;
        this.product = product;
        this.flags = flags;
        this.payResult = payResult;
    }

    @Override
    public void PayResult(String transcationid, int resultCode, String desc) {
        PayOutcome payOutcome = new PayOutcome();
        // Example: code 9 maps to SUCCESS and code 3 to CANCEL, and the message keeps the raw text
        // "9" or "3".
        payOutcome.result = UnicomPaySdk.toResult(resultCode);
        payOutcome.message = resultCode + "";
        // Set before finishPay, so lastResult already holds this result's description during that
        // call.
        unicomPaySdk.lastResult = desc;
        unicomPaySdk.finishPay(payCode, product, flags, payOutcome, payResult);
        // Cleared only after finishPay returns, so a doPay made during finishPay is still dropped.
        unicomPaySdk.paying2 = false;
        PayLog.debug("pay", ("联通支付结果: " + desc));
    }
}
