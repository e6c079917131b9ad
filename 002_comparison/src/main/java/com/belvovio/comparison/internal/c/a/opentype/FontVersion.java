package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.port.lang.SystemObject;
import com.belvovio.comparison.internal.core.engine.system.port.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.system.port.runtime.ChartLayoutBase;

/**
 * Represents font version.
 */
class FontVersion extends ChartLayoutBase {

    /**
     * The major version number.
     */
    public int major;

    /**
     * The minor version number.
     */
    public int minor;

    /**
     * Initializes a new instance of the FontVersion class.
     */
    public FontVersion() {
    }

    /**
     * Creates a version from a packed value: major in the high 16 bits, minor in the low 16 bits.
     */
    public static FontVersion fromPacked(long packed) {
        // Splits a packed 32-bit value. For example, 0x00020001 gives major 2 and minor 1.
        FontVersion version = new FontVersion();
        version.minor = BitOps.toUInt16(packed, 10);
        // Masking to 32 bits before the shift keeps bits above bit 31 out of major.
        long value2 = BitOps.toUInt32(packed, 10) >> 16;
        version.major = BitOps.toUInt16(BitOps.toUInt32(value2, 10), 10);
        return version;
    }

    public void copyTo(FontVersion dest) {
        dest.major = this.major;
        dest.minor = this.minor;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return a new object that is a copy of this instance.
     */
    public FontVersion copy() {
        FontVersion clone = new FontVersion();
        this.copyTo(clone);
        return clone;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return a new object that is a copy of this instance.
     */
    @Override
    public Object clone() {
        // Both clone and Clone return an independent copy, so changing the copy leaves this
        // instance alone.
        return this.copy();
    }

    private boolean sameAs(FontVersion other) {
        return (other.major == this.major && other.minor == this.minor);
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj the object to compare with the current object.
     * @return true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality compares only major and minor; any object that is not a FontVersion is unequal.
        if (SystemObject.referenceEquals(null, obj)) {
            return false;
        }

        if (SystemObject.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof FontVersion)) {
            return false;
        }

        return sameAs((FontVersion) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
