/*
 * Turns project JSON into Catalog objects by matching each key, ignoring case, to a setter or to a
 * nested list. parseProjects reads the "data" array of a wrapper object and calls parseProject for
 * each element; parseProjectFromString parses a single bare object. Nested beacons, objects,
 * drawers, points, categories and regions are handed to their own parsers. After every key is
 * read, the project's id is copied onto the child records. Unknown keys are logged as errors and a
 * few retired message keys as info, so extra fields never stop parsing.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.BeaconDistanceFilter;
import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.LocationExtension;
import sk.solvefen.smartzona.model.ProjectEntry;

public class ProjectParser {
    /**
     * Expects {"data":[...]}. A missing "data" array or an element that is not an object throws
     * JSONException. Returns a raw list of Catalog.
     */
    public static ArrayList parseProjects(String input) throws JSONException {
        ArrayList items = new ArrayList();
        JSONObject rootObject = new JSONObject(input);
        if (rootObject != null) {
            JSONArray data = rootObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                Catalog project = parseProject(data.getJSONObject(i));
                if (project != null)
                    items.add(project);
            }
        }
        return items;
    }

    public static Catalog parseProject(JSONObject object) throws JSONException {
        Catalog item = new Catalog();

        // org.json's names() returns null for an empty object, so an empty array is used instead;
        // the loop is then skipped and a Catalog with no fields set is returned.
        JSONArray names = object.length() > 0 ? object.names() : new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            String key = names.optString(i);
            if (key == null) continue;

            // Because keys are compared ignoring case, "Id", "id" and "ID" all reach setId.
            // Numeric fields use optInt, which gives 0 for a missing or non-numeric value. Text
            // fields pass through ValueParser.nullToEmpty. UsePictureAsBackground and
            // LanguageMutation become 1 only for the string "true" in any case; any other value,
            // "1" included, gives 0.
            if (key.equalsIgnoreCase("RowId"))
                item.setRowId(object.optInt(key));
            else if (key.equalsIgnoreCase("Id"))
                item.setId(object.optInt(key));
            else if (key.equalsIgnoreCase("Map"))
                item.setMap(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("Logo"))
                item.setLogo(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("Name"))
                item.setName(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("Language"))
                item.setLanguage(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("Splash"))
                item.setSplash(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("LanguageIcon"))
                item.setLanguageIcon(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("Icon"))
                item.setIcon(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("TextAlignment"))
                item.setTextAlignment(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("TextColor"))
                item.setTextColor(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("IsOwner"))
                item.setOwner(ValueParser.parseBoolInt(object.optString(key)));
            else if (key.equalsIgnoreCase("ProjectType"))
                item.setProjectType(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("DraftVersion"))
                item.setDraftVersion(object.optInt(key));
            else if (key.equalsIgnoreCase("ContentBackgroundColor"))
                item.setContentBackgroundColor(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("BackgroundColor"))
                item.setBackgroundColor(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("UsePictureAsBackground"))
                item.setUsePictureAsBackground(object.optString(key).equalsIgnoreCase("true") ? 1 : 0);
            else if (key.equalsIgnoreCase("WelcomeScreenTitle"))
                item.setWelcomeScreenTitle(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("HomePictureHDPI"))
                item.setHomePictureHdpi(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("HomePictureMDPI"))
                item.setHomePictureMdpi(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("HomePictureXHDPI"))
                item.setHomePictureXhdpi(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("ActiveDrawerTitle"))
                item.setActiveDrawerTitle(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("GridColumns"))
                item.setGridColumns(object.optInt(key));
            else if (key.equalsIgnoreCase("Layout"))
                item.setLayout(object.optString(key));
            else if (key.equalsIgnoreCase("LanguageMutation"))
                item.setLanguageMutation(object.optString(key).equalsIgnoreCase("true") ? 1 : 0);
            else if (key.equalsIgnoreCase("systemLanguage"))
                item.setSystemLanguage(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("LastModified"))
                item.setLastModified(ValueParser.nullToEmpty(object.optString(key)));
            else if (key.equalsIgnoreCase("beacons")) {
                // optJSONArray yields null when the value is not an array, and that value is
                // passed to BeaconJsonParser unchanged.
                JSONArray arr = object.optJSONArray(key);
                item.beacons = BeaconJsonParser.parseBeacons(arr);
            } else if (key.equalsIgnoreCase("objects")) {
                JSONArray arr = object.optJSONArray(key);
                item.objects = SmartObjectParser.parseArray(arr);
            } else if (key.equalsIgnoreCase("drawers")) {
                JSONArray arr = object.optJSONArray(key);
                // Only the first drawer object is kept. Further entries are ignored, and an empty
                // or missing array leaves drawer unset.
                if (arr != null && arr.length() > 0)
                    item.drawer = DrawerJson.parseDrawer(arr.getJSONObject(0));
            } else if (key.equalsIgnoreCase("points")) {
                JSONArray arr = object.optJSONArray(key);
                // points is assigned only when the value is an array; otherwise it keeps its
                // previous value.
                if(arr != null)
                    item.points = SmartPointParser.parseArray(arr);
            } else if (key.equalsIgnoreCase("categories")) {
                JSONArray arr = object.optJSONArray(key);
                item.categories = CategoryJsonParser.parseCategories(arr);
            } else if (key.equalsIgnoreCase("regions")) {
                JSONArray arr = object.optJSONArray(key);
                // The parsed regions keep whatever Project value their own JSON carries.
                item.regions = RegionParser.parseRegions(arr);
            } else if (key.equalsIgnoreCase("mainProject")) {
                // A JSON null leaves the main project unset. Otherwise the value may be an object
                // with an "id" or a plain number: {"mainProject":{"id":12}} and {"mainProject":12}
                // both give 12.
                if(!object.isNull(key)) {
                    JSONObject nested = null;
                    try {
                        // getJSONObject throws when the value is not an object, such as a number.
                        // The exception is swallowed, so nested stays null and the plain-number
                        // path below is taken.
                        nested = object.getJSONObject(key);
                    } catch (Exception e) {
                    }

                    // An object without "id" falls through to optInt on the object value itself,
                    // which gives 0.
                    if (nested != null && nested.has("id"))
                        item.setMainProject(nested.optInt("id"));
                    else
                        item.setMainProject(object.optInt(key));
                }
            }
            else if (key.equalsIgnoreCase("welcomeMessage") || key.equalsIgnoreCase("enterMessage") || key.equalsIgnoreCase("exitMessage")) {
                // These keys are recognised but no longer read, so they are logged at info level
                // instead of as errors.
                Log.i("smartzona.viewer", "JSON element depracted - Project :" + key);
            }
            else {
                // Any other key is logged and skipped, and parsing continues with the next key.
                Log.e("smartzona.viewer", "JSON element not read - Project :" + key);
            }
        }

        // Stamping happens after the loop because JSON key order is not fixed: "beacons" may come
        // before "Id", and getId() holds its final value only once every key is read. For example,
        // a project with Id 7 gives each beacon, object, category and point project 7.
        if(item.beacons != null) {
            for (BeaconDistanceFilter beacon : item.beacons) {
                beacon.setProject(item.getId());
            }
        }

        if(item.objects != null) {
            for (ProjectEntry smartObject : item.objects) {
                smartObject.setProject(item.getId());
            }
        }

        if(item.categories != null) {
            for (GridLayout category : item.categories) {
                category.setProject(item.getId());
            }
        }

        // Regions are not stamped here; RegionDao.syncRegionsToProject sets their
        // project when they are stored.
        if(item.points != null) {
            for (LocationExtension point : item.points) {
                point.setProject(item.getId());
            }
        }

        // Never returns null.
        return item;
    }

    /**
     * Use this for a single project object, not for the {"data":[...]} wrapper that parseProjects
     * takes.
     */
    public static Catalog parseProjectFromString(String input) throws JSONException {
        return parseProject(new JSONObject(input));
    }
}
