/*
 * Splits a tab-separated argument string into tokens, classifies the first token into a kind from
 * 0 to 5, derives an argument count from that kind, and then serves typed reads of single tokens
 * by position. The constructor fills tokens first, then computes kind, then argCount. That order
 * matters because computeKind reads token 0 and computeArgCount reads kind. Every positional
 * reader checks only the upper bound. Past the last token it returns a fixed fallback value;
 * otherwise it hands the raw token to an ElementUtils conversion.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.EmptyRecord.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.Utilities.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.Utilities.Geometry;
import com.belvovio.comparison.internal.fields.runtime.Utilities.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.AttributeIndex;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.Utilities.IntParser;

class FieldArguments {
    /**
     * Tokens in the order they appear in the text. Position 0 is the kind token, and the typed
     * readers index straight into this list.
     */
    private ObjectList<String> tokens;

    /**
     * Position of token 0 in keyMap, from 0 to 4, or 5 for any token keyMap does not contain.
     */
    private int kind;

    /**
     * 13 unless kind is 1; see computeArgCount.
     */
    private int argCount;


    public FieldArguments(String text) {
        if (!StringUtils.isNullOrEmpty(text)) {
            tokens = splitTokens(text);

            kind = computeKind();
            argCount = computeArgCount();
        } else {
            // For null or empty text the list gets exactly one token, decoded from a byte array,
            // so token 0 exists when computeKind reads it.
            tokens = new ObjectList();
            tokens.add(StringDecoder.decode(new byte[]{}));
            kind = computeKind();
            argCount = computeArgCount();
        }
    }

    int getArgCount() {
        return argCount;
    }

    ObjectList<String> getTokens() {
        return tokens;
    }

    int getKind() {
        return kind;
    }

    int getTokenCount() {
        return getTokens().size();
    }

    /**
     * Positions at or past the token count give 0 without calling the parser.
     */
    int getIntAt(int i) {
        return i < getTokens().size() ? ElementUtils.parseIntOrZero((String) getTokens().get(i)) : 0;
    }

    boolean tryParseIntAt(int param, int[] value) {
        // Zeroing first means value[0] is 0 on every false return, not only on a failed parse.
        value[0] = 0;
        if (param < getTokens().size()) {
            String str = (String) getTokens().get(param);
            // An empty token at a valid position is rejected before IntParser sees it. For
            // example, with two tokens, a param of 5 returns false and leaves value[0] at 0.
            if (StringUtils.isNullOrEmpty(str)) {
                return false;
            }
            return IntParser.tryParse(str, value);
        }
        return false;
    }

    boolean isTrueAt(int paramInt) {
        // Past the end this is false. Otherwise the answer is whatever ElementUtils.isEmptyToken
        // reports for that token.
        return paramInt < getTokens().size() ?
                ElementUtils.isEmptyToken((String) getTokens().get(paramInt)) : false;
    }

    double getDoubleAt(int i) {
        return i < getTokens().size() ? ElementUtils.parseDoubleOrZero((String) getTokens().get(i)) : 0.0D;
    }

    Geometry getTimeAt(int paramInt) {
        // Both time readers fall back to BitUtils.convert(Integer.valueOf(0), 9) past the end and
        // differ only in the ElementUtils reader they apply.
        return paramInt < getTokens().size() ? ElementUtils.readTimeSpanValue((String) getTokens().get(paramInt)) : BitUtils.convert(Integer.valueOf(0), 9);
    }

    Geometry getTimeSpanAt(int paramInt) {
        return paramInt < getTokens().size() ? ElementUtils.readTimeSpan((String) getTokens().get(paramInt)) : BitUtils.convert(Integer.valueOf(0), 9);
    }

    Coordinate getDateAt(int paramInt) {
        // Past the end a freshly constructed Coordinate is returned.
        return paramInt < getTokens().size() ? ElementUtils.parseEntryList((String) getTokens().get(paramInt)) : new Coordinate();
    }


    /**
     * This and the next three readers share the bounds rule with fallback 0 and differ only in the
     * ElementUtils mapping they apply.
     */
    int getSizeAt(int i) {
        return i < getTokens().size() ? ElementUtils.parsePercent((String) getTokens().get(i)) : 0;
    }

    int getOffsetAt(int i) {
        return i < getTokens().size() ? ElementUtils.mapBorder((String) getTokens().get(i)) : 0;
    }

    int getCountAt(int i) {
        return i < getTokens().size() ? ElementUtils.mapWidth((String) getTokens().get(i)) : 0;
    }

    int getLengthAt(int i) {
        return i < getTokens().size() ? ElementUtils.parseMinutes((String) getTokens().get(i)) : 0;
    }

    int getIntOrDefaultAt(int param, int value) {
        // value reaches parseScaled only for an existing token; past the end the result is 0, not
        // value.
        return param < getTokens().size() ? ElementUtils.parseScaled((String) getTokens().get(param), value) : 0;
    }

    int getPercentAt(int i) {
        // Falls back to -1 rather than 0 when the position is past the end.
        return i < getTokens().size() ? ElementUtils.mapOrientation((String) getTokens().get(i)) : -1;
    }

    String getStringAt(int i) {
        // Past the end the result is StringUtils.EMPTY.
        return i < getTokens().size() ? (String) getTokens().get(i) : StringUtils.EMPTY;
    }

    int computeArgCount() {
        // Only kind 1 maps token 1 through mapCategory, and every other kind gets 13. Because
        // token 1 is read whenever kind is 1, a kind-1 argument string needs at least two tokens.
        return kind == 1 ? ElementUtils.mapCategory((String) getTokens().get(1)) : 13;
    }

    int getCodeAt(int i) {
        // Like getPercentAt, this falls back to -1 past the end.
        return i < getTokens().size() ? ElementUtils.mapDirection((String) getTokens().get(i)) : -1;
    }

    FlagValue getFlagValueAt(int i) {
        // Past the end the result is a FlagValue built with false.
        return i < getTokens().size() ? ElementUtils.parseFlag((String) getTokens().get(i)) : new FlagValue(false);
    }

    RectangleValue getStyleAt(int paramInt, ProjectModel paramProjectFile) {
        // Both style readers pass the project model to ElementUtils along with the token, and
        // return an empty RectangleValue past the end.
        return paramInt < getTokens().size() ? ElementUtils.createNumeric((String) getTokens().get(paramInt), paramProjectFile) : new RectangleValue();
    }

    RectangleValue getLinkedStyleAt(int paramInt, ProjectModel paramProjectFile) {
        return paramInt < getTokens().size() ? ElementUtils.createNumericAlt((String) getTokens().get(paramInt), paramProjectFile) : new RectangleValue();
    }

    private int computeKind() {
        // Keys 0 to 4 map to themselves; any other indexOf result yields 5.
        switch (keyMap.indexOf((String) getTokens().get(0))) {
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
        }
        return 5;
    }

    // Tokens are separated by tabs.
    private ObjectList<String> splitTokens(String text) {
        ObjectList result = new ObjectList();
        // For null or empty text the list stays empty; otherwise the split pieces are added in
        // their original order.
        if (!StringUtils.isNullOrEmpty(text)) {
            String[] arr = StringUtils.split(text, '\t');
            for (String s : arr) {
                result.add(s);
            }
        }
        return result;
    }


    /**
     * The five keys recognised by computeKind. Their order sets the kind numbers, so reordering
     * them renumbers every kind.
     */
    private static final AttributeIndex keyMap = new AttributeIndex(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
