// Stand-in for the engine runtime's culture naming (internal.compat.platform.base.system.globalization.CultureNames),
// which stands nowhere in the tree: a culture's name, as internal.c.a.b.a.f.Culture.b gives it.
package com.belvovio.comparison.internal.compat.platform.base.system.globalization;

import com.belvovio.comparison.internal.c.a.b.a.f.Culture;

public final class CultureNames {

    private CultureNames() {
    }

    public static String nameOf(Culture culture) {
        return Culture.b(culture);
    }
}
