/*
 * Builds ItemRecord regions from JSON: parseRegions walks an array, and parseRegion copies each
 * known key to a setter, matching key names without regard to case. Unknown keys are skipped
 * without logging, and absent keys leave the matching fields untouched.
 */
package sk.solvefen.smartzona.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.ItemRecord;

public class RegionParser {

    /**
     * Each element must be a JSON object, or getJSONObject throws. parseRegion never returns null,
     * so each element yields one record.
     */
    public static ArrayList parseRegions(JSONArray data) throws JSONException {
        ArrayList items = new ArrayList();

        for (int i = 0; i < data.length(); i++) {
            ItemRecord item = parseRegion(data.getJSONObject(i));
            if (item != null)
                items.add(item);
        }
        return items;
    }

    public static ItemRecord parseRegion(JSONObject object) {
        ItemRecord item = new ItemRecord();

        // names() returns null for an empty object, so an empty array is used instead; such an
        // object gives a record with nothing set.
        JSONArray names = object.length() > 0 ? object.names() : new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            String key = names.optString(i);
            if (key == null) continue;

            // Integer fields use optInt, so a missing or non-numeric value becomes 0. The
            // MessageIn/MessageOut Online and Offline flags pass their string form through
            // ValueParser.parseBoolInt.
            if (key.equalsIgnoreCase("RowId"))
                item.setRowId(object.optInt(key));
            else if (key.equalsIgnoreCase("Id"))
                item.setId(object.optInt(key));
            else if (key.equalsIgnoreCase("Name"))
                item.setName(object.optString(key));
            else if (key.equalsIgnoreCase("Number"))
                item.setNumber(object.optInt(key));
            else if (key.equalsIgnoreCase("Project"))
                item.setProject(object.optInt(key));
            else if (key.equalsIgnoreCase("MessageInOffline"))
                item.setMessageInOffline(ValueParser.parseBoolInt(object.optString(key)));
            else if (key.equalsIgnoreCase("MessageInOnline"))
                item.setMessageInOnline(ValueParser.parseBoolInt(object.optString(key)));
            else if (key.equalsIgnoreCase("MessageInTimeLimit"))
                item.setMessageInTimeLimit(object.optInt(key));
            else if (key.equalsIgnoreCase("MessageOutOffline"))
                item.setMessageOutOffline(ValueParser.parseBoolInt(object.optString(key)));
            else if (key.equalsIgnoreCase("MessageOutTimeLimit"))
                item.setMessageOutTimeLimit(object.optInt(key));
            else if (key.equalsIgnoreCase("MessageOutOnline"))
                item.setMessageOutOnline(ValueParser.parseBoolInt(object.optString(key)));
            else if (key.equalsIgnoreCase("Uuid"))
                item.setUuid(object.optString(key));
            else if (key.equalsIgnoreCase("Minor"))
                item.setMinor(object.optInt(key));
            else if (key.equalsIgnoreCase("Major"))
                item.setMajor(object.optInt(key));
            else if (key.equalsIgnoreCase("MainRegion"))
                item.setMainRegion(object.optInt(key));
            else if (key.equalsIgnoreCase("MessageOut"))
                item.setMessageOut(object.optString(key));
            else if (key.equalsIgnoreCase("MessageIn"))
                item.setMessageIn(object.optString(key));
        }

        return item;
    }
}
