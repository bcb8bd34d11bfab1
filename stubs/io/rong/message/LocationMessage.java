// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): LocationMessage, a
// shared position (latitude, longitude, place name).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends JsonMessage {

    public LocationMessage(byte[] data) {
        super(data);
    }

    LocationMessage(Parcel in) {
        super(in);
    }

    private LocationMessage() {
    }

    public static LocationMessage obtain(double lat, double lng, String poi) {
        LocationMessage message = new LocationMessage();
        message.put("latitude", lat);
        message.put("longitude", lng);
        message.put("poi", poi);
        return message;
    }

    public double getLat() {
        return json.optDouble("latitude");
    }

    public double getLng() {
        return json.optDouble("longitude");
    }

    public static final Creator<LocationMessage> CREATOR = creator(LocationMessage::new, LocationMessage[]::new);
}
