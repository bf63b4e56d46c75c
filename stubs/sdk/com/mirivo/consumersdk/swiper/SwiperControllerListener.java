// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.swiper;

import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerError;
import com.mirivo.consumersdk.swiper.enums.BatteryState;
import com.mirivo.consumersdk.swiper.enums.SwiperError;

public interface SwiperControllerListener {
    void onBatteryState(BatteryState batteryState);

    void onCardRemoved();

    void onConfigurationComplete(boolean isComplete);

    void onConfigurationProgressUpdate(double progress);

    void onDeviceBusy();

    void onDeviceConfigurationUpdate(String deviceConfiguration);

    void onError(SwiperError error);

    void onLCDDisplayUpdate(String message);

    void onLogUpdate(String log);

    void onRemoveCardRequested();

    void onStartTokenGeneration();

    void onSwiperConnected();

    void onSwiperDisconnected();

    void onSwiperReadyForCard();

    void onTimeout();

    void onTokenGenerated(CCConsumerAccount account, CCConsumerError error);
}
