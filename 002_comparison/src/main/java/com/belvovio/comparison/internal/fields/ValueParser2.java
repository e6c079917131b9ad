/*
 * Static helpers turn field text into numbers, characters, geometry values, time coordinates and
 * durations, and format, reorder or strip labels from such text. When a parser reports failure,
 * the helpers return a default (0, null, Geometry.UNDEFINED or an empty Coordinate) instead of
 * throwing. Most integer paths go through parseIntSafe. Label stripping for TextFormat-driven
 * parsers goes through removePrefix. The only shared state is the read-only UNIT_NAMES table,
 * which unitCode reads for positions 0 to 7 and unitGroupCode for positions 8 to 11.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.fields.runtime.conversion.BitUtils;
import com.belvovio.comparison.internal.core.formats.fields.runtime.conversion.StringSwitchMap;
import com.belvovio.comparison.internal.core.formats.fields.runtime.errors.ParseException2;
import com.belvovio.comparison.internal.core.formats.fields.runtime.globalization.Locales;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.CharClassifier;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.Coordinate;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.DoubleParser;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.Geometry;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.IntParser;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.LongMath;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.NumberRounder;
import com.belvovio.comparison.internal.core.formats.fields.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.core.formats.fields.runtime.text.TextBuilder;

import java.util.Iterator;

/**
 * Parses string representations of values.
 */
class ValueParser2 {

    /**
     * Lookup table of twelve unit names; only the position of a match matters, because unitCode
     * and unitGroupCode switch on the index that indexOf returns.
     */
    private static final StringSwitchMap UNIT_NAMES = new StringSwitchMap(StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Splits on delim except inside double-quoted runs, and the quote characters stay in the
     * output; for example a,"b,c",d split on a comma gives a, "b,c" and d. A trailing delimiter
     * adds a final empty entry.
     */
    static ObjectList<String> splitQuoted(String str, char delim) {
        if (! StringUtils.isEmpty(str)) {
            TextBuilder tb = new TextBuilder();
            ObjectList<String> strList = new ObjectList<String>();
            // q is true while outside quotes; each quote character flips it, so an unmatched quote
            // makes every later delimiter part of the current token.
            boolean q = true;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '"')
                    q = !q;
                if (str.charAt(i) == delim && q) {
                    strList.add(tb.toString());
                    tb.delete(0, tb.length());
                }
                else {
                    tb.append(str.charAt(i));
                }
            }
            // The last token has no delimiter after it, so it is added here after the loop.
            strList.add(tb.toString());
            return strList;
        }

        // Empty input gives an empty list, not a list holding one empty string.
        return new ObjectList<String>();
    }

    /**
     * Returns 0 when IntParser rejects the text, so callers cannot tell a failed parse from a real
     * zero.
     */
    static int parseIntSafe(String str) {
        int[] r = { 0 };
        if (IntParser.parse(str, r))
            return r[0];
        else
            return 0;
    }

    /**
     * Keeps only the text before the first dot, truncating rather than rounding; "12.7" gives 12.
     */
    static int parseLeadingInt(String value) {
        String buf = value;
        if (StringUtils.indexOf(value, '.') != - 1)
            buf = StringUtils.split(value, '.')[0];

        return parseIntSafe(buf);
    }

    /**
     * The first marker wins when both appear. On the second marker, the text before the first 'h'
     * is divided by 8 with integer division, so "20h" gives 2. Text with neither marker gives 0.
     */
    static int parseSizeValue(String value) {
        if (StringUtils.indexOf(value, StringDecoder.decode(new byte[] {}), (short) 4) != - 1)
            return parseIntSafe(StringUtils.split(value, 'd')[0]);

        if (StringUtils.indexOf(value, StringDecoder.decode(new byte[] {}), (short) 4)  != - 1) 
            return parseIntSafe(StringUtils.split(value, 'h')[0]) / 8;

        return 0;
    }

    /**
     * Returns null instead of a wrapped character when CharClassifier cannot read the text.
     */
    static Object parseCharValue(String value) {
        char[] r = { 0 };
        if (CharClassifier.parse(value, r))
            return BitUtils.wrap(r[0]);
        else
            return null;
    }

    static double parseDoubleSafe(String value) {
        double[] r = { 0 };
        if (DoubleParser.parse(value, r))
            return r[0];
        else
            return 0;
    }

    /**
     * Wraps the isNoneValue test of the text in a ParsedResult.
     */
    static ParsedResult wrapList(String value) {
        return new ParsedResult(isNoneValue(value));
    }

    /**
     * Only the text before the first '%' is parsed, so "45%" gives 45; unreadable text gives 0
     * through parseIntSafe.
     */
    static int parsePercent(String value) {
        return parseIntSafe(StringUtils.split(value, '%')[0]);
    }

	/**
	 * Upserts a named field on the node's listener list: the first case-insensitive name match
	 * gets the new value, and a new entry is appended only when none matches.
	 */
	static void setField(ContentNode node, String fieldName, String value) {
		FieldEntry field = findAndSetField(node.getNodeListener(), fieldName, value);
		if (field == null) {
			node.getNodeListener().addRecord(createField(fieldName, value));
		}
	}

	/**
	 * Same upsert as the ContentNode overload, applied to the node's data set.
	 */
	static void setField(FieldNode node, String fieldName, String value) {
		FieldEntry field = findAndSetField(node.getDataSet(), fieldName, value);
		if (field == null) {
			node.getDataSet().addRecord(createField(fieldName, value));
		}
	}

	/**
	 * Stops at the first match, so later entries with the same name (ignoring case) are left
	 * unchanged.
	 */
	private static FieldEntry findAndSetField(RecordList fieldList, String fieldName, String value) {
		for (Iterator iterator = fieldList.iterator(); iterator.hasNext();) {
			FieldEntry field = (FieldEntry) iterator.next();
			if (StringUtils.equalsIgnoreCase(field.getRecord().getFieldName(), fieldName)) {
				field.setValue(value);
				return field;
			}
		}
		return null;
	}

	/**
	 * The record is attached before its name is set, because the name lives on the record, not on
	 * the entry.
	 */
	private static FieldEntry createField(String fieldName, String value) {
		FieldEntry field = new FieldEntry();
		field.setRecord(new FieldRecord());
		field.getRecord().setFieldName(fieldName);
		field.setValue(value);
		return field;
	}

    /**
     * Branches are tested in order: the 'h' group, then 'd', then 'm'. A string holding both 'h'
     * and 'd' takes the first branch.
     */
    static String formatValue(String str, TextFormat format) {
        if (StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1 
            || StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1 
            || StringUtils.indexOf(str, 'h') != - 1) { 
            String[] terms = StringUtils.split(str, 'h');
            String pic = StringDecoder.decode(new byte[] {});
            return StringUtils.format(pic, new Object[] { terms[0] });

        }
        else if (StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1 
            || StringUtils.indexOf(str, 'd') != - 1) {
            String[] terms = StringUtils.split(str, 'd');
            String pic = StringDecoder.decode(new byte[] {});
            int[] r = { 0 };
            // The parse result is not checked, so unreadable text leaves r[0] at 0 and formats as
            // 0 after the multiplication by 8.
            IntParser.parse(terms[0], r);
            return StringUtils.format(pic, new Object[] { BitUtils.wrap(r[0] * 8) });
        }
        else if (StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(str, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(str, 'm') != - 1) {
            String[] terms = StringUtils.split(str, 'm');
            String pic = StringDecoder.decode(new byte[] {});
            Geometry[] l = { null };
            Geometry.parse(terms[0], l);
            // The parsed geometry is scaled, converted to a double and rounded through LongMath
            // before formatting.
            return StringUtils.format(pic, new Object[] { BitUtils.wrap(LongMath.round(Geometry.scale(l[0], BitUtils.shift(60, 9)).toDouble())) });
        }
        return str;
    }

    /**
     * Strips the format's label from the text through removePrefix.
     */
    static String formatWith(String str, TextFormat format) {
        return removePrefix(str, format.getLabel());
    }

    static String keepAsIs(String str, TextFormat format) {
        return str;
    }

    static String keepAsIs2(String str, TextFormat format) {
        return str;
    }

    /**
     * Needs at least three tokens after splitting on the format's quote character, otherwise the
     * indexing throws. Only the first token is reduced through extractUnitValue. Height 0, 1 and 2
     * each choose an argument order for their pattern; any other height gives an empty string.
     */
    static String reorderParts(String str, TextFormat format) {
        char delim = format.getQuoteChar();
        String[] tokens = StringUtils.split(str, delim);
        String part1 = extractUnitValue(tokens[0]);
        String part2 = tokens[1];
        String part3 = tokens[2];
        switch (format.getHeight()) {
        case 0:
            return StringUtils.format(StringDecoder.decode(new byte[] {}),
                new Object[] { part3, part1, part2 });
        case 1:
            return StringUtils.format(StringDecoder.decode(new byte[] {}),
                new Object[] { part3, part2, part1 });
        case 2:
            return StringUtils.format(StringDecoder.decode(new byte[] {}),
                new Object[] { part1, part2, part3 });
        default:
            return StringUtils.EMPTY;
        }
    }

    static String keepAsIs3(String str, TextFormat format) {
        return str;
    }

    /**
     * Maps the position of the unit in UNIT_NAMES to a code; names not in the table, or found at
     * positions 8 to 11, give -1.
     */
    static int unitCode(String unit) {
        switch (UNIT_NAMES.indexOf(unit)) {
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
            return 4;
        case 6:
            return 6;
        case 7:
            return 7;
        default:
            return -1;
        }
    }

    /**
     * Strips the format's label, then parses the remainder; Geometry.UNDEFINED marks failure.
     */
    static Geometry parseObjectSpec(TextFormat format, String value) {
        value = removePrefix(value, format.getLabel());
        Geometry[] g = { null };
        if (Geometry.parse(value, g))
            return g[0];
        else
            return Geometry.UNDEFINED;
    }

    /**
     * Same label stripping as parseObjectSpec, but parses a double, with 0 on failure.
     */
    static double parseDoubleSpec(TextFormat format, String value) {
        value = removePrefix(value, format.getLabel());
        double[] d = { 0 };
        if (DoubleParser.parse(value, d))
            return d[0];
        else
            return 0;
    }

    /**
     * The first name is compared with the raw text; the other two are compared after
     * StringUtils.normalize.
     */
    static boolean isNoneValue(String value) {
        return StringDecoder.decode(new byte[] {}).equals(value)
            || StringDecoder.decode(new byte[] {}).equals(StringUtils.normalize(value))
            || StringDecoder.decode(new byte[] {})
            .equals(StringUtils.normalize(value));
    }

    /**
     * Delegates to NumberRounder with two as its second argument.
     */
    static int roundToTwo(String value) {
        return NumberRounder.round(value, 2);
    }

    /**
     * The format's height selects one of three Coordinate.parse calls. An unknown height or a
     * ParseException2 gives a default Coordinate rather than an error.
     */
    static Coordinate parseTimeSpan(TextFormat tf, String str) {
        try {
            switch (tf.getHeight()) {
            case 0:
                return Coordinate.parse(str,
                    new String[] {},
                    Locales.invariant(), 39);
            case 1:
                return Coordinate.parse(str,
                    new String[] {},
                    Locales.invariant(), 39);
            case 2:
                return Coordinate.parse(str,
                    new String[] {},
                    Locales.invariant(), 39);
            default:
                return new Coordinate();
            }
        } catch (ParseException2 e) {
            return new Coordinate();
        }
    }

    /**
     * Reads hour and minute from text split by the format's separator; with any other term count
     * than two, both stay empty and parse to 0. A second term longer than two characters must
     * contain a space, with the marker after it. For example "3" and "45 x" give stat 45 and
     * ampPart "x". With width 0, a marker equal to the suffix maps hour 3 to 15 (12 stays 12), and
     * a marker equal to the prefix maps hour 12 to 0.
     */
    static Coordinate parseTimeComponents(TextFormat format, String value) {
        String timePart = StringUtils.EMPTY;
        String ampPart = StringUtils.EMPTY;
        String statPart = StringUtils.EMPTY;
        String[] terms = StringUtils.split(value, format.getSeparator());
        if (terms.length == 2)
        {
            timePart = terms[0];
            if (terms[1].length() > 2)
            {
                statPart = StringUtils.split(terms[1], ' ')[0];
                ampPart = StringUtils.split(terms[1], ' ')[1];
            }
            else
            {
                statPart = terms[1];
            }
        }
        // stat holds the minutes and amp the hour, despite their names.
        int stat = parseIntSafe(statPart);
        int amp = parseIntSafe(timePart);
        // The suffix is checked before the prefix, so if both equal the marker, the suffix rule
        // wins.
        if (format.getWidth() == 0
        && StringUtils.equalsIgnoreCase(
        StringUtils.toLowerCase(format.getSuffix()),
        StringUtils.toLowerCase(ampPart)))
        {
            if (amp == 12)
            { 
                return new Coordinate(1, 1, 1, 12, stat, 0);
            }
            else
            {
                return new Coordinate(1, 1, 1, amp + 12, stat, 0);
            }
        }
        else if (format.getWidth() == 0
        && StringUtils.equalsIgnoreCase(
        StringUtils.toLowerCase(format.getPrefix()),
        StringUtils.toLowerCase(ampPart)))
        {
            if (amp == 12)
            {
                return new Coordinate(1, 1, 1, 0, stat, 0);
            }
            else
            {
                return new Coordinate(1, 1, 1, amp, stat, 0);
            }
        }
        else
        {
            return new Coordinate(1, 1, 1, amp, stat, 0);
        }
    }

    /**
     * Unit code 0 divides by the project's hoursPerDay and code 1 by its minutesPerHour; codes 2
     * and 3 divide by 60. With 8 hours per day, code 0 and "16" give 2.0 tagged 4. Other codes
     * give an empty IsoDuration.
     */
    static IsoDuration createMeasure(ProjectModel pm, int unitCode, String value) {
        switch (unitCode) {
        case 0:
            return new IsoDuration(pm, parseDoubleSafe(value) / pm.getValue(MarkKeys.hoursPerDay), 4);
        case 1:
            return new IsoDuration(pm, parseDoubleSafe(value) / pm.getValue(MarkKeys.minutesPerHour), 6);
        case 2:
        case 3:
            return new IsoDuration(pm, parseDoubleSafe(value) / 60.0, 2);
        default:
            return new IsoDuration();
        }
    }

    /**
     * Picks the duration tag from the first matching group: the 'h' group gives 2, 'd' gives 4 and
     * 'm' gives 0. Text with no marker is read as a plain number and tagged 2. Only the text
     * before the first marker letter is parsed, with 0 on failure.
     */
    static IsoDuration createMeasureFromString(ProjectModel pm, String value) {
        String[] terms;
        if (StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, 'h') != - 1) {
            terms = StringUtils.split(value, 'h');
            return new IsoDuration(pm, parseDoubleSafe(terms[0]), 2);
        }
        else if (StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, 'd') != - 1) {
            terms = StringUtils.split(value, 'd');
            return new IsoDuration(pm, parseDoubleSafe(terms[0]), 4);
        }
        else if (StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, StringDecoder.decode(new byte[] {})) != - 1
            || StringUtils.indexOf(value, 'm') != - 1) {
            terms = StringUtils.split(value, 'm');
            return new IsoDuration(pm, parseDoubleSafe(terms[0]), 0);
        }
        else {
            return new IsoDuration(pm, parseDoubleSafe(value), 2);
        }
    }

    /**
     * Four cases by whether the format's label and a '/' appear. The label is stripped when
     * present, and when a '/' exists only the text before the first slash is parsed. Every failure
     * gives Geometry.UNDEFINED.
     */
    static Geometry parseAlternateSpec(TextFormat format, String value) {
        Geometry[] r = { null };
        if (StringUtils.indexOf(value, format.getLabel()) != - 1
            && StringUtils.indexOf(value, '/') != - 1) {
            value = removePrefix(value, format.getLabel());
            String[] terms = StringUtils.split(value, '/');
            String term1 = terms[0];
            if (Geometry.parse(term1, r))
                return r[0];
            else
                return Geometry.UNDEFINED;
        }
        else if (StringUtils.indexOf(value, format.getLabel()) != - 1
            && StringUtils.indexOf(value, '/') == - 1) {
            value = removePrefix(value, format.getLabel());
            if (Geometry.parse(value, r))
                return r[0];
            else
                return Geometry.UNDEFINED;
        }
        else if (StringUtils.indexOf(value, '/') != - 1
            && StringUtils.indexOf(value, format.getLabel()) == - 1) {
            String[] terms = StringUtils.split(value, '/');
            String term1 = terms[0];
            if (Geometry.parse(term1, r))
                return r[0];
            else
                return Geometry.UNDEFINED;
        }
        else {
            if (Geometry.parse(value, r))
                return r[0];
            else
                return Geometry.UNDEFINED;
        }
    }

    /**
     * Same four cases as parseAlternateSpec, but parses a double and returns 0 on failure.
     */
    static double parseDoubleAlternate(TextFormat format, String value) {
        double[] r = { 0 };
        if (StringUtils.indexOf(value, format.getLabel()) != - 1
            && StringUtils.indexOf(value, '/') != - 1) {
            value = removePrefix(value, format.getLabel());
            String[] terms = StringUtils.split(value, '/');
            String term1 = terms[0];
            if (DoubleParser.parse(term1, r))
                return r[0];
            else
                return 0;
        }
        else if (StringUtils.indexOf(value, format.getLabel()) != - 1
            && StringUtils.indexOf(value, '/') == - 1) {
            value = removePrefix(value, format.getLabel());
            if (DoubleParser.parse(value, r))
                return r[0];
            else
                return 0;
        }
        else if (StringUtils.indexOf(value, '/') != - 1
            && StringUtils.indexOf(value, format.getLabel()) == - 1) {
            String[] terms = StringUtils.split(value, '/');
            String term1 = terms[0];
            if (DoubleParser.parse(term1, r))
                return r[0];
            else
                return 0;
        }
        else {
            if (DoubleParser.parse(value, r))
                return r[0];
            else
                return 0;
        }
    }

    /**
     * Returns the text unchanged when word does not occur in it.
     */
    static String removePrefix(String value, String word) {
        if (StringUtils.indexOf(value, word) != - 1) {
            int pos = StringUtils.indexOf(value, word);
            value = StringUtils.substring(value, pos, word.length());
        }
        return value;
    }

    /**
     * Covers the last four positions of UNIT_NAMES, mapping 8 to 11 onto 0 to 3; anything else
     * gives -1.
     */
    static int unitGroupCode(String unit) {
        switch (UNIT_NAMES.indexOf(unit)) {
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
     * Doubles indices 0 to 3 and gives -1 otherwise. Unreadable text parses as 0 and so maps to 0,
     * not -1.
     */
    static int indexToOffset(String index) {
        switch (parseIntSafe(index)) {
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
     * Swaps within the pairs 0 and 1, and 2 and 3; unreadable text parses as 0 and so gives 1.
     */
    static int swapIndex(String index) {
        switch (parseIntSafe(index)) {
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
     * If any of the uppercase letters S, M, T, W or F appears, returns the second space-separated
     * token, so "Mon 12" gives "12". Such text needs a space or the indexing throws. Text without
     * those letters is returned whole.
     */
    static String extractUnitValue(String value) {
        char[] units = new char[] { 'S', 'M', 'T', 'W', 'F' };
        if (StringUtils.indexOf(value, units[0]) != - 1)
            return StringUtils.split(value, ' ')[1];
        else if (StringUtils.indexOf(value, units[1]) != - 1)
            return StringUtils.split(value, ' ')[1];
        else if (StringUtils.indexOf(value, units[2]) != - 1)
            return StringUtils.split(value, ' ')[1];
        else if (StringUtils.indexOf(value, units[3]) != - 1) 
            return StringUtils.split(value, ' ')[1];
        else if (StringUtils.indexOf(value, units[4]) != - 1)
            return StringUtils.split(value, ' ')[1];
        else
            return value;
    }

    /**
     * Only 1 maps to a false result; every other value, including 0 and negatives, maps to true.
     */
    static ParsedResult wrapFlag(int r) {
        if (r == 1)
            return new ParsedResult(false);
        else
            return new ParsedResult(true);
    }

}
