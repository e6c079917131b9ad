/*
 * Turns an integer into the text for one list level. Format 0 gives decimal digits, 1 gives
 * uppercase letters, 2 gives lowercase letters, and 3 gives repeated '*'. width is read as an
 * unsigned byte, where 0 means no upper limit and no padding, and the suffix holds at most one
 * character. format checks the value against maxValue, builds the digits from radix and
 * symbolChar, and pads on the left up to width.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout5.runtime.interop.Iterables;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.Formatter2;
import com.belvovio.comparison.internal.core.model.layout5.runtime.text.builder.impl.TextBuilder;

/**
 * Represents a numbering level.
 */
public class NumberingLevel {
    private String suffix = StringDecoder.decode(new byte[]{});
    private byte width;
    private int start;
    private int format;

    public NumberingLevel() {
        setFormat(0);
    }

    /**
     * Gives the character for digit value 1. format subtracts 1, so decimal digits map to '0'
     * through '9' and value 3 in format 1 becomes "C".
     */
    private char symbolChar() {
        switch (this.getFormat()) {
            case 1:
                return 'A';
            case 2:
                return 'a';
            case 3:
                return '*';
            default:
                return '1';
        }
    }

    /**
     * Gets the width in digits.
     */
    public final byte getWidth() {
        return this.width;
    }

    public final void setWidth(byte value) {
        this.width = value;
    }

    /**
     * Gets the start value.
     */
    public final int getStart() {
        return this.start;
    }

    final void setStart(int value) {
        this.start = value;
    }

    private int radix() {
        switch (this.getFormat()) {
            case 1:
                return 26;
            case 2:
                return 26;
            case 3:
                return 52;
            default:
                return 10;
        }
    }

    /**
     * Gets or sets the list suffix.
     */
    public final String getSuffix() {
        return this.suffix;
    }

    public final void setSuffix(String value) {
        // null becomes empty, and a longer value keeps only its first character, so a
        // two-character suffix is cut to one.
        this.suffix = value == null ? EmptyValues.EMPTY : value;
        if (this.suffix.length() > 1) {
            this.suffix = EmptyValues.substring(this.suffix, 0, 1);
        }
    }

    /**
     * Gets the number format type.
     */
    public final int getFormat() {
        return this.format;
    }

    public final void setFormat(int value) {
        this.format = value;
    }

    /**
     * Width 0 means no limit. Otherwise format 0 allows up to 10^width - 1, so width 2 allows 99.
     * Format 3 allows up to 52^width and the letter formats up to 26^width.
     */
    private long maxValue() {
        if ((this.getWidth() & 0xff) == 0)
            return Long.MAX_VALUE;

        switch (this.getFormat()) {
            case 0:
                return Iterables.toLong(Formatter2.pow(10.0, this.getWidth() & 0xff) - 1.0, 14);
            case 3:
                return Iterables.toLong(Formatter2.pow(52.0, this.getWidth() & 0xff), 14);
            default:
                return Iterables.toLong(Formatter2.pow(26.0, this.getWidth() & 0xff), 14);
        }
    }

    // The count is treated as an unsigned byte.
    private void padWith(TextBuilder buffer, char ch, byte count) {
        for (byte i = count; (i-- & 0xff) > 0;)
            buffer.insert(0, ch);
    }

    final String format(int value) {
        long maxValue = this.maxValue();
        // Values above the width's limit throw ComparisonException2.
        if (maxValue > 0 && value > maxValue) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        TextBuilder sb = new TextBuilder();
        char _symbol = this.symbolChar();

        // The star format ignores value and returns width stars, or one star when width is 0.
        // Width 3 gives "***".
        if (this.getFormat() == 3) {
            this.padWith(sb, _symbol, (this.getWidth() & 0xff) > 0 ? this.getWidth() : (byte) 1);
            return sb.toString();
        }

        int _radix = this.radix();

        // Builds the digits least significant first by inserting at the front. A value of zero or
        // below produces no digits.
        while (value > 0) {
            sb.insert(0, (char) (value % _radix + _symbol - 1));
            value /= _radix;
        }

        // Decimal pads with '0' and the letter formats pad with 'A' or 'a', so width 3 and value 7
        // give "007".
        if ((this.getWidth() & 0xff) > 0)
            this.padWith(sb, this.getFormat() == 0 ? '0' : _symbol, (byte) ((this.getWidth() & 0xff) - sb.length()));

        return sb.toString();
    }
}
