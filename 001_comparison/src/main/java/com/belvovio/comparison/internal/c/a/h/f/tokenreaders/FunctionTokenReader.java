/*
 * Reads an identifier and classifies it by the character that follows. A name matching "url" in
 * any case and followed by '(' has the '(' consumed and is handed to the parenthesized argument
 * reader, so "URL(x)" yields that reader's token. Any other name followed by '(' becomes a
 * function token with the '(' consumed, as in "calc(". Without a '(' it is a plain ident token
 * such as "red".
 */
package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class FunctionTokenReader extends TokenReader<Token> {

    public Token read(ParseContext parseContext) {
        final CharStream charStream = parseContext.getCharStream();
        // The start index is one past the current stream index, unlike the line and column, which
        // are taken as they are.
        final int startIndex = charStream.getIndex() + 1;
        final int startLine = charStream.getLine();
        final int startColumn = charStream.getColumn();

        final String name = ParseContext.identifierReader.readIdentifier(parseContext);

        // url( is read as a parenthesized argument
        if (3 == name.length() && StringUtils.matchesIgnoreCase("url", name, (short) 5) && '(' == charStream.lookAhead(1)) {
            charStream.read();
            return ParseContext.parenthesizedArgumentReader.read(parseContext);
        }

        if ('(' == charStream.lookAhead(1)) {
            charStream.read();
            return TokenFactory.function(name, startLine, startColumn, startIndex, charStream.getIndex());
        }
        return TokenFactory.ident(name, startLine, startColumn, startIndex, charStream.getIndex());
    }
}
