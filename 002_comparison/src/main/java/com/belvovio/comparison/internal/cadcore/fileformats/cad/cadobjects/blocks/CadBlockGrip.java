/*
 * Grip element that adds three optional ints (codes 91, 92 and 93) and one optional short (code
 * 280) under the AcDbBlockGrip marker. These sit on top of the attributes from CadBlockElement.
 * Each is kept in a primitive whose sentinel, Integer.MIN_VALUE or -32768, means absent. The final
 * setters turn null into the sentinel, and the final getters turn it back into null.
 * CadBlockAligmentGrip and CadBlockLinearGrip extend it and set their own type codes.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;

public class CadBlockGrip extends CadBlockElement {

    @CadIntAttribute(code = 91, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "getAttribute091")
    public final Integer getAttribute091() {
        // Returns null for the Integer.MIN_VALUE sentinel and the boxed value otherwise.
        if (Integer.MIN_VALUE == attribute091)
            return null;
        return (Integer) attribute091;
    }

    @CadIntAttribute(code = 91, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "setAttribute091")
    public final void setAttribute091(Integer value) {
        // Null is stored as Integer.MIN_VALUE, so a real Integer.MIN_VALUE also reads back as
        // null.
        attribute091 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadIntAttribute(code = 92, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "getAttribute092")
    public final Integer getAttribute092() {
        if (Integer.MIN_VALUE == attribute092)
            return null;
        return (Integer) attribute092;
    }

    @CadIntAttribute(code = 92, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "setAttribute092")
    public final void setAttribute092(Integer value) {
        attribute092 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "getAttribute280")
    public final Short getAttribute280() {
        // -32768 is Short.MIN_VALUE. The short field is widened to int for this comparison.
        if (-32768 == attribute280)
            return null;
        return (Short) attribute280;
    }

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "setAttribute280")
    public final void setAttribute280(Short value) {
        // The conditional has type short because the constant -32768 fits in a short, so the
        // assignment needs no cast.
        attribute280 = (value == null) ? -32768 : value;
    }

    @CadIntAttribute(code = 93, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "getAttribute093")
    public final Integer getAttribute093() {
        if (Integer.MIN_VALUE == attribute093)
            return null;
        return (Integer) attribute093;
    }

    @CadIntAttribute(code = 93, kind = 1, subclass = SUBCLASS_MARKER4)
    @MemberAlias(name = "setAttribute093")
    public final void setAttribute093(Integer value) {
        attribute093 = (value == null) ? Integer.MIN_VALUE : value;
    }


    /**
     * All four fields are set to their sentinels in the initializer. Their Java default of 0 would
     * otherwise be reported as a value.
     */
    private int attribute093;
    private short attribute280;
    private int attribute092;
    private int attribute091;
    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER4 = "AcDbBlockGrip";

    {
        // Runs after CadBlockElement has set up its own fields and before any subclass constructor
        // body.
        attribute093 = Integer.MIN_VALUE;
        attribute280 = -32768;
        attribute092 = Integer.MIN_VALUE;
        attribute091 = Integer.MIN_VALUE;
    }
}
