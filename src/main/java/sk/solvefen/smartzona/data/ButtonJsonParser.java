/*
 * Builds a RouteRecord from one button JSON object by walking its key names and copying each known
 * key's string value into the matching setter. The Content value is passed to HttpHelper2.getText
 * and replaced by the text it returns, so parsing blocks on that request. Unknown keys are logged
 * and skipped.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.HttpsURLConnection;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.RouteRecord;
import sk.welvilor.common.http.HttpHelper2;

public class ButtonJsonParser {
    /**
     * Keys match case-insensitively and exactly, so "Content" and "ContentBackground" never
     * collide. An empty object gives a record with the defaults.
     */
    public static RouteRecord parseButton(JSONObject json) {
        RouteRecord record = new RouteRecord();
        // json.names() gives null for an object with no keys, hence the length check before
        // calling it.
        JSONArray names = json.length() > 0 ? json.names() : new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            String key = names.optString(i);
            if (key != null) {
                if (key.equalsIgnoreCase("Name")) {
                    // Every value goes through ValueParser.nullToEmpty. optString turns numbers
                    // and booleans into their text form.
                    record.setName(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("TextColor")) {
                    record.setTextColor(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("TextAlignment")) {
                    record.setTextAlignment(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("text")) {
                    record.setText(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("Type")) {
                    record.setType(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("SizeV")) {
                    record.setSizeV(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("ContentBackground")) {
                    record.setContentBackground(ValueParser.nullToEmpty(json.optString(key)));
                } else if (key.equalsIgnoreCase("Content")) {
                    record.setContent(ValueParser.nullToEmpty(json.optString(key)));
                    // An empty Content skips the download. If the fetch throws, the exception is
                    // swallowed and the original Content value is kept.
                    if (record.getContent().length() > 0) {
                        HttpHelper2 http = new HttpHelper2();
                        http.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        try {
                            record.setContent(http.getText(record.getContent()));
                        } catch (Exception ignore) {
                        }
                    }
                } else if (key.equalsIgnoreCase("BackgroundColor")) {
                    record.setBackgroundColor(ValueParser.nullToEmpty(json.optString(key)));
                } else {
                    // Reached only when none of the known names matches the key.
                    Log.e("smartzona.viewer", "JSON element not read - SmartButton :" + key);
                }
            }
        }
        return record;
    }
}
