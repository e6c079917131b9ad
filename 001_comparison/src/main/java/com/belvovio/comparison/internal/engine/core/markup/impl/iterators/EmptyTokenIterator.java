/*
 * Treats a childless token container as its own single token: getCurrent returns it, moveNext
 * always returns false and movePrevious does nothing, so a do-while loop visits it once.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.iterators;

import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;

public class EmptyTokenIterator extends TokenIterator {

    public EmptyTokenIterator(DocumentStyles tokens) {
        this.tokens = tokens;
    }

    @Override
	public Token getCurrent() {
		return tokens;
	}

	@Override
	public boolean moveNext() {
		return false;
	}

	@Override
	public void movePrevious() {
	}

	private DocumentStyles tokens;
}
