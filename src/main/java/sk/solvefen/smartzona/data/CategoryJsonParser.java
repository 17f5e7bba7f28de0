/*
 * Builds GridLayout categories from JSON by iterating each object's keys and matching them
 * case-insensitively to setters. Nested Window and Button objects are handed to SmartWindowParser
 * and ButtonJsonParser. They are kept on the category's window and button fields, from which
 * CategoryRepository.saveCategory later stores them. Keys not matched are logged and ignored.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.solvefen.smartzona.model.GridLayout;

public class CategoryJsonParser {
	public static ArrayList parseCategories(JSONArray categoriesObj) throws JSONException{
		
		ArrayList categories = new ArrayList();
		GridLayout c;
		JSONObject obj;
    	for (int i=0; i<categoriesObj.length(); i++) {
    		// Any element that is not a JSON object throws JSONException and ends the parse for
    		// the whole array.
    		obj = categoriesObj.getJSONObject(i);
    		c = parseCategory(obj);
    		if (c != null) {
    			categories.add(c);
    		}
    	}
    	return categories;		
	}
	
	public static GridLayout parseCategory(JSONObject json) throws JSONException{

    	GridLayout category = new GridLayout();
    	// names() returns null for an object with no keys, so that case gets an empty list and
    	// produces a category with default values.
    	JSONArray names = json.length() > 0 ? json.names() : new JSONArray();
		String propertyName;

    	for (int i=0; i<names.length(); i++){
    		propertyName = names.optString(i);
    		if (propertyName != null) {
				if (propertyName.equalsIgnoreCase("RowId")) {
					// The row id from JSON only lasts until saving, because saveCategory replaces
					// it with the stored row id or the newly inserted one.
					category.setRowId(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Id")) {
					category.setId(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Name")) {
					category.setName(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Priority")) {
					category.setPriority(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Type")) {
					category.setType(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("Project")) {
					category.setProject(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Picture")) {
					category.setPicture(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("DraftVersion")) {
					category.setDraftVersion(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("PictureUnderCategoryMDPI")) {
					category.setPictureMdpi(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("ContentBackgroundColor")) {
					category.setContentBackgroundColor(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("PictureUnderCategoryXHDPI")) {
					category.setPictureXhdpi(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("PictureUnderCategoryHDPI")) {
					category.setPictureHdpi(ValueParser.nullToEmpty(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("UsePictureAsBackground")) {
					// These flags go through ValueParser.parseBoolInt. MainCategory, by contrast,
					// is read as a plain number: the id of the parent category, with 0 marking a
					// root as getRootCategories expects.
					category.setUsePictureAsBackground(ValueParser.parseBoolInt(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("ShowInMenu")) {
					category.setShowInMenu(ValueParser.parseBoolInt(json.optString(propertyName)));
				} else if (propertyName.equalsIgnoreCase("MainCategory")) {
					category.setMainCategory(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("MainCategory")) {
					category.setMainCategory(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("GridColumns")) {
					category.setGridColumns(json.optInt(propertyName));
				} else if (propertyName.equalsIgnoreCase("Layout")) {
					category.setLayout(json.optString(propertyName));
				} else if (propertyName.equalsIgnoreCase("Window")) {
					// A JSON null here leaves the field unset. Any other value that is not an
					// object makes getJSONObject throw, and the exception propagates out of
					// parseCategory.
					if (!json.isNull(propertyName)) {
						category.window = SmartWindowParser.parseWindow(json.getJSONObject(propertyName));
					}
				} else if (propertyName.equalsIgnoreCase("Button")) {
					if (!json.isNull(propertyName)) {
						category.button = ButtonJsonParser.parseButton(json.getJSONObject(propertyName));
					}
				} else {
					Log.e("smartzona.viewer","JSON element not read - Category :" + propertyName);
				}
			}
    	}

		return category;
	}
	
}
