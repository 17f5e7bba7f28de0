/*
 * Turns a JSON window description into a TagExtension, matching keys case-insensitively to Name,
 * TextColor, TextAlignment, useButtonSettings and BackgroundColor and logging any other key. Only
 * these styling fields are read, so the parent id, parent type and row id stay unset until
 * ParentWindowDao.saveForParent fills in the parent. SmartObjectParser calls it for an entry's
 * Window key.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.TagExtension;

public class SmartWindowParser {

    public static TagExtension parseWindow(JSONObject obj) {
        TagExtension window = new TagExtension();
        // names() is null for an empty object, so {} gives a window with default fields.
        JSONArray nameArr = obj.length() > 0 ? obj.names() : new JSONArray();
        for (int i = 0; i < nameArr.length(); i++) {
            String name = nameArr.optString(i);
            if (name != null){
                if (name.equalsIgnoreCase("Name")) {
                    window.setName(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("TextColor")) {
                    window.setTextColor(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("TextAlignment")) {
                    window.setTextAlignment(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("useButtonSettings")) {
                    // This flag goes through ValueParser.parseBoolInt rather than the "true" text
                    // comparison SmartObjectParser uses for its own flags.
                    window.setUseButtonSettings(ValueParser.parseBoolInt(obj.optString(name)));
                } else if (name.equalsIgnoreCase("BackgroundColor")) {
                    window.setBackgroundColor(ValueParser.nullToEmpty(obj.optString(name)));
                } else {
                    Log.e("smartzona.viewer", "JSON element not read - SmartWindow :" +name);
                }
            }
        }

        return window;
    }
}
