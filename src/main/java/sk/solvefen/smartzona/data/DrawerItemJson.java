package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.Unit;

/**
 * Static helpers that translate JSON data into in-memory {@code Unit}
 * model objects.
 */
public class DrawerItemJson {
	/**
	 * Iterates a JSON array of unit objects and converts each element to
	 * a {@code Unit}. {@code null} results are skipped.
	 * @param ja JSON array containing serialised {@code Unit} objects
	 * @return non-null list of parsed units
	 * @throws JSONException when an element of {@code ja} is not an object
	 */
	public static ArrayList parseItems(JSONArray ja) throws JSONException {
		// An element that is not a JSON object throws and aborts the whole list. No partial list
		// is returned.
		ArrayList result = new ArrayList();
		for (int a = 0; a < ja.length(); a++) {
			Unit d = parseItem(ja.getJSONObject(a));
			if (d != null) {
				result.add(d);
			}
		}
		return result;
	}

	/**
	 * Build a {@code Unit} from a JSON object. Parses nested
	 * {@code Category} and {@code Object} objects into the {@code grid}
	 * and {@code location} fields respectively when present.
	 * @param jo JSON object to read; keys are matched case-insensitively
	 * @return populated unit instance
	 * @throws JSONException when field access fails on {@code jo}
	 */
	public static Unit parseItem(JSONObject jo) throws JSONException {
		Unit result = new Unit();
		JSONArray ja = jo.length() > 0 ? jo.names() : new JSONArray();

		for (int a = 0; a < ja.length(); a++) {
			String s = ja.optString(a);
			if (s != null) {
				if (s.equalsIgnoreCase("RowId")) {
					result.setRowId(jo.optInt(s));
				} else if (s.equalsIgnoreCase("Id")) {
					result.setId(jo.optInt(s));
				} else if (s.equalsIgnoreCase("Action")) {
					result.setAction(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("Category")) {
					JSONObject jo1 = jo.optJSONObject(s);

					if (jo1 != null) {
						// The nested object is kept in grid, while the category column only keeps
						// its id. A Category value that is not an object leaves both unset.
						result.linkedCategory = CategoryJsonParser.parseCategory(jo1);
						if (result.linkedCategory != null) {
							result.setCategory(result.linkedCategory.getId());
						}
					}
				} else if (s.equalsIgnoreCase("Name")) {
					result.setName(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("Object")) {
					JSONObject jo1 = jo.optJSONObject(s);

					if (jo1 != null) {
						result.linkedObject = SmartObjectParser.parseObject(jo1);
						if (result.linkedObject != null) {
							result.setObject(result.linkedObject.getId());
						}
					}
				} else if (s.equalsIgnoreCase("Order")) {
					// The JSON key "Order" maps to the orderItem field and column.
					result.setOrderItem(jo.optInt(s));
				} else if (s.equalsIgnoreCase("Project")) {
					// Project may arrive as an object or as a plain number. getJSONObject throws
					// for a number, and the fallback reads it with optInt, which gives 0 for a
					// non-numeric value.
					try {
						Catalog p = ProjectParser.parseProject(jo.getJSONObject(s));
						if (p != null) {
							result.setProject(p.getId());
						}
					} catch (Exception e) {
						// the project may be given as a plain id
						try {
							result.setProject(jo.optInt(s));
						} catch (Exception e1) {
						}
					}
				} else if (s.equalsIgnoreCase("Picture")) {
					result.setPicture(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("text")) {
					result.setText(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("Redirect")) {
					result.setRedirect(ValueParser.nullToEmpty(jo.optString(s)));
				} else if (s.equalsIgnoreCase("ShowInMenu")) {
					// Both flags are read as strings and stored as ints through parseBoolInt.
					result.setShowInMenu(ValueParser.parseBoolInt(jo.optString(s)));
				} else if (s.equalsIgnoreCase("onlySelfProject")) {
					result.setOnlySelfProject(ValueParser.parseBoolInt(jo.optString(s)));
				} else {
					// Unknown keys are only logged, so new server fields do not break parsing.
					Log.e("smartzona.viewer", "JSON element not read - DrawerItem :" + s);
				}
			}
		}

		return result;
	}

}
