/*
 * Defines twelve CssTextKeyword constants, keyword0 through keyword11, each with an integer code
 * equal to its suffix, as an EnumBase enumeration.
 */
package com.belvovio.comparison.internal.css.unit;

import com.belvovio.comparison.internal.engine.markup.html.css.runtime.types.EnumBase;

public final class CssTextKeyword extends EnumBase<CssTextKeyword> {
    public static final CssTextKeyword keyword0 = new CssTextKeyword(0);
    public static final CssTextKeyword keyword1 = new CssTextKeyword(1);
    public static final CssTextKeyword keyword2 = new CssTextKeyword(2);
    public static final CssTextKeyword keyword3 = new CssTextKeyword(3);
    public static final CssTextKeyword keyword4 = new CssTextKeyword(4);
    public static final CssTextKeyword keyword5 = new CssTextKeyword(5);
    public static final CssTextKeyword keyword6 = new CssTextKeyword(6);
    public static final CssTextKeyword keyword7 = new CssTextKeyword(7);
    public static final CssTextKeyword keyword8 = new CssTextKeyword(8);
    public static final CssTextKeyword keyword9 = new CssTextKeyword(9);
    public static final CssTextKeyword keyword10 = new CssTextKeyword(10);
    public static final CssTextKeyword keyword11 = new CssTextKeyword(11);

    static {
        // Follows the constant fields, so all twelve are initialized before the class is
        // registered, because static initializers run in source order.
        register(CssTextKeyword.class);
    }

    protected CssTextKeyword() {
    }

    /**
     * Within this final class only the constants above call this, passing codes 0 to 11.
     */
    protected CssTextKeyword(int i) {
        super(i);
    }

}
