package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.codec.errors.CodecException;

/**
 * Provides utility methods for {@link String} class.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    /**
     * Converts string to array of bytes.
     *
     * @param string    String value.
     * @return Bytes of the string.
     */
    public static byte[] toBytes(final String string)
    {
        // A null result means the string could not be decoded. It becomes a CodecException instead
        // of a null return.
        final byte[] bytes = StringDecoder.decode(string);
        if (bytes == null)
        {
            throw new CodecException("The string contains invalid characters");
        }

        return bytes;
    }

    /**
     * Crops the string to the first dot.
     *
     * @param string    String value.
     * @return Substring before the first dot.
     */
    public static String beforeFirstDot(final String string)
    {
        // Example: "a.b.c" gives "a". If split yields no parts, the whole input is returned
        // unchanged.
        final String[] parts = com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringHelper.split(string, '.');
        if (parts.length > 0)
        {
            return parts[0];
        }

        return string;
    }

    /**
     * Builds a string from the second half in reverse order followed by the first half,
     * converting each character.
     *
     * @param string String value.
     * @return Rearranged string value.
     */
    public static String swapHalves(final String string)
    {
        // Example: "abcde" has length 5 and half 2. The first loop takes e, d, c and the second
        // takes a, b, giving "edcab" before conversion. For odd lengths, the middle character goes
        // with the reversed half.
        final StringBuilder input = new StringBuilder();
        final int length = string.length();
        final int half = length / 2;
        for (int i = length - 1; i >= half; i--)
        {
            input.append(com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier.convert(string.charAt(i)));
        }

        for (int j = 0; j < half; j++)
        {
            input.append(com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier.convert(string.charAt(j)));
        }

        return input.toString();
    }
}
