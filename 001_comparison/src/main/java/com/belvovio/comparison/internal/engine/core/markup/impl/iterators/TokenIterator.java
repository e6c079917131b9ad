/*
 * Chooses how a token container is walked: a null container raises a syntax error, one whose
 * children are null gets EmptyTokenIterator, and any other gets IndexedTokenIterator. Callers read
 * getCurrent before the first moveNext, in do-while loops.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.iterators;

import com.belvovio.comparison.internal.engine.core.markup.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.DocumentStyles;
import com.belvovio.comparison.internal.engine.core.markup.impl.tokens.Token;

public abstract class TokenIterator {
	public static TokenIterator create(DocumentStyles tokens) {
		if (tokens == null)
			throw ErrorFactory.syntaxError();
		else if (tokens.getChildren() == null)
			return new EmptyTokenIterator(tokens);

		return new IndexedTokenIterator(tokens);
	}

	public abstract Token getCurrent();
	public abstract boolean moveNext();
	public abstract void movePrevious();
}
