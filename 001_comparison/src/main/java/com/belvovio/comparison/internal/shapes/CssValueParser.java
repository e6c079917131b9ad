/*
 * Converts attribute-style text into numbers, colours, rectangles, integer lists and durations,
 * and formats such values back into text. Lengths given in "in", "cm", "mm" and "pt" are scaled
 * into one common unit in which "pt" values keep their number, and the toCentimeterString and
 * toInchString methods reverse those factors. parseSignedLengthOr and toLengthString share a sign
 * convention: a percentage stays positive while a length is stored negated. Separate helpers look
 * up, collect or register elements of a NamedObject list by matching id, disposing the iterator
 * when it supports it. All members are static and keep no state between calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.shapes.exceptions.InvalidCastException;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.ColorRef;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.ColorTable;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.RectangleF;
import com.belvovio.comparison.internal.core.engine.shapes.support.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.support.regex.ColorMatch;
import com.belvovio.comparison.internal.core.engine.shapes.support.regex.Regex;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.CharUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Convert;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.Delegate;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.DoubleUtil;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.text.IntFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.AttributeMap;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.util.collections.ReadOnlyList;

import java.util.Iterator;

/**
 * CSS-style string parsing and formatting.
 */
class CssValueParser {

    // ── Primitive readers ───────────────────────

    public static boolean isPercent(String value) {
        if (StringUtil.isNullOrEmpty(value)) return false;
        // A '%' anywhere in the string counts, not only as a suffix, so "12%px" also reports true.
        int pct = StringUtil.indexOf(value, "%");
        return pct > -1;
    }

    public static boolean hasText(String value) {
        return !StringUtil.isNullOrEmpty(value);
    }

    /**
     * This is a reference comparison, so only the very instance returned by getEmpty reads as
     * unset, not a different but equal StyleValue.
     */
    public static boolean isSet(StyleValue styleValue) {
        return styleValue != StyleValue.getEmpty();
    }

    /**
     * Falls back to 100 for empty, percent-free or unparseable text.
     */
    public static int parsePercent(String value) {
        return parsePercentOr(value, 100);
    }

    /**
     * Strip the {@code %} sign and parse the rest as a number. Returns {@code defaultValue}
     * when the string is not percent-formatted or fails to parse.
     */
    public static int parsePercentOr(String value, int defaultValue) {
        if (!hasText(value) || !isPercent(value)) {
            return defaultValue;
        }
        // Every '%' is removed before parsing, so "50%" becomes "50" and yields 50. The parsed
        // double comes back through the one-element array.
        String digits = StringUtil.replace(value, "%", "");
        double[] parsed = new double[]{0.0d};
        boolean parsedOk = DoubleUtil.tryParse(digits, 511, FontStyleFlags.getDefault(), parsed);
        if (parsedOk) {
            return TypeChecks.doubleToInt(parsed[0], 14);
        }
        return defaultValue;
    }

    public static byte parseBooleanFlag(String value) {
        // The -1 default gives three outcomes: -1 for empty input, 0 for a false spelling and 1
        // for any other text.
        return parseBooleanFlagOr(value, (byte) -1);
    }

    /**
     * Parse "false"/"0"/"f" → 0, anything else → 1.
     */
    public static byte parseBooleanFlagOr(String value, byte defaultValue) {
        if (!hasText(value)) return defaultValue;
        // Matching is exact and case-sensitive, so "False", "no" or "off" all give 1.
        if ("false".equals(value) || "0".equals(value) || "f".equals(value)) {
            return 0;
        }
        return 1;
    }

    public static double parseLength(String value) {
        // NaN marks empty input, and parseRect relies on this to detect a missing width or height.
        return parseLengthOr(value, Double.NaN);
    }

    /**
     * Parse metric with optional unit suffix. Accepts "in" and "pt";
     * anything else is read as centimeters. Returns {@code defaultValue} if the string is empty.
     */
    public static double parseLengthOr(String value, double defaultValue) {
        if (!hasText(value)) {
            return defaultValue;
        }
        // A unit only counts when it starts after the first character, and "in" is tested before
        // "pt". Any other text, including a bare number, takes the centimetre path: "10" gives 10
        // × 28.348214285714285 = 283.48214285714283, and "1.5in" gives 1.5 × 72.02813067150636 =
        // 108.04219600725954.
        if (StringUtil.indexOfComparing(value, "in", (short) 0x4) > 0) {
            return parseInches(value);
        }
        if (StringUtil.indexOfComparing(value, "pt", (short) 0x4) > 0) {
            return parsePoints(value);
        }
        return parseCentimeters(value);
    }

    public static double parseSignedLength(String value) {
        return parseSignedLengthOr(value, Double.NaN);
    }

    /**
     * If the value is percentage-suffixed → parse it as a percentage; otherwise parse
     * length and negate.
     */
    public static double parseSignedLengthOr(String value, double defaultValue) {
        if (!hasText(value)) {
            return defaultValue;
        }
        // The sign encodes the kind of value. "50%" returns +50 through parsePercent, which falls
        // back to 100 when the number cannot be parsed, while "1cm" returns -28.348214285714285.
        // toLengthString reads the same convention, so it treats values of zero or less as
        // lengths.
        if (isPercent(value)) {
            return parsePercent(value);
        }
        return -1.0 * parseLength(value);
    }

    public static double parseInches(String value) {
        // The "in" suffix is removed only when it follows the first character. The number is then
        // scaled by 72.02813067150636, so "2in" gives 144.05626134301272.
        if (StringUtil.indexOf(value, "in") > 0) {
            value = StringUtil.replace(value, "in", "");
        }
        return 72.02813067150636D * DoubleUtil.parse(value, FontStyleFlags.getDefault());
    }

    public static double parseCentimeters(String value) {
        if (StringUtil.indexOf(value, "cm") > 0) {
            value = StringUtil.replace(value, "cm", "");
        }
        // The same scaling by 28.348214285714285 applies with or without the suffix, so "1cm" and
        // "1" both give 28.348214285714285.
        return 28.348214285714285D * DoubleUtil.parse(value, FontStyleFlags.getDefault());
    }

    public static double parsePoints(String value) {
        if (StringUtil.indexOf(value, "pt") > 0) {
            value = StringUtil.replace(value, "pt", "");
        }
        // Points are returned unscaled, which fixes the common unit that the other length readers
        // convert into.
        return DoubleUtil.parse(value, FontStyleFlags.getDefault());
    }

    public static ColorRef applyOpacity(ColorRef color, int opacity) {
        // opacity is a 0–100 percentage scaled to a 0–255 alpha: 40 gives 0.4 × 255 = 102 and 100
        // gives 255. The & 255 keeps only the low eight bits, so 200 gives 510 & 255 = 254. The
        // colour channels come from color.getColor().
        return ColorRef.fromArgb(TypeChecks.floatToInt(MathUtil.round(opacity / 100.0F * 255.0F), 14) & 255, color.getColor());
    }

    public static ColorRef parseColor(String value) {
        // Empty input falls back to the colour ColorTable returns for 255.
        return parseColorOr(value, ColorTable.fromValue(255).getColor());
    }

    /**
     * Parse CSS hex color (optionally prefixed with #). Supports "transparent" literal
     * → {@link ColorRef#TRANSPARENT}. Short forms ("fff" → "ffffff") also supported.
     */
    public static ColorRef parseColorOr(String value, ColorRef defaultColor) {
        if (!hasText(value)) {
            return defaultColor;
        }
        // Every '#' is removed. The "transparent" keyword, compared after lowercasing, is only
        // recognised when no '#' is present.
        if (StringUtil.indexOfChar(value, '#') != -1) {
            value = StringUtil.replace(value, "#", "");
        } else if (StringUtil.areEqual(StringUtil.toLower(value), "transparent")) {
            return ColorRef.TRANSPARENT;
        }

        int r = 0, g = 0, b = 0;
        // Six characters split into three two-character fields with substring(start, length), so
        // "1a2b3c" gives "1a", "2b" and "3c". Three characters are doubled, so "abc" gives "aa",
        // "bb" and "cc". Any other length leaves r, g and b at 0.
        if (value.length() == 6) {
            r = CssUtils.parse(StringUtil.substring(value, 0, 2), 512);
            g = CssUtils.parse(StringUtil.substring(value, 2, 2), 512);
            b = CssUtils.parse(StringUtil.substring(value, 4, 2), 512);
        } else if (value.length() == 3) {
            r = CssUtils.parse(StringUtil.prepend(value.charAt(0), CharUtil.asString(value.charAt(0))), 512);
            g = CssUtils.parse(StringUtil.prepend(value.charAt(1), CharUtil.asString(value.charAt(1))), 512);
            b = CssUtils.parse(StringUtil.prepend(value.charAt(2), CharUtil.asString(value.charAt(2))), 512);
        }
        return ColorRef.fromRgb(r, g, b);
    }

    public static String toHexColor(ColorRef color) {
        // Alpha is not written, so only the three colour channels survive a round trip through
        // parseColor.
        if (ColorRef.areEqual(color, ColorRef.TRANSPARENT)) {
            return "transparent";
        }
        // Masking with 0xff keeps each channel in 0–255, so each hex part has at most two digits.
        int r = color.getR() & 0xff;
        int g = color.getG() & 0xff;
        int b = color.getB() & 0xff;

        String hr = Convert.toString(r, 16);
        // A single-digit hex value gets a leading zero, as for a channel of 10, so the result is
        // always "#" followed by six digits.
        if (hr.length() == 1) hr = StringUtil.concat("0", hr);
        String hg = Convert.toString(g, 16);
        if (hg.length() == 1) hg = StringUtil.concat("0", hg);
        String hb = Convert.toString(b, 16);
        if (hb.length() == 1) hb = StringUtil.concat("0", hb);

        return StringUtil.concat("#", hr, hg, hb);
    }

    public static double parseDimension(String value) {
        double factor = 1d;
        // The "in" check needs the unit after the first character, so "2in" gives 2 × 72 = 144.
        // "pt" and "%" are stripped without scaling, so "12pt" gives 12 and "50%" gives 50.
        if (StringUtil.indexOf(value, "in") > 0) {
            factor = 72D;
        }
        value = StringUtil.replace(value, "pt", "");
        value = StringUtil.replace(value, "in", "");
        value = StringUtil.replace(value, "%", "");

        return DoubleUtil.parse(value, FontStyleFlags.getDefault()) * factor;
    }

    /**
     * Supplies the dictionary key for an element in addKeyedValue. It is called twice for each
     * added element, so it must return the same key each time.
     */
    abstract static class KeySelector<T> extends Delegate {
        public abstract String selectKey(T obj);
    }

    /**
     * Ignores any NamedObject whose id differs from name. A matching element that is not a tClass
     * instance raises InvalidCastException. Otherwise the element is stored under its selected key
     * unless that key is already present, so the first element for each key wins and later
     * duplicates are dropped silently.
     */
    @SuppressWarnings("unchecked")
    public static <T> void addKeyedValue(Class<T> tClass, AttributeMap<String, T> values, String name, NamedObject next, KeySelector<T> keySelector) {
        if (StringUtil.areEqual(next.getId(), name)) {
            Object obj = TypeChecks.safeCast(next.getElement(), tClass);
            if (obj == null) {
                throw new InvalidCastException();
            }
            if (!values.containsKey(keySelector.selectKey((T) obj))) {
                values.addItem(keySelector.selectKey((T) obj), (T) obj);
            }
        }
    }

    /**
     * Uses the same id filter and cast check as addKeyedValue, but appends every match, duplicates
     * included.
     */
    @SuppressWarnings("unchecked")
    public static <T> void addValue(Class<T> tClass, ItemCollection<T> values, String name, NamedObject next, KeySelector<T> keySelector) {
        if (StringUtil.areEqual(next.getId(), name)) {
            Object obj = TypeChecks.safeCast(next.getElement(), tClass);
            if (obj == null) {
                throw new InvalidCastException();
            }
            values.addItem((T) obj);
        }
    }

    /**
     * name and namedObjects are validated inside findNamedObject, so a null or empty name throws
     * before the factory runs. On a miss the factory creates an object under name, and its element
     * is returned with an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public static <T extends OdfElementBase> T getOrCreateNamedObject(Class<T> klass, String name, ReadOnlyList<NamedObject> namedObjects, NamedObject.NamedObjectFactory factory) {
        T obj = findNamedObject(klass, name, namedObjects);
        if (obj == null) {
            obj = (T) factory.createObject(name).getElement();
        }
        return obj;
    }

    /**
     * Returns the element of the first NamedObject whose id equals name. The cast to T is
     * unchecked, so an element of another type only fails when the caller uses it as T. When
     * nothing matches, TypeChecks.defaultValue(klass) is returned, and getOrCreateNamedObject
     * treats a null result as not found.
     */
    @SuppressWarnings("unchecked")
    public static <T extends OdfElementBase> T findNamedObject(Class<T> klass, String name, ReadOnlyList<NamedObject> namedObjects) {
        if (StringUtil.isNullOrEmpty(name)) {
            throw new ArgumentNullException2("name");
        }
        if (namedObjects == null) {
            throw new ArgumentNullException2("namedObjects");
        }
        Iterator<NamedObject> it = namedObjects.iterator();
        try {
            while (it.hasNext()) {
                NamedObject next = it.next();
                if (StringUtil.areEqual(next.getId(), name)) {
                    return (T) next.getElement();
                }
            }
        } finally {
            // This runs on the early return and on an exception alike, so a disposable iterator is
            // released however the loop ends.
            if (TypeChecks.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return (T) TypeChecks.defaultValue(klass);
    }

    /**
     * Applies the same argument checks as findNamedObject, but gathers the elements of every
     * matching NamedObject in list order. No match gives an empty array.
     */
    public static <T extends OdfElementBase> Object[] collectNamedValues(String name, ReadOnlyList<NamedObject> namedObjects) {
        if (StringUtil.isNullOrEmpty(name)) {
            throw new ArgumentNullException2("name");
        }
        if (namedObjects == null) {
            throw new ArgumentNullException2("namedObjects");
        }
        ItemList<Object> values = new ItemList<>();
        Iterator<NamedObject> it = namedObjects.iterator();
        try {
            while (it.hasNext()) {
                NamedObject next = it.next();
                if (StringUtil.areEqual(next.getId(), name)) {
                    values.addItem(next.getElement());
                }
            }
        } finally {
            if (TypeChecks.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return values.toArray(new Object[0]);
    }

    public static double parseUnitLength(String value) {
        double factor = 1d;
        // The first unit found decides the factor, checked in the order cm, mm, in, pt. Without a
        // recognised unit after the first character, the number is used unscaled.
        if (StringUtil.indexOfComparing(value, "cm", (short) 0x4) > 0) {
            factor = 28.348214285714285D;
        } else if (StringUtil.indexOfComparing(value, "mm", (short) 0x4) > 0) {
            factor = 2.8348214285714284D;
        } else if (StringUtil.indexOfComparing(value, "in", (short) 0x4) > 0) {
            factor = 72.02813067150636D;
        } else if (StringUtil.indexOfComparing(value, "pt", (short) 0x4) > 0) {
            factor = 1d;
        }
        // Every character other than digits, '.' and '-' is stripped before parsing, so "12.5mm"
        // becomes "12.5" and gives 12.5 × 2.8348214285714284 = 35.43526785714286.
        return factor * DoubleUtil.parse(Regex.replace(value, "[^0-9.-]", ""), FontStyleFlags.getDefault());
    }

    // ── Formatting / serialization ──────────────

    public static String toCentimeterString(double value) {
        // 0.0352755905511811 inverts the centimetre factor: 28.348214285714285 ×
        // 0.0352755905511811, rounded to three places, is 1, which gives "1cm".
        return StringUtil.format("{0}cm", DoubleUtil.format(MathUtil.roundTo(0.0352755905511811D * value, 3), FontStyleFlags.getDefault()));
    }

    public static String toInchString(double value) {
        // Divides by the inch factor that parseInches uses and rounds to five places, so
        // 144.05626134301272 gives "2in".
        return StringUtil.format("{0}in", DoubleUtil.format(MathUtil.roundTo(value / 72.02813067150636D, 5), FontStyleFlags.getDefault()));
    }

    public static String toPointString(double value) {
        // The number is written without rounding.
        return StringUtil.format("{0}pt", DoubleUtil.format(value, FontStyleFlags.getDefault()));
    }

    public static String formatPoints(double value) {
        String numeric = DoubleUtil.format(value, FontStyleFlags.getDefault());
        return StringUtil.concat(numeric, "pt");
    }

    public static String intToPercentString(int value) {
        return StringUtil.concat(IntFormatter.format(value), "%");
    }

    public static String formatNumber(double value) {
        return DoubleUtil.format(value, FontStyleFlags.getDefault());
    }

    public static byte toByte(boolean value) {
        return value ? (byte) 1 : (byte) 0;
    }

    public static String toPercentString(double percent) {
        // NaN is written as "100%", the same value that parsePercent uses as its default.
        double value = DoubleUtil.isNaN(percent) ? 100.0D : percent;
        String numericPart = DoubleUtil.format(value, FontStyleFlags.getDefault());
        return StringUtil.concat(numericPart, "%");
    }

    public static String toLengthString(double length) {
        // Reverses parseSignedLengthOr: -28.348214285714285 gives "1cm", 0 gives "0cm" and a
        // positive 50 gives "50%".
        if (length <= 0.0D) {
            return toCentimeterString(-1.0D * length);
        }
        return intToPercentString(TypeChecks.doubleToInt(length, 14));
    }

    public static void writeBounds(Rectangle3 rect, String[] outX, String[] outY, String[] outWidth, String[] outHeight) {
        // Each output is a one-element array that receives its centimetre string in slot 0.
        outX[0] = toCentimeterString(rect.getX());
        outY[0] = toCentimeterString(rect.getY());
        outWidth[0] = toCentimeterString(rect.getWidth());
        outHeight[0] = toCentimeterString(rect.getHeight());
    }

    public static RectangleF parseRect(String xStr, String yStr, String widthStr, String heightStr) {
        RectangleF rect = new RectangleF(
                (float) parseLength(xStr), (float) parseLength(yStr),
                (float) parseLength(widthStr), (float) parseLength(heightStr));
        // An empty width or height parses to NaN and is set to 0. x and y stay NaN when their
        // strings are empty.
        if (FloatHelper.isNaN(rect.getWidth())) {
            rect.setWidth(0.0F);
        }
        if (FloatHelper.isNaN(rect.getHeight())) {
            rect.setHeight(0.0F);
        }
        return rect;
    }

    public static int[] parseIntArray(String value) {
        // A fresh {0} default is created on each call, so callers may modify it.
        return parseIntList(value, new int[]{0});
    }

    public static int[] parseIntList(String value, int[] defaultArray) {
        if (!hasText(value)) {
            return defaultArray;
        }
        // Each word is parsed as a double and rounded before conversion, so "1 2.4 3" gives {1, 2,
        // 3}.
        String[] parts = StringUtil.splitWords(value);
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = TypeChecks.doubleToInt(MathUtil.round(Convert.toDouble(parts[i], FontStyleFlags.getDefault())), 14);
        }
        return values;
    }

    public static void parseIntQuad(String value, int[] v1, int[] v2, int[] v3, int[] v4) {
        // The outputs are zeroed first, so empty input leaves all four at 0.
        v1[0] = v2[0] = v3[0] = v4[0] = 0;
        if (StringUtil.isNullOrEmpty(value)) {
            return;
        }
        // Splitting on single spaces needs at least four parts. Parts beyond the fourth are
        // ignored.
        String[] parts = StringUtil.split(value, ' ');
        v1[0] = Convert.toInt32(parts[0]);
        v2[0] = Convert.toInt32(parts[1]);
        v3[0] = Convert.toInt32(parts[2]);
        v4[0] = Convert.toInt32(parts[3]);
    }

    public static void parseIntPair(String value, int[] v1, int[] v2) {
        // The outputs are zeroed first, so empty input yields 0 and 0. The input needs at least
        // two space-separated parts.
        v1[0] = v2[0] = 0;
        if (StringUtil.isNullOrEmpty(value)) {
            return;
        }
        String[] parts = StringUtil.split(value, ' ');
        CssUtils.tryParse(parts[0], v1);
        CssUtils.tryParse(parts[1], v2);
    }

    public static ItemList<int[]> parseIntPairList(String value) {
        ItemList<int[]> result = new ItemList<>();
        if (StringUtil.isNullOrEmpty(value)) {
            return result;
        }
        // Spaces and commas both separate tokens, and tokens are taken two at a time, so "1,2 3,4"
        // gives [1, 2] and [3, 4]. An even token count is required.
        String[] parts = StringUtil.splitByAny(value, ' ', ',');
        for (int i = 0; i < parts.length; i += 2) {
            int[] pair = new int[2];
            pair[0] = Convert.toInt32(parts[i]);
            pair[1] = Convert.toInt32(parts[i + 1]);
            result.addItem(pair);
        }
        return result;
    }

    public static String stripLineBreaks(String value) {
        // Only CR and LF are removed; tabs and spaces stay.
        return StringUtil.replace(StringUtil.replace(value, "\r", ""), "\n", "");
    }

    public static boolean isBlankLines(String text) {
        // True for text made only of line breaks and whitespace that trim removes.
        return StringUtil.isNullOrEmpty(StringUtil.trim(stripLineBreaks(text)));
    }

    public static String readString(NamedObject obj) {
        return TypeChecks.safeCast(obj.getValue(), String.class);
    }

    public static float parseBaseline(String baseline) {
        if (StringUtil.isNullOrEmpty(baseline)) {
            return 0.0F;
        }

        String value = baseline;
        int percentIndex = StringUtil.indexOfChar(value, '%');
        // Only a '%' after the first character cuts the text, and everything from it on is
        // dropped. So "20%" gives 20 and "super 33%" becomes "super 33".
        if (percentIndex > 0) {
            value = StringUtil.substring(value, 0, percentIndex);
        }
        if (StringUtil.startsWith(value, "super")) {
            // One character past "super" is skipped as the separator, so "super 33" becomes "33"
            // and gives 33. A bare "super" gives 0 because the index is clamped to the length.
            value = StringUtil.substringFrom(value, Math.min("super".length() + 1, value.length()));
            value = StringUtil.trim(value);
            if (StringUtil.isNullOrEmpty(value)) {
                return 0.0F;
            }
        } else if (StringUtil.startsWith(value, "sub")) {
            value = StringUtil.substringFrom(value, "sub".length());
            value = StringUtil.trim(value);
            // "sub 33%" gives -33; a bare "sub" gives 0.
            if (StringUtil.isNullOrEmpty(value)) {
                return 0.0F;
            }
            // The minus is added only when it is missing, so "sub -33" also gives -33.
            if (value.charAt(0) != '-') {
                value = StringUtil.prepend('-', value);
            }
        }

        return FloatHelper.parse(value, FontStyleFlags.getDefault().getFormat());
    }

    public static float parseAngle(String value, float defaultValue) {
        if (StringUtil.isNullOrEmpty(value)) {
            return defaultValue;
        }

        float factor = 1.0F;
        // "grad" is tested first because it also contains "rad"
        if (StringUtil.indexOfComparing(value, "grad", (short) 0x4) > 0) {
            // Gradians scale by 0.9 and radians by 57.29578, so "100grad" gives 90 and "1rad"
            // gives 57.29578. Other units, such as "45deg", keep their number. All characters
            // except digits, '.' and '-' are stripped before parsing.
            factor = 0.9F;
        } else if (StringUtil.indexOfComparing(value, "rad", (short) 0x4) > 0) {
            factor = 57.29578F;
        }

        return FloatHelper.parse(Regex.replace(value, "[^0-9.-]", ""), FontStyleFlags.getDefault()) * factor;
    }

    public static Duration2 parseDuration(String value) {
        String years = "0", month = "0", days = "0", hours = "0", minutes = "0", seconds = "0";

        // The position of 'T' separates the time part from the date part and decides how each "M"
        // is read below.
        int tPos = StringUtil.indexOfChar(value, 'T');

        // Only the whole digits before the letter are read, so "1.5S" yields 1 second. Only
        // the first match of each letter counts.
        ColorMatch match = new Regex("[0-9]+(?=(\\.[0-9]+)?S)").match(value);
        if (match.isSuccess()) {
            seconds = match.getValue();
        }

        // Each letter takes the first digit run directly before it. In "P1Y2M3DT4H5M6S", for
        // example, hours are 4, days 3 and years 1.
        match = new Regex("[0-9]+(?=H)").match(value);
        if (match.isSuccess()) {
            hours = match.getValue();
        }

        match = new Regex("[0-9]+(?=D)").match(value);
        if (match.isSuccess()) {
            days = match.getValue();
        }

        match = new Regex("[0-9]+(?=Y)").match(value);
        if (match.isSuccess()) {
            years = match.getValue();
        }

        // "M" means minutes after the 'T' separator and months before it
        Regex monthRegex = new Regex("[0-9]+(?=M)");
        // For "P1Y2M3DT4H5M6S", tPos is 7. Searching from 7 finds 5 minutes, and searching the
        // text before it finds 2 months. When 'T' is the first character, no month is read.
        if ((tPos >= 0) && (tPos < value.length())) {
            match = monthRegex.matchFrom(value, tPos);
            if (match.isSuccess()) {
                minutes = match.getValue();
            }

            if (tPos > 0) {
                match = monthRegex.matchRange(value, 0, tPos);
                if (match.isSuccess()) {
                    month = match.getValue();
                }
            }
        } else {
            // Without a 'T', every "M" is taken as months, so "P3M" is three months and no minutes
            // are read.
            match = monthRegex.match(value);
            if (match.isSuccess()) {
                month = match.getValue();
            }
        }

        // Year, month and day are shifted up by one here, and formatDuration shifts them back
        // down. The span is the distance between this date and MIN_VALUE.
        DateFormats dt = new DateFormats(
                CssUtils.toInt(years) + 1,
                CssUtils.toInt(month) + 1,
                CssUtils.toInt(days) + 1,
                CssUtils.toInt(hours),
                CssUtils.toInt(minutes),
                CssUtils.toInt(seconds));

        Duration2 duration = DateFormats.subtract(dt, DateFormats.MIN_VALUE).copy();
        // Only a leading '-' negates, as in "-PT5M". The negated copy is written back into
        // duration.
        if (StringUtil.indexOfChar(value, '-') == 0) {
            duration.negate().copyTo(duration);
        }

        return duration;
    }

    public static String formatDuration(Duration2 duration) {
        // The sign is handled separately by the "-P" prefix, so only the absolute ticks become a
        // date.
        DateFormats dt = new DateFormats(duration.absolute().getTicks());
        String output = Duration2.lessThan(duration, Duration2.ZERO) ? "-P" : "P";

        // Year, month and day undo the +1 that parseDuration applies, and components that are zero
        // are omitted.
        int years = dt.getYear() - 1;
        if (years > 0) {
            output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(years), "Y"));
        }
        int months = dt.getMonth() - 1;
        if (months > 0) {
            output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(months), "M"));
        }
        int days = dt.getDay() - 1;
        if (days > 0) {
            output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(days), "D"));
        }

        // The "T" separator and the time parts appear only when the hour, minute or second is
        // non-zero. Anything below whole seconds is not written, and a span with no non-zero
        // component yields just "P".
        if (dt.getHour() > 0 || dt.getMinute() > 0 || dt.getSecond() > 0) {
            output = StringUtil.append(output, "T");

            int hour = dt.getHour();
            if (hour > 0) {
                output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(hour), "H"));
            }
            int mins = dt.getMinute();
            if (mins > 0) {
                output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(mins), "M"));
            }
            int secs = dt.getSecond();
            if (secs > 0) {
                output = StringUtil.append(output, StringUtil.concat(CssUtils.toText(secs), "S"));
            }
        }

        return output;
    }
}
