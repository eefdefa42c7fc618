/*
 * Callback for a single MM purchase. It keeps the request's pay code, product, flags and result
 * handler so that when billing finishes it can hand them back to MmPayManager.finishPay with the
 * mapped outcome. The other SDK callbacks do nothing.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

class MmPurchaseListener implements OnPurchaseListener {
    private final Activity activity;
    private final String payCode;
    private final Product product;
    private final PayFlags flags;
    private final PayResult payResult;
    final MmPayManager sdk;

    MmPurchaseListener(MmPayManager sdk, Activity activity, String payCode, Product product, PayFlags flags,
                       PayResult payResult) {
        this.sdk = sdk;
        this.activity = activity;
        this.payCode = payCode;
        this.product = product;
        this.flags = flags;
        this.payResult = payResult;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {
    }

    @Override
    public void onBeforeDownload() {
    }

    @Override
    public void onBillingFinish(int errorCode, HashMap billingInfo) {
        // The result comes from MmPayManager.toPayResult, and the message holds only the raw
        // numeric code as text, not the billingInfo map.
        PayOutcome payOutcome = new PayOutcome();
        payOutcome.result = MmPayManager.toPayResult(errorCode);
        payOutcome.message = errorCode + "";

        // The toast is only an extra notice; finishPay still runs below with the outcome that
        // toPayResult mapped from this code.
        if (errorCode == 242) {
            // 该商品已购买过
            Toast.makeText(this.activity, "您曾经购买过该商品，无需再次购买，将直接获得。", Toast.LENGTH_SHORT).show();
        }
        // Passes back the same objects this listener was built with, so the handler sees the
        // original request.
        this.sdk.finishPay(payCode, product, flags, payOutcome, payResult);
    }

    @Override
    public void onInitFinish(int code) {
    }

    @Override
    public void onQueryFinish(int code, HashMap queryInfo) {
    }

    @Override
    public void onUnsubscribeFinish(int code) {
    }
}
