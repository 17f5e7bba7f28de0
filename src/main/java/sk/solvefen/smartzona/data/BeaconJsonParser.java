/*
 * Turns a JSON array of beacon objects into BeaconDistanceFilter instances by walking each
 * object's keys and dispatching on them case-insensitively. Keys it does not match are logged and
 * skipped.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;

public class BeaconJsonParser {
	public static ArrayList parseBeacons(JSONArray beaconsObj) throws JSONException{
		
		ArrayList beacons = new ArrayList();
		BeaconDistanceFilter f;
		JSONObject obj;
    	for (int i=0; i<beaconsObj.length(); i++) {
    		// getJSONObject throws if an element is not an object, which aborts the whole parse
    		// rather than skipping that element.
    		obj = beaconsObj.getJSONObject(i);
    		f = parseBeacon(obj);
    		if (f != null) {
    			beacons.add(f);
    		}	
    	}

    	return beacons;
	}
	
	public static BeaconDistanceFilter parseBeacon(JSONObject json){
		BeaconDistanceFilter beacon = new BeaconDistanceFilter();
		// names() gives null for an object with no keys, so that case gets an empty name list and
		// yields a beacon with default fields.
		JSONArray names = json.length() > 0 ? json.names() : new JSONArray();
		String propertyName;

    	for (int i=0; i<names.length(); i++){
    		propertyName = names.optString(i);
    		if (propertyName != null) {
				if (propertyName.equalsIgnoreCase("Name")) {
					beacon.setName(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Id")) {
					// optInt returns 0 when the value cannot be converted to a number.
					beacon.setId(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("locked")) {
					// Only the string "true" in any letter case gives 1; "false" or the number 1
					// (read as "1") give 0. Active instead goes through ValueParser.parseBoolInt.
					beacon.setLocked(json.optString(propertyName).equalsIgnoreCase("true") ? 1 : 0);
				} else if (propertyName.equalsIgnoreCase("active")) {
					beacon.setActive(ValueParser.parseBoolInt(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Minor")) {
					beacon.setMinor(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Major")) {
					beacon.setMajor(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Color")) {
					beacon.setColor(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Note")) {
					beacon.setNote(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Uuid")) {
					beacon.setUuid(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("MacAddress")) {
					beacon.setMacAddress(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Latitude")) {
					// optDouble returns NaN for a value that is not numeric, and that NaN is what
					// orZeroIfNan receives.
					beacon.setLatitude(ValueParser.orZeroIfNan(json.optDouble(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Longitude")) {
					beacon.setLongitude(ValueParser.orZeroIfNan(json.optDouble(propertyName)));
				} else {
					Log.e("smartzona.viewer","JSON element not read - Beacon :" + propertyName);
				}
			}
    	}

		return beacon;
	}
	

}
