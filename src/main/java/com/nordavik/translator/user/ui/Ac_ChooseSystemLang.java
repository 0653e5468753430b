/*
 * Marks the row for the saved language as selected, and on a tap writes the chosen code, has
 * LanguageUtil apply it, and restarts on MainActivity. The code is stored under "defaultLanguage"
 * in "wnkSpName", the same place LanguageUtil reads it from, so the preference write has to come
 * before changeLang.
 */
package com.nordavik.translator.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordavik.translator.R;
import com.nordavik.translator.common.ToolBarOptions;
import com.nordavik.translator.core.PrivacyPolicyBaseActivity;
import com.nordavik.translator.home.ui.MainActivity;
import com.nordavik.translator.utils.LanguageUtil;
import com.nordavik.translator.utils.SharedPreferencesUtil;

/**
 * Language choice: English (en_US) or Chinese (zh_CN), the current one marked. A choice is saved,
 * applied, and the app reopens on the main screen in that language.
 */
public class Ac_ChooseSystemLang extends PrivacyPolicyBaseActivity {

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_choose_system_lang;
    }

    @Override
    public void initView() {
        setToolBar(new ToolBarOptions(getString(R.string.text_language)));
        // Only the exact value "zh_CN" counts as Chinese; nothing saved or any other string
        // selects the English row, the same fallback LanguageUtil uses.
        boolean chinese = "zh_CN".equals(SharedPreferencesUtil.getStringWithDefault("wnkSpName", "defaultLanguage", "en_US"));
        View tvEnglish = findViewById(R.id.tvEnglish);
        View tvChinese = findViewById(R.id.tvChinese);
        tvEnglish.setSelected(!chinese);
        tvChinese.setSelected(chinese);
        tvEnglish.setOnClickListener(v -> choose("en_US"));
        tvChinese.setOnClickListener(v -> choose("zh_CN"));
    }

    @Override
    public void initData() {

    }

    /**
     * Tapping the row that is already selected still saves, applies and restarts. NEW_TASK
     * together with CLEAR_TASK finishes every activity already in the task, so none of them stays
     * on screen in the old language, and finish() ends this one too.
     */
    private void choose(String language) {
        SharedPreferencesUtil.putString("wnkSpName", "defaultLanguage", language);
        new LanguageUtil(this).changeLang();
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
