/*
 * Sets both the process-wide default locale and the given context's resource configuration to the
 * language code. The builder overload applies the same change to the dialog builder's context.
 */
package sk.welvilor.common.locale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code ("sk", "en") to a context's resources, so the strings and layouts
 * loaded after the call come in that language. An empty code changes nothing.
 */
public class LanguageHelper {

    public static void switchLanguage(Context context, String language) {
        if (language == null || language.length() == 0) {
            return;
        }
        Locale locale = new Locale(language);
        // The JVM-wide default also changes, so locale-dependent formatting follows the new
        // language.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy of the current configuration keeps every other setting, such as orientation; only
        // the locale is replaced.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * The dialog's strings come from the builder's context.
     */
    public static void switchLanguage(AlertDialog.Builder builder, String language) {
        switchLanguage(builder.getContext(), language);
    }
}
