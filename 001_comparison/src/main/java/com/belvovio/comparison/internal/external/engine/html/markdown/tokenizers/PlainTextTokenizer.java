/*
 * Reads a string token of ordinary text, consuming characters while the next one, checked with
 * peek, is not whitespace, punctuation or end of input (-1).
 */
package com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers;

import com.belvovio.comparison.internal.external.engine.html.markdown.chars.CharacterClasses;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineParserContext;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token;
import com.belvovio.comparison.internal.c.a.h.f.inline.TokenRule;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class PlainTextTokenizer extends TokenRule {

	@Override
	protected Token apply(InlineParserContext context) {
		CharStream stream = context.getCharStream();
		int line = stream.getLine();
		int column = stream.getColumn();
		int startIndex = stream.getIndex();

        for (;;) {
            int currentChar = stream.peek();
            // peek looks at the next character without consuming it, so the stopping character is
            // left for the next rule.
            if (CharacterClasses.isWhitespace(currentChar) || isPunctuation(currentChar) || -1 == currentChar) {
                break;
            }
            
            stream.read();
        }
        
        String value = stream.substring(startIndex, stream.getIndex());
   		return Token.createString(value, line, column, startIndex, stream.getIndex());
	}

}
