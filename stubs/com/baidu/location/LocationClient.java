// Stand-in for the Baidu location SDK's LocationClient (a device, so a plain stand-in). While
// started it hands BDLocation fixes to its listeners on the main thread: the first right after
// start() returns, then one every scan span (a span below 1000 ms gives one fix per start).
// The position comes from the system property stub.location ("lat,lng"), by default the first
// place of data/geo.json; city, address and nearby places come from the nearest places there.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.stub.GeoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationClient {
    private static final Pattern DISTRICT = Pattern.compile("^(.*?[区县])");
    private static final Pattern STREET = Pattern.compile("^(.*?(?:大道|路|街))");
    private static final int POI_COUNT = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(tick);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    private static LatLng position() {
        String setting = System.getProperty("stub.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            if (parts.length == 2) {
                try {
                    return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                    // falls back to the default place
                }
            }
        }
        return GeoData.first().location;
    }

    private static String part(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private BDLocation locate() {
        LatLng at = position();
        List<PoiInfo> near = GeoData.nearest(at);
        PoiInfo place = near.get(0);
        BDLocation fix = new BDLocation();
        fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Type and radius follow only the openGps setting (GPS 10 m, network 40 m), whereas the
        // real client reports the source that actually produced the fix.
        fix.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        fix.radius = option.openGps ? 10f : 40f;
        fix.latitude = at.latitude;
        fix.longitude = at.longitude;
        if (option.needAddress) {
            fix.country = "中国";
            fix.countryCode = "0";
            fix.city = place.city;
            // District and street are cut from the nearest place's address text rather than taken
            // from a server answer: an address like A区B路8号 gives district A区, then street B路 from
            // the rest.
            fix.district = part(DISTRICT, place.address);
            String rest = fix.district == null ? place.address : place.address.substring(fix.district.length());
            fix.street = part(STREET, rest);
            fix.addrStr = place.city + place.address;
        }
        if (option.needDescribe) {
            fix.locationDescribe = "在" + place.name + "附近";
        }
        if (option.needPoiList) {
            fix.poiList = new ArrayList<>();
            for (int i = 0; i < Math.min(POI_COUNT, near.size()); i++) {
                fix.poiList.add(new Poi(near.get(i).name));
            }
        }
        return fix;
    }
}
