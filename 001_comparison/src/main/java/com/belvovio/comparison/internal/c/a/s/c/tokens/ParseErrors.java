/*
 * Static helpers that test and convert hex digits, and factories that wrap each kind of parse
 * failure in a FontSizeParseException with a formatted message. The factories only build and
 * return the exception, so callers must throw it themselves.
 */
package com.belvovio.comparison.internal.c.a.s.c.tokens;

import com.belvovio.comparison.internal.engine.graphics.core.formats.lexer.LexerToken;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ParseErrors {
    // ASCII bitmasks: letters and '_' may start an identifier, digits and '-' may also follow
    private static final long[] identMaskStart = new long[]{0L, 0L, 2281701374L, 134217726L};
    private static final long[] identMaskPart = new long[]{0L, 67051520L, 2281701374L, 134217726L};

    public static boolean isHexDigit(char ch) {
        // True only for the ASCII ranges '0'-'9', 'a'-'f' and 'A'-'F'.
        return ch >= 48 && ch <= 57 || ch >= 97 && ch <= 102 || ch >= 65 && ch <= 70;
    }

    /**
     * Digits map to 0-9. Any other character is converted to lowercase, so 'a'-'f' and 'A'-'F'
     * map to 10-15. For example, 'c' gives 99 - 97 + 10 = 12.
     */
    public static int hexValue(char ch) {
        // Nothing checks the range, so callers should test isHexDigit first: 'z' would give 122 -
        // 97 + 10 = 35.
        return ch >= 48 && ch <= 57 ? ch - 48 : Character.toLowerCase(ch) - 97 + 10;
    }

    public static FontSizeParseException fromThrowable(Throwable ex) {
        // Only the message string is passed on, and it is null when the throwable has none.
        return new FontSizeParseException(ex.getMessage());
    }

    public static FontSizeParseException ofMessage(String msg) {
        return new FontSizeParseException(msg);
    }

    public static FontSizeParseException invalidColor(LexerToken color) {
        // Line and column come from the token, so the message points at where the bad color was
        // lexed.
        return new FontSizeParseException(StringUtil.format("Invalid color \'{0}\' at line {1}:{2}", new Object[]{color.getText(), color.getLine(), color.getColumn()}));
    }

    public static FontSizeParseException invalidIdentifier(String identifier) {
        String msg = StringUtil.format("Invalid identifier \'{0}\'.", new Object[]{identifier});
        return new FontSizeParseException(msg);
    }

    public static FontSizeParseException invalidTokenAt(LexerToken token) {
        // Delegates with the token's kind and text.
        return invalidToken(token.getKind(), token.getText());
    }

    public static FontSizeParseException invalidToken(int kind, String lexem) {
        // The message carries only the lexeme, as in Invalid token 'foo'.
        String msg = StringUtil.format("Invalid token \'{0}\'.", new Object[]{lexem});
        return new FontSizeParseException(msg);
    }

    public static FontSizeParseException unsupportedUnit(short unit) {
        // The short unit code is boxed into the argument array.
        String msg = StringUtil.format("Lexical unit \'{0}\' is not supported.", new Object[]{unit});
        return new FontSizeParseException(msg);
    }

    public static FontSizeParseException invalidPropertyValue(String name) {
        String msg = StringUtil.format("Invalid property value \'{0}\'.", new Object[]{name});
        return new FontSizeParseException(msg);
    }

    /**
     * Differs from invalidPropertyValue only in the plural wording.
     */
    public static FontSizeParseException invalidPropertyValues(String name) {
        String msg = StringUtil.format("Invalid property values \'{0}\'.", new Object[]{name});
        return new FontSizeParseException(msg);
    }

    public static FontSizeParseException malformedFunction(String name) {
        String msg = StringUtil.format("Malformed function \'{0}\'.", new Object[]{name});
        return new FontSizeParseException(msg);
    }
}
