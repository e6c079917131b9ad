/*
 * Holds a number as a Bound magnitude plus a byte format code and an optional DocumentContext, and
 * converts between doubles, format strings and display text. Construction resolves codes -1 and 12
 * to the document's default format, and NumberConverter turns a double input into a magnitude
 * using the resolved code. parse trims the text, reads the leading number with DoubleParser, and
 * derives the code by trying parseCode's number families and then parseDateCode. Arithmetic and
 * the with/from helpers always return new instances, and toString converts the magnitude back to a
 * double and appends a suffix chosen by the code.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CharUtils;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.LocaleInfo;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.types.Base;
import com.belvovio.comparison.internal.layout5.runtime.types.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;
import com.belvovio.comparison.internal.layout5.runtime.text.builder.core.TextBuilder;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

public class FormattedNumber extends Base {
    /**
     * Separators passed to EmptyValues.split in parseWithLocale; only the first resulting segment
     * is read.
     */
    private static final String[] splitSeparators = {
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    };

    private Bound magnitude = new Bound();
    /**
     * -1 comes from an empty or unrecognized format string; 0 to 24 come from parseCode's families
     * and parseDateCode, and 25 is the general code.
     */
    private byte formatCode;
    /**
     * Null after the no-argument constructor, in which case isLocaleAware defaults to true.
     */
    private DocumentContext context = null;

    public FormattedNumber() {
    }

    FormattedNumber(DocumentContext document, Bound value, byte code) {
        this();
        context = document;
        setMagnitude(value.copy());
        // Codes -1 and 12 are replaced by the document's default format property, which
        // dereferences document, so document must not be null in that case. add, subtract and the
        // static with/from helpers all build through this constructor, so they get this
        // substitution too.
        if (code == -1 || code == 12) {
            setFormatCode(context.getProperty(TypeCodes.DEFAULT_FORMAT.getKey()));
        } else {
            setFormatCode(code);
        }
    }

    FormattedNumber(DocumentContext document, double value, byte code, boolean legacy) {
        this();
        context = document;
        setFormatCode(code);
        // -1 becomes the default format unless legacy is set, while 12 always does.
        // NumberConverter.toMagnitude then receives the resolved code, not the argument.
        if (code == -1 && !legacy) {
            setFormatCode(context.getProperty(TypeCodes.DEFAULT_FORMAT.getKey()));
        } else if (code == 12) {
            setFormatCode(context.getProperty(TypeCodes.DEFAULT_FORMAT.getKey()));
        }
        setMagnitude(NumberConverter.toMagnitude(document, value, getFormatCode()).copy());
    }

    FormattedNumber(DocumentContext document, double value, byte code) {
        this(document, value, code, false);
    }

    public FormattedNumber copy() {
        FormattedNumber copy = new FormattedNumber();
        copyTo(copy);
        return copy;
    }

    /**
     * The context reference is shared, not duplicated, and the magnitude is written into target's
     * existing Bound through copyTo.
     */
    public void copyTo(FormattedNumber target) {
        target.context = context;
        magnitude.copyTo(target.magnitude);
        target.formatCode = formatCode;
    }

    public final FormattedNumber add(FormattedNumber other) {
        // The result keeps this object's context and format code; other's code is ignored.
        return new FormattedNumber(context, Bound.add(getMagnitude(), other.getMagnitude()).copy(), getFormatCode());
    }

    static FormattedNumber addMagnitude(FormattedNumber number, Bound value) {
        return new FormattedNumber(number.context, Bound.add(number.getMagnitude(), value.copy()), number.getFormatCode());
    }

    static FormattedNumber withRounding(FormattedNumber number, boolean enabled) {
        // When enabled, the code is mapped through mapFromLegacy, otherwise through mapToLegacy;
        // the constructor still swaps a resulting -1 or 12 for the default.
        byte code = enabled ? TokenCodeMap.mapFromLegacy(number.getFormatCode()) : TokenCodeMap.mapToLegacy(number.getFormatCode());
        return new FormattedNumber(number.context, number.getMagnitude(), code);
    }

    static FormattedNumber withMagnitude(FormattedNumber number, Bound value) {
        return new FormattedNumber(number.context, value.copy(), number.getFormatCode());
    }

    static FormattedNumber withFormat(FormattedNumber number, byte code) {
        return new FormattedNumber(number.context, number.getMagnitude().copy(), code);
    }

    @Override
    public Object clone() {
        return copy();
    }

    public final FormattedNumber withFormatCode(byte code) {
        return new FormattedNumber(context, getMagnitude().copy(), code);
    }

    public final boolean isSameValue(FormattedNumber other) {
        return getMagnitude().isEqual(other.getMagnitude().copy());
    }

    @Override
    public boolean equals(Object o) {
        // Null or a non-FormattedNumber gives false; otherwise only the magnitudes are compared,
        // so numbers with different format codes can be equal.
        if (ObjUtil.referenceEquals((Object) null, o)) return false;
        return Iterables.isInstance(o, FormattedNumber.class)
                ? getMagnitude().isEqual(Iterables.cast(o, FormattedNumber.class).getMagnitude().copy())
                : false;
    }

    static FormattedNumber fromInt(DocumentContext document, int value) {
        return fromIntWithFormat(document, value, (byte) 4);
    }

    static FormattedNumber fromIntWithFormat(DocumentContext document, int value, byte code) {
        // Integer.MIN_VALUE is treated as zero; any other value is divided by 10, so 25 gives a
        // Bound built from 2.5.
        return value == Integer.MIN_VALUE
                ? new FormattedNumber(document, Bound.ZERO.copy(), code)
                : new FormattedNumber(document, Bound.fromValue(value / 10.0).copy(), code);
    }

    static FormattedNumber fromMagnitude(DocumentContext document, Bound value, byte code) {
        return new FormattedNumber(document, value.copy(), code);
    }

    static FormattedNumber fromDouble(DocumentContext document, double value) {
        FormattedNumber fallback = new FormattedNumber(document, Bound.ZERO.copy(), (byte) 2);
        // NaN and negative inputs fall back to zero, and other values are divided by 1000, so
        // 1500.0 gives a Bound built from 1.5. Both paths use format code 2.
        return DoubleParser.isNaN(value) || value < 0.0
                ? fallback
                : new FormattedNumber(document, Bound.fromValue(value / 1000.0).copy(), (byte) 2);
    }

    private boolean isLocaleAware() {
        // With no context, or no options on it, the number counts as locale-aware.
        return context != null && context.getOptions() != null ? context.getOptions().isLocaleAware() : true;
    }

    private String buildNumberFormat(String text, String suffix, boolean localeAware) {
        TextBuilder sb = new TextBuilder();
        // The decoded prefix is added only in locale-aware mode, and the trailing piece is skipped
        // when text equals a fixed decoded constant.
        if (localeAware) sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(suffix);
        if (!StringDecoder.decode(new byte[]{}).equals(text)) {
            sb.append(StringDecoder.decode(new byte[]{}));
        }
        return sb.toString();
    }

    private void setMagnitude(Bound value) {
        magnitude = value.copy();
    }

    Bound getMagnitude() {
        // Returns magnitude.copy() rather than the field, just as setMagnitude stores
        // value.copy().
        return magnitude.copy();
    }

    public final byte getFormatCode() {
        return formatCode;
    }

    private void setFormatCode(byte code) {
        formatCode = code;
    }

    private static byte parseFormatCode(String formatString) {
        // Null or empty gives -1, which the double constructor swaps for the document default when
        // legacy is false.
        if (EmptyValues.isNullOrEmpty(formatString)) {
            return -1;
        }
        byte[] codeHolder = new byte[1];
        int segment = 0;
        String trimmed = EmptyValues.trim(formatString);
        // parseCode runs first; parseDateCode is consulted only when no number family matched, and
        // it may itself return -1.
        byte parsedCode = parseCode(trimmed, codeHolder) ? codeHolder[0] : parseDateCode(trimmed);
        return parsedCode;
    }

    final double getDoubleValue() {
        return getMagnitude().toDouble();
    }

    private static String stripFormatDecorations(String formatString, boolean[] flags, boolean[] trailingEscape) {
        flags[0] = false;
        // A trailing marker sets flags[0] and removes the last character.
        if (EmptyValues.endsWith(formatString, StringDecoder.decode(new byte[]{}))) {
            flags[0] = true;
            formatString = EmptyValues.substring(formatString, 0, formatString.length() - 1);
        }
        int lengthModifier = formatString.length() - 1;
        // Scans backwards for the last non-letter and sets lengthModifier to the index just after
        // it, which is the start of the trailing letter run. If every character is a letter,
        // lengthModifier stays at the last index.
        for (int i = formatString.length() - 1; i >= 0; i--) {
            char c = formatString.charAt(i);
            if (!CharUtils.isLetter(c)) {
                lengthModifier = i + 1;
                break;
            }
        }
        trailingEscape[0] = false;
        // An 'e' at the start of the run sets trailingEscape[0] and is skipped. Example: for
        // '10ekm' at this point, '0' at index 1 is the last non-letter, so lengthModifier is 2;
        // the 'e' there moves it to 3, where the substring starts. A string ending in a non-letter
        // leaves lengthModifier equal to the length, and charAt then throws
        // StringIndexOutOfBoundsException.
        if (formatString.charAt(lengthModifier) == 'e') {
            trailingEscape[0] = true;
            lengthModifier++;
        }
        return EmptyValues.substring(formatString, lengthModifier, formatString.length() - lengthModifier);
    }

    @Override
    public int hashCode() {
        // Seeded with 17, this gives (527 + magnitude hash) * 31 + code; for magnitude hash 0 and
        // code 2 the result is 16339.
        return (17 * 31 + getMagnitude().hashCode()) * 31 + getFormatCode();
    }

    private static boolean isTimeCode(String token) {
        return EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{})) ||
                EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{})) ||
                EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{}));
    }

    public final boolean isFractional() {
        // True exactly for 1, 3, 5, 7, 9, 11, 14, 16, 18, 20, 22 and 24. These are parseCode's
        // codes for a trailing 'e', plus 11 and 24 from parseDateCode. Unlisted codes fall to the
        // default and give false.
        switch (getFormatCode()) {
            case -1:
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
                return false;
            case 12:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
                return false;
            case 25:
                return false;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                return true;
            case 11:
            case 14:
            case 16:
            case 18:
            case 20:
                return true;
            case 22:
            case 24:
                return true;
            default:
                return false;
        }
    }

    public final boolean isDateTime() {
        byte code = getFormatCode();
        // True for 13 through 24: the non-general codes parseCode picks when the trailing marker
        // was present, plus 23 and 24 from parseDateCode. Codes 10 and 11 from parseDateCode give
        // false.
        switch (code) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return false;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return true;
            case 25:
                return false;
            default:
                return false;
        }
    }

    private static boolean isFractionCode(String token) {
        return StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token);
    }

    private static boolean isScientificCode(String token) {
        return StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token);
    }

    private static boolean isPercentCode(String token) {
        return StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token);
    }

    private static boolean isCurrencyCode(String token) {
        return EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{})) ||
                EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{})) ||
                EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{}));
    }

    private static boolean isGeneralCode(String token) {
        return StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token) ||
                StringDecoder.decode(new byte[]{}).equals(token);
    }

    final boolean isZero() {
        return Bound.areEqual(getMagnitude(), Bound.ZERO);
    }

    public static boolean isLessThan(FormattedNumber a, FormattedNumber b) {
        return !a.isSameValue(b.copy());
    }

    public static FormattedNumber parse(DocumentContext document, String formatted) {
        return parseWithLocale(document, formatted, Locales.getCurrent());
    }

    static FormattedNumber parseWithLocale(DocumentContext document, String formatted, LocaleInfo culture) {
        // At most two trailing characters are removed, each only when the text ends with its own
        // decoded constant. The format code is parsed from formatted, which has lost only the
        // first of them, while the number is read from working.
        formatted = EmptyValues.normalize(formatted);
        if (EmptyValues.endsWith(formatted, StringDecoder.decode(new byte[]{}))) {
            formatted = EmptyValues.substring(formatted, 0, formatted.length() - 1);
        }
        String working = EmptyValues.endsWith(formatted, StringDecoder.decode(new byte[]{}))
                ? EmptyValues.substring(formatted, 0, formatted.length() - 1)
                : formatted;
        String[] segments = EmptyValues.split(working, splitSeparators, 1);
        // An empty segment array is rejected with UnknownTagException. Otherwise only segments[0]
        // is used, with a decoded constant removed before DoubleParser reads it using culture.
        if (segments.length < 1) {
            throw new UnknownTagException();
        }
        double numericPart = DoubleParser.parse(EmptyValues.replace(segments[0], StringDecoder.decode(new byte[]{}), EmptyValues.EMPTY), culture);
        byte code = parseFormatCode(formatted);
        // The three-argument double constructor passes legacy as false, so a -1 or 12 code becomes
        // the document's default format.
        return new FormattedNumber(document, numericPart, code);
    }

    private static byte parseDateCode(String token) {
        // Suffixes are tested in order and the first match wins, giving 11, 10, 24, then 23; no
        // match gives -1.
        if (EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{}))) {
            return 11;
        } else if (EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{}))) {
            return 10;
        } else if (EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{}))) {
            return 24;
        } else {
            return EmptyValues.endsWith(token, StringDecoder.decode(new byte[]{})) ? (byte) 23 : (byte) -1;
        }
    }

    static Bound parseMagnitude(String value) {
        // Null or empty input returns Bound.ZERO itself rather than a copy.
        if (EmptyValues.isNullOrEmpty(value)) {
            return Bound.ZERO;
        }
        Bound output = new Bound();
        Bound[] holder = new Bound[] { output };
        // holder serves as an out parameter; tryParse reports failure through its return value,
        // which is turned into UnknownTagException.
        boolean failed = !DurationUtils.tryParse(value, holder);
        Bound result = holder[0];
        if (failed) {
            throw new UnknownTagException(StringDecoder.decode(new byte[] {}));
        }
        return result;
    }

    private static byte selectCode(boolean hasTrailing, boolean legacy, byte both, byte suffixOnly, byte prefixOnly, byte neither) {
        // With neither flag the result is neither, with both it is both, with only legacy it is
        // prefixOnly, and with only hasTrailing it is suffixOnly. parseCode passes the
        // trailing-marker flag first and the 'e' flag second.
        if (!hasTrailing && !legacy) return neither;
        if (hasTrailing && legacy) return both;
        return legacy ? prefixOnly : suffixOnly;
    }

    public final FormattedNumber subtract(FormattedNumber other) {
        // Like add, keeps this object's context and format code.
        return new FormattedNumber(context, Bound.subtract(getMagnitude(), other.getMagnitude()).copy(), getFormatCode());
    }

    public final double getNumericValue() {
        return new NumberConverter(context).toValue(getMagnitude().copy(), getFormatCode());
    }

    @Override
    public String toString() {
        return formatWith(Locales.getCurrent());
    }

    final String formatWith(Locales culture) {
        // The stored magnitude is converted back to a double for the current code and formatted
        // with culture before a suffix is appended.
        double val = new NumberConverter(context).toValue(getMagnitude().copy(), getFormatCode());
        String str = DoubleParser.format(val, culture);
        boolean localeAware = isLocaleAware();
        String formatted;
        byte code = getFormatCode();
        // Each case pairs a code n with n + 13, which is the same family with the trailing marker,
        // and both share a suffix. Codes without a case, such as -1, 4, 10, 11, 12, 17, 23, 24 and
        // 25, take the default suffix.
        switch (code) {
            case 0:
            case 13:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 1:
            case 14:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 2:
            case 15:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 3:
            case 16:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 5:
            case 18:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 6:
            case 19:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 7:
            case 20:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 8:
            case 21:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            case 9:
            case 22:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
            default:
                formatted = EmptyValues.concat(str, buildNumberFormat(str, StringDecoder.decode(new byte[]{}), localeAware));
                break;
        }
        // Date-time codes, 13 to 24, get one more decoded constant appended after the suffix.
        return isDateTime() ? EmptyValues.concatAll(new String[] { formatted, StringDecoder.decode(new byte[] {}) }) : formatted;
    }

    private static boolean parseCode(String formatString, byte[] codeHolder) {
        int endIdx = 0;
        int startIdx = 0;
        boolean[] flags = new boolean[1];
        boolean[] trailingEscape = new boolean[1];
        // stripFormatDecorations yields the trailing letter run and two flags, which selectCode
        // turns into one of four codes per family.
        String stripped = stripFormatDecorations(formatString, flags, trailingEscape);
        boolean hasOpeningQuote = flags[0];
        boolean hasTrailingEscape = trailingEscape[0];
        // Families are tried in order and the first match wins. Within a family, code n is the
        // plain case, n + 1 adds the trailing 'e', n + 13 adds the trailing marker and n + 14 has
        // both; for fractions that is 2, 3, 15 and 16. The general family always gives 25.
        if (isFractionCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 16, (byte) 15, (byte) 3, (byte) 2);
            return true;
        }
        if (isTimeCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 18, (byte) 17, (byte) 5, (byte) 4);
            return true;
        }
        if (isCurrencyCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 20, (byte) 19, (byte) 7, (byte) 6);
            return true;
        }
        if (isScientificCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 14, (byte) 13, (byte) 1, (byte) 0);
            return true;
        }
        if (isPercentCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 22, (byte) 21, (byte) 9, (byte) 8);
            return true;
        }
        if (isGeneralCode(stripped)) {
            codeHolder[0] = selectCode(hasOpeningQuote, hasTrailingEscape, (byte) 25, (byte) 25, (byte) 25, (byte) 25);
            return true;
        }
        // No family matched, so parseFormatCode falls back to parseDateCode.
        codeHolder[0] = -1;
        return false;
    }

    @Override
    public Object Clone() {
        // Returns the same kind of result as clone: a new instance built by copy.
        return copy();
    }

}
