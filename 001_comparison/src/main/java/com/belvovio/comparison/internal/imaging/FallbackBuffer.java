/*
 * Encoder fallback buffer that turns each character it receives into the text "\U+" followed by
 * the character's code formatted with the X4 pattern, then hands that text out one character at a
 * time.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.imaging.system.lang.CharUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.system.text.EncoderFallbackBuffer;

public class FallbackBuffer extends EncoderFallbackBuffer
{
    private String buffer = "";
    private int position = 0;

    @Override
    public int getRemaining()
    {
        return buffer.length() - position;
    }

    @Override
    public boolean fallback(char unknownChar, int index)
    {
        buffer = toUnicodeEscape(unknownChar);
        // Resetting to 0 discards any unread part of the previous escape.
        position = 0;
        return true;
    }

    @Override
    public char getNextChar()
    {
        if (position < buffer.length())
        {
            return buffer.charAt( position++);
        }

        // '\0' signals that the escape is used up; getRemaining is 0 at that point.
        return '\0';
    }

    private String toUnicodeEscape(char character)
    {
        return StringUtils.concat(new String[]{"\\U+", CharUtils.format(character, "X4")});
    }
}
