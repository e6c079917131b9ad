/*
 * Lists the units a CSS number can carry as EnumBase constants with codes 0 to 19: no unit,
 * font-relative, viewport-relative and absolute lengths, percent, and four angle units. The public
 * no-argument constructor is the one CssLength uses for its field's default.
 */
package com.belvovio.comparison.internal.css.unit;

import com.belvovio.comparison.internal.engine.markup.html.css.runtime.types.EnumBase;

public final class CssUnit extends EnumBase<CssUnit> {
    /**
     * Code 0 marks a number without a unit; CssLengthOrKeyword gives it to the auto, none and
     * infinite cases and to any unmatched type code.
     */
    public static final CssUnit unspecified = new CssUnit(0);
    public static final CssUnit em = new CssUnit(1);
    public static final CssUnit ex = new CssUnit(2);
    public static final CssUnit ch = new CssUnit(3);
    public static final CssUnit rem = new CssUnit(4);
    public static final CssUnit vw = new CssUnit(5);
    public static final CssUnit vh = new CssUnit(6);
    public static final CssUnit vmin = new CssUnit(7);
    public static final CssUnit vmax = new CssUnit(8);
    public static final CssUnit px = new CssUnit(9);
    public static final CssUnit cm = new CssUnit(10);
    public static final CssUnit mm = new CssUnit(11);
    public static final CssUnit inch = new CssUnit(12);
    public static final CssUnit pt = new CssUnit(13);
    public static final CssUnit pc = new CssUnit(14);
    public static final CssUnit percent = new CssUnit(15);
    public static final CssUnit degree = new CssUnit(16);
    public static final CssUnit radian = new CssUnit(17);
    public static final CssUnit grad = new CssUnit(18);
    public static final CssUnit turn = new CssUnit(19);

    static {
        // Runs after all twenty constants are built, since static initializers execute in source
        // order.
        register(CssUnit.class);
    }

    public CssUnit() {
    }

    protected CssUnit(int i) {
        super(i);
    }

}
