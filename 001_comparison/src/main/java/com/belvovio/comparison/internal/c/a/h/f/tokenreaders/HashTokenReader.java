/*
 * Builds a hash token for a '#' that has already been consumed, when what follows is a name
 * character or a valid escape. Otherwise it returns a single-character token for lookAhead(0)
 * whose start and stop index are equal. For a valid hash, an empty pending token is created first,
 * marked with kind 1 when the following text also starts an identifier, then filled with the
 * identifier read after the '#' and closed at the stream index.
 */
package com.belvovio.comparison.internal.c.a.h.f.tokenreaders;

import com.belvovio.comparison.internal.vendor.engine.markup.core.chars.CssChars;
import com.belvovio.comparison.internal.vendor.engine.markup.core.tokenizer.TokenReader;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.ParseContext;
import com.belvovio.comparison.internal.vendor.engine.markup.core.parsing.TokenFactory;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;
import com.belvovio.comparison.internal.parsing.tokens.Token;

public class HashTokenReader extends TokenReader<Token> {

    public Token read(ParseContext parseContext) {

        final CharStream charStream = parseContext.getCharStream();
        final int cur = charStream.lookAhead(1);
        final int peek = charStream.lookAhead(2);

        // if it's not a valid hash, return the single character
        if (!(CssChars.isNameChar(cur) || CssChars.isValidEscape(cur, peek))) {
            // Nothing past the current character is consumed here, so the caller continues with
            // the character after it.
            return TokenFactory.singleChar((char) charStream.lookAhead(0), charStream.getLine(), charStream.getColumn(), charStream.getIndex(), charStream.getIndex());
        }

        // a hash token is # followed immediately by a name or an identifier.
        final TokenFactory.PendingToken token = TokenFactory.hash("", charStream.getLine(), charStream.getColumn(), charStream.getIndex(), charStream.getIndex());

        // mark the hash when it starts an identifier
        if (CssChars.startsIdentifier(cur, peek, charStream.lookAhead(3))) {
            // "#fff" starts an identifier and gets kind 1, while "#123" is still a hash but keeps
            // the kind it was created with.
            token.setKind((byte) 1);
        }
        token.setValue(ParseContext.identifierReader.readIdentifier(parseContext));
        // The stop index is set only after readIdentifier has advanced the stream past the name.
        token.setStopIndex(charStream.getIndex());

        return token;
    }
}
