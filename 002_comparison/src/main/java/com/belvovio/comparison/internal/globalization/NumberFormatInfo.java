/*
 * Holds the symbols, separators, group sizes, digit counts and pattern codes for formatting
 * numbers, currency and percentages for one culture id. The constructor fills them from built-in
 * values for id 127 or from CultureDataTable for any other id. getInvariantInfo, the public
 * no-argument constructor and memberwiseClone all go through it. Public getters hand out copies of
 * the arrays, while the package-private Raw accessors return the stored ones. getInstance turns a
 * FormatProvider into an instance, falling back to the current culture's, and equals and hashCode
 * cover every field except readOnly.
 */
package com.belvovio.comparison.internal.globalization;

import com.belvovio.comparison.internal.culturedata.CultureData;
import com.belvovio.comparison.internal.culturedata.CultureDataTable;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.reflection.BitUtils;
import com.belvovio.comparison.internal.system.CloneableObject;
import com.belvovio.comparison.internal.system.FormatProvider;
import com.belvovio.comparison.internal.system.StringUtils;
import com.belvovio.comparison.internal.system.TypeInfo;

import java.util.Arrays;

public final class NumberFormatInfo implements CloneableObject, FormatProvider, Cloneable {
    /**
     * Set from the constructor argument or by getCurrentInfo, and cleared by cloneInstance; equals
     * and hashCode ignore it.
     */
    private boolean readOnly;
    private int currencyDecimalDigits;
    private String currencyDecimalSeparator;
    private String currencyGroupSeparator;
    /**
     * The group size arrays from culture data are stored as the same array objects, not copied;
     * only memberwiseClone and the public getters make copies.
     */
    private int[] currencyGroupSizes;
    private int currencyNegativePattern;
    private int currencyPositivePattern;
    private String currencySymbol;
    private String nanSymbol;
    private String negativeInfinitySymbol;
    private String negativeSign;
    private int numberDecimalDigits;
    private String numberDecimalSeparator;
    private String numberGroupSeparator;
    private int[] numberGroupSizes;
    private int numberNegativePattern;
    private int percentDecimalDigits;
    private String percentDecimalSeparator;
    private String percentGroupSeparator;
    private int[] percentGroupSizes;
    private int percentNegativePattern;
    private int percentPositivePattern;
    private String percentSymbol;
    private String perMilleSymbol;
    private String positiveInfinitySymbol;
    private String positiveSign;
    /**
     * Stays null when a culture lookup finds nothing, and getNativeDigits then returns null.
     */
    private String[] nativeDigits = null;
    /**
     * Starts at 1 and nothing in this class assigns it again; memberwiseClone does not copy it, so
     * a copy also gets 1 from the constructor.
     */
    private int digitSubstitution = 1;
    private int cultureId;

    /**
     * For any id but 127, a neutral culture throws InvalidOperationException naming the culture. A
     * null lookup leaves every string and array null and every digit count and pattern 0; only
     * cultureId, readOnly and digitSubstitution are then set.
     */
    NumberFormatInfo(int i, boolean b) {
        cultureId = i;
        readOnly = b;
        if (i == 127) {
            currencyDecimalDigits = 2;
            currencyDecimalSeparator = ".";
            currencyGroupSeparator = ",";
            currencyGroupSizes = new int[]{3};
            currencyNegativePattern = 0;
            currencyPositivePattern = 0;
            currencySymbol = "¤";
            nanSymbol = "NaN";
            negativeInfinitySymbol = "-Infinity";
            negativeSign = "-";
            numberDecimalDigits = 2;
            numberDecimalSeparator = ".";
            numberGroupSeparator = ",";
            numberGroupSizes = new int[]{3};
            numberNegativePattern = 1;
            percentDecimalDigits = 2;
            percentDecimalSeparator = ".";
            percentGroupSeparator = ",";
            percentGroupSizes = new int[]{3};
            percentNegativePattern = 0;
            percentPositivePattern = 0;
            percentSymbol = "%";
            perMilleSymbol = "‰";
            positiveInfinitySymbol = "Infinity";
            positiveSign = "+";
            nativeDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        } else {
            CultureData cultureData = CultureDataTable.getCultureData(i);
            if (cultureData != null) {
                // Checked before any field is copied, so nothing is assigned when it throws.
                if (cultureData.isNeutral) {
                    throw new InvalidOperationException(StringUtils.format("Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ", new Object[]{cultureData.name}));
                }
                currencyDecimalDigits = cultureData.numberFormat.currencyDecimalDigits;
                currencyDecimalSeparator = cultureData.numberFormat.currencyDecimalSeparator;
                currencyGroupSeparator = cultureData.numberFormat.currencyGroupSeparator;
                currencyGroupSizes = cultureData.numberFormat.currencyGroupSizes;
                currencyNegativePattern = cultureData.numberFormat.currencyNegativePattern;
                currencyPositivePattern = cultureData.numberFormat.currencyPositivePattern;
                currencySymbol = cultureData.numberFormat.currencySymbol;
                nanSymbol = cultureData.numberFormat.nanSymbol;
                negativeInfinitySymbol = cultureData.numberFormat.negativeInfinitySymbol;
                negativeSign = cultureData.numberFormat.negativeSign;
                numberDecimalDigits = cultureData.numberFormat.numberDecimalDigits;
                numberDecimalSeparator = cultureData.numberFormat.numberDecimalSeparator;
                numberGroupSeparator = cultureData.numberFormat.numberGroupSeparator;
                numberGroupSizes = cultureData.numberFormat.numberGroupSizes;
                numberNegativePattern = cultureData.numberFormat.numberNegativePattern;
                percentDecimalDigits = cultureData.numberFormat.percentDecimalDigits;
                percentDecimalSeparator = cultureData.numberFormat.percentDecimalSeparator;
                percentGroupSeparator = cultureData.numberFormat.percentGroupSeparator;
                percentGroupSizes = cultureData.numberFormat.percentGroupSizes;
                percentNegativePattern = cultureData.numberFormat.percentNegativePattern;
                percentPositivePattern = cultureData.numberFormat.percentPositivePattern;
                percentSymbol = cultureData.numberFormat.percentSymbol;
                perMilleSymbol = cultureData.numberFormat.perMilleSymbol;
                positiveInfinitySymbol = cultureData.numberFormat.positiveInfinitySymbol;
                positiveSign = cultureData.numberFormat.positiveSign;
                nativeDigits = cultureData.numberFormat.nativeDigits;
            }
        }
    }

    NumberFormatInfo(boolean b) {
        this(127, b);
    }

    public NumberFormatInfo() {
        // Public entry: a writable instance holding the built-in values of id 127.
        this(false);
    }

    public int getCultureId() {
        return cultureId;
    }

    public int getCurrencyDecimalDigits() {
        return currencyDecimalDigits;
    }

    public String getCurrencyDecimalSeparator() {
        return currencyDecimalSeparator;
    }

    public String getCurrencyGroupSeparator() {
        return currencyGroupSeparator;
    }

    public int[] getCurrencyGroupSizes() {
        // Copies so callers cannot change the stored sizes; a null array comes back as null. The
        // number and percent getters below do the same.
        return getCurrencyGroupSizesRaw() == null ? null : (int[]) getCurrencyGroupSizesRaw().clone();
    }

    /**
     * Returns the stored array itself, so changes made through it alter this instance and any
     * object holding the same array.
     */
    int[] getCurrencyGroupSizesRaw() {
        return currencyGroupSizes;
    }

    public int getCurrencyNegativePattern() {
        return currencyNegativePattern;
    }

    public int getCurrencyPositivePattern() {
        return currencyPositivePattern;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public static NumberFormatInfo getCurrentInfo() {
        // Marks the object returned by the current culture read-only in place, not a copy made
        // here.
        NumberFormatInfo current = CultureInfo.getCurrentCulture().getNumberFormat();
        current.readOnly = true;
        return current;
    }

    public static NumberFormatInfo getInvariantInfo() {
        // A new writable instance on each call, so changes to it reach no other caller.
        return new NumberFormatInfo(false);
    }

    public String getNaNSymbol() {
        return nanSymbol;
    }

    public String[] getNativeDigits() {
        return nativeDigits == null ? null : (String[]) nativeDigits.clone();
    }

    public int getDigitSubstitution() {
        return digitSubstitution;
    }

    public String getNegativeInfinitySymbol() {
        return negativeInfinitySymbol;
    }

    public String getNegativeSign() {
        return negativeSign;
    }

    public int getNumberDecimalDigits() {
        return numberDecimalDigits;
    }

    public String getNumberDecimalSeparator() {
        return numberDecimalSeparator;
    }

    public String getNumberGroupSeparator() {
        return numberGroupSeparator;
    }

    public int[] getNumberGroupSizes() {
        return getNumberGroupSizesRaw() == null ? null : (int[]) getNumberGroupSizesRaw().clone();
    }

    int[] getNumberGroupSizesRaw() {
        return numberGroupSizes;
    }

    public int getNumberNegativePattern() {
        return numberNegativePattern;
    }

    public int getPercentDecimalDigits() {
        return percentDecimalDigits;
    }

    public String getPercentDecimalSeparator() {
        return percentDecimalSeparator;
    }

    public String getPercentGroupSeparator() {
        return percentGroupSeparator;
    }

    public int[] getPercentGroupSizes() {
        return getPercentGroupSizesRaw() == null ? null : (int[]) getPercentGroupSizesRaw().clone();
    }

    int[] getPercentGroupSizesRaw() {
        return percentGroupSizes;
    }

    public int getPercentNegativePattern() {
        return percentNegativePattern;
    }

    public int getPercentPositivePattern() {
        return percentPositivePattern;
    }

    public String getPercentSymbol() {
        return percentSymbol;
    }

    public String getPerMilleSymbol() {
        return perMilleSymbol;
    }

    public String getPositiveInfinitySymbol() {
        return positiveInfinitySymbol;
    }

    public String getPositiveSign() {
        return positiveSign;
    }

    @Override
    public Object getFormat(TypeInfo type) {
        // Returns itself only when asked for the NumberFormatInfo type, and null for any other
        // type.
        return type.isSameAs(BitUtils.typeOf(NumberFormatInfo.class)) ? this : null;
    }

    @Override
    public Object cloneInstance() {
        NumberFormatInfo b;
        b = ((NumberFormatInfo) memberwiseClone());
        b.readOnly = false;
        return b;
    }

    /**
     * A CultureInfo yields its number format. A NumberFormatInfo is returned as the same object
     * with its read-only state unchanged. Null or any other provider falls back to getCurrentInfo,
     * whose result is marked read-only.
     */
    public static NumberFormatInfo getInstance(FormatProvider provider) {
        if (provider != null) {
            if (provider instanceof CultureInfo) {
                return ((CultureInfo) provider).getNumberFormat();
            } else if (provider instanceof NumberFormatInfo) {
                return (NumberFormatInfo) provider;
            }
        }
        return getCurrentInfo();
    }

    protected Object memberwiseClone() {
        // Building through the constructor reruns the culture lookup, so a neutral id throws here
        // too. Every field except readOnly and digitSubstitution is then overwritten from this
        // instance.
        NumberFormatInfo b = new NumberFormatInfo(getCultureId(), false);
        b.currencyDecimalDigits = currencyDecimalDigits;
        b.currencyDecimalSeparator = currencyDecimalSeparator;
        b.currencyGroupSeparator = currencyGroupSeparator;

        // Arrays are copied so the clone and the source can change independently; strings are
        // immutable and are shared.
        b.currencyGroupSizes = currencyGroupSizes == null ? null : (int[])(currencyGroupSizes.clone());
        b.currencyNegativePattern = currencyNegativePattern;
        b.currencyPositivePattern = currencyPositivePattern;
        b.currencySymbol = currencySymbol;
        b.nanSymbol = nanSymbol;
        b.negativeInfinitySymbol = negativeInfinitySymbol;
        b.negativeSign = negativeSign;
        b.numberDecimalDigits = numberDecimalDigits;
        b.numberDecimalSeparator = numberDecimalSeparator;
        b.numberGroupSeparator = numberGroupSeparator;

        b.numberGroupSizes = numberGroupSizes == null ? null : (int[])(numberGroupSizes.clone());
        b.numberNegativePattern = numberNegativePattern;
        b.percentDecimalDigits = percentDecimalDigits;
        b.percentDecimalSeparator = percentDecimalSeparator;
        b.percentGroupSeparator = percentGroupSeparator;

        b.percentGroupSizes = percentGroupSizes == null ? null : (int[])(percentGroupSizes.clone());
        b.percentNegativePattern = percentNegativePattern;
        b.percentPositivePattern = percentPositivePattern;
        b.percentSymbol = percentSymbol;
        b.perMilleSymbol = perMilleSymbol;
        b.positiveInfinitySymbol = positiveInfinitySymbol;
        b.positiveSign = positiveSign;

        b.nativeDigits = nativeDigits == null ? null : (String[]) nativeDigits.clone();
        return b;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NumberFormatInfo)) {
            return false;
        }
        NumberFormatInfo other = (NumberFormatInfo) obj;
        // Compares through the getters, so arrays are compared by content and a null array equals
        // only a null array. readOnly is left out, so a read-only instance equals a writable clone
        // of itself.
        return other.getCultureId() == getCultureId() &&
                other.getCurrencyDecimalDigits() == getCurrencyDecimalDigits() &&
                StringUtils.equals(other.getCurrencyDecimalSeparator(), getCurrencyDecimalSeparator()) &&
                StringUtils.equals(other.getCurrencyGroupSeparator(), getCurrencyGroupSeparator()) &&
                Arrays.equals(other.getCurrencyGroupSizes(), getCurrencyGroupSizes()) &&
                other.getCurrencyNegativePattern() == getCurrencyNegativePattern()
                && other.getCurrencyPositivePattern() == getCurrencyPositivePattern() &&
                StringUtils.equals(other.getCurrencySymbol(), getCurrencySymbol()) &&
                StringUtils.equals(other.getNaNSymbol(), getNaNSymbol()) &&
                StringUtils.equals(other.getNegativeInfinitySymbol(), getNegativeInfinitySymbol()) &&
                StringUtils.equals(other.getNegativeSign(), getNegativeSign()) &&
                other.getNumberDecimalDigits() == getNumberDecimalDigits() &&
                StringUtils.equals(other.getNumberDecimalSeparator(), getNumberDecimalSeparator()) &&
                StringUtils.equals(other.getNumberGroupSeparator(), getNumberGroupSeparator()) && Arrays.equals(other.getNumberGroupSizes(), getNumberGroupSizes()) &&
                other.getNumberNegativePattern() == getNumberNegativePattern() &&
                other.getPercentDecimalDigits() == getPercentDecimalDigits() &&
                StringUtils.equals(other.getPercentDecimalSeparator(), getPercentDecimalSeparator()) &&
                StringUtils.equals(other.getPercentGroupSeparator(), getPercentGroupSeparator()) && Arrays.equals(other.getPercentGroupSizes(), getPercentGroupSizes()) &&
                other.getPercentNegativePattern() == getPercentNegativePattern() &&
                other.getPercentPositivePattern() == getPercentPositivePattern() &&
                StringUtils.equals(other.getPercentSymbol(), getPercentSymbol()) &&
                StringUtils.equals(other.getPerMilleSymbol(), getPerMilleSymbol()) && StringUtils.equals(other.getPositiveInfinitySymbol(), getPositiveInfinitySymbol()) && StringUtils.equals(other.getPositiveSign(), getPositiveSign()) && Arrays.deepEquals(other.getNativeDigits(), getNativeDigits()) && other.getDigitSubstitution() == getDigitSubstitution();
    }

    /**
     * Uses the usual 31-multiplier hash over all fields except readOnly. Null strings and arrays
     * count as 0, and array contents are hashed rather than identities. Example of the first steps:
     * the hash starts at 0, then 31*0 + 2 = 2 for currencyDecimalDigits of 2.
     */
    @Override
    public int hashCode() {
        // Covers the same fields as equals, so instances that compare equal hash alike.
        int i = 0;
        i = 31 * i + currencyDecimalDigits;
        i = 31 * i + (currencyDecimalSeparator != null ? currencyDecimalSeparator.hashCode() : 0);
        i = 31 * i + (currencyGroupSeparator != null ? currencyGroupSeparator.hashCode() : 0);
        i = 31 * i + (currencyGroupSizes != null ? Arrays.hashCode(currencyGroupSizes) : 0);
        i = 31 * i + currencyNegativePattern;
        i = 31 * i + currencyPositivePattern;
        i = 31 * i + (currencySymbol != null ? currencySymbol.hashCode() : 0);
        i = 31 * i + (nanSymbol != null ? nanSymbol.hashCode() : 0);
        i = 31 * i + (negativeInfinitySymbol != null ? negativeInfinitySymbol.hashCode() : 0);
        i = 31 * i + (negativeSign != null ? negativeSign.hashCode() : 0);
        i = 31 * i + numberDecimalDigits;
        i = 31 * i + (numberDecimalSeparator != null ? numberDecimalSeparator.hashCode() : 0);
        i = 31 * i + (numberGroupSeparator != null ? numberGroupSeparator.hashCode() : 0);
        i = 31 * i + (numberGroupSizes != null ? Arrays.hashCode(numberGroupSizes) : 0);
        i = 31 * i + numberNegativePattern;
        i = 31 * i + percentDecimalDigits;
        i = 31 * i + (percentDecimalSeparator != null ? percentDecimalSeparator.hashCode() : 0);
        i = 31 * i + (percentGroupSeparator != null ? percentGroupSeparator.hashCode() : 0);
        i = 31 * i + (percentGroupSizes != null ? Arrays.hashCode(percentGroupSizes) : 0);
        i = 31 * i + percentNegativePattern;
        i = 31 * i + percentPositivePattern;
        i = 31 * i + (percentSymbol != null ? percentSymbol.hashCode() : 0);
        i = 31 * i + (perMilleSymbol != null ? perMilleSymbol.hashCode() : 0);
        i = 31 * i + (positiveInfinitySymbol != null ? positiveInfinitySymbol.hashCode() : 0);
        i = 31 * i + (positiveSign != null ? positiveSign.hashCode() : 0);
        i = 31 * i + (nativeDigits != null ? Arrays.hashCode(nativeDigits) : 0);
        i = 31 * i + digitSubstitution;
        i = 31 * i + cultureId;
        return i;
    }
}
