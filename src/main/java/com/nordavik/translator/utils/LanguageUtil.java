package com.nordavik.translator.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved under "defaultLanguage" in "wnkSpName" ("zh_CN" or "en_US", English
 * when nothing is saved) to a screen's resources.
 */
public class LanguageUtil {
    private final Context context;

    public LanguageUtil(Context context) {
        this.context = context;
    }

    public void changeLang() {
        String lang = SharedPreferencesUtil.getStringWithDefault("wnkSpName", "defaultLanguage", "en_US");
        Locale locale = "zh_CN".equals(lang) ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
