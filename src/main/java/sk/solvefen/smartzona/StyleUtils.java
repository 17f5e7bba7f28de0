/*
 * Static helpers that turn configuration strings into Android styling objects. Colour text is
 * parsed with a fallback and then wrapped into pressed, focused and default drawables or colour
 * state lists, and an asset variant is picked by the density the resources report. parseColor is
 * the shared step that both state builders call for each colour.
 */
package sk.solvefen.smartzona;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import java.util.Locale;

import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.siaf.R;

public class StyleUtils {

    /**
     * Null or empty text returns defaultValue without parsing. Text that Color.parseColor rejects,
     * such as "#12", is logged and also yields defaultValue, so callers never see an exception.
     */
    public static int parseColor(String colorText, int defaultValue) {
        int rtval = defaultValue;
        try {
            if (colorText != null && colorText.length() > 0) {
                rtval = Color.parseColor(colorText);
            }
        } catch (Exception e) {
            Log.e("smartzona.viewer", "getColor " + colorText + " - " + e.getMessage());
        }
        return rtval;
    }

    /**
     * Loads the bitmap for the folder and project and registers it under the empty state set,
     * which matches every state, so the icon looks the same pressed or not.
     */
    public static StateListDrawable createIconDrawable(Resources resources, FileType folder, int projectId, String fileName) {
        ColorFilter activeColorFilter = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        Bitmap iconBitmap = ContentFiles.loadBitmap(folder, projectId, fileName);
        BitmapDrawable icon = new BitmapDrawable(resources, iconBitmap);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{}, icon);

        return stateListDrawable;
    }


    public static StateListDrawable createColorStateDrawable(String bgColor, String activeColor, int defaultBgColor, int defaultActColor) {
        int bcgColor = parseColor(bgColor, defaultBgColor);
        int actColor = parseColor(activeColor, defaultActColor);


        StateListDrawable drawable = new StateListDrawable();

        ColorDrawable pressedBcgColor = new ColorDrawable(actColor);

        // Pressed and focused both map to the active colour. The empty state set has to be added
        // last: StateListDrawable uses the first entry that matches, and an empty set matches
        // everything.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBcgColor);
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(actColor));
        ColorDrawable bcgColorDrawable = new ColorDrawable(bcgColor);
        drawable.addState(new int[]{}, bcgColorDrawable);

        return drawable;
    }


    /**
     * Reads the resource integer current_density. 3 prefers dpi40, then dpi35, then dpi30; 2
     * prefers dpi35, then dpi30, then dpi40; 1 prefers dpi30, then dpi35, then dpi40. Nulls count
     * as empty, so with density 2, a null dpi35 and dpi30 "a.png", the result is "a.png". All
     * empty gives "", and any other density gives null.
     */
    public static String pickByDensity(String dpi30, String dpi35, String dpi40) {
        Context context = AppSettings.appContext;
        String rtVal = null;
        int density = context.getResources().getInteger(R.integer.current_density);
        String a = dpi30 == null ? "" : dpi30;
        String b = dpi35 == null ? "" : dpi35;
        String c = dpi40 == null ? "" : dpi40;

        if (density == 3) {
            rtVal = c.length() != 0 ? c : b;
            rtVal = rtVal.length() != 0 ? rtVal : a;
        } else if (density == 2) {
            rtVal = b.length() != 0 ? b : a;
            rtVal = rtVal.length() != 0 ? rtVal : c;
        } else if (density == 1) {
            rtVal = a.length() != 0 ? a : b;
            rtVal = rtVal.length() != 0 ? rtVal : c;
        }
        return rtVal;
    }


    /**
     * fileName must not be null. The suffix test runs on the lowercased name, so "MAP.PNG"
     * matches.
     */
    public static boolean isImageFile(String fileName) {
        String _fn = fileName.toLowerCase(Locale.getDefault());

        return _fn.endsWith("png") || _fn.endsWith("jpeg") || _fn.endsWith("jpg");
    }

    /**
     * Rows are matched in order, so the empty default row must stay last, as in
     * createColorStateDrawable.
     */
    public static ColorStateList createColorStateList(String normalColorString, String pressedColorString, int defaultNormalColor, int defaultPressedColor) {
        int normalColor = parseColor(normalColorString, defaultNormalColor);
        int pressedColor = parseColor(pressedColorString, defaultPressedColor);
        return new ColorStateList(
            new int[][]{
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {}
            },
            new int[]{
                pressedColor, pressedColor, normalColor
            }
        );
    }
}
