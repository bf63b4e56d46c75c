package com.bradetia.servicebridge.client.screens;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BiFunction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the map Google Play services draws, which Robolectric lacks: a SupportMapFragment hands its callback a
 * map that draws nothing and whose camera is a plain position the app (or the user's pan) moves and reads back.
 */
@Implements(SupportMapFragment.class)
public class MapStandIn {
    private static GoogleMap map;

    /** The map the last map fragment handed out. */
    static GoogleMap map() {
        return map;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "newCameraPosition": return ObjectWrapper.wrap(a[0]);
                case "newLatLng": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], 15, 0, 0));
                case "newLatLngZoom": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                default: return ObjectWrapper.wrap(null);
            }
        }));
        CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2, 0, 0)};
        int[] type = {GoogleMap.MAP_TYPE_NORMAL};
        GoogleMap ready = new GoogleMap(delegate(IGoogleMapDelegate.class, (m, a) -> {
            if (m.getName().endsWith("Camera") || m.getName().startsWith("animateCamera")) {
                Object to = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                if (to != null) camera[0] = (CameraPosition) to;
            }
            if (m.getName().equals("setMapType")) type[0] = (Integer) a[0];
            switch (m.getName()) {
                case "getCameraPosition": return camera[0];
                case "getMapType": return type[0];
                case "getUiSettings": return delegate(IUiSettingsDelegate.class, (n, b) -> null);
                default: return null;
            }
        }));
        map = ready;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    private static <T> T delegate(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            Object r = answer.apply(m, a);
            return r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                    ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : r;
        }));
    }
}
