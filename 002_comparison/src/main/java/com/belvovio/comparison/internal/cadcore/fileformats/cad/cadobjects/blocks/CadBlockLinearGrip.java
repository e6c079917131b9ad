/*
 * Concrete grip with object type code 14 that adds three optional doubles (codes 140, 141 and 142)
 * under the AcDbBlockLinearGrip marker. These come on top of the ints and short from CadBlockGrip.
 * An absent double is stored as Double.NaN: the setters turn null into NaN, and the getters return
 * null when LocalizedFormat.isNaN reports the stored value as NaN. All three doubles start as NaN
 * in the initializer.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.LocalizedFormat;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;
import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;

public class CadBlockLinearGrip extends CadBlockGrip {
    public CadBlockLinearGrip() {
        setObjectTypeCode(14);
    }

    @CadDoubleAttribute(code = 140, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "getAttribute140")
    public final Double getAttribute140() {
        // NaN never equals itself under ==, so an equality test like the one the int getters use
        // would not detect it here.
        if (LocalizedFormat.isNaN(attribute140))
            return null;
        return (Double) attribute140;
    }

    @CadDoubleAttribute(code = 140, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "setAttribute140")
    public final void setAttribute140(Double value) {
        // Null is stored as Double.NaN, the value the getters treat as absent.
        attribute140 = (value == null) ? Double.NaN : value;
    }

    @CadDoubleAttribute(code = 141, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "getAttribute141")
    public final Double getAttribute141() {
        if (LocalizedFormat.isNaN(attribute141))
            return null;
        return (Double) attribute141;
    }

    @CadDoubleAttribute(code = 141, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "setAttribute141")
    public final void setAttribute141(Double value) {
        // Uses the same NaN-for-null mapping as setAttribute140.
        attribute141 = (value == null) ? Double.NaN : value;
    }

    @CadDoubleAttribute(code = 142, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "getAttribute142")
    public final Double getAttribute142() {
        if (LocalizedFormat.isNaN(attribute142))
            return null;
        return (Double) attribute142;
    }

    @CadDoubleAttribute(code = 142, kind = 1, subclass = SUBCLASS_MARKER6)
    @MemberAlias(name = "setAttribute142")
    public final void setAttribute142(Double value) {
        // Uses the same NaN-for-null mapping as setAttribute140.
        attribute142 = (value == null) ? Double.NaN : value;
    }


    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER6 = "AcDbBlockLinearGrip";
    /**
     * Starts as NaN rather than the default 0.0, which would otherwise read back as a real
     * coordinate-like value.
     */
    private double attribute140;
    private double attribute141;
    private double attribute142;

    {
        // Runs after the CadBlockGrip initializer and before the constructor sets the type code.
        attribute140 = Double.NaN;
        attribute141 = Double.NaN;
        attribute142 = Double.NaN;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
