package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.IntUtil;
import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

/**
 * Called with the backslash already consumed. Returns the escaped code point, or the single
 * escaped char as it is when it is not hex.
 */
public class CodePointReader extends TokenReader<Integer> {

    /**
     * Reads the code point of an escape sequence: up to six hex digits, or a single character.
     */
    public Integer readCodePoint(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        int startIndex;
        int ch = charStream.read();
        int endIndex;

        if (CssChars.isHexDigit(ch)) {
            startIndex = charStream.getIndex();
            // 1 to 6 hex digits, optionally terminated by a single white space
            for (byte index = 5; CssChars.isHexDigit(charStream.peek()) && index-- > 0; ) {
                charStream.read();
            }

            endIndex = charStream.getIndex();
            // read past a single terminating whitespace, if present.
            if (CssChars.isWhitespace(charStream.peek())) {
                charStream.read();
            }
            // parse the hex digits as a code point
            ch = IntUtil.parseHex(charStream.substring(startIndex, endIndex), (byte) 3 | (byte) 2 << (short) 8);

            // Zero, surrogates and values above 1114111 (U+10FFFF, the largest code point) all
            // become U+FFFD.
            if (ch == 0 || CssChars.isSurrogate(ch) || ch > 1114111) {
                ch = 0xfffd;
            }
        } else if (ch == -1) {
            // if there's an unexpected eof, return an error code/char, since we have no expectations on the input
            ch = 0xfffd; // unicode replacement char
        }
        return ch;
    }
}
