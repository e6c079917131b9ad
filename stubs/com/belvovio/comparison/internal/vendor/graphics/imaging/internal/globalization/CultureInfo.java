// Stand-in for the imaging engine's .NET-style culture
// (internal.vendor.graphics.imaging.internal.globalization.CultureInfo), which stands nowhere in the
// tree: the culture of the running thread is the JVM's default locale.
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.globalization;

import java.util.Locale;

public final class CultureInfo {
    private final Locale locale;

    private CultureInfo(Locale locale) {
        this.locale = locale;
    }

    public static CultureInfo getCurrentCulture() {
        return new CultureInfo(Locale.getDefault());
    }
}
