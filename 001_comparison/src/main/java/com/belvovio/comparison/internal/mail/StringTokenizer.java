/*
 * Splits a string into tokens separated by newline, carriage return, space, parentheses and square
 * brackets, returning a double-quoted run as one token without its quotes. hasNext finds the next
 * token and stores its bounds; nextToken cuts it out. Each hasNext must be followed by nextToken,
 * because a second hasNext moves past the located token. readTokens chains the two, and reset
 * restarts from the beginning.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

/**
 * A tokenizer (iterator) for a string
 */
/*default*/class StringTokenizer implements IResettableIterator
{
	private int tokenStart;
	private int tokenEnd;
	final String text;
	
	/**
	 * Constructor
	 */
	public StringTokenizer(final String text)
	{
		this.tokenStart = 0;
		this.tokenEnd = 0;
		this.text = text;
	}
	
	/**
	 * Gets the next sequence of tokens
	 */
	public int readTokens(int count, final String[] target)
	{
		// target needs room for count entries; the return value is the number filled, and it is
		// lower when the text runs out.
		int offset = 0;
		while (count > 0 && this.hasNext())
		{
			target[offset] = this.nextToken();
			count--;
			offset++;
		}
		return offset;
	}

	/**
	 * Checks whether the symbol separates tokens
	 */
	private boolean isSeparator(char symbol)
	{
		switch (symbol)
		{
			case '\n':
			case '\r':
			case ' ':
			case '(':
			case ')':
			case '[':
			case ']':
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public boolean hasNext()
	{
		// The search starts at the previous token's end.
		this.tokenStart = this.tokenEnd++;
		while (this.tokenStart < this.text.length())
		{
			if (this.isSeparator(this.text.charAt(this.tokenStart)))
			{
				this.tokenStart++;
				continue;
			}
			this.tokenEnd = this.tokenStart + 1;
			// An unclosed quote makes the token run to the end of the text, keeping its leading
			// quote.
			if (this.text.charAt(this.tokenStart) == '"')
			{
				// A quoted token runs up to the closing quote
				while (this.tokenEnd < this.text.length())
				{
					if (this.text.charAt(this.tokenEnd) == '"')
					{
						this.tokenEnd++;
						break;
					}
					this.tokenEnd++;
				}
				return true;
			}
			while (this.tokenEnd < this.text.length() && !this.isSeparator(this.text.charAt(this.tokenEnd)))
			{
				this.tokenEnd++;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void reset()
	{
		this.tokenStart = 0;
		this.tokenEnd = 0;
	}
	
	public String nextToken()
	{
		// The third argument is a length: for "a b", the second token spans 2 to 3, giving "b".
		final String temp = StringUtils.substring(this.text, this.tokenStart, this.tokenEnd - this.tokenStart);
		// Needs more than two characters, so a bare pair of quotes is returned as is.
		if (temp.length() > 2 && temp.charAt(0) == '"' && temp.charAt(temp.length() - 1) == '"')
		{
			return StringUtils.substring(temp, 1, temp.length() - 2);
		}
		return temp;
	}
	
	@Override
	public void dispose()
	{
	}
	
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Object next()
	{
		return this.nextToken();
	}
}
