/*
 * Static helpers that turn text pulled from a tag-structured document into typed values and field
 * records for a project model. Tag builders feed the tokenizer scans. Those scans skip to an
 * opening tag and then collect tokens or inner text up to its closing tag. The keyword methods
 * pass a key through the shared keywordTable.lookup and switch its result to a small index.
 * Numeric helpers split "amount unit" strings on spaces, get a unit code from unitCode and scale
 * the amount, sometimes by project hour settings. The add*Field methods build a FieldEntry through
 * createField, set a formatted value and append it to a RecordList; a value equal to the decoded
 * constant produces no record.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.Support.CellAnchor;
import com.belvovio.comparison.internal.fields.core.Support.Coordinate;
import com.belvovio.comparison.internal.fields.core.Support.DoubleParser;
import com.belvovio.comparison.internal.fields.core.Support.Geometry;
import com.belvovio.comparison.internal.fields.core.Support.IntParser;
import com.belvovio.comparison.internal.fields.core.Support.NumberRounder;
import com.belvovio.comparison.internal.fields.core.Support.StringUtils;
import com.belvovio.comparison.internal.fields.core.WorkbookRecord.AttributeIndex;
import com.belvovio.comparison.internal.fields.core.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.core.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.core.collections.ObjectList;
import com.belvovio.comparison.internal.fields.core.globalization.Locales;
import com.belvovio.comparison.internal.fields.core.parsing.TextTokenizer;
import com.belvovio.comparison.internal.fields.core.text.TextBuilder;
import java.util.Iterator;

/**
 * All members are static and package-private, so the class holds no per-instance state;
 * keywordTable is the only shared state and is read-only after class initialisation.
 */
class ValueParser {
    /**
     * Inserts '/' at position 1 of name, so name is expected to start with '<':
     * closingTag("<row>", false) gives "</row>", and closingTag("<row", true) gives "</row>" by
     * appending the bracket. A name without a leading '<' gets the slash after its first
     * character.
     */
    static String closingTag(String name, boolean closeBracket) {
        TextBuilder builder = new TextBuilder();
        builder.appendString(name);
        builder.insertChar(1, '/');
        if (closeBracket) {
            builder.appendChar('>');
        }
        return builder.toString();
    }

    /**
     * A name already containing '<' is returned unchanged, which lets callers pass a tag they
     * built earlier, as collectUntil does. Otherwise openingTag("row", false) gives "<row>" and
     * openingTag("row", true) gives "<row", the open form used to match tags that carry
     * attributes.
     */
    static String openingTag(String name, boolean omitClose) {
        if (StringUtils.indexOf(name, '<') == -1) {
            TextBuilder builder = new TextBuilder();
            builder.appendChar('<');
            builder.appendString(name);
            if (!omitClose) {
                builder.appendChar('>');
            }
            return builder.toString();
        }
        return name;
    }

    /**
     * Returns the whole element from its opening tag through its closing tag. For tagName "row"
     * the open tag is "<row>" and the close tag is "</row>", both compared against tokens with
     * StringUtils.matches.
     */
    static String readUntil(String text, String tagName) {
        TextTokenizer tokenizer = new TextTokenizer(text);
        TextBuilder builder = new TextBuilder();
        String openTag = openingTag(tagName, false);
        String closeTag = closingTag(openTag, false);
        String token;
        // Tokens before the opening tag are discarded. The matching token stays in token and
        // becomes the first piece appended by the next loop.
        for (token = tokenizer.nextToken(); !StringUtils.matches(token, openTag); token = tokenizer.nextToken()) {}
        for (; !StringUtils.matches(token, closeTag); token = tokenizer.nextToken()) {
            builder.appendPiece(token);
        }
        // The closing tag stops the loop before it is appended, so it is added here to complete
        // the element.
        builder.appendString(token);
        return builder.toString();
    }

    /**
     * Copying starts attribute.length() + 2 characters past the match, which skips the name and
     * two following characters such as '=' and the opening quote. It stops at the next '"' or at
     * the end of text. Example: text 'id="42"', attribute "id": index 0, start 4, result "42". A
     * missing attribute returns StringUtils.EMPTY.
     */
    static String extractQuoted(String text, String attribute) {
        int index = StringUtils.indexOf(text, attribute);
        TextBuilder builder = new TextBuilder();
        if (index != -1) {
            for (int i = index + (attribute.length() + 2); i < text.length() && text.charAt(i) != '"'; i++) {
                builder.appendChar(text.charAt(i));
            }
            return builder.toString();
        }
        return StringUtils.EMPTY;
    }

    /**
     * Copies the characters between a leading tag and its closing tag, assuming text starts with
     * tagName. Example: text "<v>12</v>", tagName "<v>": the loop starts at 3, the closing tag
     * "</v>" is found at 5, and the result is "12". If the closing tag is absent, indexOf gives
     * -1, nothing is copied and the result is empty.
     */
    static String substringBefore(String text, String tagName) {
        TextBuilder builder = new TextBuilder();
        int end = StringUtils.indexOf(text, closingTag(tagName, false));
        for (int i = tagName.length(); i < end; i++) {
            builder.appendChar(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Continues from a token the caller has already read, appending it and later tokens until the
     * closing tag, which is appended last. Example: tagName "<v" is returned unchanged by
     * openingTag because it contains '<'. closingTag then makes "</v" and appends '>' to give
     * "</v>". This call advances the caller's tokenizer.
     */
    static String collectUntil(TextTokenizer tokenizer, String token, String tagName) {
        TextBuilder builder = new TextBuilder();
        String closeTag = closingTag(openingTag(tagName, false), true);
        for (; !StringUtils.matches(token, closeTag); token = tokenizer.nextToken()) {
            builder.appendPiece(token);
        }
        builder.appendString(token);
        return builder.toString();
    }

    /**
     * Scans the element opened by startTag and collects one item per token that contains the end
     * tag's open form. With readFull the item is the whole nested element from collectUntil;
     * otherwise it is the inner text from substringBefore.
     */
    static ObjectList<String> collectBetween(String text, String startTag, String endTag, boolean readFull) {
        TextTokenizer tokenizer = new TextTokenizer(text);
        ObjectList list = new ObjectList<>();
        String startOpen = openingTag(startTag, false);
        // Passing readFull as omitClose leaves the '>' off when whole elements are wanted, so "<v"
        // still matches a token such as "<v id=...>" that carries attributes.
        String endOpen = openingTag(endTag, readFull);
        String startClose = closingTag(startOpen, false);
        // Empty text returns the empty list without tokenizing.
        if (!StringUtils.isEmpty(text)) {
            String token;
            for (token = tokenizer.nextToken(); !StringUtils.matches(token, startOpen); token = tokenizer.nextToken()) {}
            for (; !StringUtils.matches(token, startClose); token = tokenizer.nextToken()) {
                if (StringUtils.indexOf(token, endOpen) != -1) {
                    if (readFull) {
                        // collectUntil consumes tokens from the shared tokenizer through the
                        // nested closing tag, so the outer loop resumes after that element rather
                        // than rescanning its contents.
                        list.add(collectUntil(tokenizer, token, endOpen));
                    } else {
                        list.add(substringBefore(token, endOpen));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Parses "a/b/c h:m" into a Coordinate. The three date parts go through
     * NumberRounder.parseRounded and are passed in reverse order, with seconds fixed at 0.
     * Example: "d1/d2/d3 14:30" gives Coordinate(d3, d2, d1, 14, 30, 0). Text equal to the decoded
     * constant returns Coordinate.ZERO without splitting.
     */
    static Coordinate parseTimestamp(String text) {
        if (!StringDecoder.decode(new byte[]{}).equals(text)) {
            String[] parts = StringUtils.split(text, ' ');
            String[] dateParts = StringUtils.split(parts[0], '/');
            int first = NumberRounder.parseRounded(dateParts[0]);
            int second = NumberRounder.parseRounded(dateParts[1]);
            int third = NumberRounder.parseRounded(dateParts[2]);
            String[] timeParts = StringUtils.split(parts[1], ':');
            int minutes = parseInt(timeParts[1]);
            int hours = parseInt(timeParts[0]);
            return new Coordinate(third, second, first, hours, minutes, 0);
        }
        return Coordinate.ZERO;
    }

    /**
     * IntParser.tryParse writes its result into the one-element holder. On failure
     * Integer.MIN_VALUE is returned as a sentinel, which callers in this class multiply or format
     * without checking.
     */
    static int parseInt(String text) {
        int[] holder = {0};
        boolean ok = IntParser.tryParse(text, holder);
        int value = holder[0];
        if (ok) {
            return value;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Gives FlagValue(true) only when text equals the decoded constant; any other text, including
     * a different spelling of the same word, gives false.
     */
    static FlagValue parseFlag(String text) {
        return StringDecoder.decode(new byte[]{}).equals(text) ? new FlagValue(true) : new FlagValue(false);
    }

    /**
     * Each keyword method passes its key to keywordTable.lookup and maps selected results to a
     * dense index. Here results 0 to 3 map to themselves and anything else gives -1.
     */
    static int typeIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Delegates to splitSemicolons, so text after the last ';' is not returned.
     */
    static ObjectList<String> splitValues(String text) {
        return splitSemicolons(text);
    }

    /**
     * Applies the same equality test with the decoded constant as parseFlag and isEmptyValue.
     */
    static boolean isEmptyText(String text) {
        return StringDecoder.decode(new byte[]{}).equals(text);
    }

    /**
     * Text is "amount unit". The unit part goes through unitCode and the amount through parseInt.
     * Code 0 multiplies by 10 and code 2 by 600. Codes 4 and 8 multiply by the rounded project
     * work or overtime hours and then by 600, while code 6 multiplies by the rounded hours-per-day
     * value only. Example: "3 u" with u mapping to code 2 gives 1800. Odd codes and -1 return the
     * amount unscaled. The text needs a second space-separated part.
     */
    static int measureToTwips(String text, ProjectModel project) {
        String[] parts = StringUtils.split(text, ' ');
        int unitIndex = unitCode(parts[1]);
        int amount = parseInt(parts[0]);
        switch (unitIndex) {
            case 0:
                return amount * 10;
            case 2:
                return amount * 600;
            case 4:
                return amount * BitUtils.roundScaled(Double.valueOf(project.getWorkHours()), 14) * 600;
            case 6:
                return amount * BitUtils.roundScaled(Double.valueOf(project.getWorkHoursPerDay()), 14);
            case 8:
                return amount * BitUtils.roundScaled(Double.valueOf(project.getOvertimeHours()), 14) * 600;
            default:
                return amount;
        }
    }

    /**
     * Lookup results 4, 5 and 6 map to 0, 1 and 2; other keys give -1.
     */
    static int alignIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 4:
                return 0;
            case 5:
                return 1;
            case 6:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Results 7 to 14 map to 0 to 7. Unknown keys default to 2, the same index as result 9, so
     * callers cannot tell an unknown key from that one.
     */
    static int styleIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 7:
                return 0;
            case 8:
                return 1;
            case 9:
                return 2;
            case 10:
                return 3;
            case 11:
                return 4;
            case 12:
                return 5;
            case 13:
                return 6;
            case 14:
                return 7;
            default:
                return 2;
        }
    }

    /**
     * Returns only the tail of the spec's part before the first '/' that extends past value's
     * length; value itself is not part of the result. Example: value "12", spec "0000/x": prefix
     * "0000", characters from 2 on, result "00". A spec equal to the decoded constant, an empty
     * spec or a value at least as long as the prefix gives an empty result.
     */
    private static String paddingFor(String value, String spec) {
        TextBuilder builder = new TextBuilder();
        if (!StringDecoder.decode(new byte[]{}).equals(spec) && !StringUtils.isEmpty(spec)) {
            String prefix = StringUtils.split(spec, '/')[0];
            for (int length = value.length(); length < prefix.length(); length++) {
                builder.appendChar(prefix.charAt(length));
            }
        }
        return builder.toString();
    }

    /**
     * Parses the padding produced by paddingFor, not value itself. A failed parse returns
     * -Double.MAX_VALUE, the same sentinel as parseDoubleOr.
     */
    static double parseDoubleAfterPad(String value, String spec) {
        double number = 0.0;
        String padded = paddingFor(value, spec);
        double[] holder = {number};
        boolean ok = DoubleParser.tryParse(padded, holder);
        double parsed = holder[0];
        if (ok) {
            return parsed;
        }
        return -1.7976931348623157E308;
    }

    /**
     * Same flow as parseDoubleAfterPad but through Geometry.tryParse. The holder starts as null
     * and is read back after the call; failure returns Geometry.INVALID.
     */
    static Geometry parseGeometryAfterPad(String value, String spec) {
        Geometry geometry = null;
        String padded = paddingFor(value, spec);
        Geometry[] holder = {geometry};
        boolean ok = Geometry.tryParse(padded, holder);
        Geometry parsed = holder[0];
        if (ok) {
            return parsed;
        }
        return Geometry.INVALID;
    }

    /**
     * Results 15 to 35 map to 0 to 20 in order, except that result 18 maps to 20, as 35 and the
     * default do. Index 3 is therefore never returned, and unknown keys share index 20.
     */
    static int categoryIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 15:
                return 0;
            case 16:
                return 1;
            case 17:
                return 2;
            case 18:
                return 20;
            case 19:
                return 4;
            case 20:
                return 5;
            case 21:
                return 6;
            case 22:
                return 7;
            case 23:
                return 8;
            case 24:
                return 9;
            case 25:
                return 10;
            case 26:
                return 11;
            case 27:
                return 12;
            case 28:
                return 13;
            case 29:
                return 14;
            case 30:
                return 15;
            case 31:
                return 16;
            case 32:
                return 17;
            case 33:
                return 18;
            case 34:
                return 19;
            case 35:
                return 20;
            default:
                return 20;
        }
    }

    /**
     * Results 36 to 39 map to 0 to 3; other keys give -1.
     */
    static int orderIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 36:
                return 0;
            case 37:
                return 1;
            case 38:
                return 2;
            case 39:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Twelve lookup results, 40 to 51, map to 0 to 11 in order; other keys give -1.
     */
    static int monthIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 40:
                return 0;
            case 41:
                return 1;
            case 42:
                return 2;
            case 43:
                return 3;
            case 44:
                return 4;
            case 45:
                return 5;
            case 46:
                return 6;
            case 47:
                return 7;
            case 48:
                return 8;
            case 49:
                return 9;
            case 50:
                return 10;
            case 51:
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Results 52 and 53 map to 0 and 1; other keys give -1.
     */
    static int modeIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 52:
                return 0;
            case 53:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Same equality test as isEmptyText.
     */
    static boolean isEmptyValue(String text) {
        return StringDecoder.decode(new byte[]{}).equals(text);
    }

    /**
     * Results 54 and 55 map to 0 and 1; other keys give -1.
     */
    static int sideIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 54:
                return 0;
            case 55:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Results 56 to 81 map to 0 to 25 in order. anchorIndex reads some of the same results and
     * gives them different indexes.
     */
    static int shapeIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 56:
                return 0;
            case 57:
                return 1;
            case 58:
                return 2;
            case 59:
                return 3;
            case 60:
                return 4;
            case 61:
                return 5;
            case 62:
                return 6;
            case 63:
                return 7;
            case 64:
                return 8;
            case 65:
                return 9;
            case 66:
                return 10;
            case 67:
                return 11;
            case 68:
                return 12;
            case 69:
                return 13;
            case 70:
                return 14;
            case 71:
                return 15;
            case 72:
                return 16;
            case 73:
                return 17;
            case 74:
                return 18;
            case 75:
                return 19;
            case 76:
                return 20;
            case 77:
                return 21;
            case 78:
                return 22;
            case 79:
                return 23;
            case 80:
                return 24;
            case 81:
                return 25;
            default:
                return -1;
        }
    }

    /**
     * Results 82 to 92 map to 0 to 10; other keys give -1.
     */
    static int patternIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 82:
                return 0;
            case 83:
                return 1;
            case 84:
                return 2;
            case 85:
                return 3;
            case 86:
                return 4;
            case 87:
                return 5;
            case 88:
                return 6;
            case 89:
                return 7;
            case 90:
                return 8;
            case 91:
                return 9;
            case 92:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * Each ';'-terminated piece goes through styleIndex, so unknown entries become 2 rather than
     * -1, and text after the last ';' is skipped.
     */
    static BitIndexList splitToIntList(String text) {
        ObjectList<String> list = splitSemicolons(text);
        BitIndexList result = new BitIndexList();
        for (int i = 0; i < list.size(); i++) {
            result.add(Integer.valueOf(styleIndex((String) list.get(i))));
        }
        return result;
    }

    /**
     * Results 93 and 94 map to 0 and 1; other keys give -1.
     */
    static int dashIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 93:
                return 0;
            case 94:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Results 95 to 97 map to 1 to 3. Unknown keys fall to 0, the one index no known key produces.
     */
    static int capIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 95:
                return 1;
            case 96:
                return 2;
            case 97:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Results 98 to 106 map to 0 to 8; other keys give -1.
     */
    static int joinIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 98:
                return 0;
            case 99:
                return 1;
            case 100:
                return 2;
            case 101:
                return 3;
            case 102:
                return 4;
            case 103:
                return 5;
            case 104:
                return 6;
            case 105:
                return 7;
            case 106:
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Results 107 to 111 map to 0 to 4; other keys give -1.
     */
    static int pitchIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 107:
                return 0;
            case 108:
                return 1;
            case 109:
                return 2;
            case 110:
                return 3;
            case 111:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Results 112 to 120 map to 0 to 8. The default is 5, the same as result 117.
     */
    static int levelIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 112:
                return 0;
            case 113:
                return 1;
            case 114:
                return 2;
            case 115:
                return 3;
            case 116:
                return 4;
            case 117:
                return 5;
            case 118:
                return 6;
            case 119:
                return 7;
            case 120:
                return 8;
            default:
                return 5;
        }
    }

    /**
     * Results 121 to 125 map to 0 to 4; other keys give -1.
     */
    static int stretchIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 121:
                return 0;
            case 122:
                return 1;
            case 123:
                return 2;
            case 124:
                return 3;
            case 125:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Reuses lookup results that other methods also read: 8 to 14 from styleIndex map to 3 to 9,
     * and 60 from shapeIndex maps to 0. The same key therefore gives different indexes here;
     * result 8 gives 1 in styleIndex but 3 here. Results 126 and 127 map to 1 and 2.
     */
    static int spacingIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 8:
                return 3;
            case 9:
                return 4;
            case 10:
                return 5;
            case 11:
                return 6;
            case 12:
                return 7;
            case 13:
                return 8;
            case 14:
                return 9;
            case 60:
                return 0;
            case 126:
                return 1;
            case 127:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Results 128 to 135 map to 0 to 7; other keys give -1.
     */
    static int gradientIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 128:
                return 0;
            case 129:
                return 1;
            case 130:
                return 2;
            case 131:
                return 3;
            case 132:
                return 4;
            case 133:
                return 5;
            case 134:
                return 6;
            case 135:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Takes the even results 56 to 64 from shapeIndex's range, plus 81 and 136, and numbers them 0
     * to 6. A key that shapeIndex maps to 2 (result 58) maps to 1 here.
     */
    static int anchorIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 56:
                return 0;
            case 58:
                return 1;
            case 60:
                return 2;
            case 62:
                return 3;
            case 64:
                return 4;
            case 81:
                return 5;
            case 136:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Results 137 to 139 map to 0 to 2. Unknown keys also give 2.
     */
    static int wrapIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 137:
                return 0;
            case 138:
                return 1;
            case 139:
                return 2;
            default:
                return 2;
        }
    }

    static RevisionNode pickFromList(int index, ObjectList<RevisionNode> nodes) {
        return ElementUtils.findItemByIndex(index, nodes);
    }

    static WorkCalendar pickHandler(int index, ObjectList<WorkCalendar> nodes) {
        return ElementUtils.findByUid(index, nodes);
    }

    /**
     * Splits on ';' and converts each piece, with the same trailing-text rule as splitSemicolons.
     */
    static ObjectList<Integer> toIntListOf(String text) {
        return toIntList(splitSemicolons(text));
    }

    /**
     * For each piece, the four markers are tried in order and the first one found decides the
     * result: the number before it, read by parseLeadingNumberAt. Example: a piece "15" followed
     * by a marker at index 2 gives parseInt("15") = 15. A piece with none of the markers is passed
     * whole to NumberRounder.parseRounded.
     */
    private static ObjectList<Integer> toIntList(ObjectList<String> list) {
        ObjectList result = new ObjectList<>();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String text = (String) iterator.next();
            int index;
            if ((index = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(parseLeadingNumberAt(text, index));
                continue;
            }
            int index1;
            if ((index1 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(parseLeadingNumberAt(text, index1));
                continue;
            }
            int index2;
            if ((index2 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(parseLeadingNumberAt(text, index2));
                continue;
            }
            int index3;
            if ((index3 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(parseLeadingNumberAt(text, index3));
                continue;
            }
            result.add(NumberRounder.parseRounded(text));
        }
        return result;
    }

    /**
     * Parses the first length characters of text. Failure yields parseInt's Integer.MIN_VALUE
     * sentinel.
     */
    private static int parseLeadingNumberAt(String text, int length) {
        TextBuilder builder = new TextBuilder();
        for (int i = 0; i < length; i++) {
            builder.appendChar(text.charAt(i));
        }
        return parseInt(builder.toString());
    }

    /**
     * Copies from start to the end of text; a start at or past the end yields an empty result.
     */
    private static String substringFrom(String text, int start) {
        TextBuilder builder = new TextBuilder();
        for (int i = start; i < text.length(); i++) {
            builder.appendChar(text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * When the marker is absent, returns the unitCode of the second space-separated part. When it
     * is present, returns 10, the mode that scaledMeasure handles with parseSuffixInt.
     */
    static int unitCodeOf(String text) {
        if (StringUtils.indexOf(text, StringDecoder.decode(new byte[]{})) == -1) {
            return unitCode(StringUtils.split(text, ' ')[1]);
        }
        return 10;
    }

    /**
     * The mode is a unit code such as unitCodeOf returns. The number comes from parseFirstField,
     * which drops the first two characters of the first token. Codes 0 and 2 scale by 10 and 600,
     * and codes 4, 6 and 8 by a rounded project hour value times 600. Unlike measureToTwips, code
     * 6 here also multiplies by 600. Example: "ab12 u" with mode 2 reads "12" and gives 7200. Mode
     * 10 reads the suffix form, and other modes give 0.
     */
    static int scaledMeasure(String text, ProjectModel project, int mode) {
        switch (mode) {
            case 0:
                return parseFirstField(text) * 10;
            case 2:
                return parseFirstField(text) * 600;
            case 4:
                return parseFirstField(text) * (BitUtils.roundScaled(Double.valueOf(project.getWorkHours()), 14) * 60) * 10;
            case 6:
                return parseFirstField(text) * BitUtils.roundScaled(Double.valueOf(project.getWorkHoursPerDay()), 14) * 600;
            case 8:
                return parseFirstField(text) * BitUtils.roundScaled(Double.valueOf(project.getOvertimeHours()), 14) * 600;
            case 10:
                return parseSuffixInt(text);
            default:
                return 0;
        }
    }

    /**
     * Checks only the length, not the content: "ab" gives false and "ab1" gives true.
     */
    static boolean hasTrailingUnit(String text) {
        return text.length() > 2;
    }

    /**
     * Copies the characters from index 3 up to the marker and parses them. If the marker is
     * absent, indexOf gives -1, nothing is copied and parseInt receives an empty string.
     */
    private static int parseSuffixInt(String text) {
        int index = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}));
        TextBuilder builder = new TextBuilder();
        for (int i = 3; i < index; i++) {
            builder.appendChar(text.charAt(i));
        }
        return parseInt(builder.toString());
    }

    /**
     * Reads positions 2 up to the first token's length from text itself. These are the first
     * token's characters without its first two.
     */
    private static int parseFirstField(String text) {
        TextBuilder builder = new TextBuilder();
        String first = StringUtils.split(text, ' ')[0];
        for (int i = 2; i < first.length(); i++) {
            builder.appendChar(text.charAt(i));
        }
        return parseInt(builder.toString());
    }

    /**
     * Looks up only the first two characters, so text shorter than two characters throws
     * StringIndexOutOfBoundsException from String.charAt. Result 141 maps to 2 and 142 to 1, out
     * of lookup order, and unknown prefixes default to 2 like 141.
     */
    static int codeIndex(String text) {
        TextBuilder builder = new TextBuilder();
        builder.appendChar(text.charAt(0));
        builder.appendChar(text.charAt(1));
        switch (keywordTable.lookup(builder.toString())) {
            case 140:
                return 0;
            case 141:
                return 2;
            case 142:
                return 1;
            case 143:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Splits on ';' and keeps each piece from its first marker on.
     */
    static ObjectList<String> stripPrefixes(String text) {
        return stripPrefixList(splitSemicolons(text));
    }

    /**
     * Works like toIntList but keeps the text from the first marker found, with the marker
     * included, instead of the number before it. A piece with none of the markers becomes
     * StringUtils.EMPTY, so the result has one entry per ';'-terminated piece.
     */
    private static ObjectList<String> stripPrefixList(ObjectList<String> list) {
        ObjectList result = new ObjectList<>();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String text = (String) iterator.next();
            int index;
            if ((index = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(substringFrom(text, index));
                continue;
            }
            int index1;
            if ((index1 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(substringFrom(text, index1));
                continue;
            }
            int index2;
            if ((index2 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(substringFrom(text, index2));
                continue;
            }
            int index3;
            if ((index3 = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}))) != -1) {
                result.add(substringFrom(text, index3));
                continue;
            }
            result.add(StringUtils.EMPTY);
        }
        return result;
    }

    /**
     * The amount is the first space-separated part, parsed through NumberRounder with
     * Locales.current(). The unit is unitCode of the second part. The project is passed on so
     * DurationValue can use its settings.
     */
    static DurationValue parseDuration(ProjectModel project, String text) {
        double amount = parseLengthDouble(text);
        int unit = parseUnitIndex(text);
        return new DurationValue(project, amount, unit);
    }

    /**
     * Ranges are parsed only when the whole text contains the marker; otherwise the list is empty.
     * Each range must be followed by ';' to be included, because splitSemicolons drops the final
     * piece.
     */
    static ObjectList<TimeRange> parseSpans(String text) {
        ObjectList<String> parts = splitSemicolons(text);
        ObjectList<TimeRange> ranges = new ObjectList<>();
        if (StringUtils.indexOf(text, StringDecoder.decode(new byte[]{})) != -1) {
            for (int i = 0; i < parts.size(); i++) {
                ranges.add(parseSpan((String) parts.get(i)));
            }
        }
        return ranges;
    }

    /**
     * Returns -Double.MAX_VALUE when DoubleParser.tryParse fails, the same sentinel as
     * parseDoubleAfterPad.
     */
    static double parseDoubleOr(String text) {
        double[] holder = {0.0};
        boolean ok = DoubleParser.tryParse(text, holder);
        double value = holder[0];
        if (ok) {
            return value;
        }
        return -1.7976931348623157E308;
    }

    static Geometry parseNumberValue(String text) {
        return parseLength(text);
    }

    static double parseDoubleValue(String text) {
        return parseLengthDouble(text);
    }

    /**
     * Only the first space-separated part is parsed, with the locale returned by
     * Locales.current(); any unit part is ignored.
     */
    private static Geometry parseLength(String text) {
        return NumberRounder.parseGeometry(StringUtils.split(text, ' ')[0], Locales.current());
    }

    private static double parseLengthDouble(String text) {
        return NumberRounder.parseDoubleRounded(StringUtils.split(text, ' ')[0], Locales.current());
    }

    /**
     * Requires a second space-separated part holding the unit keyword.
     */
    private static int parseUnitIndex(String text) {
        return unitCode(StringUtils.split(text, ' ')[1]);
    }

    /**
     * Two lookup results lead to each code, from 144/145 through 162/163. measureToTwips,
     * scaledMeasure and formatMeasure scale only the even codes 0, 2, 4, 6 and 8; the odd codes 1
     * to 9 reach their default branches there. Unknown keys give -1.
     */
    private static int unitCode(String key) {
        switch (keywordTable.lookup(key)) {
            case 144:
            case 145:
                return 2;
            case 146:
            case 147:
                return 0;
            case 148:
            case 149:
                return 4;
            case 150:
            case 151:
                return 8;
            case 152:
            case 153:
                return 6;
            case 154:
            case 155:
                return 1;
            case 156:
            case 157:
                return 3;
            case 158:
            case 159:
                return 5;
            case 160:
            case 161:
                return 9;
            case 162:
            case 163:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Linear scan that returns the first node whose AttrKeys.ID value equals id, or null when none
     * matches; callers must check for null.
     */
    static RevisionNode findByIdOrNull(int id, NodeLookup<RevisionNode> nodes) {
        for (RevisionNode node : nodes) {
            if (node.getValue(AttrKeys.ID).intValue() == id) {
                return node;
            }
        }
        return null;
    }

    /**
     * Parses "h:m" into a Coordinate with fixed date parts 1, 1, 1 and seconds 0, so that only the
     * time of day varies. Example: "9:45" gives Coordinate(1, 1, 1, 9, 45, 0).
     */
    private static Coordinate parseTimeRange(String text) {
        int hours = parseInt(StringUtils.split(text, ':')[0]);
        int minutes = parseInt(StringUtils.split(text, ':')[1]);
        return new Coordinate(1, 1, 1, hours, minutes, 0);
    }

    /**
     * Parses "start-end". Both ends are built on the same fixed date by parseTimeRange and copied
     * into the range as time values.
     */
    private static TimeRange parseSpan(String text) {
        TimeRange range = new TimeRange();
        String startText = StringUtils.split(text, '-')[0];
        String endText = StringUtils.split(text, '-')[1];
        range.copyStartTimeTo(parseTimeRange(startText).toTimeValue());
        range.copyEndTimeTo(parseTimeRange(endText).toTimeValue());
        // When CellAnchor.isWithin reports that the difference between end and start lies within
        // CellAnchor.LIMIT, the end is replaced by end.plus(1.0) before the range is returned.
        if (CellAnchor.isWithin(Coordinate.between(range.getEndTime(), range.getStartTime()), CellAnchor.LIMIT)) {
            range.copyEndTimeTo(range.getEndTime().plus(1.0).toTimeValue());
        }
        return range;
    }

    // Splits on ';'; text after the last separator is not added.
    private static ObjectList<String> splitSemicolons(String text) {
        ObjectList<String> list = new ObjectList<>();
        TextBuilder builder = new TextBuilder();
        int i = 0;
        // Text equal to the decoded constant returns an empty list without scanning. Example
        // otherwise: "a;b;c" gives ["a", "b"].
        if (!StringDecoder.decode(new byte[]{}).equals(text)) {
            while (i < text.length()) {
                if (text.charAt(i) != ';') {
                    builder.appendChar(text.charAt(i));
                    i++;
                    continue;
                }
                // Each ';' closes the current piece even when it is empty, so "a;;b;" gives ["a",
                // "", "b"].
                list.add(builder.toString());
                builder = new TextBuilder();
                i++;
            }
        }
        return list;
    }

    /**
     * Returns null for a value equal to the decoded constant, and every add*Field method skips
     * such values. Otherwise the entry gets a new FieldRecord named fieldName; its value is left
     * for the caller to set.
     */
    private static FieldEntry createField(String fieldName, String value) {
        if (!StringDecoder.decode(new byte[]{}).equals(value)) {
            FieldEntry entry = new FieldEntry();
            entry.setRecord(new FieldRecord());
            entry.getRecord().setFieldName(fieldName);
            return entry;
        }
        return null;
    }

    /**
     * spec is split on '/' into three integers, each formatted by formatTwoDigit. Whether text
     * contains the marker selects which of two format patterns joins them. A spec with fewer than
     * three parts fails on the array access.
     */
    private static String formatTriple(String text, String spec) {
        String[] parts = StringUtils.split(spec, '/');
        int first = parseInt(parts[0]);
        int second = parseInt(parts[1]);
        int third = parseInt(parts[2]);
        if (StringUtils.indexOf(text, StringDecoder.decode(new byte[]{})) == -1) {
            return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{formatTwoDigit(first), formatTwoDigit(second), formatTwoDigit(third)});
        }
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{formatTwoDigit(first), formatTwoDigit(second), formatTwoDigit(third)});
    }

    /**
     * Values below 10 use one pattern and others use another. Negative values, including
     * Integer.MIN_VALUE from a failed parseInt, take the below-10 pattern.
     */
    private static String formatTwoDigit(int value) {
        if (value < 10) {
            return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(value))});
        }
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(value))});
    }

    /**
     * Returns one of two decoded constants, chosen by the same equality test as parseFlag.
     */
    private static String yesNoValue(String text) {
        return StringDecoder.decode(new byte[]{}).equals(text) ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
    }

    private static String firstToken(String text) {
        return StringUtils.split(text, ' ')[0];
    }

    /**
     * The second space-separated part selects the unit code and the first part is the amount. For
     * code 0 the amount is split into hours and minutes: 135 gives 2 and 15 with the two-value
     * pattern, and 120 gives 2 and 0 with the hours-only pattern. Code 2 formats the raw first
     * part. Codes 4, 6 and 8 multiply by a rounded project hour value, without the factor 600 used
     * in measureToTwips. Other codes return a decoded constant.
     */
    private static String formatMeasure(String text, ProjectModel project) {
        String[] parts = StringUtils.split(text, ' ');
        switch (unitCode(parts[1])) {
            case 0:
                {
                    int hours = parseInt(parts[0]) / 60;
                    int minutes = parseInt(parts[0]) % 60;
                    if (minutes > 0 && minutes < 60) {
                        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(hours)), BitUtils.toFormatArg(Integer.valueOf(minutes))});
                    }
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(hours))});
                }
            case 2:
                return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{parts[0]});
            case 4:
                {
                    int amount = parseInt(parts[0]) * BitUtils.roundScaled(Double.valueOf(project.getWorkHours()), 14);
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(amount))});
                }
            case 6:
                {
                    int amount = parseInt(parts[0]) * BitUtils.roundScaled(Double.valueOf(project.getWorkHoursPerDay()), 14);
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(amount))});
                }
            case 8:
                {
                    int amount = parseInt(parts[0]) * BitUtils.roundScaled(Double.valueOf(project.getOvertimeHours()), 14);
                    return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitUtils.toFormatArg(Integer.valueOf(amount))});
                }
            default:
                return StringDecoder.decode(new byte[]{});
        }
    }

    /**
     * The field name is passed to formatTriple as the text that selects the pattern, and the value
     * as its '/'-separated spec.
     */
    static void addTripleField(RecordList records, String fieldName, String value) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(formatTriple(fieldName, value));
            records.addRecord(entry);
        }
    }

    /**
     * The stored value comes from yesNoValue rather than the raw value.
     */
    static void addYesNoField(RecordList records, String fieldName, String value) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(yesNoValue(value));
            records.addRecord(entry);
        }
    }

    /**
     * Stores the value unchanged.
     */
    static void addPlainField(RecordList records, String fieldName, String value) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(value);
            records.addRecord(entry);
        }
    }

    /**
     * Takes the same steps as addPlainField.
     */
    static void addRawField(RecordList records, String fieldName, String value) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(value);
            records.addRecord(entry);
        }
    }

    /**
     * Stores only the part of the value before the first space.
     */
    static void addFirstTokenField(RecordList records, String fieldName, String value) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(firstToken(value));
            records.addRecord(entry);
        }
    }

    /**
     * Stores the value as formatted by formatMeasure, which needs the project for the hour-based
     * unit codes.
     */
    static void addMeasureField(RecordList records, String fieldName, String value, ProjectModel project) {
        FieldEntry entry = createField(fieldName, value);
        if (entry != null) {
            entry.setValue(formatMeasure(value, project));
            records.addRecord(entry);
        }
    }

    /**
     * Results 164 to 167 map to 0 to 3. Unknown keys default to 0, the same as result 164.
     */
    static int sequenceIndex(String key) {
        switch (keywordTable.lookup(key)) {
            case 164:
                return 0;
            case 165:
                return 1;
            case 166:
                return 2;
            case 167:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Unlike splitSemicolons, this always adds the final piece and skips the constant check:
     * "a;b;c" gives ["a", "b", "c"] and "" gives [""].
     */
    private static ObjectList<String> splitFields(String text) {
        TextBuilder builder = new TextBuilder();
        ObjectList<String> list = new ObjectList<>();
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == ';') {
                list.add(builder.toString());
                builder = new TextBuilder();
                i++;
                continue;
            }
            builder.appendChar(text.charAt(i));
            i++;
        }
        list.add(builder.toString());
        return list;
    }

    /**
     * Expects at least three ';'-separated fields: a sequence keyword, a length parsed by
     * NumberRounder.parseLengthValue, and a separator stored as is. Any further fields are
     * ignored.
     */
    static void applySequenceSettings(String text, SequenceFormat format) {
        ObjectList parts = splitFields(text);
        format.setSequence(sequenceIndex((String) parts.get(0)));
        format.setLength(NumberRounder.parseLengthValue((String) parts.get(1)));
        format.setSeparator((String) parts.get(2));
    }

    /**
     * Built once at class initialisation from decoded constants and shared by unitCode and every
     * keyword method through lookup. Their case numbers refer to what lookup returns for this
     * table, so any change here must be checked against every switch that reads a lookup result.
     */
    private static final AttributeIndex keywordTable = new AttributeIndex(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}
