// Stand-in for the CardConnect consumer SDK's Bluetooth swiper (a device; not served): it connects at
// once, asks for a card when its readers start, and tokenizes the card presented to it.
package com.mirivo.consumersdk.swiper;

import android.os.Handler;
import android.os.Looper;

import com.mirivo.consumersdk.CCConsumer;
import com.mirivo.consumersdk.CCConsumerTokenCallback;
import com.mirivo.consumersdk.domain.CCConsumerAccount;
import com.mirivo.consumersdk.domain.CCConsumerCardInfo;
import com.mirivo.consumersdk.domain.CCConsumerError;
import com.mirivo.consumersdk.swiper.enums.BeepCommandType;
import com.mirivo.consumersdk.swiper.enums.SwiperCaptureMode;

public class CCSwiperController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SwiperControllerListener listener;
    private final String address;
    private BeepCommandType beepSetting;
    private boolean reading;
    private boolean released;

    CCSwiperController(SwiperControllerListener listener, String address) {
        this.listener = listener;
        this.address = address;
        // The swiper reports itself configured and connected on the next main-loop turn without
        // contacting any device, unlike the real controller, which reports this only after it
        // reaches the reader; a release() before that turn drops these calls.
        handler.post(() -> {
            if (released) {
                return;
            }
            listener.onDeviceConfigurationUpdate(address);
            listener.onConfigurationComplete(true);
            listener.onSwiperConnected();
        });
    }

    /**
     * The setting is only stored and nothing here reads it, so no reader's beeps change, unlike
     * the real controller, which applies it to the reader.
     */
    public void setBeepSetting(BeepCommandType beepSetting) {
        this.beepSetting = beepSetting;
    }

    public void startReaders(SwiperCaptureMode mode) {
        if (released) {
            return;
        }
        reading = true;
        handler.post(() -> {
            listener.onLCDDisplayUpdate("Please swipe or insert card");
            listener.onSwiperReadyForCard();
        });
    }

    /** The card that is swiped on the device. */
    public void presentCard(CCConsumerCardInfo cardInfo, String nameOnCard) {
        if (released || !reading) {
            return;
        }
        reading = false;
        listener.onStartTokenGeneration();
        listener.onLCDDisplayUpdate("Please wait");
        CCConsumer.getInstance().getApi().generateAccountForCard(cardInfo, new CCConsumerTokenCallback() {
            @Override
            public void onCCConsumerTokenResponse(CCConsumerAccount account) {
                listener.onTokenGenerated(new CCConsumerAccount(account.getToken(), account.getExpirationDate(),
                        nameOnCard, account.getAccountType()), null);
            }

            @Override
            public void onCCConsumerTokenResponseError(CCConsumerError error) {
                listener.onTokenGenerated(null, error);
            }
        });
    }

    public void release() {
        released = true;
        reading = false;
        handler.removeCallbacksAndMessages(null);
    }
}
