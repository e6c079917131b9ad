/*
 * Keeps a static list of supported locale tags, which the static initializer fills with the single
 * entry en-US, and answers membership checks against it. The string and CultureInfo overloads run
 * the same scan; the CultureInfo form compares the culture's toString() text.
 */
package com.belvovio.comparison.common.localization;

import com.belvovio.comparison.internal.lib.platform.ms.system.Context;
import com.belvovio.comparison.internal.lib.platform.ms.system.Disposable;
import com.belvovio.comparison.internal.lib.platform.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.lib.platform.ms.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.lib.platform.ms.runtime.Operators;
import com.belvovio.comparison.internal.utils.common.Public;

import java.util.Iterator;

/**
 * Holds the locale tags supported by the localization resources.
 */
public class SupportedLocales {
    /**
     * Filled only by the static block; no code here adds or removes entries later.
     */
    private static GenericList<String> supportedLocales;

    static {
        supportedLocales = new GenericList<String>();
        supportedLocales.addItem("en-US");
    }

    @Public
    public static boolean isLocaleSupported(String locale) {
        // Each entry is compared with Context.equals and the first match returns true; with no
        // match the loop ends and false is returned.
        Iterator it = supportedLocales.getEnumerator();
        try {
            while (it.hasNext()) {
                String c = (String) it.next();
                if (Context.equals(c, locale) == true) {
                    return true;
                }
            }
        } finally {
            // Runs on the early return too, disposing the iterator only when it implements
            // Disposable.
            if (Operators.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        return false;
    }

    @Public
    public static boolean isLocaleSupported(CultureInfo locale) {
        return isCultureSupported(locale);
    }

    public static boolean isCultureSupported(CultureInfo cultureInfo) {
        // A null cultureInfo throws NullPointerException here, before the scan starts.
        String locale = cultureInfo.toString();
        Iterator it = supportedLocales.getEnumerator();
        try {
            while (it.hasNext()) {
                String c = (String) it.next();
                if (Context.equals(c, locale) == true) {
                    return true;
                }
            }
        } finally {
            if (Operators.is(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        return false;
    }
}
