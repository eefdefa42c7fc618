/*
 * Unicom init option; true by default, and the factory sets it false.
 */
package com.telmevex.thirdparty.pay;

public class UnicomOptions {
    /**
     * 是否是单机版
     */
    public boolean isStandalone = true;
}
