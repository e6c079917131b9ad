/*
 * Works on 256-bit values stored as eight 32-bit limbs, least significant first, as PRIME shows
 * with its top limb 0x7fffffff. Operations write into a caller-supplied z array. Most compute a
 * raw result with UInt256Math or UIntArrayMath and then adjust once by the prime through addP or
 * subtractP. Wide 16-limb intermediates are folded back to 8 limbs by reduceWide. Random elements
 * are drawn from SecureRandom by rejection until they are below PRIME and non-zero.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

final class Curve25519Field
{
    // 2^255 - 19
    static final int[] PRIME = {0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0x7fffffff};

    private static final int[] PRIME_WIDE = {0x169, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0x3fffffff};

    public static void multiply(int[] x, int[] y, int[] z)
    {
        UInt256Math.add(x, y, z);
        if (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            addP(z);
        }
    }

    public static void square(int[] x, int[] z)
    {
        UIntArrayMath.increment(8, x, z);
        if (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            addP(z);
        }
    }

    public static int[] fromBigInteger(BigInteger x)
    {
        int[] z = UInt256Math.fromBigInteger(x);
        while (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            // Subtracts PRIME repeatedly, so the number of passes grows with how far x is above
            // PRIME.
            UInt256Math.subtractFrom(PRIME, z);
        }
        return z;
    }

    public static void subtractModulus(int[] x, int[] z)
    {
        UIntArrayMath.subtractFromModulus(PRIME, x, z);
    }

    // Returns -1 when all limbs are zero, otherwise 0
    private static int isZero(int[] x)
    {
        // OR-ing all limbs leaves zero only for an all-zero value. The shift-and-OR keeps any set
        // bit but clears bit 31, so d0 - 1 is negative only for zero. Example: limbs all 0 gives
        // d0 0 and (0 - 1) >> 31 = -1; d0 1 gives 0.
        int d0 = 0;
        for (int i = 0; i < 8; ++i)
        {
            d0 |= x[i];
        }
        d0 = (d0 >>> 1) | (d0 & 1);
        return (d0 - 1) >> 31;
    }

    public static void multiplyAndReduce(int[] x, int[] y, int[] z)
    {
        // Scratch space for the 16-limb product before reduceWide folds it into z.
        int[] tt = new int[16];
        UInt256Math.multiply(x, y, tt);
        reduceWide(tt, z);
    }

    public static void add(int[] x, int[] y, int[] z)
    {
        UInt256Math.addWide(x, y, z);
        if (UIntArrayMath.isGreaterOrEqual(16, z, PRIME_WIDE))
        {
            subtractWideModulus(z);
        }
    }

    public static void negate(int[] x, int[] z)
    {
        // A zero input takes the PRIME minus PRIME branch, so the result is 0 and not PRIME
        // itself.
        if (0 != isZero(x))
        {
            UInt256Math.subtract(PRIME, PRIME, z);
        }
        else
        {
            UInt256Math.subtract(PRIME, x, z);
        }
    }

    private static void generateCandidate(SecureRandom rand, int[] n)
    {
        byte[] bits = new byte[32];
        do
        {
            rand.nextBytes(bits);
            UIntArrayMath.fromBytes(bits, 0, n, 0, 8);
            // Clearing bit 255 limits draws to below 2^255, so the retry against PRIME is rarely
            // needed.
            n[7] &= 0x7fffffff;
        }
        while (0 == UIntArrayMath.lessThan(8, n, PRIME));
    }

    public static void randomElement(SecureRandom rand, int[] z)
    {
        do
        {
            // Rejects zero as well, so the result lies from 1 to PRIME - 1.
            generateCandidate(rand, z);
        }
        while (0 != isZero(z));
    }

    public static void reduceWide(int[] xx, int[] z)
    {
        // xx[7] is read before z is written, and its top bit is used again in the final carry
        // term.
        int xx7 = xx[7];
        UIntArrayMath.shiftLeftWithCarryIn(8, xx, 8, xx7, z, 0);
        int cc = UInt256Math.multiplyByWordAddTo(0x13, xx, z) << 1;
        int z7 = z[7];
        z[7] = (z7 & 0x7fffffff) + UIntArrayMath.addWordTo(7, (cc + ((z7 >>> 31) - (xx7 >>> 31))) * 0x13, z);
        if (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            addP(z);
        }
    }

    public static void multiplyByInt(int x, int z[])
    {
        int x7 = z[7];
        z[7] = (x7 & 0x7fffffff) + UIntArrayMath.addWordTo(7, ((x << 1) | (x7 >>> 31)) * 0x13, z);
        if (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            addP(z);
        }
    }

    public static void squareAndReduce(int[] x, int[] z)
    {
        int[] tt = new int[16];
        UInt256Math.square(x, tt);
        reduceWide(tt, z);
    }

    public static void squareRepeated(int[] x, int n, int z[])
    {
        int[] tt = new int[16];
        UInt256Math.square(x, tt);
        reduceWide(tt, z);
        // The loop pre-decrements, so n of 1 or less still squares once; n of 3 squares three
        // times in all, reusing one scratch array.
        while (--n > 0)
        {
            UInt256Math.square(z, tt);
            reduceWide(tt, z);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z)
    {
        int c = UInt256Math.subtract(x, y, z);
        // A non-zero borrow means the raw difference wrapped, and subtractP adds the prime back.
        if (0 != c)
        {
            subtractP(z);
        }
    }

    public static void doubleValue(int[] x, int[] z)
    {
        UIntArrayMath.shiftLeft(8, x, 0, z);
        if (UInt256Math.isGreaterOrEqual(z, PRIME))
        {
            addP(z);
        }
    }

    /**
     * Subtracts 19 from the low limb and adds 2^31 to the top limb, which comes to z + 2^255 - 19
     * (z plus PRIME). The borrow from limb 0 passes through the middle limbs first.
     */
    private static int subtractP(int[] z)
    {
        long c = (z[0] & 0xffffffffL) - 19L;
        z[0] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c = UIntArrayMath.decrementAt(7, z, 1);
        }
        c += (z[7] & (long)0xffffffffL) + 0x80000000L;
        z[7] = (int)c;
        c >>= 32;
        return (int)c;
    }

    /**
     * Adds 19 to the low limb and takes 2^31 off the top limb, which comes to z - (2^255 - 19).
     * Example: z equal to PRIME becomes 0. It is called only after z is found to be at or above
     * PRIME.
     */
    private static int addP(int[] z)
    {
        long c = (z[0] & 0xffffffffL) + 19L;
        z[0] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c = UIntArrayMath.incrementAt(7, z, 1);
        }
        c += (z[7] & (long)0xffffffffL) - 0x80000000L;
        z[7] = (int)c;
        c >>= 32;
        return (int)c;
    }

    private static int subtractWideModulus(int[] z)
    {
        long c = (z[0] & 0xffffffffL) - (PRIME_WIDE[0] & 0xffffffffL);
        z[0] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c = UIntArrayMath.decrementAt(8, z, 1);
        }
        c += (z[8] & (long)0xffffffffL) + 0x13L;
        z[8] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c = UIntArrayMath.incrementAt(15, z, 9);
        }
        c += (z[15] & (long)0xffffffffL) - (PRIME_WIDE[15] + 1 & (long)0xffffffffL);
        z[15] = (int)c;
        c >>= 32;
        return (int)c;
    }
}
