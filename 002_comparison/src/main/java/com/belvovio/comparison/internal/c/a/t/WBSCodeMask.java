package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.MathUtils;
import com.belvovio.comparison.internal.c.a.t.private_.lang.IteratorUtils;
import com.belvovio.comparison.internal.c.a.t.private_.text.StringBuilderWrapper;

/**
 * Represents the way for formatting the task WBS code.
 */
public class WBSCodeMask {
    /**
     * The separator.
     */
    private String separator
            = StringDecoder.decode(new byte[]{});
    /**
     * Gets or sets the sequence used.
     */
    private int sequence;
    /**
     * Gets the length of the code mask.
     */
    private byte length;
    /**
     * The mask level.
     */
    private int level;

    public WBSCodeMask() {
        setSequence(0);
    }

    /**
     * Returns the symbol.
     */
    private char symbolForSequence() {
        switch (getSequence()) {// WBSSequence
            case 0: //Numeric:
                return '1';
            case 1: //UppercaseAlphanumeric:
                return 'A';
            case 2: //LowercaseAlphanumeric:
                return 'a';
            case 3: //Fill:
                return '*';
            default:
                return '1';
        }
    }


    /**
     * Returns the code length in blank objects
     * (which are asterisks for this algorithm
     * when using {@code WBSSequence.FILL}).
     */
    public final byte getLength() {
        return length;
    }


    /**
     * Gets the mask level (root level == 1)
     */
    public final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }


    /**
     * Gets the radix.
     */
    private int radix() {
        switch (getSequence()) {
            case 0: //Numeric:
                return 10;
            case 1: //UppercaseAlphanumeric:
            case 2: //LowercaseAlphanumeric:
                return 26;
            case 3: //Fill:
                return 52;
            default:
                return 10;
        }
    }

    /**
     * Gets or sets the separator string
     * used when constructing WBS code.
     */
    public final String getSeparator() {
        return separator;
    }


    /**
     * Gets or sets the sequence used.
     */
    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int value) {
        sequence = value;
    }


    /**
     * Gets the max value.
     */
    private long maxValue() {
        if ((getLength() & 0xFF) == 0) {
            return Long.MAX_VALUE;
        }

        switch (getSequence()) {// (WBSSequence)
            case 1: //UppercaseAlphanumeric:
            case 2: //LowercaseAlphanumeric:
                return
                        IteratorUtils.roundToLong(MathUtils.pow((double) 26
                        , (double) (getLength() & 0xFF))
                                , 14);
            case 0: //Numeric:
                return
                        IteratorUtils.roundToLong(
                                MathUtils.pow((double) 10, (double) (getLength() & 0xFF)) - 1
                        , 14);
            case 3: //Fill:
                return
                        IteratorUtils.roundToLong(
                                MathUtils.pow((double) 52, (double) (getLength() & 0xFF))
                        , 14);
            default:
                return
                        IteratorUtils.roundToLong(
                                MathUtils.pow((double) 26, (double) (getLength() & 0xFF))
                        , 14);
        }
    }

    /**
     * Prepends the symbol the given number of times.
     *
     * @param builder The builder.
     * @param symbol  The symbol.
     * @param count   The count, read as an unsigned byte.
     */
    private void appendRepeated(StringBuilderWrapper
                                        builder, char symbol, byte count) {
        while ((count-- & 0xff) > 0) {
            builder.insert(0, symbol);
        }
    }

    /**
     * Formats the code using this mask and passed value.
     *
     * @param value The value to format.
     * @return Formatted code.
     */
    final String format(int value) {
        int v = value;
        long max = maxValue();

        if (max > 0 && v > max) {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }

        StringBuilderWrapper sb
                = new StringBuilderWrapper();
        char symbol = symbolForSequence();
        if (getSequence() == 3 /*Fill*/) {
            appendRepeated(sb, symbol,
                    (getLength() & 0xff) > 0 ? getLength() : (byte) 1);
            return sb.toString();
        }

        int radix = radix();
        while (v > 0) {
            sb.insert(0, (char) (((symbol + (v % radix)) - 1)));
            v = v / radix;
        }

        if ((getLength() & 0xff) > 0) {
            appendRepeated(sb, (getSequence() == 0) ? '0' : symbol, (byte) ((getLength() & 0xff) - sb.length()));
        }
        return sb.toString();
    }

}
