/*
 * Splits a tab-separated line into string values and reads typed values from them by index.
 * Numbers, dates, lengths and ints are parsed through the ValueParser2 resolver, and keywords are
 * mapped through lookupTable and ValueMapper. The constructor sets the values first, then the
 * format version taken from the first value, then the header length, which depends on that
 * version. Most accessors return a fixed default when the index is at or past getCount().
 * getTypeCode, getOrdinalCode and getAlignmentCode do not check the index.
 */
package com.belvovio.comparison.internal.layout5;

final class StringValueReader {
    private com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String> values;
    private int formatVersion;
    private int headerLength;

    /**
     * Eighteen keywords whose positions drive the switches below. Positions 0 to 5 map to type
     * codes, 6 to 8 to alignment codes, 9 to 12 to ordinal codes, and 13 to 17 to the format
     * version.
     */
    private static final com.belvovio.comparison.internal.core.engine.layout.base.bitops.FieldLookup lookupTable =
            new com.belvovio.comparison.internal.core.engine.layout.base.bitops.FieldLookup(
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    private final ValueParser2 resolver;

    /**
     * Both branches compute the version before the header length, because computeHeaderLength
     * reads getFormatVersion().
     */
    public StringValueReader(ValueParser2 resolver, String text) {
        this.resolver = resolver;
        if (!com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(text)) {
            setValues(parseValues(text));
            setFormatVersion(computeMode());
            setHeaderLength(computeHeaderLength());
        } else {
            // An empty line becomes a single default entry, so computeMode still finds a value at
            // index 0.
            setValues(new com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String>());
            getValues().addItem(StringDecoder.decode(new byte[]{}));
            setFormatVersion(computeMode());
            setHeaderLength(computeHeaderLength());
        }
    }

    /**
     * Maps lookup positions 0 to 5 to the codes 3, 4, 2, 1, 5 and 6, and any other string gives 0.
     * The index is not checked, so it must be below getCount().
     */
    final int getTypeCode(int i) {
        String s = getValues().get(i);
        switch (lookupTable.indexOf(s)) {
            case 0: return 3;
            case 1: return 4;
            case 2: return 2;
            case 3: return 1;
            case 4: return 5;
            case 5: return 6;
            default: return 0;
        }
    }

    final boolean isKnownEntry(int i) {
        // An index past the end returns false before the list is read.
        return i < getCount() && ValueMapper.isKeyword(getValues().get(i));
    }

    final com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String> getValues() {
        return values;
    }

    private void setValues(com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String> value) {
        values = value;
    }

    private com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String> parseValues(String text) {
        if (com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(text)) {
            return new com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<String>();
        } else {
            return TabLineParser.splitTabLine(text);
        }
    }

    /**
     * An out-of-range index gets the Iterables.valueOrDefault(0, 9) measure instead of a parsed
     * one.
     */
    final com.belvovio.comparison.internal.core.engine.layout.base.defaults.Measure getColorAt(int i) {
        return i < getCount()
                ? resolver.parseLength(getValues().get(i))
                : com.belvovio.comparison.internal.core.engine.layout.base.bitops.Iterables.valueOrDefault(0, 9);
    }

    /**
     * Returns a copy of the parsed value, but past the end it returns DateTime.EMPTY itself rather
     * than a copy.
     */
    final com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime getSizeAt(int i) {
        if (i >= getCount()) {
            return com.belvovio.comparison.internal.core.engine.layout.base.defaults.DateTime.EMPTY;
        }
        return resolver.parseDateTime(getValues().get(i)).copy();
    }

    /**
     * Parses the same way as getExpressionAt, and both fall back to the context's default number
     * past the end.
     */
    final FormattedNumber getFormulaAt(int i, DocumentContext ctx) {
        return i < getCount() ? resolver.parseNumberAs(getValues().get(i), ctx) : ctx.getDefaultNumber();
    }

    final double getDoubleAt(int i) {
        return i < getCount() ? resolver.parseNumber(getValues().get(i)) : 0.0;
    }

    final FormattedNumber getExpressionAt(int i, DocumentContext ctx) {
        return i < getCount() ? resolver.parseNumberAs(getValues().get(i), ctx) : ctx.getDefaultNumber();
    }

    /**
     * Lookup positions 9 to 12 give 1 to 4, and anything else gives 0. The index is not checked.
     */
    final int getOrdinalCode(int i) {
        String s = getValues().get(i);
        switch (lookupTable.indexOf(s)) {
            case 9: return 1;
            case 10: return 2;
            case 11: return 3;
            case 12: return 4;
            default: return 0;
        }
    }

    /**
     * An empty or missing value gives Guid.EMPTY. A 22-character value is joined with a decoded
     * suffix and hex-decoded into bytes, and any other length goes to the Guid string constructor.
     */
    final com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid getBytesAt(int i) {
        String s = i < getCount() ? getValues().get(i) : null;
        if (com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(s)) {
            return com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid.EMPTY;
        }
        if (s.length() == 22) {
            byte[] b = com.belvovio.comparison.internal.core.engine.layout.base.defaults.HexCodec.decode(
                    com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.concat(
                            new String[]{s, StringDecoder.decode(new byte[]{})}));
            return new com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid(b);
        }
        return new com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid(s);
    }

    final int getIntAt(int i) {
        return i < getCount() ? resolver.parseInteger(getValues().get(i)) : 0;
    }

    final BooleanPair getFlagAt(int i) {
        return i < getCount() ? ValueMapper.toFlag(getValues().get(i)) : new BooleanPair(false);
    }

    final BooleanPair getOptionAt(int i) {
        return i < getCount() ? ValueMapper.isNotAnyKeyword(getValues().get(i)) : new BooleanPair(false);
    }

    final int getCount() {
        return getValues().size();
    }

    final int getLengthAt(int i) {
        return i < getCount() ? resolver.parseMinutes(getValues().get(i)) : 0;
    }

    /**
     * Lookup positions 6, 7 and 8 give 1, 2 and 3, and anything else gives 0. The index is not
     * checked.
     */
    final int getAlignmentCode(int i) {
        String s = getValues().get(i);
        switch (lookupTable.indexOf(s)) {
            case 6: return 1;
            case 7: return 2;
            case 8: return 3;
            default: return 0;
        }
    }

    final int getIndexAt(int i) {
        return i < getCount() ? ValueMapper.toBorderWidth(getValues().get(i)) : 0;
    }

    final int getFormatVersion() {
        return formatVersion;
    }

    private void setFormatVersion(int value) {
        formatVersion = value;
    }

    final String getTextAt(int i) {
        return i < getCount() ? getValues().get(i) : com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.EMPTY;
    }

    /**
     * Past the end this returns -1, as getCodeAt does, unlike the int readers, which return 0.
     */
    final int getEnumAt(int i) {
        return i < getCount() ? ValueMapper.toAlignment(getValues().get(i)) : -1;
    }

    /**
     * Version 1 reads the header length from the second value through toCellStyle, so it needs at
     * least two values. Every other version uses 21.
     */
    private int computeHeaderLength() {
        return getFormatVersion() == 1 ? ValueMapper.toCellStyle(getValues().get(1)) : 21;
    }

    private void setHeaderLength(int value) {
        headerLength = value;
    }

    final int getHeaderLength() {
        return headerLength;
    }

    final int getCodeAt(int i) {
        return i < getCount() ? ValueMapper.toDirection(getValues().get(i)) : -1;
    }

    /**
     * Lookup positions 13 to 17 give versions 0 to 4, and any other first value gives 5. For
     * example, a first value at position 14 gives version 1, which makes the header length come
     * from the second value.
     */
    private int computeMode() {
        switch (lookupTable.indexOf(getValues().get(0))) {
            case 13: return 0;
            case 14: return 1;
            case 15: return 2;
            case 16: return 3;
            case 17: return 4;
            default: return 5;
        }
    }

    final boolean isNonEmptyAt(int i) {
        return i < getCount() && !com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(getValues().get(i));
    }

    final FormattedNumber getObjectAt(int i, DocumentContext ctx) {
        return i < getCount() ? resolver.parseBoundedNumber(getValues().get(i), ctx) : ctx.getDefaultNumber();
    }

    /**
     * result[0] is reset to 0 before any check, so a caller sees 0 when the index is out of range
     * or the value is empty, and both of those cases return false. Otherwise both the outcome and
     * result[0] come from IntFormatter.tryParse.
     */
    final boolean tryParseAt(int i, int[] result) {
        result[0] = 0;
        if (i >= getCount()) {
            return false;
        } else {
            String s = getValues().get(i);
            return !com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(s)
                    && com.belvovio.comparison.internal.core.engine.layout.base.defaults.IntFormatter.tryParse(s, result);
        }
    }
}
