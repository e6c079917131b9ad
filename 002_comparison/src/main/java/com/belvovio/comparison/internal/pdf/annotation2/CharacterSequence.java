/*
 * Exposes the characters of a text source as a 1-based indexed, iterable sequence of NodeImpl
 * bounds objects. The length is read live from the source text on each call. Each character's
 * bounds are computed once on first access and then served from a cache. The iterator walks
 * positions 1..n through charAt, and both the index check and iteration consult UsageLimiter,
 * which can end iteration early.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.lib.pd.engine.generic.StringKeyMap;
import com.belvovio.comparison.internal.core.lib.pd.engine.iteration.FieldEnumerator;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.InvalidIndexException;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.ParserException;

import java.util.Iterator;

public final class CharacterSequence implements Iterable
{
	private TextPortion2 textSource;
	/**
	 * Lazily filled map from a 1-based index to bounds; entries are never evicted, even if the
	 * source text later changes.
	 */
	private StringKeyMap<Integer, NodeImpl> charCache = new StringKeyMap<Integer, NodeImpl>();

	public int size()
	{
		return textSource.getText().length();
	}

	public FieldEnumerator createIterator()
	{
		return new CharIterator(this);
	}

	public NodeImpl charAt(int index)
	{
		UsageLimiter.checkLimit(index);
		// Valid indices are 1..size(); for a 5-character text, charAt(0) and charAt(6) both throw,
		// and charAt(5) is the last character.
		if (index <= 0 || index > size())
			throw new InvalidIndexException(
					"Invalid index: index should be in the range [1..n] where n equals to the characters count.");

		if (!charCache.containsKey(index))
		{
			NodeImpl info = textSource.getCharBounds(index);
			charCache.put(index, info);
		}
		return charCache.get(index);
	}

	@Override
	public Iterator iterator()
	{
		return createIterator();
	}

	/**
	 * Each call to hasNext advances the position by one, so callers must alternate exactly one
	 * hasNext with one next. Calling next before the first hasNext, or after reset, throws
	 * ParserException because the position is still 0.
	 */
	private static class CharIterator implements FieldEnumerator
	{
		private int position = 0;
		private CharacterSequence owner;

		public CharIterator(CharacterSequence o)
		{
			owner = o;
		}

		@Override
		public boolean hasNext()
		{
			// A limited next position ends iteration even if characters remain.
			if (UsageLimiter.restricted(position + 1))
			{
				// The next position is restricted; stop iterating
				return false;
			}
			else if (position >= owner.size())
			{
				// The end of the sequence is reached
				return false;
			}
			else
			{
				// Normal case - advancing
				position++;
				return true;
			}
		}

		@Override public void reset() { position = 0; }

		@Override
		public Object next()
		{
			if (position > 0)
			{
				UsageLimiter.checkLimit(position);
				return owner.charAt(position);
			}
			else
			{
				throw new ParserException();
			}
		}

		/// <summary>
		/// Remove is not supported.
		/// </summary>
		@Override public void remove() { throw new UnsupportedOperationException(); }

	}
}
