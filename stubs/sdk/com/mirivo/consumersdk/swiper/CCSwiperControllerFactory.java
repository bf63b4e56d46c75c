// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.swiper;

import android.content.Context;

import com.mirivo.consumersdk.swiper.enums.SwiperType;

public class CCSwiperControllerFactory {
    public CCSwiperController create(Context context, SwiperType type, SwiperControllerListener listener,
            String address, boolean autoReconnect) {
        return new CCSwiperController(listener, address);
    }
}
