/*
 * Turns one chosen locale ID plus a set of extra locale IDs into main, far-east and bidirectional
 * locale defaults, written into a document's default run properties. Each value is picked with
 * RevisionAcceptor's locale classifiers, first on the chosen ID and then by scanning the set, with
 * fixed fallbacks.
 */
package com.belvovio.comparison.internal.c.a.w;

import java.util.Iterator;

public class LanguagePreferences {
    private com.belvovio.comparison.internal.c.a.w.internal.OrderedSet<Integer> localeSet;
    private int localeId;

    public LanguagePreferences() {
        this.localeSet = new com.belvovio.comparison.internal.c.a.w.internal.OrderedSet<>();
        // 1033 is the starting locale and also the fallback returned by getLocaleId,
        // resolveFarEastLocale and detectFarEastLocale.
        this.localeId = 1033;
    }

    /**
     * Overwrites attributes 380, 390 and 340 of the document's default run properties with the
     * main, far-east and bidirectional results.
     */
    final void applyToStyles(DocumentBase doc) {
        RunProperties defaults = doc.getStyles().getDefaultRunProperties();
        defaults.setIntAttr(380, this.getLocaleId());
        defaults.setIntAttr(390, this.getLocaleIdFarEast());
        defaults.setIntAttr(340, this.getLocaleIdBi());
    }

    /**
     * Checks only the chosen ID against six fixed codes; the extra set is ignored.
     */
    final boolean isFarEastLocale() {
        switch (this.localeId) {
            case 1028:
            case 1041:
            case 2052:
            case 3076:
            case 4100:
            case 5124:
                return true;
            default:
                return false;
        }
    }

    private int getLocaleId() {
        return !RevisionAcceptor.isWesternLocale(this.localeId) && !RevisionAcceptor.isExtendedWesternLocale(this.localeId) ? 1033 : this.localeId;
    }

    private int getLocaleIdFarEast() {
        if (RevisionAcceptor.isEastAsianLocale(this.localeId)) {
            return this.resolveFarEastLocale();
        } else {
            int detected;
            // A detected 1033 means the set held no matching locale, so the main locale is used. A
            // set holding 4100 and 1041 yields 2052, since the simplified-Chinese check runs
            // before the Japanese one.
            return (detected = this.detectFarEastLocale()) != 1033 ? detected : this.getLocaleId();
        }
    }

    private int resolveFarEastLocale() {
        if (RevisionAcceptor.isSimplifiedChineseLocale(this.localeId)) {
            return 2052;
        } else if (RevisionAcceptor.isTraditionalChineseLocale(this.localeId)) {
            return 1028;
        } else {
            return this.localeId == 1041 ? 1041 : 1033;
        }
    }

    private int detectFarEastLocale() {
        if (this.hasSimplifiedChinese()) {
            return 2052;
        } else if (this.hasTraditionalChinese()) {
            return 1028;
        } else {
            return this.hasJapanese() ? 1041 : 1033;
        }
    }

    private int getLocaleIdBi() {
        if (!RevisionAcceptor.isArabicLocale(this.localeId) && !this.hasRtlLocale()) {
            // A match by isArabicLocale on the ID or on any set member gives 1025. Otherwise a
            // Hebrew match gives 1037, and no match at all still gives 1025.
            return !RevisionAcceptor.isHebrewLocale(this.localeId) && !this.hasHebrew() ? 1025 : 1037;
        } else {
            return 1025;
        }
    }

    private boolean hasSimplifiedChinese() {
        return this.localeSet.contains(2052) || this.localeSet.contains(4100);
    }

    private boolean hasTraditionalChinese() {
        return this.localeSet.contains(1028) || this.localeSet.contains(3076) || this.localeSet.contains(5124);
    }

    private boolean hasHebrew() {
        return this.localeSet.contains(1037);
    }

    private boolean hasRtlLocale() {
        Iterator iterator = this.localeSet.iterator();

        int locale;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while(!RevisionAcceptor.isArabicLocale(locale = (Integer) iterator.next()));

        return true;
    }

    private boolean hasJapanese() {
        return this.localeSet.contains(1041);
    }
}
