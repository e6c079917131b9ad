/*
 * Groups three mutable DataObject records with public primitive fields that share one pattern.
 * copyTo overwrites a target field by field, copy and Clone return a new instance filled that way,
 * and CloneTo casts its argument and copies into it. equals compares every field, while hashCode
 * mixes the fields with bitwise operators. The private constructor leaves the nested classes as
 * the only usable members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.valuetypes;

import com.belvovio.comparison.internal.vendor.lib.platform.core.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public final class ValueTypes {

    private ValueTypes() {
    }

    /**
     * Five int fields that are compared and copied as a unit.
     */
    public static class IntQuint extends DataObject {

        public int v1;
        public int v2;
        public int v3;
        public int v4;
        public int v5;

        /**
         * Overwrites all five fields of target; a null target throws NullPointerException on the
         * first assignment.
         */
        public void copyTo(IntQuint target) {
            target.v1 = this.v1;
            target.v2 = this.v2;
            target.v3 = this.v3;
            target.v4 = this.v4;
            target.v5 = this.v5;
        }

        public IntQuint copy() {
            IntQuint result = new IntQuint();
            copyTo(result);
            return result;
        }

        private boolean valuesEqual(final IntQuint rhs) {
            return ((rhs.v1 == this.v1) &&
                    (rhs.v2 == this.v2) &&
                    (rhs.v3 == this.v3) &&
                    (rhs.v4 == this.v4) &&
                    (rhs.v5 == this.v5));
        }

        @Override
        public boolean equals(Object rhs) {
            // With assertions enabled a null argument fails here; with them disabled it reaches
            // the null check below and yields false.
            assert rhs != null;

            // Check for null operand.
            if (ObjectUtils.referenceEquals((Object) null, rhs)) {
                return false;
            }

            // Check for reference identity.
            if (ObjectUtils.referenceEquals(this, rhs)) {
                return true;
            }

            // instanceof also accepts subclasses of IntQuint, whose extra fields the comparison
            // then ignores.
            if (!(rhs instanceof IntQuint)) {
                return false;
            } else {
                return valuesEqual((IntQuint) rhs);
            }
        }

        @Override
        public int hashCode() {
            // Uses only the five fields, so equal instances hash alike. Example: v1=1, v2=2, v3=4,
            // v4=8, v5=8 gives 8&8=8, 8|1=9, 2^9=11, 4|11=15.
            return (v3) | (v2 ^ ((v5 & v4) | v1));
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            // Throws ClassCastException when dest is not an IntQuint, before any field is written.
            IntQuint tDest = (IntQuint) dest;
            copyTo(tDest);
        }
    }


    public static class DoubleStruct extends DataObject {

        public long l1;
        public long l2;
        public long l3;
        public double d1;

        public void copyTo(DoubleStruct target) {
            target.l1 = this.l1;
            target.l2 = this.l2;
            target.l3 = this.l3;
            target.d1 = this.d1;
        }

        public DoubleStruct copy() {
            DoubleStruct result = new DoubleStruct();
            copyTo(result);
            return result;
        }

        /**
         * Compares d1 with ==, so a NaN value never equals itself, while 0.0 and -0.0 compare
         * equal.
         */
        private boolean valuesEqual(final DoubleStruct rhs) {
            return ((rhs.l1 == this.l1) &&
                    (rhs.l2 == this.l2) &&
                    (rhs.l3 == this.l3) &&
                    (rhs.d1 == this.d1));
        }

        @Override
        public boolean equals(Object rhs) {
            assert rhs != null;

            // Check for null operand.
            if (ObjectUtils.referenceEquals((Object) null, rhs)) {
                return false;
            }

            // Check for reference identity.
            if (ObjectUtils.referenceEquals(this, rhs)) {
                return true;
            }

            if (!(rhs instanceof DoubleStruct)) {
                return false;
            } else {
                return valuesEqual((DoubleStruct) rhs);
            }
        }

        @Override
        public int hashCode() {
            // The OR of the long values and the raw bits of d1 is cut to its low 32 bits. Example:
            // l1=1, l2=3, l3=4 gives 3^1=2 and 2|4=6; d1=1.0 has bits 0x3FF0000000000000 with a
            // zero low half, so the hash stays 6. -0.0 differs from 0.0 only in the sign bit,
            // which the cast drops, so the hash agrees with equals.
            return (int) (Double.doubleToRawLongBits(d1) | ((l3) | (l2 ^ l1)));
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            DoubleStruct tDest = (DoubleStruct) dest;
            copyTo(tDest);
        }
    }


    /**
     * Two int fields around a long, compared and copied as a unit.
     */
    public static class MixedStruct extends DataObject {

        public int i1;
        public long l1;
        public int i2;

        public void copyTo(MixedStruct target) {
            target.i1 = this.i1;
            target.l1 = this.l1;
            target.i2 = this.i2;
        }

        public MixedStruct copy() {
            MixedStruct result = new MixedStruct();
            copyTo(result);
            return result;
        }

        private boolean valuesEqual(final MixedStruct rhs) {
            return ((rhs.i1 == this.i1) &&
                    (rhs.l1 == this.l1) &&
                    (rhs.i2 == this.i2));
        }

        @Override
        public boolean equals(Object rhs) {
            assert rhs != null;

            // Check for null operand.
            if (ObjectUtils.referenceEquals((Object) null, rhs)) {
                return false;
            }

            // Check for reference identity.
            if (ObjectUtils.referenceEquals(this, rhs)) {
                return true;
            }

            if (!(rhs instanceof MixedStruct)) {
                return false;
            } else {
                return valuesEqual((MixedStruct) rhs);
            }
        }

        @Override
        public int hashCode() {
            // Only the low 32 bits of l1 contribute. Example: i1=1, l1=0x100000002, i2=4 gives
            // (int)l1=2, 4^2=6 and 6|1=7; l1 values that differ only above bit 31 hash alike.
            return ((i2) ^ (int) (l1)) | i1;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            MixedStruct tDest = (MixedStruct) dest;
            copyTo(tDest);
        }
    }
}
