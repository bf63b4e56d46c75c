// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.swiper.enums;

public enum BatteryState {
    OK, LOW, CRITICALLY_LOW
}
