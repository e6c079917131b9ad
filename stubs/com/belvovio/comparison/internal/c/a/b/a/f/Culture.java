// Stand-in for the engine runtime's .NET-style culture (internal.c.a.b.a.f.Culture), which stands nowhere in
// the tree. Wraps a java.util.Locale: n(Locale) makes one, jXB() is the invariant culture, b(culture)
// gives its name ("en-US"; empty for the invariant culture). As a format provider (d) it supplies no
// format object, so callers use their defaults.
package com.belvovio.comparison.internal.c.a.b.a.f;

import com.belvovio.comparison.internal.runtime.ao;
import com.belvovio.comparison.internal.runtime.bm;

import java.util.Locale;

public class Culture implements ao {

    private static final Culture INVARIANT = new Culture(Locale.ROOT);

    private final Locale locale;

    private Culture(Locale locale) {
        this.locale = locale;
    }

    public static Culture n(Locale locale) {
        return new Culture(locale);
    }

    public static Culture jXB() {
        return INVARIANT;
    }

    public static String b(Culture culture) {
        return culture.locale.equals(Locale.ROOT) ? "" : culture.locale.toLanguageTag();
    }

    @Override
    public Object d(bm formatType) {
        return null;
    }
}
