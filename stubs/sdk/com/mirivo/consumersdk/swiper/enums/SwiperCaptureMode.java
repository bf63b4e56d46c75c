// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.swiper.enums;

public enum SwiperCaptureMode {
    SWIPE_INSERT
}
