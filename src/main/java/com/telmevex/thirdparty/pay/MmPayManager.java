/*
 * Payment manager backed by the MM purchase SDK. The constructor sets app info and starts
 * asynchronous init, and MmInitListener sets initialized when init reports success. Until then
 * doPay shows a modal dialog whose OK button fails the purchase. After that it places an order by
 * product name and hands the outcome to MmPurchaseListener.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.telmevex.thirdparty.pay.log.PayLog;

import mm.purchasesdk.Purchase;

public class MmPayManager extends PayManager {
    private String productKey;
    private Purchase purchase = null;
    boolean initialized = false;

    public MmPayManager(Activity activity, SdkConfig config) {
        super(activity);
        // Raises the cooldown to 20 seconds (20,000,000,000 ns) from the default 2. The field is
        // static, so this applies to every PayManager.
        setClickIntervalNanos(20000000000L);
        productKey = config.channelName;
        purchase = Purchase.getInstance();
        // App info is set before init, which starts the SDK's asynchronous initialization.
        purchase.setAppInfo(config.appId, config.appKey);
        PayLog.debug("pay", "移动MM init");
        // 初始化支付系统
        purchase.init(activity, new MmInitListener(this));
    }
    private void showInitDialog(Activity activity, PayResult callback,
            PayFlags flags) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = "正在初始化支付系统,请稍候再试";
        builder.setMessage(message);
        builder.setPositiveButton("确定", new MmDialogListener(this, flags, callback));
        Dialog dialog = builder.create();
        // Not cancelable, so OK is the only way out, and OK always ends the pending purchase
        // through finishPay.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Any code not in the listed cases, including an unrecognised one, counts as FAILED.
     */
    static PayResult.Result toPayResult(int payCode) {
        PayResult.Result result;
        switch (payCode) {
        case 1001:
        case 104:
        case 102:
        case 242:
            result = PayResult.Result.SUCCESS;
            break;
        case 401:
            result = PayResult.Result.CANCEL;
            break;
        default:
            result = PayResult.Result.FAILED;
        }
        return result;
    }

    @Override
    public PaySdkFactory.PaySdkType getSdkType() {
        return PaySdkFactory.PaySdkType.MM;
    }

    @Override
    protected void doPay(Activity activity, String payCode, Product cost, PayFlags flags,
            PayResult callback) {
        if (!initialized) {
            showInitDialog(activity, callback, flags);
            return;
        }

        // Orders a quantity of 1 of the product named in cost; MmPurchaseListener receives the
        // outcome.
        boolean showResultDialog = true;
        purchase.order(activity, cost.productName, 1, "0", showResultDialog,
                new MmPurchaseListener(this, activity, payCode, cost, flags, callback));
    }

}
