/*
 * Error type thrown by TtcFontParser for a bad TTC header or a negative font count, and used to
 * wrap unexpected runtime failures.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontParseException extends StyleCollection
{
    public FontParseException()
    {
    }

    public FontParseException(String message)
    {
        super(message);
    }

    /**
     * Keeps the original runtime failure as the cause, as getFonts does for non-FontException
     * errors.
     */
    public FontParseException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
