/*
 * Turns a JSON array of map objects into SectionRecord instances, one per element, by matching
 * each key to a setter while ignoring case. Strings go through ValueParser.nullToEmpty, and
 * ShowInfo and ShowName become 1 only for the text "true". This parser never sets the row id or
 * the map constraint id, and it logs and skips unknown keys.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.SectionRecord;

public class MapObjectJsonParser {

	public static ArrayList parseMapObjects(JSONArray jsonArray) throws JSONException {
		ArrayList<SectionRecord> mapObjects = new ArrayList<SectionRecord>();
		for(int i = 0; i < jsonArray.length(); i++) {
			// getJSONObject throws JSONException when an element is not an object, which ends the
			// whole array parse.
			SectionRecord m = parseMapObject(jsonArray.getJSONObject(i));
			if(m != null) mapObjects.add(m);
		}
		return mapObjects;
	}

	public static SectionRecord parseMapObject(JSONObject jsonObject) {
        SectionRecord mapObject = new SectionRecord();

		// names() returns null for an empty object, so an empty array is used and the record keeps
		// its defaults.
		JSONArray nm = jsonObject.length() > 0 ? jsonObject.names() : new JSONArray();
		for(int i = 0; i < nm.length(); i++) {
			String e = nm.optString(i);
			if(e == null) continue;

			if(e.equalsIgnoreCase("Object")) {
				mapObject.setSmartObject(jsonObject.optInt(e));
			} else if(e.equalsIgnoreCase("Id")) {
				mapObject.setId(jsonObject.optInt(e));
			} else if(e.equalsIgnoreCase("MarkerHDPI")) {
				mapObject.setMarkerHdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("MarkerXHDPI")) {
				mapObject.setMarkerXhdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("MarkerMDPI")) {
				mapObject.setMarkerMdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("ShowInfo")) {
				// "True" in any case gives 1; "false", "1" or any other text gives 0.
				mapObject.setShowInfo(jsonObject.optString(e).equalsIgnoreCase("true") ? 1 : 0);
			} else if(e.equalsIgnoreCase("ShowName")) {
				mapObject.setShowName(jsonObject.optString(e).equalsIgnoreCase("true") ? 1 : 0);
			} else {
				Log.e("smartzona.viewer", "JSON element not read - MapObject :" + e);
			}
		}
		return mapObject;
	}
}
