/*
 * Wraps a Tokenizer built from the source string; rules are fed to it through addRule. Each
 * enumerator getter returns this same object, so every consumer shares a single position, and
 * reset rewinds that position through the tokenizer.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.vendor.engine.pd.system.collections.FieldEnumerator;
import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.DocumentContext3;
import com.belvovio.comparison.internal.vendor.engine.pd.system.generic.Iterator2;
import com.belvovio.comparison.internal.vendor.engine.pd.system.runtime.core.ParserException;

import java.util.Iterator;

public final class TokenIterator implements Iterator2, DocumentContext3<CssToken> {
	public Tokenizer tokenizer;

	public TokenIterator(String source) {
		this.tokenizer = new Tokenizer(source);
		tokenizer.clear();
	}

	public final void addRule(TokenRule tokenTemplate) {
		this.tokenizer.addToken(tokenTemplate);
	}

	@Override
	public final void dispose() {
		// Once the tokenizer is nulled, any later call that reaches it throws
		// NullPointerException.
		tokenizer = null;
	}

	public final boolean matchesAny(int... typeCode) {
		return this.tokenizer.containsAnyType(typeCode);
	}

	@Override
	public final boolean hasNext() {
		// tokens of type 1 are skipped
		while (this.tokenizer.hasNext()) {
			CssToken tok;
			if ((tok = this.tokenizer.nextToken()).type != 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws ParserException when hasNext reports that no tokens remain.
	 */
	public final CssToken nextToken() {
		if (!hasNext()) {
			throw new ParserException("The next token is not presented.");
		}
		return this.tokenizer.nextToken();
	}

	@Override
	public final void reset() {
		this.tokenizer.reset();
	}

	@Override
	public final Iterator2<CssToken> getEnumerator() {
		return this;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final FieldEnumerator getNonGenericEnumerator() {
		return getEnumerator();
	}

	@Override
	public final Iterator iterator() {
		return getEnumerator();
	}

	/**
	 * next reads straight from the tokenizer, without the check that skips type-1 tokens in
	 * hasNext.
	 */
	@Override
	public final Object next() {
		return this.tokenizer.nextToken();
	}
}
