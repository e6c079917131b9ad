/*
 * Defines the CssPropertyKind enumeration on top of EnumBase: twenty-three constants, kind0
 * through kind22, each built with an integer code equal to its suffix. The codes run from 0 to 22
 * without gaps, and the class is registered with EnumBase once, when it is first initialized.
 */
package com.belvovio.comparison.internal.css.unit;

import com.belvovio.comparison.internal.engine.markup.html.css.runtime.types.EnumBase;

public final class CssPropertyKind extends EnumBase<CssPropertyKind> {
    /**
     * Each constant's code goes to the EnumBase constructor, so a new constant needs a code not
     * already used here; the next free one after this run is 23.
     */
    public static final CssPropertyKind kind0 = new CssPropertyKind(0);
    public static final CssPropertyKind kind1 = new CssPropertyKind(1);
    public static final CssPropertyKind kind2 = new CssPropertyKind(2);
    public static final CssPropertyKind kind3 = new CssPropertyKind(3);
    public static final CssPropertyKind kind4 = new CssPropertyKind(4);
    public static final CssPropertyKind kind5 = new CssPropertyKind(5);
    public static final CssPropertyKind kind6 = new CssPropertyKind(6);
    public static final CssPropertyKind kind7 = new CssPropertyKind(7);
    public static final CssPropertyKind kind8 = new CssPropertyKind(8);
    public static final CssPropertyKind kind9 = new CssPropertyKind(9);
    public static final CssPropertyKind kind10 = new CssPropertyKind(10);
    public static final CssPropertyKind kind11 = new CssPropertyKind(11);
    public static final CssPropertyKind kind12 = new CssPropertyKind(12);
    public static final CssPropertyKind kind13 = new CssPropertyKind(13);
    public static final CssPropertyKind kind14 = new CssPropertyKind(14);
    public static final CssPropertyKind kind15 = new CssPropertyKind(15);
    public static final CssPropertyKind kind16 = new CssPropertyKind(16);
    public static final CssPropertyKind kind17 = new CssPropertyKind(17);
    public static final CssPropertyKind kind18 = new CssPropertyKind(18);
    public static final CssPropertyKind kind19 = new CssPropertyKind(19);
    public static final CssPropertyKind kind20 = new CssPropertyKind(20);
    public static final CssPropertyKind kind21 = new CssPropertyKind(21);
    public static final CssPropertyKind kind22 = new CssPropertyKind(22);

    static {
        // This block sits after the constant declarations, and Java runs static initializers in
        // source order, so every constant has already been created when register sees the class.
        register(CssPropertyKind.class);
    }

    protected CssPropertyKind() {
    }

    /**
     * Forwards the integer code to the EnumBase constructor; within this final class only the
     * numbered constants above call it.
     */
    protected CssPropertyKind(int i) {
        super(i);
    }

}
