/*
 * Turns attribute text into typed values (measures, doubles, ints, chars, bounds, dates and sized
 * numbers), falling back to zero or a default value when a parse reports failure. Most numeric
 * parsers first remove the format's family string and/or keep only the text before the first '/',
 * then hand the rest to NumberParser2 or IntFormatter through one-element arrays that act as
 * out-parameters. Other helpers map small integer codes to other codes, reorder or rescale unit
 * strings, and split lists while ignoring delimiters inside double quotes. The only static state
 * is the keyword table, which is read but never written. The two applyValue methods write a value
 * through an accessor that resolveCached adds to the caller's node collection on first use.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.bitops.FieldLookup;
import com.belvovio.comparison.internal.core.engine.layout.base.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.base.culture.Locales;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Bound;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.CharUtils;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Formatter2;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.IntFormatter;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure;
import com.belvovio.comparison.internal.core.engine.layout.base.defaults.NumberConverter;
import com.belvovio.comparison.internal.core.engine.layout.base.text.util.builder.TextBuilder;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;

class UnitParser {
    /**
     * Holds twelve entries; lookup results 0–7 are handled by indexOfKeyword and 8–11 by
     * parseKeywordIndex, so each method returns -1 for the other's range.
     */
    private static final FieldLookup keywords
            = new FieldLookup(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * Removes one occurrence of the format's family string, then reads a Measure from what
     * remains; a failed read yields Measure.DEFAULT_VALUE.
     */
    static Measure parseMeasure(TextFormat format, String text) {
        text = removeSubstring(text, format.getFamily());

        Measure result = new Measure();

        Measure[] resultHolder = {result};
        boolean hasParsed = NumberParser2.readValues(text, resultHolder);
        if (hasParsed) {
            result = resultHolder[0];
        } else {
            result = Measure.DEFAULT_VALUE;
        }

        result = result.copy();
        return result;
    }

    /**
     * Same family-stripping step as parseMeasure, but reads a double.
     */
    static double parseNumber(TextFormat format, String text) {
        double result;

        text = removeSubstring(text, format.getFamily());

        double[] doubleRef = {0.0};
        boolean hasParsed = NumberParser2.readNumbers(text, doubleRef);

        result = doubleRef[0];

        if (hasParsed) {
            return result;
        }

        // On failure, whatever readNumbers left in doubleRef is discarded, so unparsable text and
        // "0" both give 0.0.
        result = 0.0;
        return result;
    }

    /**
     * Returns Bound.DEFAULT_VALUE when no marker is found or when the integer part does not parse.
     */
    static Bound parseLength(String text) {
        Bound result;

        if (EmptyValues.indexOf(text, StringDecoder.decode(new byte[]{}), (short) 4) != -1) {
            // Takes the text before the first 'd' as an integer and divides it by 10, so 25 gives
            // Bound.fromDouble(2.5).
            String tmp = EmptyValues.split(text, 'd')[0];

            int[] doubleRef = {0};
            boolean hasParsed = IntFormatter.tryParse(tmp, doubleRef);

            if (hasParsed) {
                result = Bound.fromDouble(doubleRef[0] / 10.0);
            } else {
                result = Bound.DEFAULT_VALUE;
            }

            result = result.copy();

            int actual = doubleRef[0];
        } else if (EmptyValues.indexOf(text, StringDecoder.decode(new byte[]{}), (short) 4) != -1) {
            // Takes the text before the first 'h' as an integer and divides it by 80, so 160 gives
            // 2.0.
            String tmp = EmptyValues.split(text, 'h')[0];

            int[] doubleRef = {0};
            boolean hasParsed = IntFormatter.tryParse(tmp, doubleRef);

            int actual = doubleRef[0];

            if (hasParsed) {
                result = Bound.fromDouble(actual / 80.0);
            } else {
                result = Bound.DEFAULT_VALUE;
            }
        } else {
            result = Bound.DEFAULT_VALUE;

            return result;
        }

        return result;
    }

    /**
     * True when the text, or its normalized form, equals one of three fixed strings.
     */
    static boolean isDefaultValue(String text) {
        return StringDecoder.decode(new byte[]{}).equals(text) || StringDecoder.decode(new byte[]{}).equals(EmptyValues.normalize(text)) || StringDecoder.decode(new byte[]{}).equals(EmptyValues.normalize(text));
    }

    /**
     * Returns a boxed Character on success and null otherwise, so callers must null-check the
     * result.
     */
    static Object parseChar(String text) {
        char[] charRef = {0};
        boolean hasParsed = CharUtils.tryParse(text, charRef);

        char actual = charRef[0];

        if (hasParsed) {
            return actual;
        }

        return null;
    }

    /**
     * Passes lookup codes 0–7 through unchanged and returns -1 for every other code, including the
     * 8–11 range that parseKeywordIndex uses.
     */
    static int indexOfKeyword(String text) {
        switch (keywords.lookup(text)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Has four branches, one for each combination of "family string present" and "contains '/'";
     * all of them end in readValues, with DEFAULT_VALUE on failure.
     */
    static Measure parseMeasureWithSlash(TextFormat format, String text) {
        Measure result = new Measure();

        int familyIndex = EmptyValues.indexOf(text, format.getFamily(), (short) 4);
        // With both present, the family string is removed first and only the part before the first
        // '/' is read, so "3/4" reads 3.
        if (familyIndex != -1 && EmptyValues.indexOfChar(text, '/') != -1) {
            String tmp = removeSubstring(text, format.getFamily());
            String[] arr = EmptyValues.split(tmp, '/');
            tmp = arr[0];
            Measure[] resultHolder = {result};
            boolean hasParsed = NumberParser2.readValues(tmp, resultHolder);
            if (hasParsed) {
                result = resultHolder[0];
            } else {
                result = Measure.DEFAULT_VALUE;
            }

            result = result.copy();
        } else if (familyIndex != -1 && EmptyValues.indexOfChar(text, '/') == -1) {
            String tmp = removeSubstring(text, format.getFamily());
            Measure[] coordinateRef = {result};
            boolean hasCoords = NumberParser2.readValues(tmp, coordinateRef);

            if (hasCoords) {
                result = coordinateRef[0];
            } else {
                result = Measure.DEFAULT_VALUE;
            }

            result = result.copy();
        } else if (EmptyValues.indexOfChar(text, '/') != -1 && familyIndex == -1) {
            String[] arr = EmptyValues.split(text, '/');
            String tmp = arr[0];
            Measure[] point = {result};
            boolean hasPoint = NumberParser2.readValues(tmp, point);

            if (hasPoint) {
                result = point[0];
            } else {
                result = Measure.DEFAULT_VALUE;
            }

            result = result.copy();
        } else {
            // Neither marker is present, so the whole text is read as it stands.
            Measure[] sizing = {result};
            boolean hasSizing = NumberParser2.readValues(text, sizing);

            if (hasSizing) {
                result = sizing[0];
            } else {
                result = Measure.DEFAULT_VALUE;
            }

            result = result.copy();
        }

        return result;
    }

    /**
     * Like parseNumber but with no family stripping; a failed read gives 0.0.
     */
    static double parseDoubleValue(String text) {
        double result;

        double[] doubleRef = {0.0};
        boolean hasParsed = NumberParser2.readNumbers(text, doubleRef);

        result = doubleRef[0];

        if (hasParsed) {
            return result;
        }

        result = 0.0;
        return result;
    }

    /**
     * Follows the same four-branch layout as parseMeasureWithSlash but reads a double; each branch
     * returns early on success and otherwise falls through with 0.0.
     */
    static double parseNumberWithUnit(TextFormat format, String text) {
        double result;

        int familyIndex = EmptyValues.indexOf(text, format.getFamily(), (short) 4);
        if (familyIndex != -1 && EmptyValues.indexOfChar(text, '/') != -1) {
            String tmp = removeSubstring(text, format.getFamily());
            String[] arr = EmptyValues.split(tmp, '/');
            tmp = arr[0];
            double[] doubleRef = {0.0};
            boolean hasParsed = NumberParser2.readNumbers(tmp, doubleRef);

            result = doubleRef[0];

            if (hasParsed) {
                return result;
            }

            result = 0.0;
        } else if (familyIndex != -1 && EmptyValues.indexOfChar(text, '/') == -1) {
            String tmp = removeSubstring(text, format.getFamily());
            double[] doubleRef = {0.0};
            boolean hasParsed = NumberParser2.readNumbers(tmp, doubleRef);

            result = doubleRef[0];

            if (hasParsed) {
                return result;
            }

            result = 0.0;
        } else if (EmptyValues.indexOfChar(text, '/') != -1 && familyIndex == -1) {
            String[] arr = EmptyValues.split(text, '/');
            String tmp = arr[0];
            double[] doubleRef = {0.0};
            boolean hasParsed = NumberParser2.readNumbers(tmp, doubleRef);

            result = doubleRef[0];

            if (hasParsed) {
                return result;
            }

            result = 0.0;
        } else {
            double[] doubleRef = {0.0};
            boolean hasParsed = NumberParser2.readNumbers(text, doubleRef);

            result = doubleRef[0];

            if (hasParsed) {
                return result;
            }

            result = 0.0;
        }

        return result;
    }

    /**
     * A failed parse returns 0 rather than signaling an error, and invertIndex and toByteCode
     * depend on this when the text is not a number.
     */
    static int parseInt(String text) {
        int result;

        int[] intRef = {0};
        boolean hasParsed = IntFormatter.tryParse(text, intRef);

        result = intRef[0];

        if (hasParsed) {
            return result;
        }

        result = 0;
        return result;
    }

    /**
     * Cuts at the first '.', so "12.7" gives 12; the fraction is truncated, not rounded.
     */
    static int parseIntBeforeDot(String text) {
        if (EmptyValues.indexOfChar(text, '.') != -1) {
            String[] arr = EmptyValues.split(text, '.');
            text = arr[0];
        }

        return parseInt(text);
    }

    static BooleanPair createFromString(String text) {
        return new BooleanPair(isDefaultValue(text));
    }

    static String stripPrefix(String text, TextFormat format) {
        return removeSubstring(text, format.getFamily());
    }

    /**
     * The text must split on the format's tail into at least three parts, or reading split[1] or
     * split[2] throws an index exception.
     */
    static String formatByOrder(String text, TextFormat format) {
        String[] split = EmptyValues.split(text, format.getTail());
        // Only the first part goes through stripUnitPrefix; the other two are used as they are.
        String s0 = stripUnitPrefix(split[0]);
        String s1 = split[1];
        String s2 = split[2];

        // Size code 0 orders the parts (s2, s0, s1), code 1 orders them (s2, s1, s0) and code 2
        // keeps (s0, s1, s2); any other code gives EMPTY.
        switch (format.getSize()) {
            case 0:
                return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{s2, s0, s1});
            case 1:
                return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{s2, s1, s0});
            case 2:
                return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{s0, s1, s2});
            default:
                return EmptyValues.EMPTY;
        }
    }

    /**
     * Checks 'h' first, then 'd', then 'm', so text containing both 'h' and 'd' takes the 'h'
     * branch; text with none of the three is returned unchanged.
     */
    static String formatUnits(String text) {
        if (EmptyValues.indexOfChar(text, 'h') != -1) {
            String[] arr = EmptyValues.split(text, 'h');
            return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{arr[0]});
        } else if (EmptyValues.indexOfChar(text, 'd') != -1) {
            String[] arr = EmptyValues.split(text, 'd');
            int[] intRef = {0};
            IntFormatter.tryParse(arr[0], intRef);
            int intValue = intRef[0];
            // The day count is multiplied by 8, so "3d" formats 24. The value in intRef is used
            // even when tryParse reports failure.
            return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{intValue * 8});
        } else if (EmptyValues.indexOfChar(text, 'm') != -1) {
            String[] arr = EmptyValues.split(text, 'm');
            Measure measure = new Measure();
            Measure[] measureRef = {measure};
            Measure.tryParse(arr[0], measureRef);
            Measure measValue = measureRef[0];
            // Minutes are divided by 60 and rounded before formatting.
            Measure resultMeasure = Measure.divide(measValue, Iterables.castTo(60, 9)).copy();
            return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Formatter2.round(resultMeasure).copy()});
        }

        return text;
    }

    static String normalizeKey(String text) {
        return text;
    }

    static int parseFlag(String text) {
        return NumberConverter.toInt(text, 2);
    }

    /**
     * Maps lookup codes 8, 9, 10 and 11 to 0–3; any other code gives -1.
     */
    static int parseKeywordIndex(String text) {
        switch (keywords.lookup(text)) {
            case 8:
                return 0;
            case 9:
                return 1;
            case 10:
                return 2;
            case 11:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Swaps within pairs: 0↔1 and 2↔3. Text that does not parse becomes 0 through parseInt and so
     * returns 1.
     */
    static int invertIndex(String text) {
        switch (parseInt(text)) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Empty text, a size code other than 0–2, and an UnknownTagException from parseExact all
     * return a new DateTime().
     */
    static DateTime parseStyle(TextFormat format, String text) {
        if (EmptyValues.isNullOrEmpty(text)) {
            return new DateTime();
        } else {
            int flag = 39;
            String[] formats0 = {};
            String[] formats1 = {};
            String[] formats2 = {};

            try {
                // The format's size code chooses which list of accepted patterns parseExact
                // receives.
                switch (format.getSize()) {
                    case 0:
                        return DateTime.parseExact(text, formats0, Locales.getDefault(), flag);
                    case 1:
                        return DateTime.parseExact(text, formats1, Locales.getDefault(), flag);
                    case 2:
                        return DateTime.parseExact(text, formats2, Locales.getDefault(), flag);
                    default:
                        return new DateTime();
                }
            } catch (UnknownTagException e) {
                return new DateTime();
            }
        }
    }

    /**
     * Converts a duration into a FormattedNumber whose unit code depends on keyIndex. Indices 0
     * and 1 divide by the document's per-day or per-week minute setting (after intValue()), and
     * indices 2 and 3 divide by 60.
     */
    static FormattedNumber createSizeUnit(DocumentContext drawable, int keyIndex, String text) {
        switch (keyIndex) {
            case 0: {
                // For example, "960" with a per-day setting of 480 gives 2.0 with code 4. A zero
                // setting gives Infinity, because the division is done in double.
                return new FormattedNumber(drawable, parseDoubleValue(text) / drawable.getSetting(TypeCodes.MINUTES_PER_DAY.getKey()).intValue(), (byte) 4);
            }
            case 1: {
                return new FormattedNumber(drawable, parseDoubleValue(text) / drawable.getSetting(TypeCodes.MINUTES_PER_WEEK.getKey()).intValue(), (byte) 6);
            }
            case 2:
            case 3: {
                return new FormattedNumber(drawable, parseDoubleValue(text) / 60.0d, (byte) 2);
            }
            default:
                return drawable.getDefaultNumber();
        }
    }

    /**
     * The unit codes here follow the scheme used by createSizeUnit and toByteCode: 'h' gives 2,
     * 'd' gives 4 and 'm' gives 0. The value itself is not rescaled.
     */
    static FormattedNumber createSize(DocumentContext drawable, String text) {
        if (EmptyValues.indexOfChar(text, 'h') != -1) {
            String[] arr = EmptyValues.split(text, 'h');
            return new FormattedNumber(drawable, parseDoubleValue(arr[0]), (byte) 2);
        } else if (EmptyValues.indexOfChar(text, 'd') != -1) {
            String[] arr = EmptyValues.split(text, 'd');
            return new FormattedNumber(drawable, parseDoubleValue(arr[0]), (byte) 4);
        } else if (EmptyValues.indexOfChar(text, 'm') != -1) {
            String[] arr = EmptyValues.split(text, 'm');
            return new FormattedNumber(drawable, parseDoubleValue(arr[0]), (byte) 0);
        }

        // A bare number with no unit letter is given code 2, the same as hours.
        return new FormattedNumber(drawable, parseDoubleValue(text), (byte) 2);
    }

    /**
     * Splits on the delimiter only outside double quotes, so `a,"b,c",d` with ',' yields a, b,c
     * and d. Null or empty text gives an empty collection.
     */
    static ItemCollection<String> splitOutsideQuotes(String text, char delimiter) {
        if (EmptyValues.isNullOrEmpty(text)) {
            return new ItemCollection<>();
        }

        TextBuilder builder = new TextBuilder();
        ItemCollection<String> result = new ItemCollection<>();
        boolean outside = true;

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '"') {
                // The quote character is toggled and still appended to the builder, and trimQuotes
                // removes it later only when it wraps the whole item.
                outside = !outside;
            }
            if (text.charAt(i) == delimiter && outside) {
                result.addItem(trimQuotes(builder));
                // Clears the builder so the next item starts empty.
                builder.remove(0, builder.length());
            } else {
                builder.append(text.charAt(i));
            }
        }

        // The last item is always added, so a trailing delimiter produces a final empty item.
        result.addItem(trimQuotes(builder));
        return result;
    }

    /**
     * Returns the accessor already stored under pid. Otherwise it looks up the element, creates an
     * attached one if none exists, and stores the new accessor in coll so later calls reuse it.
     */
    private static CellTarget resolveCached(DocumentContext doc, NodeList2 coll, int pid) {
        CellTarget existing = coll.findByKey(pid);
        if (existing != null) {
            return existing;
        }

        Element2 elem = doc.getElements().getById(pid);
        if (elem == null) {
            elem = Element2.createAttached(doc, pid);
        }

        CellTarget accessor = elem.createRef();
        coll.addNode(accessor);
        return accessor;
    }

    /**
     * Only an item longer than two characters that both starts and ends with '"' is trimmed; a
     * bare "" pair is returned unchanged.
     */
    private static String trimQuotes(TextBuilder builder) {
        return builder.length() > 2 && builder.charAt(0) == '"' && builder.charAt(builder.length() - 1) == '"' ? builder.toString(1, builder.length() - 2) : builder.toString();
    }

    /**
     * Reads the integer before the first '%', so "40%" gives 40.
     */
    static int parseFirstPercent(String text) {
        return parseInt(EmptyValues.split(text, '%')[0]);
    }

    static String normalizeText(String text) {
        return text;
    }

    /**
     * A flag of 1 gives false; every other value gives true.
     */
    static BooleanPair fromFlag(int flag) {
        return flag == 1 ? new BooleanPair(false) : new BooleanPair(true);
    }

    /**
     * Builds a time on the fixed date of year 1, month 1, day 1. The segment before the separator
     * becomes the hour, and the segment after it becomes the minute.
     */
    static DateTime parseLayout(TextFormat format, String text) {
        int hour = 0;
        int minute = 0;
        String meridiem = EmptyValues.EMPTY;
        String hourSegment = EmptyValues.EMPTY;
        String minuteSegment = EmptyValues.EMPTY;
        String[] segments = EmptyValues.split(text, format.getTimeSeparator());

        if (segments.length == 2) {
            minuteSegment = segments[0];
            // A second segment longer than two characters is split on a space into the minute
            // digits and a marker; a short one is the minute on its own.
            if (segments[1].length() > 2) {
                meridiem = EmptyValues.split(segments[1], ' ')[0];
                hourSegment = EmptyValues.split(segments[1], ' ')[1];
            } else {
                meridiem = segments[1];
            }
        }

        // If the split did not produce exactly two segments, both parses see empty text and give
        // 0, so the result is 00:00.
        minute = parseInt(meridiem);
        hour = parseInt(minuteSegment);
        // 12-hour clock: shift afternoon hours and map 12 in the morning to 0
        if (format.getIndex() == 0 && EmptyValues.areEqual(format.getDefaultValue(), hourSegment, (short) 1)) {
            return hour == 12 ? new DateTime(1, 1, 1, 12, minute, 0) : new DateTime(1, 1, 1, hour + 12, minute, 0);
        } else if (format.getIndex() == 0 && EmptyValues.areEqual(format.getName(), hourSegment, (short) 1)) {
            return hour == 12 ? new DateTime(1, 1, 1, 0, minute, 0) : new DateTime(1, 1, 1, hour, minute, 0);
        } else {
            // When the marker matches neither the default value nor the name, or the index is not
            // 0, the hour is used as it is.
            return new DateTime(1, 1, 1, hour, minute, 0);
        }
    }

    /**
     * Maps 0, 1, 2 and 3 to 0, 2, 4 and 6, which are the unit codes used by createSize; unparsable
     * text maps to 0.
     */
    static byte toByteCode(String text) {
        switch (parseInt(text)) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Removes a single occurrence at the index that indexOf reports; any further occurrences stay
     * in the text.
     */
    private static String removeSubstring(String text, String substring) {
        int index = EmptyValues.indexOf(text, substring, (short) 4);
        if (index != -1) {
            text = EmptyValues.remove(text, index, substring.length());
        }

        return text;
    }

    // Keeps only the second space-separated token when the text contains one of these capitals
    private static String stripUnitPrefix(String text) {
        // When any of these letters is present, the text must contain a space, or reading index 1
        // throws; for example "Tue 3" gives "3".
        char[] suffixes = new char[]{
                'S',
                'M',
                'T',
                'W',
                'F'
        };

        if (EmptyValues.indexOfChar(text, suffixes[0]) != -1) {
            return EmptyValues.split(text, ' ')[1];
        } else if (EmptyValues.indexOfChar(text, suffixes[1]) != -1) {
            return EmptyValues.split(text, ' ')[1];
        } else if (EmptyValues.indexOfChar(text, suffixes[2]) != -1) {
            return EmptyValues.split(text, ' ')[1];
        } else if (EmptyValues.indexOfChar(text, suffixes[3]) != -1) {
            return EmptyValues.split(text, ' ')[1];
        }

        return EmptyValues.indexOfChar(text, suffixes[4]) != -1 ? EmptyValues.split(text, ' ')[1] : text;
    }

    /**
     * Writes through the cached accessor of the node's own collection, creating the element and
     * accessor on first use.
     */
    static void applyValue(LayoutNode target, int key, String value) {
        CellTarget accessor = resolveCached(target.getContext(), target.getNodes(), key);
        accessor.setValue(value);
    }

    /**
     * Works the same as applyValue, but takes the document and collection from a PropertyBag.
     */
    static void applyValueToCell(PropertyBag drawable, int key, String value) {
        CellTarget accessor = resolveCached(drawable.getDocument(), drawable.getNodes(), key);
        accessor.setValue(value);
    }

    /**
     * Returns the input unchanged, like normalizeKey and normalizeText.
     */
    static String normalizeValue(String text) {
        return text;
    }
}
