/*
 * Turns the autolink found by the context's scanner into an entity token. For absolute links the
 * data is trimmed from the end: trailing punctuation, a closing ')' without a matching '(' and a
 * trailing '&name;' are dropped in a loop until some other character is reached. The token's end
 * index comes from the trimmed length plus result.getKind(), and the autolink's prefix is copied
 * onto the token.
 */
package com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers;

import com.belvovio.comparison.internal.external.engine.html.markdown.chars.CharacterClasses;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineParserContext;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token.EntityToken;
import com.belvovio.comparison.internal.c.a.h.f.inline.TokenRule;
import com.belvovio.comparison.internal.c.a.h.f.inline.Autolink;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class WordTokenizer extends TokenRule {

	@Override
	protected Token apply(InlineParserContext context) {
		CharStream stream = context.getCharStream();
		int line = stream.getLine();
		int column = stream.getColumn();
		int startIndex = stream.getIndex();
		Autolink result = context.getScanner().next();

		// unread moves the char stream back one position; the start coordinates above were
		// captured earlier and are not affected.
		stream.unread();

		String data = result.getData();
		int dataLength = data.length();
        // Links that are not absolute keep the scanner's data unchanged.
        if (result.isAbsolute()) {
        	// Net count of '(' minus ')' over the whole untrimmed data; a negative value means
        	// more closing than opening parentheses.
        	int parensCount = 0;
            // balance of parentheses inside the link
        	for (int i = 0; i < data.length(); i++) {
        		switch (data.charAt(i)) {
        		case '(':
        			parensCount++;
        			break;
        		case ')':
        			parensCount--;
        			break;
        		}
        	}

        	boolean endTagFound = true;
        	while (endTagFound) {
	            // we need to roll back some trailing
	            // chars if applicable
	            switch (data.charAt(dataLength - 1)) {
	                case '.':
	                case '!':
	                case '*':
	                case ',':
	                case '?':
	                case ':':
	                case '~':
	                case '_':
	                    // Each pass drops one character and the loop looks again, so "a/b.," loses
	                    // ',' and then '.'.
	                    dataLength--;
	                    break;

	                // A trailing ';' is dropped together with its '&' only when letters or digits
	                // sit between them. For example, "x&amp;" becomes "x", and trimming then
	                // continues. A bare "&;" or a ';' with no '&' stops trimming.
	                case ';':
                        endTagFound = false;
	                    boolean hasCharBefore = false;
                        // The scan starts at the character before the ';' and walks left over
                        // letters and digits.
                        for (int i = dataLength - 2; i >= 0; i--) {
                        	if (data.charAt(i) == '&') {
                        		if (hasCharBefore) {
                        			endTagFound = true;
                        			dataLength = i;
                        		}
                        		break;
                        	}
                        	
                        	if (!CharacterClasses.isAsciiLetter(data.charAt(i)) && !CharacterClasses.isAsciiDigit(data.charAt(i))) {
                        		break;
                        	}
                        	
                        	hasCharBefore = true;
                        }	                    
	                    break;
	                case ')':
	                	// For "a/b)" the count is -1, so the ')' is dropped and the count becomes
	                	// 0; for "a(b)" the count is 0 and the ')' stays.
	                	if (parensCount < 0)
	                    {
	                        parensCount++;
	                        dataLength--;
	                    }
	                    else
	                    {
	                        endTagFound = false;
	                    }
	                    break;

	                default:
	                	// Any other last character ends trimming.
	                	endTagFound = false;
	                    break;
	            }
        	}
            // trim trailing
            data = StringUtils.substring(data, 0, dataLength);
        }

		// The end index uses the trimmed length, so trimmed characters fall outside the token's
		// span.
		EntityToken token = Token.createEntity(data, line, column, startIndex, 
				startIndex + data.length() - 1 + result.getKind());
		token.setAutoPrefix(result.getPrefix());
		return token;	
	}

}
