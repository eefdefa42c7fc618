/*
 * PayResult base that shows a short toast for a FAILED outcome and does nothing for any other
 * result. Subclasses supply isEnabled.
 */
package com.telmevex.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

/**
 * 支付失败时默认的提示
 */
public abstract class PayResultNotifier extends PayResult {
    @Override
    public void handleResult(Context activity, PayOutcome outcome) {
        // outcome.result must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (outcome.result) {
            case FAILED:
                Toast.makeText(activity, "金币不足, 购买失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public abstract boolean isEnabled();
}
