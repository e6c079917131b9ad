package com.belvovio.comparison.internal.imaging2;

import java.util.Locale;

/**
 * Holds a per-thread copy of the default locale.
 * @deprecated This class should not be used anymore.
 */
@Deprecated
public final class LocaleHolder {

    /**
     * Each thread takes Locale.getDefault() on its first read. Changing the default later does not
     * reach threads that already read it.
     */
    private static final ThreadLocal<Locale> currentLocale = new ThreadLocal<Locale>() {

        protected Locale defaultLocale()
        {
            return Locale.getDefault();
        }

        @Override
        protected Locale initialValue()
        {
            return defaultLocale();
        }
    };

    private LocaleHolder()
    {
    }

}
