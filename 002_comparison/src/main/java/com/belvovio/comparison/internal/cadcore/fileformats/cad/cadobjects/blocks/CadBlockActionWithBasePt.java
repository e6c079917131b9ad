/*
 * Concrete block action with five optional attributes under the AcDbBlockActionWithBasePt marker.
 * These are two ints (codes 92 and 93), one short (280) and two strings (301 and 302). The numbers
 * are kept in primitives with a sentinel for absent: Integer.MIN_VALUE for the ints and -32768 for
 * the short. The getters and setters translate between the sentinel and null. The strings are
 * stored exactly as given, null included. The parameter list comes unchanged from CadBlockAction.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;

public class CadBlockActionWithBasePt extends CadBlockAction {

    @CadIntAttribute(code = 92, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "getAttribute92")
    public final Integer getAttribute92() {
        // Integer.MIN_VALUE is the absent marker, so a stored -2147483648 comes back as null.
        if (Integer.MIN_VALUE == attribute92)
            return null;
        return (Integer) attribute92;
    }

    @CadIntAttribute(code = 92, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "setAttribute92")
    public final void setAttribute92(Integer value) {
        // Null becomes the sentinel, and any other value is unboxed.
        attribute92 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadStringAttribute(code = 301, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "getAttribute301")
    public final String getAttribute301() {
        // Strings use no sentinel: the field is returned as is, so null means it was never set or
        // was set to null.
        return attribute301;
    }

    @CadStringAttribute(code = 301, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "setAttribute301")
    public final void setAttribute301(String value) {
        attribute301 = value;
    }

    @CadIntAttribute(code = 93, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "getAttribute93")
    public final Integer getAttribute93() {
        if (Integer.MIN_VALUE == attribute93)
            return null;
        return (Integer) attribute93;
    }

    @CadIntAttribute(code = 93, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "setAttribute93")
    public final void setAttribute93(Integer value) {
        // Follows the same null-to-sentinel rule as setAttribute92, applied to attribute 93.
        attribute93 = (value == null) ? Integer.MIN_VALUE : value;
    }

    @CadStringAttribute(code = 302, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "getAttribute302")
    public final String getAttribute302() {
        return attribute302;
    }

    @CadStringAttribute(code = 302, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "setAttribute302")
    public final void setAttribute302(String value) {
        attribute302 = value;
    }

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "getAttribute280")
    public final Short getAttribute280() {
        // -32768 is Short.MIN_VALUE, the same absent marker CadBlockGrip and CadBlock2PtParameters
        // use for their code 280 fields.
        if (-32768 == attribute280)
            return null;
        return (Short) attribute280;
    }

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER3)
    @MemberAlias(name = "setAttribute280")
    public final void setAttribute280(Short value) {
        attribute280 = (value == null) ? -32768 : value;
    }


    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER3 = "AcDbBlockActionWithBasePt";
    private int attribute92;
    private int attribute93;
    /**
     * All three numeric fields are set to their sentinels below. The Java default of 0 would
     * otherwise be reported as a real value.
     */
    private short attribute280;
    private String attribute301;
    private String attribute302;

    {
        // Only the numeric fields need setting here; the two string fields already default to
        // null.
        attribute92 = Integer.MIN_VALUE;
        attribute93 = Integer.MIN_VALUE;
        attribute280 = -32768;
    }
}
