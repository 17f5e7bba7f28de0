/*
 * Builds a PageList from one JSON object by walking its keys and matching each one to a setter,
 * ignoring case. Strings pass through ValueParser.nullToEmpty, numbers through optInt or
 * optDouble, and flags become 0 or 1. The nested mapObjects array goes to MapObjectJsonParser and
 * is stored in items. Keys the parser does not know are logged and skipped.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.PageList;

public class MapConstraintJsonParser {

	public static PageList parseMapConstraint(JSONObject jsonObject) throws JSONException {
		PageList mapConstraint = new PageList();
		// Preset to zero before the loop so these fields are zero when the JSON lacks the matching
		// key.
		mapConstraint.setZoomLatitude(0.0F);
		mapConstraint.setZoomLongitude(0.0F);
		mapConstraint.setZoomLevel(0.0F);
		mapConstraint.setPictureInMapLatitude(0.0);
		mapConstraint.setPictureInMapLongitude(0.0);

		// names() gives null for an object with no keys, so an empty array is used and the loop
		// does not run.
		JSONArray nm = jsonObject.length() > 0 ? jsonObject.names() : new JSONArray();
		for(int i = 0; i < nm.length(); i++) {
			String e = nm.optString(i);
			if(e == null) continue;
			
			// Each key goes to the first branch whose name it matches ignoring case, so "id", "ID"
			// and "Id" all set the id.
			if(e.equalsIgnoreCase("Id")) {
				mapConstraint.setId(jsonObject.optInt(e));
			} else if(e.equalsIgnoreCase("pictureInMap")) {
				mapConstraint.setPictureInMap(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("ZoomLatitude")) {
				// optDouble yields NaN for a missing or non-numeric value. The result passes
				// through ValueParser.orZeroIfNan before it is narrowed to float.
				mapConstraint.setZoomLatitude((float) ValueParser.orZeroIfNan(Double.valueOf(jsonObject.optDouble(e))));
			} else if(e.equalsIgnoreCase("ZoomLongitude")) {
				mapConstraint.setZoomLongitude((float) ValueParser.orZeroIfNan(Double.valueOf(jsonObject.optDouble(e))));
			} else if(e.equalsIgnoreCase("ZoomLevel")) {
				mapConstraint.setZoomLevel((float) ValueParser.orZeroIfNan(Double.valueOf(jsonObject.optDouble(e))));
			} else if(e.equalsIgnoreCase("MarkerHDPI")) {
				mapConstraint.setMarkerHdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("MarkerXHDPI")) {
				mapConstraint.setMarkerXhdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("MarkerMDPI")) {
				mapConstraint.setMarkerMdpi(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("Navigation")) {
				// Only the text "true" in any case gives 1, so "TRUE" gives 1, while "1", "yes" or
				// an empty value give 0. automaticZoom, dualDisplay and showPreview use
				// ValueParser.parseBoolInt instead.
				mapConstraint.setNavigation(jsonObject.optString(e).equalsIgnoreCase("true") ? 1 : 0);
			} else if(e.equalsIgnoreCase("MarkPointsOnMap")) {
				mapConstraint.setMarkPointsOnMap(jsonObject.optString(e).equalsIgnoreCase("true") ? 1 : 0);
			} else if(e.equalsIgnoreCase("PictureInMapLatitude")) {
				mapConstraint.setPictureInMapLatitude(ValueParser.orZeroIfNan(Double.valueOf(jsonObject.optDouble(e))));
			} else if(e.equalsIgnoreCase("PictureInMapLongitude")) {
				mapConstraint.setPictureInMapLongitude(ValueParser.orZeroIfNan(Double.valueOf(jsonObject.optDouble(e))));
			} else if(e.equalsIgnoreCase("PictureInMapWidth")) {
				mapConstraint.setPictureInMapWidth(jsonObject.optInt(e));
			} else if(e.equalsIgnoreCase("NavigationTitle")) {
				mapConstraint.setNavigationTitle(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("Object")) {
				// The JSON key "Object" fills the SmartObject field.
				mapConstraint.setSmartObject(jsonObject.optInt(e));
			} else if(e.equalsIgnoreCase("targetLongitude")) {
				mapConstraint.setTargetLongitude(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("targetLatitude")) {
				mapConstraint.setTargetLatitude(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("automaticZoom")) {
				mapConstraint.setAutomaticZoom(ValueParser.parseBoolInt(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("markerAnchoring")) {
				mapConstraint.setMarkerAnchoring(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("arrowColor")) {
				mapConstraint.setArrowColor(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("dualDisplay")) {
				mapConstraint.setDualDisplay(ValueParser.parseBoolInt(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("showFirst")) {
				mapConstraint.setShowFirst(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("showPreview")) {
				mapConstraint.setShowPreview(ValueParser.parseBoolInt(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("backgroundColor")) {
				mapConstraint.setBackgroundColor(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("titleList")) {
				mapConstraint.setTitleList(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("TitleMap")) {
				mapConstraint.setTitleMap(ValueParser.nullToEmpty(jsonObject.optString(e)));
			} else if(e.equalsIgnoreCase("mapListObjects")) {
				// Joins the array entries with "|".
				String x = "";
				// getJSONArray throws JSONException when the value is not an array, which ends the
				// whole parse and passes the exception to the caller.
				JSONArray array = jsonObject.getJSONArray(e);
				if(array != null && array.length() > 0) {
					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < array.length(); j++)
						sb.append("|").append(array.get(j).toString());
					x = sb.toString();
				}
				// Each entry adds a leading "|", so the first character is dropped. For example,
				// ["a", 3] builds "|a|3" and stores "a|3", and an empty array stores "".
				if(x.length() > 0) mapConstraint.setMapListObjects(x.substring(1));
				else mapConstraint.setMapListObjects("");
			} else if(e.equalsIgnoreCase("mapObjects")) {
                // Replaces items with the parsed list; a value that is not an array throws
                // JSONException out of this method.
                mapConstraint.items = MapObjectJsonParser.parseMapObjects(jsonObject.getJSONArray(e));
			} else {
				// Unknown keys do not stop parsing; they are only logged.
				Log.e("smartzona.viewer", "JSON element not read - MapConstrint :" + e);
			}

		}
		return mapConstraint;
	}
}
