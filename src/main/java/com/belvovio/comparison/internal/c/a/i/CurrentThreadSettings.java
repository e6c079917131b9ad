/*
 * Keeps a locale for each thread, set from the JVM default at that thread's first read.
 */
package com.belvovio.comparison.internal.c.a.i;

import java.util.Locale;

public final class CurrentThreadSettings {
    private static final ThreadLocal<Locale> currentLocale = new ThreadLocal<Locale>() {
        @Override
        protected Locale initialValue() {
            // Later changes to the default don't reach threads that are already initialized.
            return getDefaultLocale();
        }

        protected Locale getDefaultLocale() {
            return java.util.Locale.getDefault();
        }
    };

    private CurrentThreadSettings() {
    }

}
