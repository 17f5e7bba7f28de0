/*
 * Converts JSON objects from the server into ProjectEntry records. parseArray and parseString both
 * lead into parseObject, which walks every key of the object and matches it case-insensitively
 * against known field names. Nested values for region, beacons, window, button, map constraints,
 * points, projects and categories are handed to their own parsers, and several of them are reduced
 * to just an id. Unknown keys are logged and skipped, so extra server fields do not stop parsing.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.Catalog;
import sk.solvefen.smartzona.model.GridLayout;
import sk.solvefen.smartzona.model.ProjectEntry;

public class SmartObjectParser {
    /**
     * The result keeps the array order; each element must be a JSON object, otherwise
     * getJSONObject throws JSONException and the whole call fails with no partial list.
     */
    public static ArrayList parseArray(JSONArray arr) throws JSONException {
        ArrayList poiEntries = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            ProjectEntry poi = parseObject(obj);
            if (poi != null) {
                poiEntries.add(poi);
            }
        }
        return poiEntries;
    }

    /**
     * Malformed text makes the JSONObject constructor throw JSONException, which propagates to the
     * caller.
     */
    public static ProjectEntry parseString(String objString) throws JSONException {
        JSONObject obj = new JSONObject(objString);
        if (obj != null) {
            return parseObject(obj);
        }
        return null;
    }


    public static ProjectEntry parseObject(JSONObject obj) throws JSONException {
        ProjectEntry poiEntry = new ProjectEntry();
        // Latitude starts at 0 before any key is read; a Latitude key met later in the loop
        // overwrites it.
        poiEntry.setLatitude(Double.valueOf(0));
        poiEntry.setLatitude(Double.valueOf(0L));
        // org.json returns null from names() for an empty object, so an empty array is used
        // instead; for {} the loop runs zero times and a blank entry is returned.
        JSONArray nameArr = obj.length() > 0 ? obj.names() : new JSONArray();
        for (int i = 0; i < nameArr.length(); i++) {
            String name = nameArr.optString(i);
            if (name != null) {
                // Each key is compared ignoring case, so "id", "ID" and "Id" all reach setId;
                // every branch sets its own field, so the order in which keys arrive does not
                // change the result.
                if (name.equalsIgnoreCase("Id")) {
                    // optInt gives 0 for a missing or non-numeric value and coerces numeric
                    // strings, so "12" becomes 12 and "abc" becomes 0.
                    poiEntry.setId(obj.optInt(name));
                } else if (name.equalsIgnoreCase("Name")) {
                    poiEntry.setName(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Priority")) {
                    poiEntry.setPriority(obj.optInt(name));
                } else if (name.equalsIgnoreCase("Type")) {
                    poiEntry.setType(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Info")) {
                    poiEntry.setInfo(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("AdvanceMessage")) {
                    poiEntry.setAdvanceMessage(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("AdvanceMessage3m")) {
                    poiEntry.setAdvanceMessage3m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("AdvanceMessage30m")) {
                    poiEntry.setAdvanceMessage30m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Picture")) {
                    poiEntry.setPicture(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Redirect")) {
                    poiEntry.setRedirect(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Distance")) {
                    poiEntry.setDistance(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("ShowInfo")) {
                    poiEntry.setShowInfo(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("ShowInfo3m")) {
                    poiEntry.setShowInfo3m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("ShowInfo30m")) {
                    poiEntry.setShowInfo30m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("GoAwayPage")) {
                    poiEntry.setGoAwayPage(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("LastModified")) {
                    poiEntry.setLastModified(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Question")) {
                    poiEntry.setQuestion(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Question3m")) {
                    poiEntry.setQuestion3m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Question30m")) {
                    poiEntry.setQuestion30m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("GoAwayMessage")) {
                    poiEntry.setGoAwayMessage(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("GoAwayMessage3m")) {
                    poiEntry.setGoAwayMessage3m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("GoAwayMessage30m")) {
                    poiEntry.setGoAwayMessage30m(ValueParser.nullToEmpty(obj.optString(name)));
                } else if (name.equalsIgnoreCase("Latitude")) {
                    // optDouble yields NaN for a non-numeric value; the result passes through
                    // ValueParser.orZeroIfNan before it is stored.
                    poiEntry.setLatitude(ValueParser.orZeroIfNan(obj.optDouble(name)));
                } else if (name.equalsIgnoreCase("Longitude")) {
                    poiEntry.setLongitude(ValueParser.orZeroIfNan(obj.optDouble(name)));
                } else if (name.equalsIgnoreCase("draftVersion")) {
                    // Only the text "true" in any letter case maps to 1: JSON true, "TRUE" and
                    // "True" give 1, while false, "yes" and 1 (read as "1") give 0.
                    poiEntry.setDraftVersion(obj.optString(name).equalsIgnoreCase("true") ? 1 : 0);
                } else if (name.equalsIgnoreCase("ShowInMenu")) {
                    poiEntry.setShowInMenu(obj.optString(name).equalsIgnoreCase("true") ? 1 : 0);
                } else if (name.equalsIgnoreCase("redirectType")) {
                    poiEntry.setRedirectType(obj.optString(name));
                }

                else if (name.equalsIgnoreCase("redirectType")) {
                    poiEntry.setRedirectType(obj.optString(name));
                } else if (name.equalsIgnoreCase("launcherObject")) {
                    // Stored as plain ints, so an absent or non-numeric value becomes 0.
                    poiEntry.setLauncherObject(obj.optInt(name));
                } else if (name.equalsIgnoreCase("launcherCategory")) {
                    poiEntry.setLauncherCategory(obj.optInt(name));
                }    
                
                else if (name.equalsIgnoreCase("Region")) {
                    // Region is reset to 0 first; a positive number is taken as the id directly,
                    // e.g. "Region": 7 gives 7, while -3 or 0 leaves 0.
                    poiEntry.setRegion(0);
                    try {
                        int id = obj.optInt(name);
                        if (id > 0) {
                            poiEntry.setRegion(id);
                        }
                    } catch (Exception e) {
                    }

                    // isNull is true for a JSON null, so a null region stays 0; an object value
                    // fails optInt with 0 and is parsed here instead, keeping only the parsed
                    // region's id.
                    if (poiEntry.getRegion() == 0 && !obj.isNull(name)) {
                        JSONObject regionObj = obj.optJSONObject(name);
                        if (regionObj != null) {
                            poiEntry.setRegion(RegionParser.parseRegion(regionObj).getId());
                        }
                    }
                } else if (name.equalsIgnoreCase("Beacons")) {
                    // Only a JSON array is parsed; null or any other type leaves beacons as it was
                    // on the new entry.
                    if (!obj.isNull(name)) {
                        JSONArray beaconArr = obj.optJSONArray(name);
                        if (beaconArr != null) {
                        	poiEntry.beacons = BeaconJsonParser.parseBeacons(beaconArr);
                        }
                    }
                }
                else if (name.equalsIgnoreCase("Window")) {
                    if (!obj.isNull(name)) {
                    	// getJSONObject throws JSONException when Window holds a non-object such
                    	// as a string, and that exception leaves parseObject.
                    	poiEntry.window = SmartWindowParser.parseWindow(obj.getJSONObject(name));
                    }
                }
                else if (name.equalsIgnoreCase("Button")) {
                    if (!obj.isNull(name)) {
                    	// Same as Window: a non-null value must be an object or the whole parse
                    	// throws.
                    	poiEntry.button = ButtonJsonParser.parseButton(obj.getJSONObject(name));
                    }
                }
                else if (name.equalsIgnoreCase("audio")) {
                	// Stored as optString returns it, without the nullToEmpty step the text fields
                	// get.
                	poiEntry.setAudio(obj.optString(name));
                }
                else if (name.equalsIgnoreCase("navigation")) {
                	// The text value is converted to an int through ValueParser.parseBoolInt.
                	poiEntry.setNavigation(ValueParser.parseBoolInt(obj.optString(name)));
                }
                else if (name.equalsIgnoreCase("NavigationDisplay")) {
                	poiEntry.setNavigationDisplay(ValueParser.nullToEmpty(obj.optString(name)));
                }
                else if (name.equalsIgnoreCase("NavigationTitle")) {
                	poiEntry.setNavigationTitle(ValueParser.nullToEmpty(obj.optString(name)));
                }
                else if (name.equalsIgnoreCase("mapConstraints")) {
                	// A value that is neither null nor an object is ignored, because optJSONObject
                	// returns null for it.
                	if (!obj.isNull(name)) {
                    	JSONObject mapConstraintObj = obj.optJSONObject(name);
                    	if (mapConstraintObj != null)
                    		poiEntry.mapConstraint = MapConstraintJsonParser.parseMapConstraint(mapConstraintObj);
                    }
                }
                else if (name.equalsIgnoreCase("mapPoint")) {
                	// mapPoint accepts either a bare id or a full point object; for an object the
                	// parsed point is kept in point and its id copied into mapPoint. A JSON null
                	// leaves mapPoint unchanged.
                	if (!obj.isNull(name)) {
                    	JSONObject pointObj = obj.optJSONObject(name);
                    	if (pointObj == null)
                    		poiEntry.setMapPoint(obj.optInt(name));
                    	else { 
                    		// The point is built by SmartPointParser.parseObject, so mapPoint
                    		// receives that point's Id, or 0 when the nested object has no Id key.
                    		poiEntry.point = SmartPointParser.parseObject(obj.getJSONObject(name));
                    		if(poiEntry.point != null)
                    			poiEntry.setMapPoint(poiEntry.point.getId());
                    	}
                    }
                }
                else if (name.equalsIgnoreCase("project")) {
                	// Same id-or-object rule as mapPoint, but only the id of the parsed Catalog is
                	// kept and the Catalog itself is discarded; a JSON null leaves project
                	// unchanged.
                	if (!obj.isNull(name)) {
                		JSONObject projectObj = obj.optJSONObject(name);
                    	if (projectObj == null)
                    		poiEntry.setProject(obj.optInt(name));
                    	else { 
                    		Catalog p= ProjectParser.parseProject(obj.getJSONObject(name));
                    		if(p != null)
                    			poiEntry.setProject(p.getId());
                    	}
                    }
                }
                else if (name.equalsIgnoreCase("category")) {
                	// A bare number is stored as the category id; an object is parsed by
                	// CategoryJsonParser and only its id is kept.
                	if (!obj.isNull(name)) {
                		JSONObject catObj = obj.optJSONObject(name);
                    	if (catObj == null)
                    		poiEntry.setCategory(obj.optInt(name));
                    	else { 
                    		GridLayout cat= CategoryJsonParser.parseCategory(obj.getJSONObject(name));
                    		if(cat != null)
                    			poiEntry.setCategory(cat.getId());
                    	}
                    }
                }
                else if (name.equalsIgnoreCase("launcherProject")) {
                	// Uses the same ProjectParser path as project, storing only the resulting id
                	// in launcherProject.
                	if (!obj.isNull(name)) {
                		JSONObject projectObj = obj.optJSONObject(name);
                    	if (projectObj == null)
                    		poiEntry.setLauncherProject(obj.optInt(name));
                    	else { 
                    		Catalog p= ProjectParser.parseProject(obj.getJSONObject(name));
                    		if(p != null)
                    			poiEntry.setLauncherProject(p.getId());
                    	}
                    }
                }
                
                else {
                    // Unrecognised keys are logged at error level under the "smartzona.viewer" tag
                    // and otherwise ignored.
                    Log.e("smartzona.viewer", "JSON element not read - SmartObject :" +name);
                }
            }
        }
        // The entry is returned even when no key matched, so callers always get an object.
        return poiEntry;
    }    
}
