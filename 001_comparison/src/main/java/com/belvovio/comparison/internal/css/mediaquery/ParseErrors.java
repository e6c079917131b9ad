/*
 * Static helpers for the CSS parsers: hex-digit tests and conversion, plus factories that wrap
 * formatted diagnostic messages in an EncodingHelper. Each factory builds its text with
 * StringUtils.format using {0}-style placeholders and returns the helper instead of throwing it,
 * so the caller decides whether to throw.
 */
package com.belvovio.comparison.internal.css.mediaquery;

import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.system.BreakerException;
import com.belvovio.comparison.internal.vendor.web.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class ParseErrors
{
    // ASCII character bitmasks, 32 characters per entry
    private static final long[] identifierBits = new long[]{0L, 0L, 2281701374L, 134217726L};

    private static final long[] identifierStartBits = new long[]{0L, 67051520L, 2281701374L, 134217726L};

    /**
     * Accepts the ASCII ranges '0'-'9', 'a'-'f' and 'A'-'F'.
     */
    public static boolean isHexDigit(char value)
    {
        return (value >= 48 && value <= 57) || (value >= 97 && value <= 102) || (value >= 65 && value <= 70);
    }

    /**
     * Expects a character that passes isHexDigit; any other character falls through to the
     * lowercase branch and gives a meaningless number. For example, 'B' (66) gives 10 + (66 - 65)
     * = 11, and '7' gives 7.
     */
    public static int hexDigitValue(char hexDigitCharacter)
    {
        return (hexDigitCharacter >= 48 && hexDigitCharacter <= 57) ? hexDigitCharacter - 48
                : (hexDigitCharacter >= 65 && hexDigitCharacter <= 70) ? 10 + (hexDigitCharacter - 65)
                : 10 + (hexDigitCharacter - 97);
    }

    public static EncodingHelper fromException(BreakerException ex)
    {
        return new EncodingHelper(ex.getMessage());
    }

    /**
     * Reports the token's text together with its line and column, so the message points to where
     * the colour appeared.
     */
    public static EncodingHelper invalidColor(Token token)
    {
        String msg = StringUtils.format("Invalid color '{0}' at line {1}:{2}", token.getValue(), token.getLine(), token.getCharPositionInLine());

        return new EncodingHelper(msg);
    }

    public static EncodingHelper invalidIdentifier(String ident)
    {
        String msg = StringUtils.format("Invalid identifier '{0}'.", ident);

        return new EncodingHelper(msg);
    }

    /**
     * The lexical unit is reported by its numeric code, as passed in.
     */
    public static EncodingHelper unsupportedLexicalUnit(short value)
    {
        String msg = StringUtils.format("Lexical unit '{0}' is not supported.", value);

        return new EncodingHelper(msg);
    }

    public static EncodingHelper invalidPropertyValue(String msg)
    {
        msg = StringUtils.format("Invalid property value '{0}'.", msg);

        return new EncodingHelper(msg);
    }

    public static EncodingHelper invalidPropertyValues(String msg)
    {
        msg = StringUtils.format("Invalid property values '{0}'.", msg);

        return new EncodingHelper(msg);
    }

    public static EncodingHelper malformedFunction(String msg)
    {
        msg = StringUtils.format("Malformed function '{0}'.", msg);

        return new EncodingHelper(msg);
    }
}
