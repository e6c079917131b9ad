/*
 * Converts between numeric language codes and language tags. Each direction tries a small built-in
 * mapping first and falls back to CultureHelper. toLanguageTag uses a two-case switch. toLcid uses
 * a keyword table, then looks up the name, then looks up a culture name derived from it. 127 is
 * the "not found" result at each stage.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.CultureHelper;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TextUtils;

final class LanguageCodes {
    private static final KeywordTable FRENCH_CARIBBEAN = new KeywordTable("fr-029");

    static String toLanguageTag(int code) {
        String tag = languageTagFromCode(code);
        // Codes outside the switch yield the empty string, which sends the lookup to
        // CultureHelper.
        if (TextUtils.isNotBlank(tag)) {
            return tag;
        }
        return CultureHelper.languageNameOf(code);
    }

    static int toLcid(String name) {
        int lcid = lcidOfKnownName(name);
        if (lcid != 127) {
            return lcid;
        }
        lcid = CultureHelper.lcidOf(name);
        // If the direct name lookup also gives 127, one last attempt uses StringFormatter's
        // culture name for the input.
        if (lcid == 127) {
            lcid = CultureHelper.lcidFromCode(StringFormatter.getCultureName(name));
        }
        return lcid;
    }

    private static String languageTagFromCode(int code) {
        switch (code) {
            case 1034:
                return "es-ES";
            case 7180:
                return "fr-029";
            default:
                return "";
        }
    }

    private static int lcidOfKnownName(String name) {
        // Index 0 of the normalized name maps to 7180; any other index gives 127.
        switch (FRENCH_CARIBBEAN.indexOf(StringFormatter.normalize(name))) {
            case 0:
                return 7180;
            default:
                return 127;
        }
    }
}
