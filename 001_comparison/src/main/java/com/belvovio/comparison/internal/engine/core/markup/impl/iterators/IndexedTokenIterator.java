/*
 * Walks a container's tokens by position, starting at index 0 so the first token is current before
 * any moveNext call.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.iterators;

import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;

public class IndexedTokenIterator extends TokenIterator {

    public IndexedTokenIterator(DocumentStyles tokens) {
        this.tokens = tokens;
    }

    @Override
	public Token getCurrent() {
        return tokens.tokenAt(index);
    }

	@Override
	public boolean moveNext() {
		// Refuses to pass the last token: with a count of 3, index goes from 0 to 1 and from 1 to
		// 2, then the call returns false at 2.
		if (tokens.getCount() == (index + 1)) {
			return false;
		}

		++index;
		return true;
	}

    @Override
    public void movePrevious() {
        
        if (index > 0) {
            --index;
        }
    }
    
    private int index;
    private DocumentStyles tokens;
}
