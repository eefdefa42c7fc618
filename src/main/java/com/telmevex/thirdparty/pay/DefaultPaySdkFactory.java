/*
 * Builds the pay manager for the running game from static GameConfig settings. createPayManager
 * first resolves the SDK type, turning AUTO into a concrete type from the SIM card operator. It
 * then constructs the matching manager with that SDK's config object. exit does no SDK work and
 * just signals the listener.
 */
package com.telmevex.thirdparty.pay;

import android.app.Activity;
import android.content.Context;

import com.telmevex.android.AndroidUtils;
import com.telmevex.android.AndroidUtils.Simcard;
import com.telmevex.car.config.GameConfig;

/**
 * 默认计费实现
 */
public class DefaultPaySdkFactory extends PaySdkFactory {
    /**
     * FREE returns straight away and needs no config. Any type without a case, AUTO included,
     * throws; createPayManager never passes AUTO because detectPayType replaces it first.
     */
    private static PayManager createSdk(Activity activity, PaySdkType sdkType) {
        PayManager result;
        switch (sdkType) {
            case FREE:
                return new FreePayManager(activity);
            case MM:
                result = new MmPayManager(activity, createSdkConfig());
                break;
            case LianTong:
                result = new UnicomPaySdk(activity, createUnicomOptions());
                break;
            default: {
                throw new RuntimeException("错误的计费sdk类型: " + sdkType);
            }
        }
        return result;
    }

    /**
     * The Context is ignored; the value always comes from the static GameConfig.channel.
     */
    public static String getChannel(Context activity) {
        return GameConfig.channel;
    }

    /**
     * Only AUTO is rewritten; any other configured type is returned unchanged. Example: AUTO with
     * a CUCC SIM gives LianTong, while CMCC, NONE or any other SIM gives MM.
     */
    private static PaySdkType detectPayType(Activity activity) {

        PaySdkType sdkType = GameConfig.paySdkType;
        switch (sdkType) {
            case AUTO:
                /**
                 * 根据SIM卡类型决定支付接口
                 */
                Simcard simType = AndroidUtils.getSimcard(activity);
                switch (simType) {
                    case CMCC:
                        sdkType = PaySdkType.MM;
                        break;
                    case CUCC:
                        sdkType = PaySdkType.LianTong;
                        break;
                    case NONE:
                    default:
                        sdkType = PaySdkType.MM;
                        break;
                }
                break;
            default:
                break;
        }
        return sdkType;
    }

    /**
     * 取移动基地配置
     */
    private static SdkConfig createSdkConfig() {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "YOUR_MM_APP_ID";
        sdkConfig.appKey = "YOUR_MM_APP_KEY";
        return sdkConfig;
    }

    private static UnicomOptions createUnicomOptions() {
        UnicomOptions options = new UnicomOptions();
        // With isStandalone false, UnicomPaySdk passes type 1 rather than 0 to initSDK.
        options.isStandalone = false;
        return options;
    }

    /**
     * 子类必须实现这个函数, 利用第三方SDK的付费接口
     */
    @Override
    public PayManager createPayManager(Activity activity) {
        PaySdkType paySdkType = detectPayType(activity);
        PayManager ps = createSdk(activity, paySdkType);
        return ps;
    }

    @Override
    public void exit(Activity activity, ExitListener exitListener) {
        // Every configured type reaches the default branch, so onExit runs at once on the calling
        // thread.
        switch (GameConfig.paySdkType) {
            default:
                exitListener.onExit();
                break;
        }
    }
}
