/*
 * Pay manager for the Unicom platform. The constructor initializes the Unicom SDK in standalone or
 * non-standalone mode. doPay allows one outstanding request at a time through paying2, which
 * UnicomPayCallback clears when the result arrives. toResult turns the SDK's codes into PayResult
 * values.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.telmevex.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.telmevex.thirdparty.pay.log.PayLog;

/**
 * 联通支付平台
 */
public class UnicomPaySdk extends PayManager {
    /**
     * True from a doPay that reaches the SDK until its callback finishes.
     */
    boolean paying2 = false;
    String lastResult = "";

    @Override
    public PaySdkType getSdkType() {
        return PaySdkType.LianTong;
    }

    /**
     * Codes 1, 9 and 15 give SUCCESS and 3 gives CANCEL. Code 2 and any other code give FAILED;
     * for example, 7 gives FAILED.
     */
    static PayResult.Result toResult(int payCode) {
        switch (payCode) {
            case 1: // fall through
            case 9: // fall through
            case 15:
                return PayResult.Result.SUCCESS;
            case 2:
                return PayResult.Result.FAILED;
            case 3:
                return PayResult.Result.CANCEL;
            default:
                return PayResult.Result.FAILED;
        }
    }

    public UnicomPaySdk(Activity activity, UnicomOptions config) {
        super(activity);

        // Standalone builds use type 0 and all others use type 1.
        int type = 0;
        if (!config.isStandalone) {
            type = 1;
        }
        PayLog.debug("pay", "联通打包类型：" + type);
        Utils.getInstances().initSDK(activity, type);
    }

    @Override
    protected void doPay(Activity activity, String payCode, Product product, PayFlags flags, PayResult payResult) {
        // Cleared even when the request is then dropped because one is already in flight.
        lastResult = "";
        if (paying2) {
            return;
        }
        paying2 = true;
        // Only productName goes to the SDK; payCode, flags and payResult reach finishPay through
        // the callback.
        Utils.getInstances().pay(activity, product.productName, new UnicomPayCallback(this, payCode, product, flags, payResult));
    }
}
