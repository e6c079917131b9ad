/*
 * Declares five CssAlignment constants, coded 0 through 4, as members of an EnumBase-backed
 * enumeration.
 */
package com.belvovio.comparison.internal.css.unit;

import com.belvovio.comparison.internal.engine.markup.html.css.runtime.types.EnumBase;

public final class CssAlignment extends EnumBase<CssAlignment> {
    public static final CssAlignment alignment0 = new CssAlignment(0);
    public static final CssAlignment alignment1 = new CssAlignment(1);
    public static final CssAlignment alignment2 = new CssAlignment(2);
    public static final CssAlignment alignment3 = new CssAlignment(3);
    public static final CssAlignment alignment4 = new CssAlignment(4);

    static {
        // Static initializers run in source order, so all five constants exist by the time the
        // class is registered.
        register(CssAlignment.class);
    }

    protected CssAlignment() {
    }

    protected CssAlignment(int i) {
        super(i);
    }

}
