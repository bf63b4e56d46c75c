/*
 * Keeps the device's tax model type as one private shared-preference flag: GLOBAL is stored as the
 * flag set to true, and US as the flag being absent, so a fresh store reads back as US. setup()
 * must run before either accessor, because both use the preferences field that it assigns.
 */
package com.bradetia.servicebridge.devicesetting;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntDef;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceSettingService implements Service {
    public static final int US = 0;
    public static final int GLOBAL = 1;
    private static final String PREFERENCE_IS_TAX_MODEL_TYPE_GLOBAL = "PREFERENCE_IS_TAX_MODEL_TYPE_GLOBAL";
    private SharedPreferences _sharedPreferences;

    @TaxModelType
    public int getTaxModelType() {
        return _sharedPreferences.getBoolean(PREFERENCE_IS_TAX_MODEL_TYPE_GLOBAL, false) ? GLOBAL : US;
    }

    public void setTaxModelType(@TaxModelType int taxModelType) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        // Only US clears the flag, so any other value, not just GLOBAL, is stored as GLOBAL.
        if (taxModelType == US) {
            editor.remove(PREFERENCE_IS_TAX_MODEL_TYPE_GLOBAL);
        } else {
            editor.putBoolean(PREFERENCE_IS_TAX_MODEL_TYPE_GLOBAL, true);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getTaxModelType() already sees the change.
        editor.apply();
    }

    @Override
    public void setup() {
        _sharedPreferences = CoreApplication.get().getSharedPreferences("DeviceSettingService", Context.MODE_PRIVATE);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({US, GLOBAL})
    public @interface TaxModelType {
    }
}
