/*
 * Unsigned 64-bit integer held as the bit pattern of a signed Long, so values from 2^63 to 2^64-1
 * sit in the negative long range. Comparison flips the sign bit, and division and remainder halve
 * a negative dividend first, so that both give unsigned results. Arithmetic and bitwise operations
 * are static and return instances rather than changing their operands. Parsing uses per-radix
 * limit tables filled in the static block. When checkedArithmetic is true, increment, add,
 * subtract and multiply throw OverflowException2 instead of wrapping.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.helpers.util.UnsignedFormatter;
import com.belvovio.comparison.internal.ported.framework.core.lang.ColorConverter;
import com.belvovio.comparison.internal.ported.framework.core.runtime.globalization.FormatCulture;

public class UnsignedLong extends Number implements Comparable {
    /**
     * Filled for radix 2 to 36, while slots 0 and 1 stay zero. Each slot holds the unsigned
     * quotient (2^64-1)/radix, for example 1844674407370955161 for radix 10.
     */
    private static final long[] maxDivByRadix = new long[37];
    /**
     * Remainder of (2^64-1)/radix, for example 5 for radix 10. A next digit above it overflows
     * when the value so far equals maxDivByRadix.
     */
    private static final int[] maxModByRadix = new int[37];
    /**
     * Length of Long.MAX_VALUE written in the radix, for example 19 for radix 10 and 16 for radix
     * 16. parseUnsigned skips overflow checks for that many leading digits.
     */
    private static final int[] maxDigitsPerRadix = new int[37];
    private static boolean checkedArithmetic;
    public static UnsignedLong maxValue;
    public static UnsignedLong zero;
    public static UnsignedLong one;

    static {
        for(int i = 2; i <= 36; i++) {
            // The loop must run before maxValue is built, because the String constructor parses
            // through these tables. Here -1L is the bit pattern of 2^64-1.
            maxDivByRadix[i] = UnsignedLong.divide(new UnsignedLong(-1L), new UnsignedLong((long)i)).value;
            maxModByRadix[i] = (int)UnsignedLong.remainder(new UnsignedLong(-1L), new UnsignedLong((long)i)).value.longValue();
            maxDigitsPerRadix[i] = Long.toString(Long.MAX_VALUE, i).length();
        }
        checkedArithmetic = false;
        maxValue = new UnsignedLong("18446744073709551615");
        zero = new UnsignedLong(0L);
        one = new UnsignedLong(1L);
    }

    private Long value;

    public UnsignedLong(Long val) {
        this.value = val;
    }

    public UnsignedLong(long val) {
        this.value = val;
    }

    public UnsignedLong(int val) {
        // The int is sign-extended, so new UnsignedLong(-1) holds the same value as maxValue.
        this.value = new Long(val);
    }

    public UnsignedLong(String val) {
        // Text without a 0x or 0X prefix is parsed as decimal, where a minus sign or a trailing L
        // fails as a non-digit. Hex text may end in L, which is stripped before parsing.
        if(!val.startsWith("0x") && !val.startsWith("0X")) {
            this.value = parseUnsigned(val, 10);
        } else {
            val = val.substring(2);
            if(val.endsWith("L")) {
                val = val.substring(0, val.length() - 1);
            }

            this.value = parseUnsigned(val, 16);
        }
    }

    /**
     * Each narrowing getter returns the low bits of the signed pattern, so maxValue.longValue() is
     * -1.
     */
    public byte byteValue() {
        return value.byteValue();
    }

    public short shortValue() {
        return value.shortValue();
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        // Parses the formatted text instead of casting value, because casting the signed long
        // would make values of 2^63 and above negative.
        return Float.parseFloat(this.toString());
    }

    public double doubleValue() {
        return Double.parseDouble(this.toString());
    }

    public int compareUnsignedTo(UnsignedLong other) {
        return compareUnsigned(value, other.value);
    }

    private static int compareUnsigned(long first, long second) {
        // Flipping the sign bit maps unsigned order onto signed order.
        first ^= Long.MIN_VALUE;
        second ^= Long.MIN_VALUE;
        return first < second?-1:(first > second?1:0);
    }

    public boolean isEqualTo(UnsignedLong other) {
        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }
        return value.equals(other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Compares the type reported for obj with the one for UnsignedLong, so only objects of
        // that type reach isEqualTo.
        if (ReferenceHelper.getType(obj) != ColorConverter.getTypeOf(UnsignedLong.class)) {
            return false;
        }
        return isEqualTo((UnsignedLong) obj);
    }

    @Override
    public int hashCode() {
       // Consistent with equals, which also compares only the stored Long.
       return value.hashCode();
    }

    @Override
    public String toString() {
        return UnsignedFormatter.format(null, this, FormatCulture.getDefault());
    }

    /**
     * Reports whether current * radix + digit would pass 2^64-1. A negative current already means
     * 2^63 or more, which is above every maxDivByRadix entry, so it counts as overflow.
     */
    private static boolean exceedsLimit(long current, int digit, int radix) {
        if(current >= 0L) {
            if(current < maxDivByRadix[radix]) {
                return false;
            } else if(current > maxDivByRadix[radix]) {
                return true;
            } else {
                return digit > maxModByRadix[radix];
            }
        } else {
            return true;
        }
    }

    public static long parseUnsigned(String text, int radix)
    {
        // Empty text throws StreamHolder, and so does any character that is not a digit of the
        // radix.
        if (text.length() == 0) {
            throw new StreamHolder("empty string");
        }
        // Up to maxDigitsPerRadix digits cannot overflow, so checks start at index i+1; for radix
        // 10 the 20th digit is the first one checked.
        int i = maxDigitsPerRadix[radix] - 1;
        long l = 0L;
        for (int j = 0; j < text.length(); j++)
        {
            int k = digitValue(text.charAt(j), radix);
            if (k == -1) {
                throw new StreamHolder(text);
            }
            if ((j > i) &&
                    (exceedsLimit(l, k, radix)))
            {
                throw new StreamHolder("Too large for unsigned long: " + text);
            }
            // The value may wrap into the negative range, which is the intended pattern. For
            // 18446744073709551615, l reaches 1844674407370955161 and the last digit 5 is not
            // above the limit, so the result is -1L; a last digit of 6 would throw.
            l = l * radix + k;
        }
        return l;
    }

    private static int digitValue(char ch, int radix)
    {
        // Radix 8 and 10 return -1 for anything but ASCII digits. Radix 16 and every other radix
        // end at Character.digit for characters not handled here; it returns -1 for non-digits and
        // also accepts non-ASCII digits.
        switch (radix)
        {
            case 8:
                if ((ch >= '0') && (ch <= '7')) {
                    return ch - '0';
                }
                return -1;
            case 10:
                if ((ch >= '0') && (ch <= '9')) {
                    return ch - '0';
                }
                return -1;
            case 16:
                if ((ch >= '0') && (ch <= '9')) {
                    return ch - '0';
                }
                if ((ch >= 'A') && (ch <= 'F')) {
                    return ch - 'A' + 10;
                }
                if ((ch >= 'a') && (ch <= 'f')) {
                    return ch - 'a' + 10;
                }
        }
        return Character.digit(ch, radix);
    }

    public static UnsignedLong increment(UnsignedLong longValue)
    {
        // With checking on, only maxValue is rejected, since it is the one value above maxValue -
        // 1. With checking off, maxValue wraps to 0.
        if ((checkedArithmetic) && (greaterThan(longValue, subtract(maxValue, one)))) {
            throw new OverflowException2("Owerflow: op_Increment");
        }
        return new UnsignedLong(Long.valueOf(longValue.longValue() + 1L));
    }

    public static UnsignedLong and(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.longValue() & b.longValue());
    }

    public static UnsignedLong or(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.longValue() | b.longValue());
    }

    public static UnsignedLong xor(UnsignedLong a, UnsignedLong b)
    {
        return new UnsignedLong(a.longValue() ^ b.longValue());
    }

    public static UnsignedLong add(UnsignedLong a, UnsignedLong b)
    {
        UnsignedLong c = new UnsignedLong(a.longValue() + b.longValue());
        // Overflow shows up as a wrapped sum smaller than an operand; for example, maxValue + one
        // gives 0. If either operand is zero no overflow can happen, so both must be positive for
        // this to throw.
        if ((checkedArithmetic) && (greaterThan(a, zero)) && (greaterThan(b, zero)) && ((lessThan(c, a)) || (lessThan(c, b)))) {
            throw new OverflowException2("Owerflow: op_Addition");
        }
        return c;
    }

    public static UnsignedLong subtract(UnsignedLong a, UnsignedLong b)
    {
        // With checking off, zero minus one wraps to the maxValue pattern.
        if ((checkedArithmetic) && (lessThan(a, b))) {
            throw new OverflowException2("Underflow: op_Subtraction");
        }
        return new UnsignedLong(a.longValue() - b.longValue());
    }

    public static UnsignedLong multiply(UnsignedLong a, UnsignedLong b)
    {
        // The zero shortcut also keeps the check below from dividing by zero.
        if ((compareUnsigned(a.longValue(), zero.longValue()) == 0) || (compareUnsigned(b.longValue(), zero.longValue()) == 0)) {
            return zero;
        }
        long l = a.longValue() * b.longValue();
        // Dividing the low 64 bits back by b gives a again only if nothing overflowed. For
        // example, 2^32 * 2^32 gives l = 0 and a quotient of 0, so checked mode throws.
        UnsignedLong c = divide(new UnsignedLong(l), b);
        if ((checkedArithmetic) && (notEquals(a, c))) {
            throw new OverflowException2("Owerflow: op_Multiply");
        }
        return new UnsignedLong(l);
    }

    public static UnsignedLong divide(UnsignedLong a, UnsignedLong b)
    {
        // A zero divisor throws OverflowException2 before Java's / operator can throw its own
        // exception.
        if (b.isEqualTo(zero)) {
            throw new OverflowException2("Division by zero");
        }
        long l1 = a.longValue();
        long l2 = b.longValue();
        // A divisor of 2^63 or more fits at most once into any 64-bit value, so the quotient is 0
        // or 1.
        if (l2 < 0L) {
            return compareUnsigned(l1, l2) < 0?zero:one;
        }
        // Both operands are below 2^63 here, so signed division already gives the unsigned result.
        if (l1 >= 0L) {
            return new UnsignedLong(l1 / l2);
        }
        // Dividend has its top bit set: divide half of it, then correct the estimate.
        long l3 = (l1 >>> 1) / l2 << 1;
        // The halved estimate is at most one short. For (2^64-1)/10 it is 1844674407370955160,
        // which leaves 15, not below 10, so the result is 1844674407370955161.
        int i = compareUnsigned(l1 - l3 * l2, l2) >= 0?1:0;
        return new UnsignedLong(l3 + i);
    }

    public static UnsignedLong remainder(UnsignedLong a, UnsignedLong b)
    {
        if (b.isEqualTo(zero)) {
            throw new OverflowException2("Division by zero");
        }
        long l1 = a.longValue();
        long l2 = b.longValue();
        // With a divisor of 2^63 or more the quotient is 0 or 1, so the remainder is a itself or a
        // - b.
        if (l2 < 0L) {
            return compareUnsigned(l1, l2) < 0?new UnsignedLong(l1):new UnsignedLong(l1 - l2);
        }
        if (l1 >= 0L) {
            return new UnsignedLong(l1 % l2);
        }
        // Uses the same halved estimate as divide, then subtracts b at most once more. For
        // (2^64-1) % 10, 15 is left after the first step and 5 after the second.
        l1 -= ((l1 >>> 1) / l2 << 1) * l2;
        l1 -= (compareUnsigned(l1, l2) >= 0)?l2:0L;
        return new UnsignedLong(l1);
    }

    public static UnsignedLong shiftRight(UnsignedLong a, int b)
    {
        // Logical shift, so the top bit is not copied in. Java uses only the low six bits of b, so
        // a shift by 64 leaves the value unchanged; the same holds for shiftLeft.
        return new UnsignedLong(a.longValue() >>> b);
    }

    public static UnsignedLong shiftLeft(UnsignedLong a, int b)
    {
        return new UnsignedLong(a.longValue() << b);
    }

    public static boolean notEquals(UnsignedLong a, UnsignedLong b)
    {
        // Compares the stored Long objects by value, like isEqualTo but without its null and
        // identity checks.
        return !a.value.equals(b.value);
    }

    public static boolean greaterThan(UnsignedLong a, UnsignedLong b)
    {
        return compareUnsigned(a.longValue(), b.longValue()) > 0;
    }

    public static boolean lessThan(UnsignedLong a, UnsignedLong b)
    {
        return compareUnsigned(a.longValue(), b.longValue()) < 0;
    }

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so an object that is not an UnsignedLong throws ClassCastException.
        return compareUnsignedTo((UnsignedLong) o);
    }

}
