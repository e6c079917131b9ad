/*
 * Reads a newline or whitespace token at the current character. A '\n' gives a newline token at
 * once, a '\r' gives one that also takes a directly following '\n', and any other character starts
 * a whitespace token extended over the spaces and tabs after it.
 */
package com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers;

import com.belvovio.comparison.internal.c.a.h.f.inline.InlineParserContext;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token;
import com.belvovio.comparison.internal.c.a.h.f.inline.TokenRule;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class NewlineTokenizer extends TokenRule {

	@Override
	protected Token apply(InlineParserContext context) {
		CharStream stream = context.getCharStream();
		int line = stream.getLine();
		int column = stream.getColumn();
		int startIndex = stream.getIndex();
		int currentChar = stream.lookAhead(0);
		
        if (currentChar == '\n') {
        	return Token.createNewline(stream.substring(startIndex, stream.getIndex()), 
        			line, column, startIndex, stream.getIndex());
        }

        if (currentChar == '\r') {
            // A "\r\n" pair forms one newline token, so it is not read as two line breaks.
            if (stream.peek() == '\n') {
            	stream.read();
            }

        	return Token.createNewline(stream.substring(startIndex, stream.getIndex()), 
        			line, column, startIndex, stream.getIndex());
            
        }
        
        int value = 0;
        while ((value = stream.peek()) != -1) {
            // Only spaces and tabs extend the token; peek returns -1 at end of input, which stops
            // the loop.
            if (' ' == value || '\t' == value) {
                stream.read();                    	
            }
            else {
                break;
            }
        }
        
        return Token.createWhitespace(stream.substring(startIndex, stream.getIndex()), 
        		line, column, startIndex, stream.getIndex());
	}
}
