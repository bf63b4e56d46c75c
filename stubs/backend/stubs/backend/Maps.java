// Stand-in for Google's Directions and Geocoding web APIs (the google.maps.url setting): addresses are found among
// the stored Locations, a route joins its points leg by leg in straight lines.
package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Maps {
    private Maps() {
    }

    /** /maps/api/geocode/json?address=... or /maps/api/directions/json?origin=...&waypoints=a|b&destination=... */
    static Map<String, Object> answer(String path, Map<String, String> params, List<Map<String, Object>> locations) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (path.endsWith("/geocode/json")) {
            double[] at = place(params.get("address"), locations);
            reply.put("status", at == null ? "ZERO_RESULTS" : "OK");
            // Google's Geocoding service resolves free-form addresses, while here a result comes
            // only from a "lat,lng" pair or a case-insensitive exact match of a stored location's
            // joined address, and it carries only geometry.location.
            reply.put("results", at == null ? List.of() : List.of(Map.of("geometry", Map.of("location", latLng(at)))));
            return reply;
        }
        List<String> stops = new ArrayList<>();
        stops.add(params.get("origin"));
        if (params.get("waypoints") != null && !params.get("waypoints").isEmpty()) stops.addAll(Arrays.asList(params.get("waypoints").split("\\|")));
        stops.add(params.get("destination"));
        List<Object> legs = new ArrayList<>();
        double[] from = null;
        for (String stop : stops) {
            double[] to = place(stop, locations);
            if (to == null) return Map.of("status", "NOT_FOUND");
            // Each leg is one straight step that holds only its polyline, whereas Google's legs
            // and steps also give distance, duration and instructions.
            if (from != null) legs.add(Map.of("start_location", latLng(from), "end_location", latLng(to),
                    "steps", List.of(Map.of("polyline", Map.of("points", polyline(from, to))))));
            from = to;
        }
        reply.put("status", "OK");
        reply.put("routes", List.of(Map.of("legs", legs)));
        return reply;
    }

    /** "lat,lng", or the one-line address (street, city, state, zip) of a stored location with coordinates. */
    private static double[] place(String text, List<Map<String, Object>> locations) {
        if (text == null) return null;
        String[] p = text.split(",");
        try {
            if (p.length == 2) return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException notCoordinates) {
            // an address
        }
        for (Map<String, Object> l : locations) {
            StringBuilder address = new StringBuilder();
            for (String key : new String[]{"StreetAddress1", "StreetAddress2", "City", "State", "ZipCode"}) {
                Object part = l.get(key);
                if (part == null || part.toString().trim().isEmpty()) continue;
                if (address.length() > 0) address.append(", ");
                address.append(part.toString().trim());
            }
            if (address.toString().equalsIgnoreCase(text.trim()) && l.get("Latitude") != null && l.get("Longitude") != null)
                return new double[]{Double.parseDouble(l.get("Latitude").toString()), Double.parseDouble(l.get("Longitude").toString())};
        }
        return null;
    }

    private static Map<String, Object> latLng(double[] at) {
        return Map.of("lat", at[0], "lng", at[1]);
    }

    /** Google's encoded polyline of the points, in 1e-5 degrees, each after the first as the change from the one before. */
    private static String polyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
