/*
 * Represents an element of the binary field of size 2^233 as four 64-bit words, with the
 * arithmetic delegated to SecT233Arithmetic and LongArrayMath. Each operation allocates a new
 * result array and wraps it in a new element, so the receiver's array is never the output target.
 * Addition is word-wise XOR and negation returns the element itself, both following from
 * characteristic two. Operands must be SecT233FieldElement instances, since every binary method
 * casts its argument.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.math.BigInteger;

final class SecT233FieldElement extends FieldElement.Binary
{

    /**
     * values[0] holds the lowest bits, as testBitZero reads bit 0 from it.
     */
    protected long[] values;

    public SecT233FieldElement(BigInteger x) {
        // Rejects null, negative values and anything wider than 233 bits. For example, 2^233 has
        // bitLength 234 and throws, while 2^233 - 1 is accepted.
        if (x == null || x.signum() < 0 || x.bitLength() > 233) {
            throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
        }

        values = SecT233Arithmetic.fromBigInteger(x);
    }

    public SecT233FieldElement() {
        // Four zero words, which form the zero element.
        values = new long[4];
    }

    protected SecT233FieldElement(long[] values) {
        // Keeps the given array without copying it, so the caller must not reuse it afterwards.
        this.values = values;
    }

    @Override
    public final boolean isZero() {
        return LongArrayMath.isZero(values);
    }

    @Override
    public final boolean isOne() {
        return LongArrayMath.isOne(values);
    }

    @Override
    public final boolean testBitZero() {
        return (values[0] & 1L) != 0L;
    }

    @Override
    public final BigInteger toBigInteger() {
        return LongArrayMath.toBigInteger(values);
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }

    @Override
    public final FieldElement multiply(FieldElement b) {
        long[] z = new long[4];
        SecT233Arithmetic.multiply(values, ((SecT233FieldElement)b).values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement square() {
        long[] z = new long[4];
        SecT233Arithmetic.square(values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement add(FieldElement b) {
        long[] bVal = ((SecT233FieldElement)b).values;
        long[] z = new long[4];
        // Addition in characteristic two is a bitwise XOR with no carries; for example, 0b110 +
        // 0b011 = 0b101.
        for (int i = 0; i < 4; ++i) {
            z[i] = values[i] ^ bVal[i];
        }
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement divide(FieldElement b) {
        long[] z = new long[4];
        SecT233Arithmetic.divide(values, ((SecT233FieldElement)b).values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement multiplyAddPair(FieldElement b, FieldElement x, FieldElement y) {
        // Delegates to multiplyAdd, giving the same this*b + x*y result.
        return multiplyAdd(b, x, y);
    }

    @Override
    public final FieldElement multiplyAdd(FieldElement b, FieldElement x, FieldElement y) {
        long[] a = values;
        long[] bVal = ((SecT233FieldElement)b).values;
        long[] xVal = ((SecT233FieldElement)x).values;
        long[] yVal = ((SecT233FieldElement)y).values;

        // Both unreduced products accumulate into one 8-word buffer, and a single reduce brings
        // the sum back to four words instead of reducing each product separately.
        long[] tt = new long[8];
        SecT233Arithmetic.multiplyAddToExt(a, bVal, tt);
        SecT233Arithmetic.multiplyAddToExt(xVal, yVal, tt);

        long[] z = new long[4];
        SecT233Arithmetic.reduce(tt, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement divideBySquareRoot(FieldElement b)
    {
        // Divides by b's square root, taken with squareRoot rather than sqrt.
        return divide(b.squareRoot());
    }

    @Override
    public final FieldElement negate() {
        // In characteristic two every element is its own negative, so no new element is made.
        return this;
    }

    @Override
    public final FieldElement sqrt() {
        long[] z = new long[4];
        SecT233Arithmetic.sqrt(values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement squareAddProduct(FieldElement a, FieldElement b) {
        long[] aVal = values;
        long[] aVal2 = ((SecT233FieldElement)a).values;
        long[] bVal = ((SecT233FieldElement)b).values;

        // Computes this squared plus a*b with the same single-reduction scheme as multiplyAdd.
        long[] tt = new long[8];
        SecT233Arithmetic.squareAddToExt(aVal, tt);
        SecT233Arithmetic.multiplyAddToExt(aVal2, bVal, tt);

        long[] z = new long[4];
        SecT233Arithmetic.reduce(tt, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement squareN(int n) {
        // A zero or negative count returns this unchanged instead of a new element.
        if (n <= 0)
        {
            return this;
        }

        long[] z = new long[4];
        SecT233Arithmetic.squareN(values, n, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement invert() {
        long[] z = new long[4];
        SecT233Arithmetic.invert(values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final boolean isSqrtAvailable() {
        return true;
    }

    @Override
    public final int getTraceBit() {
        return SecT233Arithmetic.traceBit(values);
    }

    @Override
    public final FieldElement squareRoot() {
        long[] z = new long[4];
        SecT233Arithmetic.squareRoot(values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final FieldElement halfTrace() {
        long[] z = new long[4];
        SecT233Arithmetic.halfTrace(values, z);
        return new SecT233FieldElement(z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SecT233FieldElement)) {
            return false;
        }

        SecT233FieldElement o = (SecT233FieldElement)obj;

        return LongArrayMath.equal(values, o.values);
    }

    @Override
    public final int hashCode() {
        // Mixes a fixed constant with the hash of all four words, matching equals, which compares
        // the word arrays.
        return 0x238dda ^ ArrayUtil.hashCode(values, 0, 4);
    }
}
