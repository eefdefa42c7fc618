/*
 * Result of one third-party charge; both callbacks store the SDK code as text in message.
 */
package com.telmevex.thirdparty.pay;

/**
 * 第三方计费返回结果
 */
public class PayOutcome {
    public String message;
    public PayResult.Result result;
}
