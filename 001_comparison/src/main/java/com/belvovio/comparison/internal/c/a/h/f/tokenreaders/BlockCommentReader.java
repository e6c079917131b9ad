package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class BlockCommentReader extends TokenReader<Token> {

    /**
     * Reads the next CSS token.
     *
     * @param parseContext The parse context to use while parsing.
     * @return A CSS token read from the character stream.
     */
    public Token read(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        final int startIndex = charStream.getIndex();
        final int startLine = charStream.getLine();
        final int startColumn = charStream.getColumn();

        // a comment ends at the first "*" followed by "/"
        int ch;
        // The loop stops on a '*' whose next char is '/'. The '*' has been read but the '/' is
        // still pending.
        while (-1 != (ch = charStream.read()) && !('*' == ch && '/' == charStream.lookAhead(1))) {
            continue;
        }

        // An unterminated comment runs to the end of input, and its token holds everything up to
        // there.
        if (-1 != ch) { // not unexpected eof, skip "*/"
            charStream.read();
        }

        return TokenFactory.comment(charStream.substring(startIndex, charStream.getIndex()), startLine, startColumn, startIndex, charStream.getIndex());

    }
}
