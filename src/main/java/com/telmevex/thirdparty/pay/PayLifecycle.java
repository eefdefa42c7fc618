/*
 * Abstract start and stop hooks that follow the owning component's lifecycle.
 */
package com.telmevex.thirdparty.pay;

public abstract class PayLifecycle {

    /**
     * 拥有该对象的OnStart()
     */
    public abstract void start();

    /**
     * 拥有该对象的OnStop()
     */
    public abstract void stop();

}
