/*
 * Per-purchase options carried with a product through the pay flow to finishPay.
 */
package com.telmevex.thirdparty.pay;

public class PayFlags {
    /**
     * 是否通知支付成功
     */
    public boolean notifyOnSuccess;
    /**
     * 是否检测支付状态
     */
    public boolean checkOrder;
}
