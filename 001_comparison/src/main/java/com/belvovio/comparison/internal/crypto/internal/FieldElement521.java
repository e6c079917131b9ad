/*
 * Prime field element held as 17 32-bit limbs. Each arithmetic method writes into a fresh array
 * through Field521 and wraps it in a new element, leaving this one's limbs untouched. Values enter
 * either from a BigInteger checked to lie in [0, MODULUS) or from a limb array taken as is.
 * Operands must be FieldElement521, because each binary method casts its argument.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.math.BigInteger;

final class FieldElement521 extends FieldElement.Prime {
    public static final BigInteger MODULUS = new BigInteger(1, HexDecoder.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));

    /**
     * 17 limbs of 32 bits hold up to 544 bits; the protected array constructor stores the caller's
     * array without copying it.
     */
    protected int[] x;

    public FieldElement521(BigInteger x) {
        // Null, negative, and values at or above MODULUS are rejected, so every element built from
        // a BigInteger starts in range.
        if (x == null || x.signum() < 0 || x.compareTo(MODULUS) >= 0)
            throw new IllegalArgumentException("x value invalid for SecP521R1FieldElement");

        this.x = Field521.fromBigInteger(x);
    }

    public FieldElement521() {
        this.x = new int[17];
    }

    protected FieldElement521(int[] x) {
        this.x = x;
    }

    @Override
    public final boolean isZero() {
        return NatUtil.isZero(17, x);
    }

    @Override
    public final boolean isOne() {
        return NatUtil.isOne(17, x);
    }

    @Override
    public final boolean testBitZero() {
        return (x[0] & 1) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        return NatUtil.toBigInteger(17, x);
    }

    @Override
    public final int getBitLength() {
        // Reports the width of the modulus, not of this value.
        return MODULUS.bitLength();
    }

    @Override
    public final FieldElement add(FieldElement b) {
        int[] z = new int[17];
        Field521.add(x, ((FieldElement521) b).x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement addOne() {
        int[] z = new int[17];
        Field521.addOne(x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement subtract(FieldElement b) {
        int[] z = new int[17];
        Field521.subtract(x, ((FieldElement521) b).x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement multiply(FieldElement b) {
        int[] z = new int[17];
        Field521.multiply(x, ((FieldElement521) b).x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement divide(FieldElement b) {
        int[] z = new int[17];
        // Division is multiplication by the inverse: z first holds 1/b and is then overwritten
        // with z times this.
        Field521.invert(((FieldElement521) b).x, z);
        Field521.multiply(z, this.x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement negate() {
        int[] z = new int[17];
        Field521.negate(x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement square() {
        int[] z = new int[17];
        Field521.square(x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement invert() {
        int[] z = new int[17];
        Field521.invert(x, z);
        return new FieldElement521(z);
    }

    @Override
    public final FieldElement sqrt() {
        // Raise this element to the exponent 2^519
        int[] x = this.x;
        // 0 and 1 are their own square roots, so they return this without computing.
        if (NatUtil.isZero(17, x) || NatUtil.isOne(17, x)) {
            return this;
        }

        int[] tt = new int[17];
        int[] check = new int[17];

        // Squaring 519 times yields x^(2^519); one more squaring checks the candidate, and null
        // means x has no square root in the field.
        Field521.squareN(x, 519, tt);
        Field521.square(tt, check);
        if (NatUtil.areEqual(17, x, check)) {
            return new FieldElement521(tt);
        }

        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement521)) {
            return false;
        }
        FieldElement521 o = (FieldElement521) obj;
        // Equality compares all 17 limbs, matching hashCode, which mixes the same limbs with the
        // modulus hash.
        return NatUtil.areEqual(17, x, o.x);
    }

    @Override
    public final int hashCode() {
        return MODULUS.hashCode() ^ ArrayHash.hash(x, 0, 17);
    }
}
