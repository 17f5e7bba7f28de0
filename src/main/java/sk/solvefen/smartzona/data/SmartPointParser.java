/*
 * Builds LocationExtension points from JSON, one per object, matching keys case-insensitively to
 * RowId, Name, Id, Project, X, Y and ParentPointId and logging any other key. parseArray applies
 * parseObject to each element in order. SmartObjectParser reuses parseObject for an embedded
 * mapPoint object.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.LocationExtension;

public class SmartPointParser {
    public static ArrayList parseArray(JSONArray arr) throws JSONException {
        ArrayList poiEntries = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            LocationExtension poi = parseObject(obj);
            if (poi != null) {
                poiEntries.add(poi);
            }
        }
        return poiEntries;
    }
    
    /**
     * Unknown or malformed values never throw here: optInt turns "12" into 12 and "x" into 0, so a
     * bad field silently becomes 0.
     */
    public static LocationExtension parseObject(JSONObject obj){
        LocationExtension point = new LocationExtension();
        
        // names() is null for an empty object, so {} yields a point with default fields.
        JSONArray nameArr = obj.length() > 0 ? obj.names() : new JSONArray();
        for (int i = 0; i < nameArr.length(); i++) {
            String name = nameArr.optString(i);
            if (name != null) {
                if (name.equalsIgnoreCase("RowId")) {
                    point.setRowId(obj.optInt(name));
                } else if (name.equalsIgnoreCase("Name")) {
                    point.setName(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Id")) {
                    point.setId((obj.optInt(name)));
                } else if (name.equalsIgnoreCase("Project")) {
                    point.setProject((obj.optInt(name)));
                } else if (name.equalsIgnoreCase("X")) {
                    // optDouble gives NaN for a non-numeric coordinate, which
                    // ValueParser.orZeroIfNan handles before storing.
                    point.setX(ValueParser.orZeroIfNan(obj.optDouble(name)));
                } else if (name.equalsIgnoreCase("Y")) {
                	point.setY((ValueParser.orZeroIfNan(obj.optDouble(name))));
                } else if (name.equalsIgnoreCase("ParentPointId")) {
                	point.setParentPointId(obj.optInt(name));
                } else {
                    Log.e("smartzona.viewer", "JSON element not read - SmartPoint :" +name);
                }
            }
        }
        return point;
    }
    
}
