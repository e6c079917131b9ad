/*
 * Consumes the run of whitespace at the current stream position and returns it as a single
 * whitespace token whose text and indexes span exactly that run. When the next character is not
 * whitespace, nothing is consumed and the token's text is empty, with equal start and stop index.
 */
package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class WhitespaceReader extends TokenReader<Token> {

    public Token read(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        final int startIndex = charStream.getIndex();
        final int startLine = charStream.getLine();
        final int startColumn = charStream.getColumn();

        int ch;

        // The -1 check comes first so end of input stops the loop before isWhitespace is asked
        // about it, and peek is used so the first non-whitespace character stays in the stream.
        while (-1 != (ch = charStream.peek()) && CssChars.isWhitespace(ch)) {
            charStream.read();
        }
        return TokenFactory.whitespace(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());

    }

}
