package com.belvovio.comparison.internal.ported.runtime.core.impl.numeric;

import com.belvovio.comparison.internal.ported.runtime.core.impl.conversion.ByteConverter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.conversion.NumberFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.enumsupport.TemplateExpander;
import com.belvovio.comparison.internal.enumsupport.ValueProvider;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.exceptions.DivideByZeroException;
import com.belvovio.comparison.internal.exceptions.InvalidCastException;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.ported.runtime.core.system.exceptions.OverflowException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Implements a 128-bit floating decimal point data type. This structure can
 * represent values ranging from positive 79,228,162,514,264,337,593,543,950,335
 * to negative 79,228,162,514,264,337,593,543,950,335 with 28 significant digits.
 *
 */
@StructType
public class Decimal
    extends GenericDelegate
    implements ContentSource, TemplateExpander, Comparable
{
    public static final Decimal MinValue =
        new Decimal("-79228162514264337593543950335", true);

    public static final Decimal MaxValue =
        new Decimal("79228162514264337593543950335", true);
    public final static Decimal MinusOne = Decimal.ofIntReadOnly(-1, true);
    public final static Decimal One = Decimal.ofIntReadOnly(1, true);
    public final static Decimal Zero = Decimal.ofIntReadOnly(0, true);
    private static Decimal MaxValueDivTen =
        Decimal.quotient(MaxValue, Decimal.ofInt(10));

    private BigDecimal value;
    private final boolean readOnly;

    private Decimal(BigDecimal value, boolean readOnly)
    {
        this.value = value;
        this.readOnly = readOnly;
    }

    private Decimal(String value, boolean readOnly)
    {
        this(new BigDecimal(value), readOnly);
    }

    public Decimal()
    {
        this(BigDecimal.ZERO, false);
    }

    public Decimal(BigDecimal value)
    {
        if (value.compareTo(MaxValue.value) > 0)
            throw new OverflowException();

        if (value.compareTo(MinValue.value) < 0)
            throw new OverflowException();

        this.value = value;
        this.readOnly = false;
    }


    public Decimal(String value)
    {
        this(value, false);
    }

    public static Decimal ofInt(int value)
    {
        return ofIntReadOnly(value, false);
    }

    private static Decimal ofIntReadOnly(int value, boolean readOnly)
    {
        BigDecimal v = new BigDecimal(value);
        if (v.scale() > 10)
        {
            v = v.setScale(10, BigDecimal.ROUND_HALF_UP);
        }
        return new Decimal(v, readOnly);
    }

    public static Decimal fromLongScale10(long value)
    {
        BigDecimal d = new BigDecimal(value & 0xffffffffffffffffL);
        if (d.scale() > 10)
        {
            d = d.setScale(10, BigDecimal.ROUND_HALF_UP);
        }
        return new Decimal(d);
    }

    public static Decimal fromLongScale19(long value)
    {
        BigDecimal d = new BigDecimal(value);
        if (d.scale() > 19)
        {
            d = d.setScale(19, BigDecimal.ROUND_HALF_UP);
        }
        return new Decimal(d);
    }

    public static Decimal fromLongScale20(long value)
    {
        BigDecimal d = new BigDecimal(new BigInteger(Long.toUnsignedString(value)));
        if (d.scale() > 20)
        {
            d = d.setScale(20, BigDecimal.ROUND_HALF_UP);
        }
        return new Decimal(d);
    }

    public static Decimal fromFloat(float value)
    {
        //
        // Special case for NaN, -Inf, +Inf
        //
        if (value >= Float.MAX_VALUE ||
                value < -Float.MAX_VALUE ||
                Float.isNaN(value) ||
                FontFolderOptions.isNegativeInfinity(value) ||
                FontFolderOptions.isPositiveInfinity(value))
            throw new OverflowException(StringUtils.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", new Object[]{value}));

        BigDecimal v = new BigDecimal(value);

        if (v.scale() > countDigits(v))
        {
            if (countDigits(v) > 29)
            {
                v = v.setScale(7 - (countDigits(v) - v.scale()), BigDecimal.ROUND_HALF_UP);
                if (v.scale() > 28)
                    v = v.setScale(28, BigDecimal.ROUND_HALF_UP);
            }
        }
        else if (countDigits(v) > 7)
            v = v.setScale(7 - (countDigits(v) - v.scale()), BigDecimal.ROUND_HALF_UP);

        v = normalize(new Decimal(v)).value;
        return new Decimal(v);
    }

    public static Decimal fromDouble(double value)
    {
        //
        // Special case for NaN, -Inf, +Inf
        //
        if (Double.isNaN(value) ||
                Cell.isNegativeInfinity(value) ||
                Cell.isPositiveInfinity(value) ||
                value > Double.MAX_VALUE ||
                value < -Double.MAX_VALUE)
            throw new OverflowException(StringUtils.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", new Object[]{value}));

        BigDecimal v = new BigDecimal(value);

        if (v.scale() > countDigits(v))
        {
            if (countDigits(v) > 29)
            {
                v = v.setScale(15 - (countDigits(v) - v.scale()), BigDecimal.ROUND_HALF_UP);
                if (v.scale() > 28)
                    v = v.setScale(28, BigDecimal.ROUND_HALF_UP);
            }
        }
        else if (countDigits(v) > 15)
            v = v.setScale(15 - (countDigits(v) - v.scale()), BigDecimal.ROUND_HALF_UP);


        if (v.compareTo(MaxValue.value) > 0)
            throw new OverflowException();

        if (v.compareTo(MinValue.value) < 0)
            throw new OverflowException();

        v = normalize(new Decimal(v)).value;
        return new Decimal(v);
    }

    /**
     * Counts the digits of the unscaled value, not counting the sign.
     *
     * @param bd The number whose digits are counted.
     * @return The number of digits of the unscaled value.
     */
    private static int countDigits(BigDecimal bd)
    {
        BigInteger bi = bd.unscaledValue();
        boolean neg = bi.signum() == -1;
        int result = bi.toString().length();
        if (neg)
            result--;
        return result;
    }

    /**
     * Creates a value from its four-int representation: bits[0] through
     * bits[2] hold the 96-bit integer, bits[3] holds the scale (0 to 28) and
     * the sign.
     *
     * @param bits The four-int representation of the number.
     */
    public Decimal(int[] bits)
    {
        if (bits == null)
            throw new ArgumentNullException2("Bits is a null reference");

        if (ArrayHelper.getLength(bits, 0) != 4)
            throw new ArgumentException2("bits does not contain four values");

        byte[] tmp = new byte[12];

        // Extract the information from bits[3]
        byte[] flags = ArrayUtil.getBytes(bits[3]);
        int sign = (flags[3] >>> 31);
        byte scale = flags[2];

        if ((scale > 28) || (bits[3] & 0x7F00FFFF) != 0)
            throw new ArgumentException2("Invalid bits[3]");

        byte[] b0 = ArrayUtil.getBytes(bits[0]);
        byte[] b1 = ArrayUtil.getBytes(bits[1]);
        byte[] b2 = ArrayUtil.getBytes(bits[2]);

        tmp[11] = b0[0];
        tmp[10] = b0[1];
        tmp[9] = b0[2];
        tmp[8] = b0[3];
        tmp[7] = b1[0];
        tmp[6] = b1[1];
        tmp[5] = b1[2];
        tmp[4] = b1[3];
        tmp[3] = b2[0];
        tmp[2] = b2[1];
        tmp[1] = b2[2];
        tmp[0] = b2[3];

        BigInteger v = new BigInteger((sign == 0) ? 1 : -1, tmp);
        this.value = new BigDecimal(v, scale);
        this.readOnly = false;
    }

    public static int[] toBits(Decimal d)
    {
        int[] result = new int[4];

        boolean isPositive = true;
        Decimal v = d;
        if (Decimal.lessThan(d, Zero))
        {
            v = negate(d);
            isPositive = false;
        }

        BigDecimal intermediateValue = v.value;
        int scale = intermediateValue.scale();
        if (scale < 0)
        {
            intermediateValue = v.value.setScale(0);
            scale = 0;
        }
        byte[] tmpSrc = intermediateValue.unscaledValue().toByteArray();

        // Expand to the proper length
        byte[] tmp = new byte[12];
        int j = tmpSrc.length - 1;
        for (int i = tmp.length - 1; i >= 0; i--)
        {
            tmp[i] = tmpSrc[j--];
            if (j < 0)
                break;
        }

        byte[] tmpFlags = new byte[4];
        if (scale > 0)
            tmpFlags[1] = (byte) scale;

        if (!isPositive)
            tmpFlags[0] = -128;


        byte[] b0 = new byte[4];
        byte[] b1 = new byte[4];
        byte[] b2 = new byte[4];

        b0[3] = tmp[11];
        b0[2] = tmp[10];
        b0[1] = tmp[9];
        b0[0] = tmp[8];

        b1[3] = tmp[7];
        b1[2] = tmp[6];
        b1[1] = tmp[5];
        b1[0] = tmp[4];

        b2[3] = tmp[3];
        b2[2] = tmp[2];
        b2[1] = tmp[1];
        b2[0] = tmp[0];

        result[0] = ByteConverter.toInt32(b0, 0, false);
        result[1] = ByteConverter.toInt32(b1, 0, false);
        result[2] = ByteConverter.toInt32(b2, 0, false);
        result[3] = ByteConverter.toInt32(tmpFlags, 0, false);

        return result;
    }

    /**
     * Removes trailing zeros after the decimal point, lowering the scale
     * accordingly.
     *
     * @param d The value to normalize.
     * @return The value without trailing fractional zeros.
     */
    public static Decimal normalize(Decimal d)
    {
        BigDecimal bd = d.value;
        String s = bd.toPlainString();
        String dot = ".";

        while (s.endsWith("0") && (s.indexOf(dot) != -1))
        {
            bd = bd.setScale(bd.scale() - 1);
            s = bd.toPlainString();
        }

        return new Decimal(bd);
    }

    public boolean isZero()
    {
        return isEqualTo(Zero);
    }

    public static Decimal negate(Decimal subtrahend)
    {
        return new Decimal(subtrahend.value.negate());
    }

    public static Decimal add(Decimal augend, Decimal addend)
    {
        if (augend == null || addend == null)
            return null;

        BigDecimal v = augend.value.add(addend.value);
        return ofBigDecimal(v);
    }

    public static Decimal subtract(Decimal minuend, Decimal subtrahend)
    {
        if (minuend == null || subtrahend == null)
            return null;

        BigDecimal v = minuend.value.subtract(subtrahend.value);
        return ofBigDecimal(v);
    }

    /**
     * Returns a hash code for this decimal.
     *
     * @return Hash code for this decimal.
     */
    @Override
    public int hashCode()
    {
        // Numerically equal values with different scales must hash alike
        return value.stripTrailingZeros().hashCode();
    }

    public static Decimal sum(Decimal augend, Decimal addend)
    {
        return Decimal.add(augend, addend);
    }

    public static Decimal increment(Decimal addend)
    {
        if (addend.readOnly)
            return ofBigDecimal(addend.value.add(BigDecimal.ONE));
        addend.value = ofBigDecimal(addend.value.add(BigDecimal.ONE)).value;
        return addend.copy();
    }


    public static Decimal difference(Decimal minuend, Decimal subtrahend)
    {
        return Decimal.subtract(minuend, subtrahend);
    }

    public static Decimal product(Decimal multiplicand, Decimal multiplier)
    {
        return Decimal.multiply(multiplicand, multiplier);
    }

    public static Decimal quotient(Decimal dividend, Decimal divisor)
    {
        return Decimal.divide(dividend, divisor);
    }

    private static long toLongUnchecked(Decimal x)
    {
        Decimal t = x;
        return t.value.longValue();
    }

    private static long toLongWrapped(Decimal x)
    {
        Decimal t = x;
        return t.value.longValue();
    }

    public static char toChar(Decimal d)
    {
        if (greaterThan(d, Decimal.ofInt(0xFFFF)) ||
                lessThan(d, Decimal.fromLongScale19(0)))
            throw new OverflowException("Value was either too large or too small for an Char.");

        return (char) toLongUnchecked(d);
    }

    public static int toInt32(Decimal d)
    {
        return (int)toLongWrapped(d);
    }

    public static long toULongUnchecked(Decimal d)
    {
        return toLongUnchecked(d) & 0xFFFFFFFFFFFFFFFFL;
    }

    public static long toLongChecked(Decimal d)
    {
        if (greaterThan(d, Decimal.fromLongScale19(Long.MAX_VALUE)))
            throw new OverflowException("Value was either too large or too small for an Int64.");

        if (lessThan(d, Decimal.fromLongScale19(Long.MIN_VALUE)))
            throw new OverflowException("Value was either too large or too small for an Int64.");

        return toLongWrapped(d);
    }

    public static float toSingle(Decimal d)
    {
        return d.value.floatValue();
    }

    public static double toDouble(Decimal d)
    {
        return d.value.doubleValue();
    }

    public static Decimal fromByteUnsigned(byte b)
    {
        return Decimal.ofInt((b & 0xFF));
    }

    public static Decimal fromSByte(byte value)
    {
        return Decimal.ofInt(value);
    }

    public static Decimal fromShort(short value)
    {
        return Decimal.ofInt(value);
    }

    public static Decimal fromUShort(int value)
    {
        return Decimal.ofInt((value & 0xFFFF));
    }

    public static Decimal fromChar(char value)
    {
        return Decimal.ofInt(value);
    }

    public static Decimal fromInt32(int value)
    {
        return Decimal.ofInt(value);
    }

    public static Decimal fromInt64(long value)
    {
        return Decimal.fromLongScale10(value);
    }

    public static Decimal fromInt64Checked(long value)
    {
        return Decimal.fromLongScale19(value);
    }

    public static Decimal fromUInt64(long value)
    {
        return Decimal.fromLongScale20(value);
    }

    public static Decimal fromSingle(float value)
    {
        return Decimal.fromFloat(value);
    }

    public static Decimal fromDoubleDefault(double value)
    {
        return Decimal.fromDouble(value);
    }

    public static boolean notEqual(Decimal d1, Decimal d2)
    {
        return !areEqual(d1, d2);
    }

    public static boolean areEqual(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
            return false;

        return isEqualValue(d1, d2);
    }

    public static boolean greaterThan(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
            return false;

        return Decimal.compare(d1, d2) > 0;
    }

    public static boolean greaterOrEqual(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
            return false;

        return Decimal.compare(d1, d2) >= 0;
    }

    public static boolean lessThan(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
            return false;

        return Decimal.compare(d1, d2) < 0;
    }

    public static boolean lessOrEqual(Decimal d1, Decimal d2)
    {
        if (d1 == null || d2 == null)
            return false;

        return Decimal.compare(d1, d2) <= 0;
    }

    public static boolean isEqualValue(Decimal d1, Decimal d2)
    {
        return Decimal.compare(d1, d2) == 0 || bitsEqual(d1, d2);
    }

    private static boolean bitsEqual(Decimal d1, Decimal d2)
    {
        int[] b1 = Decimal.toBits(d1);
        int[] b2 = Decimal.toBits(d2);

        return b1[0] == b2[0] &&
                b1[1] == b2[1] &&
                b1[2] == b2[2] &&
                b1[3] == b2[3];
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Decimal)
            return Decimal.isEqualValue((Decimal) o, this);

        if (o instanceof Integer)
            return this.isEqualTo(Decimal.ofInt(BytesToString.toInt32(o)));

        if (o instanceof Long)
            return this.isEqualTo(Decimal.fromLongScale19(BytesToString.toInt64(o)));

        if (o instanceof Double)
            return this.isEqualTo(Decimal.fromDouble(BytesToString.toDouble(o)));

        return false;
    }

    public static Decimal floor(Decimal d)
    {
        return Decimal.roundTo(d, 0, (short) 3);
    }

    public static Decimal truncate(Decimal d)
    {
        if (greaterOrEqual(d, Zero))
            return floor(d);

        d = negate(d);
        d = floor(d);
        d = negate(d);
        return d;
    }

    public static Decimal roundTo(Decimal d, int decimals, short mode)
    {
        if (decimals < 0)
            throw new ArgumentOutOfRangeException2("decimals");

        if (decimals > 28)
            throw new ArgumentOutOfRangeException2("decimals");

        RoundingMode rm;
        switch (mode)
        {
            case 0:
                rm = RoundingMode.HALF_EVEN;
                break;
            case 1:
                rm = RoundingMode.HALF_UP;
                break;
            case 2:
                rm = RoundingMode.DOWN;
                break;
            case 3:
                rm = RoundingMode.FLOOR;
                break;
            case 4:
                rm = RoundingMode.CEILING;
                break;
            default:
                throw new ArgumentException2(StringUtils.concat(new String[]{"The value '",
                        EnumBase.getName(MidpointRounding.class, mode),
                        "' is not valid for this usage of the type MidpointRounding."}), "mode");
        }

        Decimal bd = new Decimal();
        BigDecimal mine = d.value.setScale(decimals, rm);
        mine = mine.stripTrailingZeros();

        // A negative scale left by stripTrailingZeros is brought back to zero
        if (mine.scale() < 0)
            mine = mine.setScale(0);

        bd.value = mine;
        return bd;
    }

    public static Decimal multiply(Decimal multiplicand, Decimal multiplier)
    {
        if (multiplicand == null || multiplier == null)
            return null;

        if (multiplicand.isZero() || multiplier.isZero())
            return Zero;

        BigDecimal result = multiplicand.value.multiply(multiplier.value);
        result = result.stripTrailingZeros();

        // A negative scale left by stripTrailingZeros is brought back to zero
        if (result.scale() < 0)
            result = result.setScale(0, BigDecimal.ROUND_HALF_UP);
        return ofBigDecimal(result);
    }

    public static Decimal divide(Decimal dividend, Decimal divisor)
    {

        if (dividend == null || divisor == null)
            return null;

        if (divisor.isZero())
        {
            throw new DivideByZeroException();
        }

        if (dividend.isZero())
        {
            return Zero;
        }

        BigDecimal result =
            dividend.value.divide(divisor.value, 28, BigDecimal.ROUND_HALF_UP);
        result = result.stripTrailingZeros();

        // A negative scale left by stripTrailingZeros is brought back to zero
        if (result.scale() < 0)
            result = result.setScale(0, BigDecimal.ROUND_HALF_UP);

        return ofBigDecimal(result);
    }

    public static int compare(Decimal t1, Decimal t2)
    {
        return t1.value.compareTo(t2.value);
    }

    public int compareValue(Decimal value)
    {
        return compare(this, value);
    }

    public boolean isEqualTo(Decimal value)
    {
        return Decimal.isEqualValue(value, this);
    }

    public static Decimal parse(String s)
    {
        return Decimal.parseStyleProvider(s, 111, null);
    }

    public static Decimal parseStyle(String s, int style)
    {
        return Decimal.parseStyleProvider(s, style, null);
    }

    public static Decimal parseProvider(String s, ValueProvider formatProvider)
    {
        return Decimal.parseStyleProvider(s, 111, formatProvider);
    }

    public static Decimal parseStyleProvider(String s, int style, ValueProvider formatProvider)
    {
        if (s == null)
            throw new ArgumentNullException2("s");

        // 0x200 is the hex specifier flag
        if ((style & 0x200) != 0)
            throw new ArgumentException2("Decimal.TryParse does not accept AllowHexSpecifier", "style");

        Decimal[] o = new Decimal[1];
        o[0] = null;
        parseCore(s, style, formatProvider, o, true);
        return o[0];
    }

    public static boolean tryParse(String s, int style, ValueProvider formatProvider, Decimal[] o)
    {
        if ((s == null) || (style & 0x200) != 0)
        {
            o[0] = Decimal.Zero;
            return false;
        }

        boolean ok;
        try
        {
            ok = parseCore(s, style, formatProvider, o, false);
        }
        catch (Exception e)
        {
            o[0] = Decimal.Zero;
            return false;
        }

        return ok;
    }

    static boolean parseCore(String s,
                             int style,
                             ValueProvider formatProvider,
                             Decimal[] o,
                             boolean exceptionOnFailure)
    {
        NumberFormatInfo numberFormat;

        if (formatProvider == null)
        {
            numberFormat = NumberFormatInfo.getCurrentInfo();
        }
        else
        {
            numberFormat = NumberFormatInfo.getInstance(formatProvider);
        }

        if (StringUtils.contains(s, "\u0000"))
            s = StringUtils.replace(s, "\u0000", "");

        // Strip space
        s = StringUtils.trim(s);

        // Style-specific clean-up
        switch (style)
        {
            case 7:
            case 167:
                // Remove group separators
                if (StringUtils.indexOf(s, numberFormat.getNumberGroupSeparator()) != -1)
                    s = StringUtils.replace(s, numberFormat.getNumberGroupSeparator(), "");
                break;
            case 111:

                // C# accepts '(79)' as '-79'. So convert the number
                // to a Java form (i.e. '-79') before we send it off
                // to the Java parser.
                if (s.startsWith("(") && s.endsWith(")"))
                {
                    String ss = StringUtils.substring(s, 1, s.length() - 2);
                    ss = StringUtils.trim(ss);
                    s = numberFormat.getNegativeSign() + ss;
                }

                // Remove group separators unless they double as the decimal separator
                if (StringUtils.indexOf(s, numberFormat.getNumberGroupSeparator()) != -1
                        && !numberFormat.getNumberGroupSeparator().equals(numberFormat.getNumberDecimalSeparator()))
                {
                    s = StringUtils.replace(s, numberFormat.getNumberGroupSeparator(), "");
                }
                break;
            case 383:
                if (StringUtils.indexOf(s, numberFormat.getCurrencySymbol()) != -1)
                    s = StringUtils.trim(StringUtils.replace(s, numberFormat.getCurrencySymbol(), ""));

                // C# accepts '(79)' as '-79'. So convert the number
                // to a Java form (i.e. '-79') before we send it off
                // to the Java parser.
                if (s.startsWith("(") && s.endsWith(")"))
                {
                    String ss = StringUtils.substring(s, 1, s.length() - 2);
                    ss = StringUtils.trim(ss);
                    s = numberFormat.getNegativeSign() + ss;
                }

                // Remove group separators
                if (StringUtils.indexOf(s, numberFormat.getNumberGroupSeparator()) != -1)
                    s = StringUtils.replace(s, numberFormat.getNumberGroupSeparator(), "");

                break;

        }

        try
        {
            // 0x20 allows a decimal point, 0x100 selects the currency decimal separator
            if ((style & 0x20) == 0)
            {
                String decimalSeparator = (style & 0x100) != 0 ?
                    numberFormat.getCurrencyDecimalSeparator() : numberFormat.getNumberDecimalSeparator();

                if (StringUtils.contains(s, decimalSeparator))
                {
                    throw new InvalidFormatException();
                }
            }
            else
            {
                String decimalSeparator = (style & 0x100) != 0 ?
                    numberFormat.getCurrencyDecimalSeparator() : numberFormat.getNumberDecimalSeparator();

                if (StringUtils.indexOf(s, decimalSeparator) != -1)
                {
                    s = StringUtils.replace(s, decimalSeparator, ".");
                }
            }


            BigDecimal result = new BigDecimal(s);

            if (result.compareTo(MaxValue.value) > 0)
                throw new OverflowException();

            if (result.compareTo(MinValue.value) < 0)
                throw new OverflowException();

            o[0] = ofBigDecimal(result);
            return true;
        }
        catch (NumberFormatException e)
        {
            throw new InvalidFormatException(e.getMessage());
        }
    }

    public static byte toByte(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.ofInt(255)) ||
            Decimal.lessThan(value, Decimal.Zero))
            throw new OverflowException("Value is greater than Byte.MaxValue or less than Byte.MinValue");

        byte result = Decimal.truncate(value).value.byteValue();
        result &= 0xFF;
        return result;
    }

    public static double toDoubleValue(Decimal value)
    {
        return value.value.doubleValue();
    }

    public static short toInt16(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.ofInt(32767)) ||
            Decimal.lessThan(value, Decimal.ofInt(-32768)))
            throw new OverflowException("Value is greater than Int16.MaxValue or less than Int16.MinValue");

        return Decimal.truncate(value).value.shortValue();
    }

    public static int toUInt16(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.ofInt(65535)) ||
            Decimal.lessThan(value, Decimal.ofInt(0)))
            throw new OverflowException("Value is greater than UInt16.MaxValue or less than UInt16.MinValue");

        int result = Decimal.truncate(value).value.shortValue();
        result &= 0xFFFF;
        return result;
    }

    public static int toInt32Checked(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.ofInt(Integer.MAX_VALUE)) ||
            Decimal.lessThan(value, Decimal.ofInt(Integer.MIN_VALUE)))
            throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");

        return Decimal.truncate(value).value.intValue();
    }

    public static long toUInt32(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.fromLongScale10(4294967295L)) ||
            Decimal.lessThan(value, Decimal.fromLongScale10(0)))
            throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");

        long result = Decimal.truncate(value).value.intValue();
        result &= 0xFFFFFFFFL;
        return result;
    }

    public static long toInt64(Decimal value)
    {
        if (Decimal.greaterThan(value, Decimal.fromLongScale19(Long.MAX_VALUE)) ||
            Decimal.lessThan(value, Decimal.fromLongScale19(Long.MIN_VALUE)))
            throw new OverflowException("Value is greater than Int64.MaxValue or less than Int64.MinValue");

        return Decimal.truncate(value).value.longValue();
    }

    public static long toUInt64(Decimal value)
    {
        if (Decimal.greaterThan(value, new Decimal("18446744073709551615")) ||
            Decimal.lessThan(value, Decimal.fromLongScale20(0)))
            throw new OverflowException("Value is greater than UInt64.MaxValue or less than UInt64.MinValue");

        return Decimal.truncate(value).value.longValue();
    }

    public static float toSingleValue(Decimal value)
    {
        return BytesToString.toSingle(value);
    }

    /**
     * Convert value to BOOLEAN
     */
    @Override
    public boolean toBoolean(ValueProvider provider)
    {
        return BytesToString.toBoolean(this);
    }

    /**
     * Convert value to BYTE
     */
    @Override
    public byte toByte(ValueProvider provider)
    {
        return BytesToString.toByte(this);
    }

    /**
     * Convert value to CHAR
     */
    @Override
    public char toChar(ValueProvider provider)
    {
        throw new InvalidCastException();
    }

    @Override
    public AddressList toDateTime(ValueProvider provider)
    {
        throw new InvalidCastException();
    }


    @Override
    public Decimal getValue(ValueProvider provider)
    {
        return this;
    }

    /**
     * Convert value to DOUBLE
     */
    @Override
    public double toDouble(ValueProvider provider)
    {
        return BytesToString.toDouble(this);
    }

    /**
     * Convert value to SHORT
     */
    @Override
    public short toInt16(ValueProvider provider)
    {
        return BytesToString.toInt16(this);
    }

    /**
     * Convert value to INT
     */
    @Override
    public int toInt32(ValueProvider provider)
    {
        return BytesToString.toInt32(this);
    }

    /**
     * Convert value to LONG
     */
    @Override
    public long toInt64(ValueProvider provider)
    {
        return BytesToString.toInt64(this);
    }

    /**
     * Convert value to SIGNED BYTE
     */
    @Override
    public byte toSByte(ValueProvider provider)
    {
        return BytesToString.toSByte(this);
    }

    /**
     * Convert value to FLOAT
     */
    @Override
    public float toSingle(ValueProvider provider)
    {
        return BytesToString.toSingle(this);
    }

    /**
     * Convert value to UNSIGNED SHORT
     */
    @Override
    public int toUInt16(ValueProvider provider)
    {
        return BytesToString.toUInt16(this);
    }

    /**
     * Convert value to UNSIGNED INT
     */
    @Override
    public long toUInt32(ValueProvider provider)
    {
        return BytesToString.toUInt32(this);
    }

    /**
     * Convert value to UNSIGNED LONG
     */
    @Override
    public long toUInt64(ValueProvider provider)
    {
        return BytesToString.toUInt64(this);
    }

    @Override
    public String expand(String formatstring, ValueProvider formatProvider)
    {
        return NumberFormatter.format(formatstring, this, formatProvider);
    }

    @Override
    public String toString()
    {
        return this.expand("G", null);
    }

    /**
     * Convert value to STRING
     */
    @Override
    public String toString(ValueProvider provider)
    {
        return this.expand("G", provider);
    }

    public void cloneInto(Decimal c)
    {
        if (c.readOnly)
            throw new InvalidOperationException2("Cannot clone into read-only value");

        c.value = this.value;
    }

    public Decimal copy()
    {
        Decimal c = new Decimal();
        c.value = this.value;
        return c;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    public static Decimal ofBigDecimal(BigDecimal v)
    {
        if (v == null)
            return new Decimal();

        if (countDigits(v) > 0 && countDigits(v) != v.scale())
        {
            if (countDigits(v) > 29 && v.scale() >= (countDigits(v) - 29))
                v = v.setScale(29 - (countDigits(v) - v.scale()), BigDecimal.ROUND_HALF_UP);
        }

        if (v.scale() > 28)
            v = v.setScale(28, BigDecimal.ROUND_HALF_UP);

        return new Decimal(v);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object c)
    {
        cloneInto((Decimal) c);
    }

    @Override
    public int compareTo(Object o)
    {
        return compareValue((Decimal) o);
    }
}
