// Stand-in for the map Google Play services draws (SupportMapFragment, GoogleMap), which Robolectric lacks: a map
// fragment hands its callback a map that keeps what the app draws on it, its markers (Marker) and polylines, and whose
// camera is a plain position the app (or the user's pan) moves and reads back; the map calls its camera-idle listener
// once the camera has moved, and a tap on a marker reaches its marker-click listener. Marker icons are kept as the
// bitmaps they were made from. The fragment's view is a plain map area. Its shadows are listed in robolectric.properties.
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(SupportMapFragment.class)
public class MapStandIn {
    private static GoogleMap map;

    /** The map the last map fragment handed out. */
    public static GoogleMap map() {
        return map;
    }

    /** What the last map shows. */
    public static Drawing drawing() {
        return Shadow.extract(map);
    }

    /** The fragment's view: a plain map area, in place of Play services' own view (which says it won't run without it). */
    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        area.setBackgroundColor(0xFFE8E4D8);
        return area;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "newCameraPosition": return ObjectWrapper.wrap(a[0]);
                case "newLatLng": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], 15, 0, 0));
                case "newLatLngZoom": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize": return ObjectWrapper.wrap(fit((LatLngBounds) a[0]));
                default: return ObjectWrapper.wrap(null);
            }
        }));
        for (Method init : BitmapDescriptorFactory.class.getMethods()) {
            Class<?>[] types = init.getParameterTypes();
            if (Modifier.isStatic(init.getModifiers()) && types.length == 1 && types[0].isInterface()) {
                ReflectionHelpers.callStaticMethod(BitmapDescriptorFactory.class, init.getName(), parameter(types[0],
                        delegate(types[0], (m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? m.getName() : a[0]))));
            }
        }
        Drawing[] drawing = new Drawing[1];
        GoogleMap ready = new GoogleMap(delegate(IGoogleMapDelegate.class, (m, a) -> drawing[0].answer(m.getName(), a)));
        drawing[0] = Shadow.extract(ready);
        map = ready;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    /** The camera that shows the whole of the bounds, on a map about 360 dp wide. */
    private static CameraPosition fit(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 2 * (bounds.northeast.latitude - bounds.southwest.latitude));
        float zoom = (float) Math.min(21, Math.log(360 * 360 / (256 * Math.max(span, 1e-6))) / Math.log(2));
        return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
    }

    /** A map: its camera, type and listeners, and what is drawn on it. */
    @Implements(value = GoogleMap.class, isInAndroidSdk = false)
    public static class Drawing {
        public final List<Marker> markers = new CopyOnWriteArrayList<>();
        public final List<PolylineOptions> polylines = new CopyOnWriteArrayList<>();
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private int type = GoogleMap.MAP_TYPE_NORMAL;
        private GoogleMap.OnCameraIdleListener idle;
        private GoogleMap.OnMarkerClickListener markerClick;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Class<?> type = delegateType(Marker.class);
            Marker marker = ReflectionHelpers.callConstructor(Marker.class, parameter(type, delegate(type, (m, a) -> null)));
            Pin pin = Shadow.extract(marker);
            pin.map = this;
            pin.position = options.getPosition();
            pin.title = options.getTitle();
            pin.snippet = options.getSnippet();
            pin.icon = options.getIcon();
            pin.visible = options.isVisible();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            polylines.add(options);
            Class<?> type = delegateType(Polyline.class);
            return ReflectionHelpers.callConstructor(Polyline.class, parameter(type, delegate(type, (m, a) -> null)));
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            idle = listener;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClick = listener;
        }

        /** A tap on one of the map's markers; whether a listener took it. */
        public boolean tap(Marker marker) {
            return markerClick != null && markerClick.onMarkerClick(marker);
        }

        private Object answer(String method, Object[] a) {
            if (method.endsWith("Camera") || method.startsWith("animateCamera")) {
                Object to = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                if (to != null) camera = (CameraPosition) to;
                GoogleMap.OnCameraIdleListener listener = idle;
                if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onCameraIdle);
            }
            switch (method) {
                case "setMapType": type = (Integer) a[0]; return null;
                case "getCameraPosition": return camera;
                case "getMapType": return type;
                case "getUiSettings": return delegate(IUiSettingsDelegate.class, (n, b) -> null);
                case "getProjection": return delegate(IProjectionDelegate.class, (n, b) -> n.getName().equals("getVisibleRegion") ? visible() : null);
                default: return null;
            }
        }

        /** What the camera shows: a square around its target, 360 dp wide at its zoom. */
        private VisibleRegion visible() {
            double half = 360 * 360 / (256 * Math.pow(2, camera.zoom)) / 2;
            LatLng target = camera.target;
            LatLng southwest = new LatLng(Math.max(-85, target.latitude - half / 2), target.longitude - half);
            LatLng northeast = new LatLng(Math.min(85, target.latitude + half / 2), target.longitude + half);
            LatLng northwest = new LatLng(northeast.latitude, southwest.longitude);
            LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
            return new VisibleRegion(southwest, southeast, northwest, northeast, new LatLngBounds(southwest, northeast));
        }
    }

    /** A marker on the map, as the app placed it. */
    @Implements(value = Marker.class, isInAndroidSdk = false)
    public static class Pin {
        @RealObject
        private Marker marker;
        private Drawing map;
        private LatLng position;
        private String title;
        private String snippet;
        private Object tag;
        private BitmapDescriptor icon;
        private boolean visible;

        /** The bitmap its icon was made from (null for the default pin). */
        public Object icon() {
            return icon == null ? null : ObjectWrapper.unwrap(icon.zza());
        }

        @Implementation protected LatLng getPosition() { return position; }
        @Implementation protected void setPosition(LatLng position) { this.position = position; }
        @Implementation protected String getTitle() { return title; }
        @Implementation protected void setTitle(String title) { this.title = title; }
        @Implementation protected String getSnippet() { return snippet; }
        @Implementation protected void setSnippet(String snippet) { this.snippet = snippet; }
        @Implementation protected Object getTag() { return tag; }
        @Implementation protected void setTag(Object tag) { this.tag = tag; }
        @Implementation protected boolean isVisible() { return visible; }
        @Implementation protected void setVisible(boolean visible) { this.visible = visible; }
        @Implementation protected void setIcon(BitmapDescriptor icon) { this.icon = icon; }
        @Implementation protected void remove() { map.markers.removeIf(m -> m == marker); }
    }

    @SuppressWarnings("unchecked")
    /** The type of the Play services delegate a map object is made around (its one-argument constructor's). */
    private static Class<?> delegateType(Class<?> mapObject) {
        for (java.lang.reflect.Constructor<?> c : mapObject.getConstructors()) {
            if (c.getParameterCount() == 1) return c.getParameterTypes()[0];
        }
        throw new IllegalStateException(mapObject + " has no delegate constructor");
    }

    private static ClassParameter<Object> parameter(Class<?> type, Object value) {
        return ClassParameter.from((Class<Object>) type, value);
    }

    /**
     * A Play services delegate that answers by the method's name; a delegate equals only itself (a marker is the same
     * marker), and unanswered calls return nothing (zero, false).
     */
    private static <T> T delegate(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getReturnType() == boolean.class && a != null && a.length == 1 && m.getParameterTypes()[0] == type) return proxy == a[0];
            Object r = answer.apply(m, a);
            return r == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                    ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : r;
        }));
    }
}
