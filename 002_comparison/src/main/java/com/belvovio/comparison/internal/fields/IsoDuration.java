/*
 * Holds a duration as a CellAnchor amount plus an int unit code, bound to a ProjectModel that
 * supplies the default unit and, through UnitConverter, the conversion between plain numbers and
 * amounts. Text comes in through parse, which reads a number followed by a unit suffix, or through
 * parseComponents, which reads date and time designators split at 'T'. Text goes out through
 * toString, which converts the amount back to a number in the stored unit and appends a
 * unit-specific suffix. Arithmetic and withTimeUnit each return a new instance built from a copy
 * of an amount. The hash is computed in the constructors, stored, and carried over by copyTo and
 * copy.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.model.fields.runtime.exceptions.ConversionException;
import com.belvovio.comparison.internal.core.model.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.model.fields.runtime.globalization.Culture;
import com.belvovio.comparison.internal.core.model.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.CharClassifier;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.EnumHelper;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.LongMath;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.core.model.fields.runtime.system.StringUtils;

/**
 * Represents an ISO 8601 duration with an explicit unit.
 */
public class IsoDuration {
    /**
     * Starts as its own anchor so that the constructors and copyTo can write into it with copyTo
     * instead of replacing the reference.
     */
    private CellAnchor amount = new CellAnchor();
    /**
     * Unit code. -1 and 12 are resolved to the project default by getTimeUnit. In formatBody,
     * codes 13 apart share a suffix, so 0 pairs with 13, 1 with 14, and so on up to 9 with 22.
     */
    private int unit;
    private ProjectModel project;
    /**
     * Cached so that hashCode does no work. copyTo passes it on unchanged.
     */
    private int hash;

    /**
     * Split separators for parse, which applies them with a limit of 1.
     */
    private static final String[] SEPARATORS = {StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})};

    IsoDuration() {
    }

    /**
     * Writes the given amount into this instance's own anchor through copyTo, so the field keeps
     * its own object rather than the caller's reference.
     */
    IsoDuration(ProjectModel context, CellAnchor amount, int unit) {
        this();
        hash = computeHash();
        project = context;
        amount.copyTo(this.amount);
        this.unit = unit;
    }

    /**
     * The conversion uses the unit parameter, so the value is read as a number in that unit, and
     * UnitConverter turns it into an amount.
     */
    IsoDuration(ProjectModel context, double value, int unit) {
        this();
        hash = computeHash();
        project = context;
        this.unit = unit;
        new UnitConverter(context).toAmount(value, unit).copyTo(amount);
    }

    CellAnchor getAmount() {
        return amount;
    }

    /**
     * Falls back to the project's DEFAULT_TIME_UNIT for -1, which parseUnit returns when no suffix
     * matched, and for 12. For example, unit 7 returns 7, while unit -1 returns whatever the
     * project holds. The project must be set, which copy and the constructors ensure.
     */
    public int getTimeUnit() {
        return unit == -1 || unit == 12 ? project.get(MarkKeys.DEFAULT_TIME_UNIT).intValue() : unit;
    }

    /**
     * Looks up the ValueRegistry name for the unit code, lowercases it and tests it for a marker
     * substring. toString appends an extra marker when this returns true.
     */
    public boolean isEstimated() {
        return StringUtils.contains(StringUtils.toLower(EnumHelper.getName(ValueRegistry.class, unit)), StringDecoder.decode(new byte[]{}));
    }

    /**
     * Only the number is taken from the shortened prefix. parseUnit receives normalized, so the
     * trailing suffix decides the unit. ParseException2 is thrown when splitting yields no parts.
     */
    public static IsoDuration parse(ProjectModel context, String value) {
        String normalized = StringUtils.trim(value);
        // Drops one trailing marker character before the prefix and unit are examined.
        if (StringUtils.endsWith(normalized, StringDecoder.decode(new byte[]{})))
            normalized = StringUtils.substring(normalized, 0, normalized.length() - 1);
        String prefix = StringUtils.endsWith(normalized, StringDecoder.decode(new byte[]{}))
                ? StringUtils.substring(normalized, 0, normalized.length() - 1)
                : normalized;
        String[] parts = StringUtils.split(prefix, SEPARATORS, 1);
        if (parts.length < 1) {
            throw new ParseException2();
        }
        // Removes a character from the first part before parsing it as a double.
        double number = DoubleParser.parse(StringUtils.replace(parts[0], StringDecoder.decode(new byte[]{}), StringUtils.EMPTY));
        int unit = parseUnit(normalized);
        return new IsoDuration(context, number, unit);
    }

    /**
     * A null or empty string gives a fresh default anchor. Any other string must contain 'T',
     * otherwise ParseException2 is thrown. The split matters because 'M' means months before 'T'
     * and minutes after it. Example: "P1DT2H30M4.25S" gives datePart "P1D" and timePart
     * "2H30M4.25S", so days is 1, hours is 2 and minutes is 30. Each designator is located by its
     * first occurrence only, and a missing designator reads as 0 through trailingNumber and
     * parseSeconds.
     */
    static CellAnchor parseComponents(String str) {
        if (StringUtils.isNullOrEmpty(str))
            return new CellAnchor();
        String[] parts = StringUtils.splitByChar(str, 'T');
        if (parts.length < 2) {
            throw new ParseException2(StringDecoder.decode(new byte[]{}));
        }
        String datePart = parts[0];
        String timePart = parts[1];
        int days = 0;
        if (!StringUtils.areEqual(datePart, StringDecoder.decode(new byte[]{}))) {
            // Year and month parts are parsed but their values are not used.
            BitUtils.unboxToInt(Double.valueOf(parseSeconds(trailingNumber(datePart, StringUtils.indexOf(datePart, 'Y')))), 14);
            BitUtils.unboxToInt(Double.valueOf(parseSeconds(trailingNumber(datePart, StringUtils.indexOf(datePart, 'M')))), 14);
            days = BitUtils.unboxToInt(Double.valueOf(parseSeconds(trailingNumber(datePart, StringUtils.indexOf(datePart, 'D')))), 14);
        }
        int hours = BitUtils.unboxToInt(Double.valueOf(parseSeconds(trailingNumber(timePart, StringUtils.indexOf(timePart, 'H')))), 14);
        int minutes = BitUtils.unboxToInt(Double.valueOf(parseSeconds(trailingNumber(timePart, StringUtils.indexOf(timePart, 'M')))), 14);
        // Seconds keep their fraction here so that milliseconds can be split off below.
        double rawSeconds = parseSeconds(trailingNumber(timePart, StringUtils.indexOf(timePart, 'S')));
        int wholeSeconds = BitUtils.unboxToInt(Double.valueOf(rawSeconds), 14);
        // Milliseconds are the fractional seconds times 1000, rounded to 4 places. For 4.25
        // seconds, with wholeSeconds being 4, this gives round(0.25 * 1000) = 250.
        int ms = BitUtils.unboxToInt(Double.valueOf(LongMath.round((rawSeconds - wholeSeconds) * 1000.0, 4)), 14);
        return new CellAnchor(days, hours, minutes, wholeSeconds, ms);
    }

    /**
     * Converts using the stored unit, not getTimeUnit, so -1 and 12 are passed to UnitConverter as
     * they are.
     */
    public double toDouble() {
        return new UnitConverter(project).toValue(amount.copy(), unit);
    }

    public IsoDuration withTimeUnit(int unit) {
        return new IsoDuration(project, amount.copy(), unit);
    }

    /**
     * The result always takes this instance's unit, whatever unit other has. Only the amounts are
     * combined.
     */
    public IsoDuration add(IsoDuration other) {
        return new IsoDuration(project, CellAnchor.add(amount, other.getAmount()).copy(), unit);
    }

    /**
     * Like add, the result keeps this instance's unit.
     */
    public IsoDuration subtract(IsoDuration other) {
        return new IsoDuration(project, CellAnchor.subtract(amount, other.getAmount()).copy(), unit);
    }

    @Override
    public String toString() {
        String body = formatBody();
        return isEstimated() ? StringUtils.concatAll(new String[]{body, StringDecoder.decode(new byte[]{})}) : body;
    }

    /**
     * Compares amounts only. Two durations with equal amounts but different units therefore match.
     */
    public boolean matchesAmount(IsoDuration other) {
        return amount.isEqual(other.amount.copy());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false before the type check runs.
        if (ObjectUtils.referenceEquals(null, obj))
            return false;
        // Equality is decided by matchesAmount alone, so unit and project play no part in it.
        return BitUtils.isInstance(obj, IsoDuration.class) && matchesAmount(BitUtils.cast(obj, IsoDuration.class)
                .copy());
    }

    @Override
    public int hashCode() {
        // Returns the value cached when the instance was constructed or copied.
        return hash;
    }

    private String formatBody() {
        // Formats with the invariant culture, so the decimal separator does not depend on the
        // locale. Each pair of codes shares one suffix, and every other code goes to the default
        // branch. That includes 4, 10, 11, 12, 17, 23, 24, 25 and -1.
        String number = DoubleParser.format(new UnitConverter(project).toValue(amount.copy(), unit), Culture.getInvariant());
        switch (unit) {
            case 0:
            case 13:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 1:
            case 14:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 2:
            case 15:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 3:
            case 16:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 5:
            case 18:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 6:
            case 19:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 7:
            case 20:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 8:
            case 21:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            case 9:
            case 22:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
            default:
                return StringUtils.concat(number, formatWithSuffix(number, StringDecoder.decode(new byte[]{})));
        }
    }

    static IsoDuration ofUnit(ProjectModel context, int value) {
        // Unit 4 is the fixed unit for this factory.
        return of(context, value, 4);
    }

    static IsoDuration of(ProjectModel context, int value, int unit) {
        // value is read as tenths. Integer.MIN_VALUE is a sentinel that yields a zero amount.
        // Otherwise 25 becomes 2.5, because dividing by 10.0 is floating-point and keeps the
        // fraction.
        return value == Integer.MIN_VALUE ? new IsoDuration(context, CellAnchor.ZERO.copy(), unit)
                : new IsoDuration(context, CellAnchor.fromDouble(value / 10.0).copy(), unit);
    }

    double getRawValue() {
        return amount.getTotal();
    }

    static IsoDuration ofMillis(ProjectModel context, double ms) {
        // Starts as a zero amount in unit 2. That result is kept when ms is NaN or when the
        // conversion throws ConversionException.
        IsoDuration result = new IsoDuration(context, CellAnchor.ZERO.copy(), 2);
        if (!DoubleParser.isNaN(ms)) {
            try {
                // Scales milliseconds by 1000 before building the anchor, so 1500 becomes 1.5.
                result = new IsoDuration(context, CellAnchor.fromDouble(ms / 1000.0).copy(), 2);
            } catch (ConversionException ignored) {
            }
        }
        return result;
    }

    static IsoDuration fromAmount(ProjectModel context, CellAnchor amount) {
        // Copies the amount first, then stores it under the fixed unit 4.
        return new IsoDuration(context, amount.copy(), 4);
    }

    /**
     * Walks backwards from the character just before the designator, collecting digits, '.', '+'
     * and '-' until some other character appears, then reverses the result. Example: "12.5S" with
     * the index of 'S' (4) collects '5', '.', '2', '1' and returns "12.5". A negative index, or a
     * designator with no number before it, gives an empty string.
     */
    private static String trailingNumber(String text, int index) {
        if (index < 0)
            return StringUtils.EMPTY;
        TextBuffer sb = new TextBuffer();
        for (int i = index - 1; i >= 0; i--) {
            char ch = text.charAt(i);
            if (CharClassifier.isDigit(ch) || ch == '.' || ch == '+' || ch == '-') {
                sb.appendChar(ch);
            } else {
                break;
            }
        }
        if (sb.getLength() == 0)
            return StringUtils.EMPTY;
        char[] chars = StringUtils.toCharArray(sb.toString());
        // Reversal is needed because the characters were collected from right to left.
        ArrayHelper.reverse(ArrayHelper.wrap(chars));
        return StringUtils.fromChars(chars);
    }

    private static double parseSeconds(String text) {
        // An empty string means the designator was absent and counts as 0. This method parses
        // every component, not just seconds.
        if (StringUtils.areEqual(text, StringUtils.EMPTY))
            return 0;
        // Uses the invariant culture, so '.' is always the decimal separator.
        return DoubleParser.parseWithCulture(text, Culture.getInvariant());
    }

    // Maps the unit suffix of the text to its time unit code; -1 when no suffix matches.
    private static int parseUnit(String isoString) {
        // Uppercases the input so that suffixes match regardless of case. The checks run in order
        // and the first match wins, so a suffix that ends with another suffix must be tested
        // before it.
        String upper = StringUtils.toUpper(isoString);
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 0;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 1;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 13;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 14;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 2;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 3;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 15;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 16;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 4;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 5;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 17;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 18;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 6;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 7;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 19;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 20;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 8;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 9;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 21;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 22;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder
                .decode(new byte[]{})) || StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 25;
        // From here on, each unit has only one accepted suffix instead of three.
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 10;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 11;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 23;
        if (StringUtils.endsWith(upper, StringDecoder.decode(new byte[]{})))
            return 24;
        // The caller keeps -1, and getTimeUnit later resolves it to the project default.
        return -1;
    }

    private int computeHash() {
        // Uses the usual 17 and 31 combination of the amount's hash and the unit code.
        int result = 17;
        result = 31 * result + amount.hashCode();
        result = 31 * result + unit;
        return result;
    }

    /**
     * Builds a leading marker followed by the unit text. One more marker is added unless the
     * formatted number equals a particular string.
     */
    private String formatWithSuffix(String number, String unit) {
        TextBuffer sb = new TextBuffer();
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(unit);
        if (!StringDecoder.decode(new byte[]{}).equals(number))
            sb.append(StringDecoder.decode(new byte[]{}));
        return sb.toString();
    }

    void copyTo(IsoDuration target) {
        // Writes into the target's existing anchor. Project and the cached hash are copied as
        // well, so the target matches this instance field for field.
        amount.copyTo(target.amount);
        target.unit = unit;
        target.project = project;
        target.hash = hash;
    }

    IsoDuration copy() {
        // The no-argument constructor leaves project null and unit 0 until copyTo fills them in.
        IsoDuration result = new IsoDuration();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        // Delegates to copy instead of Object.clone, so Cloneable is not needed and no
        // CloneNotSupportedException can arise.
        return copy();
    }
}
