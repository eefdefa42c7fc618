/*
 * Credentials and channel name for the MM pay manager; the factory leaves channelName null.
 */
package com.telmevex.thirdparty.pay;

public class SdkConfig {
    /**
     * 计费点的用户ID
     */
    public String appId;
    /**
     * 计费点的秘钥
     */
    public String appKey;

    public String channelName;
}
