/*
 * Holds three optional values read from codes 463, 63 and 421, using sentinel values in primitive
 * fields to mean absent. Getters turn a sentinel into null and setters turn null into the
 * sentinel, so a stored value equal to its sentinel reads back as null. readReservedValues takes
 * each code only if it arrives in that order and returns the first code it did not take.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;

@CadSerializable
public class CadReservedForFutureValues {

    private double attribute463;
    private short attribute63;
    private int attribute421;

    /**
     * Sentinels: NaN for 463, -32768 (the smallest short) for 63 and Integer.MIN_VALUE for 421.
     */
    public CadReservedForFutureValues() {
        attribute421 = Integer.MIN_VALUE;
        attribute63 = -32768;
        attribute463 = Double.NaN;
    }

    public final Double getAttribute463() {
        // NaN is tested with a helper because NaN never compares equal to itself.
        if (NumberUtils.isNaN(this.attribute463)) {
            return null;
        }

        return this.attribute463;
    }

    public final void setAttribute463(Double value) {
        this.attribute463 = value == null ? Double.NaN : value.doubleValue();
    }

    public final Short getAttribute63() {
        if (-32768 == this.attribute63) {
            return null;
        }

        return this.attribute63;
    }

    public final void setAttribute63(Short value) {
        this.attribute63 = value == null ? (short) -32768 : value.shortValue();
    }

    public final Integer getAttribute421() {
        if (Integer.MIN_VALUE == this.attribute421) {
            return null;
        }

        return this.attribute421;
    }

    public final void setAttribute421(Integer value) {
        this.attribute421 = value == null ? Integer.MIN_VALUE : value.intValue();
    }

    /**
     * Each code is optional. For example, 463 followed by 421 sets both and leaves 63 absent, but
     * a 463 that comes after 421 is returned unread.
     */
    public final CadCodeValue readReservedValues(CadCodeValue firstCodeValue, CadDrawingSink cadDrawingSink) {
        CadCodeValue currentCodeValue = firstCodeValue;

        if (currentCodeValue.getAttribute() == 463) {
            this.setAttribute463(currentCodeValue.getDoubleValue());
            currentCodeValue = cadDrawingSink.getFirstCode();
        }

        if (currentCodeValue.getAttribute() == 63) {
            this.setAttribute63(currentCodeValue.getShortValue());
            currentCodeValue = cadDrawingSink.getFirstCode();
        }

        if (currentCodeValue.getAttribute() == 421) {
            this.setAttribute421(currentCodeValue.getIntValue());
            currentCodeValue = cadDrawingSink.getFirstCode();
        }

        return currentCodeValue;
    }
}
