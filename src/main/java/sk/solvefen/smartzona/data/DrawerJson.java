package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.SectionList;

/**
 * Static helpers that translate JSON data into in-memory
 * {@code SectionList} model objects.
 */
public class DrawerJson {
	/**
	 * Build a {@code SectionList} from a JSON object; keys are matched
	 * case-insensitively.
	 * @param jo JSON object to read
	 * @return populated drawer instance
	 * @throws JSONException when field access fails on {@code jo}
	 */
	public static SectionList parseDrawer(JSONObject jo) throws JSONException {
		SectionList result = new SectionList();
		JSONArray ja = jo.length() > 0 ? jo.names() : new JSONArray();

		for (int a = 0; a < ja.length(); a++) {
			String s = ja.optString(a);
			if (s != null) {
				if (s.equalsIgnoreCase("RowId")) {
					result.setRowId(jo.optInt(s));
				} else if (s.equalsIgnoreCase("Project")) {
					// Project must be a nested object here. A plain number makes getJSONObject
					// throw and aborts the whole drawer. Only the nested "id" is kept, and optInt
					// gives 0 when it is missing.
					JSONObject jo2 = jo.getJSONObject(s);
					result.setProject(jo2.optInt("id"));
				} else if (s.equalsIgnoreCase("ActivatedScreenTitle")) {
					result.setActivatedScreenTitle(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("ActiveBackgroundColor")) {
					result.setActiveBackgroundColor(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("ActiveContentColor")) {
					result.setActiveContentColor(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("BackgroundColor")) {
					result.setBackgroundColor(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("ContentColor")) {
					result.setContentColor(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("Id")) {
					result.setId(jo.optInt(s));
				} else if (s.equalsIgnoreCase("DraftVersion")) {
					result.setDraftVersion(jo.optInt(s));
				} else if (s.equalsIgnoreCase("Items")) {
					// The parsed units get no drawer id here. syncDrawerItems sets it when the
					// drawer is saved.
					result.items = DrawerItemJson.parseItems(jo.getJSONArray(s));
				} else {
					// Unknown keys are only logged, so extra server fields do not stop parsing.
					Log.e("smartzona.viewer", "JSON element not read - Drawer :" + s);
				}
			}
		}

		return result;
	}

}
