/*
 * Converts between measurement, percent, color, duration and number-list strings and their numeric
 * or object values, and back again. Most numeric parsing uses the invariant culture. Lengths are
 * turned into points according to a unit suffix. A "signed length" is a positive percent or a
 * negated point length, which parseSignedLengthOrDefault produces and formatPercentOrCentimeters
 * turns back into a string. The named-object helpers match NamedObjectEntry items by exact name
 * and either return the first match, return all matches, fall back to a factory-made object, or
 * copy a matching entry into a dictionary or a list.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.ColorFactory;
import com.belvovio.comparison.internal.c.a.s.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.s.internal.naming.NamedObject;
import com.belvovio.comparison.internal.c.a.s.internal.naming.NamedObjectEntry;
import com.belvovio.comparison.internal.c.a.s.internal.regex.Regex2;
import com.belvovio.comparison.internal.c.a.s.internal.regex.RegexMatch;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.CharUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.Duration;
import com.belvovio.comparison.internal.c.a.s.ms.System.DurationParts;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlConvert;

class OdpHelpers {
    /**
     * Pulls a string out of a T. addNamedObjectToDictionary uses that string as the dictionary
     * key, and PropertyInvocation runs it as an asynchronous call.
     */
    public abstract static class GetPropertyDelegate<T> extends Delegate {
        public abstract String invoke(T prop);
    }

    /**
     * The factor 72 is used only when "in" is found at an index above 0. Every "pt", "in" and "%"
     * is then removed before parsing, so "2in" gives 144 and "50%" gives 50, with no scaling for
     * percent.
     */
    public static double parseRelativeSize(String w) {
        double factor = 1;
        if (StringUtil.indexOf(w, "in") > 0)  factor = 72;
        String valueString = StringUtil.replace((StringUtil.replace((StringUtil.replace(w, "pt", "")), "in", "")), "%", "");
        return DoubleUtils.parse(valueString, InvariantCulture.getInstance()) * factor;
    }

    public static <T> void addNamedObjectToDictionary(Class<T> type, IGenericDictionary<String, T> dictionary, String name, NamedObjectEntry namedObjectEntry, GetPropertyDelegate<T> getPropertyDelegate) {
        // Entries whose name differs are ignored without error. An entry with the right name but
        // the wrong type throws InvalidOperationException instead of being skipped.
        if (!StringUtil.areEqual(namedObjectEntry.getName(), name)) return;

        Object strongTypedObject = TypeChecks.asType(namedObjectEntry.getObject(), type);
        if (strongTypedObject == null) throw new InvalidOperationException();
        // The first object stored for a key wins, and later entries with the same key are dropped.
        // The delegate is called twice, once for the check and once for the insert.
        if (dictionary.containsKey(getPropertyDelegate.invoke((T) strongTypedObject))) return;
        dictionary.addItem(getPropertyDelegate.invoke((T) strongTypedObject), (T) strongTypedObject);
    }

    public static <T> void addNamedObjectToList(Class<T> type, IGenericList<T> list, String name, NamedObjectEntry namedObjectEntry, GetPropertyDelegate<T> getPropertyDelegate) {
        if (!StringUtil.areEqual(namedObjectEntry.getName(), name)) return;
        Object strongTypedObject = TypeChecks.asType(namedObjectEntry.getObject(), type);
        if (strongTypedObject == null) throw new InvalidOperationException();
        list.addItem((T) strongTypedObject);
    }

    /**
     * Returns the objects of every entry whose name matches, in array order, or an empty array
     * when there is none. A null or empty name throws.
     */
    public static <T extends NamedObject> Object[] getNamedObjects(String name, NamedObjectEntry[] namedObjects) {
        if (StringUtil.isNullOrEmpty(name)) throw new ArgumentNullException("name");
        if (namedObjects == null) throw new ArgumentNullException("namedObjects");
        List result = new List();
        for (NamedObjectEntry _item : namedObjects) {
            if (StringUtil.areEqual(_item.getName(), name)) {
                result.addItem(_item.getObject());
            }
        }

        return (Object[]) result.toArray(new Object[0]);
    }

    public static <T extends NamedObject> T getNamedObjectOrDefault(Class<T> type, String name, NamedObjectEntry[] namedObjects, NamedObjectEntry.NamedObjectFactory factory) {
        T obj = getNamedObject(type, name, namedObjects);
        // The factory runs only when the lookup yields null. The entry it creates is not added to
        // namedObjects.
        if (obj == null) obj = (T) factory.create(name).getObject();
        return obj;
    }

    public static double parseToPoints(String w) {
        double factor = 1;
        // Units are tested in the order cm, mm, in, pt. Each must appear at an index above 0, and
        // the first hit decides the factor. "10mm" does not contain "cm", so the mm factor
        // applies. A string with no unit keeps the factor 1.
        if (StringUtil.indexOfWithComparison(w, "cm", (short) 4) > 0) {
            factor = 28.348214285714285;
        } else if (StringUtil.indexOfWithComparison(w, "mm", (short) 4) > 0) {
            factor = 2.8348214285714284;
        } else if (StringUtil.indexOfWithComparison(w, "in", (short) 4) > 0) {
            factor = 72.02813067150636;
        } else if (StringUtil.indexOfWithComparison(w, "pt", (short) 4) > 0) {
            factor = 1;
        }

        // Every character except digits, '.' and '-' is removed before parsing. For example,
        // "2.5cm" gives 2.5 × 28.348214285714285 ≈ 70.87.
        return factor * DoubleUtils.parse(Regex2.replace(w, "[^0-9.-]", ""), InvariantCulture.getInstance());
    }

    public static <T extends NamedObject> T getNamedObject(Class<T> type, String name, NamedObjectEntry[] namedObjects) {
        if (StringUtil.isNullOrEmpty(name)) throw new ArgumentNullException("name");
        if (namedObjects == null) throw new ArgumentNullException("namedObjects");
        // Only the first entry with the name is returned, and its cast to T is unchecked. With no
        // match, the default for type comes back instead of an exception.
        for (NamedObjectEntry _item : namedObjects) {
            if (StringUtil.areEqual(_item.getName(), name)) {
                return (T) _item.getObject();
            }
        }

        return (T) TypeChecks.defaultValue(type);
    }

    public static String formatCentimeters(double pt) {
        // The input is taken as points. For example, 100 pt × 0.0352755905511811 ≈ 3.5276, which
        // is formatted with a "cm" suffix.
        double centimeters = 0.0352755905511811 * pt;
        final String stringCentimeters = DoubleUtils.format(centimeters, InvariantCulture.getInstance());
        return StringUtil.format("{0}cm", stringCentimeters);
    }

    public static String formatPointValue(double pt) {
        return StringUtil.format("{0}pt", DoubleUtils.format(pt, InvariantCulture.getInstance()));
    }

    public static String formatPercent(double percent) {
        // NaN is replaced with 100, so an unset value is written as "100%".
        if (DoubleUtils.isNaN(percent)) {
            percent = 100;
        }
        return StringUtil.concat((DoubleUtils.format(percent, InvariantCulture.getInstance())), "%");
    }

    public static byte booleanToByte(boolean b) {
        if (b) return 1;
        else return 0;
    }

    public static String formatPercentOrCentimeters(double value) {
        // Zero or negative values are treated as negated point lengths and written in centimeters.
        // Positive values are converted to an int percent, so 50.0 gives "50%" and -28.35 gives
        // about "1cm".
        if (value <= 0) return formatCentimeters(-1 * value);
        return formatIntPercent(TypeChecks.castToInt(value, 14));
    }

    public static double parseSignedLengthOrDefault(String s, double defaultResult) {
        // For example, "50%" gives 50, "1cm" gives -28.348214285714285, and null or "" gives
        // defaultResult.
        if (!isNotEmpty(s)) return defaultResult;
        if (isPercent(s)) return parsePercent(s);
        else return -1 * parseLength(s);
    }

    public static String formatPoints(double pt) {
        return StringUtil.concat((DoubleUtils.format(pt, InvariantCulture.getInstance())), "pt");
    }

    /**
     * Each output array must have at least one element, because the value is written to slot 0.
     * The shape's coordinates are taken as points.
     */
    public static void formatShapeBounds(IShape sh, String[] x, String[] y, String[] w, String[] h) {
        x[0] = formatCentimeters(sh.getX());
        y[0] = formatCentimeters(sh.getY());
        w[0] = formatCentimeters(sh.getWidth());
        h[0] = formatCentimeters(sh.getHeight());
    }

    public static float parseScriptOffset(String offset) {
        if (StringUtil.isNullOrEmpty(offset)) {
            return 0;
        }

        String result = offset;
        int index = StringUtil.indexOfChar(result, '%');
        // Everything from the first '%' on is cut off, but only when '%' is not the first
        // character.
        if (index > 0) result = StringUtil.substring(result, 0, index);
        if (StringUtil.startsWith(result, "super")) {
            // Six characters are skipped, which covers "super" plus one separator. For example,
            // "super 33%" becomes "33", which gives 33.
            result = StringUtil.trim(StringUtil.substringFrom(result, Math.min(6, result.length())));
            if (StringUtil.isNullOrEmpty(result)) return 0;
        } else if (StringUtil.startsWith(result, "sub")) {
            result = StringUtil.trim(StringUtil.substringFrom(result, 3));
            // "sub 33%" gives -33; "sub" alone gives 0.
            if (StringUtil.isNullOrEmpty(result)) return 0;
            // A '-' is added unless the value is already negative, so "sub -20" and "sub 20" both
            // give -20. Strings with neither prefix, such as "-25%", are parsed as they are.
            if (!(result.charAt(0) == '-'))
                result = StringUtil.concatChar('-', result);
        }

        return FloatUtil.parse(result, InvariantCulture.getInstance().getNumberFormat());
    }

    public static boolean isNotEmpty(String val) {
        if (StringUtil.isNullOrEmpty(val)) return false;
        return true;
    }

    public static int parsePercent(String val) {
        return parsePercentOrDefault(val, 100);
    }

    public static int parsePercentOrDefault(String percentString, int defaultFontScale) {
        // The string must contain '%' somewhere, so "150%" gives 150, while "150" and unparseable
        // text give the default. Every '%' is removed before parsing, and tryParse writes its
        // result into scale[0].
        if ((isNotEmpty(percentString)) && (isPercent(percentString))) {
            String percent = StringUtil.replace(percentString, "%", "");
            double[] scale = {0};
            if (DoubleUtils.tryParse(percent, 511, InvariantCulture.getInstance(), scale)) {
                return TypeChecks.castToInt(scale[0], 14);
            } else {
                return defaultFontScale;
            }
        }

        return defaultFontScale;
    }

    public static String formatIntPercent(int value) {
        // For example, 50 gives "50%".
        String percent = XmlConvert.toString(value);
        return StringUtil.concat(percent, "%");
    }

    public static int[] parseIntArray(String val) {
        // A new {0} array is created on each call, so callers can change the returned array.
        return parseIntArrayOrDefault(val, new int[]{0});
    }

    public static double parseLength(String val) {
        // Null or empty input gives NaN, which callers such as parseRgba check for.
        return parseLengthOrDefault(val, Double.NaN);
    }

    public static double parseLengthOrDefault(String val, double defaultValue) {
        if (!isNotEmpty(val)) {
            return defaultValue;
        }

        // "in" is tested before "pt". Anything else, including a bare number such as "2", is
        // treated as centimeters and gives 2 × 28.348214285714285.
        if (StringUtil.indexOfWithComparison(val, "in", (short) 4) > 0) {
            return parseInches(val);
        }

        if (StringUtil.indexOfWithComparison(val, "pt", (short) 4) > 0) {
            return parsePoints(val);
        }

        return parseCentimeters(val);
    }

    public static double parseSignedLength(String val) {
        return parseSignedLengthOrDefault(val, Double.NaN);
    }

    public static double parseInches(String val) {
        if (StringUtil.indexOf(val, "in") > 0) {
            // For example, "1in" gives 72.02813067150636.
            val = StringUtil.replace(val, "in", "");
        }

        return 72.02813067150636 * DoubleUtils.parse(val, InvariantCulture.getInstance());
    }

    public static double parseCentimeters(String val) {
        if (StringUtil.indexOf(val, "cm") > 0) {
            val = StringUtil.replace(val, "cm", "");
        }

        return 28.348214285714285 * DoubleUtils.parse(val, InvariantCulture.getInstance());
    }

    public static double parsePoints(String val) {
        if (StringUtil.indexOf(val, "pt") > 0) {
            val = StringUtil.replace(val, "pt", "");
        }

        return DoubleUtils.parse(val, InvariantCulture.getInstance());
    }

    public static Color2 parseColor(String str) {
        // Null or empty input falls back to the color that ColorFactory.fromCode(255) builds.
        return parseColorOrDefault(str, (ColorFactory.fromCode(255)).toColor());
    }

    public static Color2 withAlpha(Color2 color, int alpha255) {
        // alpha255 is scaled as a percent of 255: 50 gives round(127.5) = 128 and 100 gives 255.
        // The mask keeps only the low 8 bits.
        int alpha = TypeChecks.castFloatToInt(MathF.round((float) alpha255 / 100f * 255f), 14) & 0xFF;
        return Color2.fromArgb(alpha, color.getColor());
    }

    public static Color2 parseColorOrDefault(String str, Color2 defaultolor) {
        // Every '#' is removed. A 6-character value is split into three 2-character pieces, such
        // as "1a", "2b" and "3c". A 3-character value has each character doubled. Any other length
        // leaves r, g and b at 0.
        if (!isNotEmpty(str)) return defaultolor;
        if (StringUtil.indexOfChar(str, '#') != -1) {
            str = StringUtil.replace(str, "#", "");
        }

        int r = 0, g = 0, b = 0;
        if (str.length() == 6) {
            // StringUtil.substring takes a start and a length here, not a start and an end, so the
            // pieces begin at 0, 2 and 4.
            r = IntConverter.parseWithStyles(StringUtil.substring(str, 0, 2), 512);
            g = IntConverter.parseWithStyles(StringUtil.substring(str, 2, 2), 512);
            b = IntConverter.parseWithStyles(StringUtil.substring(str, 4, 2), 512);
        } else if (str.length() == 3) {
            // Short form: each hex digit is doubled
            r = IntConverter.parseWithStyles(StringUtil.concatChar(str.charAt(0), CharUtils.asString(str.charAt(0))), 512);
            g = IntConverter.parseWithStyles(StringUtil.concatChar(str.charAt(1), CharUtils.asString(str.charAt(1))), 512);
            b = IntConverter.parseWithStyles(StringUtil.concatChar(str.charAt(2), CharUtils.asString(str.charAt(2))), 512);
        }

        return Color2.fromRgb(r, g, b);
    }

    public static String toHexString(Color2 cl) {
        int r = (cl.getR() & 0xFF);
        int g = (cl.getG() & 0xFF);
        int b = (cl.getB() & 0xFF);

        String rs = IntUtils.toRadixString(r, 16);
        String gs = IntUtils.toRadixString(g, 16);
        String bs = IntUtils.toRadixString(b, 16);

        // A single-digit component is padded with '0', so a red value of 5 becomes "05", and the
        // result always has 6 digits after '#'.
        if (rs.length() == 1) rs = StringUtil.concat("0", rs);
        if (gs.length() == 1) gs = StringUtil.concat("0", gs);
        if (bs.length() == 1) bs = StringUtil.concat("0", bs);

        return StringUtil.concat("#", rs, gs, bs);
    }

    public static void parseQuad(String quad, int[] left, int[] right, int[] top, int[] bottom) {
        // All outputs are set to 0 first, so null or empty input leaves zeros. The parts must be
        // separated by single spaces in the order left, right, top, bottom, and there must be at
        // least four of them.
        left[0] = 0;
        right[0] = 0;
        top[0] = 0;
        bottom[0] = 0;
        if (StringUtil.isNullOrEmpty(quad)) {
            return;
        }

        String[] quadParts = StringUtil.split(quad, ' ');
        left[0] = IntUtils.parseInt(quadParts[0]);
        right[0] = IntUtils.parseInt(quadParts[1]);
        top[0] = IntUtils.parseInt(quadParts[2]);
        bottom[0] = IntUtils.parseInt(quadParts[3]);
    }

    public static List<int[]> parseIntPairs(String intPairs) {
        List<int[]> pairList = new List<int[]>();
        if (!StringUtil.isNullOrEmpty(intPairs)) {
            // Spaces and commas both separate values, and consecutive values form a pair, so "1,2
            // 3,4" gives [1,2] and [3,4]. The count must be even.
            String[] values = StringUtil.splitAny(intPairs, ' ', ',');
            for (int i = 0; i < values.length; i = i + 2) {
                int[] pair = new int[]{IntUtils.parseInt(values[i]), IntUtils.parseInt(values[i + 1])};
                pairList.addItem(pair);
            }
        }

        return pairList;
    }

    public static boolean isPercent(String val) {
        if (StringUtil.isNullOrEmpty(val)) return false;
        // A '%' anywhere in the string counts, not just at the end.
        return StringUtil.indexOf(val, "%") > -1;
    }

    public static boolean isSet(Alignment alignment) {
        return alignment != Alignment.getNotDefined();
    }


    /**
     * Parses a duration of the form PnYnMnDTnHnMnS; a leading '-' negates it.
     */
    public static Duration parseDuration(String value) {
        String yearsStr = "0";
        String monthsStr = "0";
        String daysStr = "0";
        String hoursStr = "0";
        String minutesStr = "0";
        String secondsStr = "0";

        // For example, "P1Y2M3DT4H5M6S" gives years 1, months 2 (before T), days 3, hours 4,
        // minutes 5 (after T) and seconds 6.
        int timeDelimiterIndex = StringUtil.indexOfChar(value, 'T');
        // Each unit takes the first digit run before its letter anywhere in the string; "1.5S"
        // yields 1 second, as the parts hold whole numbers.
        Regex2 regex = new Regex2("[0-9]+(?=(\\.[0-9]+)?S)");
        RegexMatch match = regex.match(value);
        if (match.isSuccess()) secondsStr = match.getValue();

        regex = new Regex2("[0-9]+(?=H)");
        match = regex.match(value);
        if (match.isSuccess()) hoursStr = match.getValue();

        regex = new Regex2("[0-9]+(?=D)");
        match = regex.match(value);
        if (match.isSuccess()) daysStr = match.getValue();

        regex = new Regex2("[0-9]+(?=Y)");
        match = regex.match(value);
        if (match.isSuccess()) yearsStr = match.getValue();

        // 'M' before the 'T' delimiter means months, after it minutes
        regex = new Regex2("[0-9]+(?=M)");
        if ((timeDelimiterIndex < 0) || (timeDelimiterIndex >= value.length())) {
            match = regex.match(value);
            if (match.isSuccess()) monthsStr = match.getValue();
        } else {
            // With a T present, a number before an 'M' after the T is taken as minutes. An 'M'
            // before the T is checked only when T is not the first character.
            match = regex.matchFrom(value, timeDelimiterIndex);
            if (match.isSuccess()) minutesStr = match.getValue();
            if (timeDelimiterIndex > 0) {
                match = regex.matchRange(value, 0, timeDelimiterIndex);
                if (match.isSuccess()) monthsStr = match.getValue();
            }
        }

        // Years, months and days are passed plus one, and DurationParts.MIN_VALUE is then
        // subtracted. formatDuration removes the same offset by subtracting one from each of these
        // parts.
        Duration duration = (DurationParts.subtract(new DurationParts(1 + IntConverter.parse(yearsStr), 1 + IntConverter.parse(monthsStr), 1 + IntConverter.parse(daysStr), IntConverter.parse(hoursStr), IntConverter.parse(minutesStr), IntConverter.parse(secondsStr)), DurationParts.MIN_VALUE)).copy();
        // Only a '-' at position 0 negates, so "-PT5M" becomes negative.
        if (StringUtil.indexOfChar(value, '-') == 0) {
            duration.negate().copyTo(duration);
        }

        return duration;
    }

    public static String formatDuration(Duration duration) {
        // The sign comes from the original duration, and the parts come from its absolute ticks.
        // Zero parts are left out, and T is added only when an hour, minute or second is non-zero,
        // so a zero duration gives "P".
        DurationParts dp = new DurationParts(duration.absolute().getTicks());
        String result = Duration.lessThan(duration, Duration.ZERO) ? "-P" : "P";
        if (dp.getYear() - 1 > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getYear() - 1), "Y"));
        if (dp.getMonth() - 1 > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getMonth() - 1), "M"));
        if (dp.getDay() - 1 > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getDay() - 1), "D"));

        if ((dp.getHour() > 0) || (dp.getMinute() > 0) || (dp.getSecond() > 0)) {
            result = StringUtil.append(result, "T");
            if (dp.getHour() > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getHour()), "H"));
            if (dp.getMinute() > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getMinute()), "M"));
            if (dp.getSecond() > 0) result = StringUtil.append(result, StringUtil.concat(IntConverter.format(dp.getSecond()), "S"));
        }

        return result;
    }

    public static String stripLineBreaks(String lines) {
        // Every CR and LF is removed without putting a space in their place, so "a\r\nb" gives
        // "ab".
        lines = StringUtil.replace(lines, "\r", "");
        lines = StringUtil.replace(lines, "\n", "");
        return lines;
    }

    public static int[] parseIntArrayOrDefault(String val, int[] defaultResult) {
        if (!isNotEmpty(val)) return defaultResult;
        // Each whitespace-separated item is parsed as a float and rounded, so "1.6 2" gives {2,
        // 2}.
        String[] items = StringUtil.splitWhitespace(val);
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = TypeChecks.castToInt(MathF.round(IntUtils.parseFloat(items[i], InvariantCulture.getInstance())), 14);
        }

        return result;
    }

    public static com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.RectF parseRgba(String red, String green, String blue, String alpha) {
        // Each component goes through parseLength, so it follows the same unit rules and gives NaN
        // when the string is empty.
        com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.RectF color = new com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.RectF((float) parseLength(red), (float) parseLength(green), (float) parseLength(blue), (float) parseLength(alpha));
        // A red or green value that could not be read becomes 0.
        if (FloatUtil.isNaN(color.getX())) {
            color.setX(0f);
        }

        if (FloatUtil.isNaN(color.getY())) {
            color.setY(0f);
        }

        return color;
    }

    public static boolean isBlank(String val) {
        // Line breaks are removed before trimming, so text made only of whitespace and line breaks
        // counts as blank.
        val = stripLineBreaks(val);
        if (StringUtil.isNullOrEmpty(StringUtil.trim(val))) return true;
        return false;
    }

    public static String getNamedString(NamedObjectEntry namedObjectEntry) {
        // Reads getValue, not getObject, and uses asType to return it as a String.
        return TypeChecks.asType(namedObjectEntry.getValue(), String.class);
    }
}
