package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.helpers.BoolHasher;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.helpers.LongHasher;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.SerializableAttribute;

/**
 * Cmyk color.
 */
@SerializableAttribute
public class CmykColor extends com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.types.Clonable<CmykColor> {

    private static final CmykColor defaultValue = new CmykColor();
    /**
     * isSet and packedValue together define identity. equals, hashCode and CloneTo must all cover
     * both fields.
     */
    private boolean isSet;
    private long packedValue;

    /**
     * Initializes a new instance of the CmykColor class.
     */
    public CmykColor() {
        isSet = false;
        packedValue = 0L;
    }

    /**
     * This instances hash code.

     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Built from the same two fields equals compares, so equal colors hash alike.
        return LongHasher.hash(packedValue) ^
                BoolHasher.hash(isSet);
    }

    /**
     * Clones instance to a specified object

     */
    @Override
    public void CloneTo(CmykColor another) {
        another.isSet = isSet;
        another.packedValue = packedValue;
    }

    /**
     * Clones instance
     */
    @Override
    public CmykColor Clone() {
        // Clone returns a new instance holding copies of both primitive fields, so the copy shares
        // no state.
        CmykColor res = new CmykColor();
        CloneTo(res);
        return res;
    }

    /**
     * Checks whether the other instance has the same values

     *
     * @return boolean
     */
    private boolean sameAs(CmykColor another) {
        return another.isSet == isSet && another.packedValue == packedValue;
    }

    /**
     * @return true if this instance equals specified object.
     * @param obj Object
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CmykColor)) {
            return false;
        }
        return sameAs((CmykColor) obj);
    }
}
