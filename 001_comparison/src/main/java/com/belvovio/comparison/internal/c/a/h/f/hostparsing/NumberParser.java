package com.belvovio.comparison.internal.c.a.h.f.hostparsing;

import com.belvovio.comparison.internal.core.common.web.url.system.lang.NumberConverter;
import com.belvovio.comparison.internal.core.common.web.url.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.common.web.url.parsing.CharCursor;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StateList;

/**
 * Numeric parser used by IPv4 host parsing.
 */
public class NumberParser {
    /**
     * Parses the numeric string.
     *
     * @param input           The numeric string.
     * @param validationError set to {@code true} when a radix prefix was found.
     * @return The number.
     */
    public StateList<Long> parseNumber(String input, boolean[] validationError)
    {
        // The flag is always overwritten, whatever value the caller passed in.
        validationError[0] = false;
        CharCursor charCursor = new CharCursor(input);
        // The cursor starts before the first character; one advance puts it on the first one.
        charCursor.advance();

        // Initialize R to 10.
        int R = 10;
        int prefixToSkip = 0;

        // If the first two characters of input are an ASCII case-insensitive match
        // for "0x", then set validationError to true and skip the first two characters.
        if (charCursor.getLength() >= 2 && charCursor.startsWith("0X", true)) {
            validationError[0] = true;
            R = 16;
            prefixToSkip = 2;
            charCursor.advance();
            charCursor.advance();
        } else if (charCursor.getLength() >= 2 && charCursor.current() == '0') {
            validationError[0] = true;
            R = 8;
            prefixToSkip = 1;
            charCursor.advance();
        }

        // If input is the empty string, then return zero.
        if (charCursor.isAtEnd()) {
            return new StateList<Long>(0L);
        }

        // If input contains a code point that is not a radix-R digit, then return failure.
        if (!charCursor.remainingIsNumber(R)) {
            return new StateList<Long>();
        }
        // The substring drops the prefix before conversion, so "0x1F" is converted as "1F" in
        // radix 16.
        return new StateList<Long>(NumberConverter.parseLong(StringUtils.substringFrom(input, prefixToSkip), R));
    }
}
