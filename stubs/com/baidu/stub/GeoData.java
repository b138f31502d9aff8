// Helper of the Baidu location/search stand-ins (not an SDK class): the places of data/geo.json
// on the class path (name, city, address, latitude, longitude), standing in for Baidu's servers.
package com.baidu.stub;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GeoData {
    private static List<PoiInfo> places;

    private GeoData() {
    }

    private static synchronized List<PoiInfo> places() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<>();
            try (InputStream in = GeoData.class.getResourceAsStream("/data/geo.json")) {
                if (in == null) {
                    throw new IllegalStateException("data/geo.json is not on the class path");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("places");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiInfo p = new PoiInfo();
                    p.name = o.getString("name");
                    p.city = o.getString("city");
                    p.address = o.getString("address");
                    p.location = new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
                    list.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read data/geo.json", e);
            }
            places = list;
        }
        return places;
    }

    private static PoiInfo copy(PoiInfo p) {
        PoiInfo c = new PoiInfo();
        c.name = p.name;
        c.city = p.city;
        c.address = p.address;
        c.location = p.location;
        return c;
    }

    /** "武汉市" and "武汉" name the same city. */
    private static String cityKey(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Places in the city whose name or address contains the keyword (case-insensitive), in file order. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return found;
        }
        String wanted = cityKey(city);
        for (PoiInfo p : places()) {
            if (cityKey(p.city).equals(wanted)
                    && (p.name.toLowerCase(Locale.ROOT).contains(key) || p.address.toLowerCase(Locale.ROOT).contains(key))) {
                found.add(copy(p));
            }
        }
        return found;
    }

    /** All places, the nearest to from first. */
    public static List<PoiInfo> nearest(final LatLng from) {
        List<PoiInfo> sorted = new ArrayList<>();
        for (PoiInfo p : places()) {
            sorted.add(copy(p));
        }
        Collections.sort(sorted, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(from, a.location), DistanceUtil.getDistance(from, b.location));
            }
        });
        return sorted;
    }

    /** The first place of the file. */
    public static PoiInfo first() {
        return copy(places().get(0));
    }
}
