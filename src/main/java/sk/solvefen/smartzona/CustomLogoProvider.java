/*
 * Returns the same custom logo drawable whatever project code or language is given.
 */
package sk.solvefen.smartzona;

import sk.solvefen.smartzona.siaf.R;

public class CustomLogoProvider {

    public static int getCustomLogoResource(String projCode, String language) {
        return R.drawable.custom_logo;
    }
}
