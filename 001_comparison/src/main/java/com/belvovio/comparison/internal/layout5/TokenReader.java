/*
 * Splits a character stream into tokens, one per nextToken call, each returned as a TextSettings
 * whose weight gives its kind: 1 end of input, 2 backslash word, 3 backslash symbol, 4 text, 5
 * open brace, 6 close brace. The token text goes into the font name, and a numeric parameter goes
 * into the font size, with enabled set when a parameter was read. Word, number and text readers
 * peek before consuming, so a brace or backslash that ends a run stays unread for the next call.
 */
package com.belvovio.comparison.internal.layout5;

class TokenReader
{
	private final com.belvovio.comparison.internal.core.model.layout.base.io.CharReader source;
	public TokenReader(com.belvovio.comparison.internal.core.model.layout.base.io.CharReader source)
	{
		this.source = source;
	}
	/**
	 * Each call builds a new TextSettings, so tokens share nothing but the reader position.
	 */
	public final TextSettings nextToken()
	{
		TextSettings result = new TextSettings();
		// skip CR, LF, tab and NUL characters
		int ch = this.source.read();
		while (ch == 13 || ch == 10 || ch == 9 || ch == 0)
			ch = this.source.read();
		// A read of -1 marks end of input and yields weight 1 with no text.
		if (ch != -1)
		{
			switch (ch)
			{
				case 92:
					readWord(result);
					break;
				case 123:
					result.setWeight(5);

					break;
				case 125:
					result.setWeight(6);

					break;
				default:
					result.setWeight(4);
					readText(ch, result);
					break;
			}
		}
		else
		{
			result.setWeight(1);
		}
		return result;
	}

	/**
	 * Called after nextToken has consumed the backslash.
	 */
	private void readWord(TextSettings token)
	{
		com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder result = new com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder();
		int ch = this.source.peek();
		// A non-letter after the backslash makes a one-character symbol token instead of a word.
		if (!com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.isLetter((char)ch))
		{
			readSymbol(token, ch);
		}
		else
		{
			ch = this.source.peek();
			while (com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.isLetter((char)ch))
			{
				this.source.read();
				result.append((char)ch);
				ch = this.source.peek();
			}
			token.setWeight(2);
			token.setFontName(result.toString());
			// A digit or minus sign directly after the letters starts the word's parameter. For
			// fs24 after a backslash, the word is fs and the size is 24.
			if (com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.isDigit((char)ch) || ch == 45)
			{
				ch = readNumber(token, ch);
			}
			// a single space after the word is a delimiter
			if (ch == 32)
			{
				this.source.read();
			}
		}
	}

	/**
	 * Text runs until a backslash, a brace or end of input, and that stopping character is left
	 * unread. CR, LF, tab and NUL inside the run are dropped, so ab, a newline, then c becomes
	 * abc.
	 */
	private void readText(int ch, TextSettings token)
	{
		com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder result = new com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder(com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.toText((char)ch));
		ch = this.source.peek();
		while (ch == 13 || ch == 10 || ch == 9 || ch == 0)
		{
			this.source.read();
			ch = this.source.peek();
		}
		while (!(ch == 92 || ch == 125 || ch == 123 || ch == -1))
		{
			this.source.read();
			result.append((char)ch);
			ch = this.source.peek();
			while (ch == 13 || ch == 10 || ch == 9 || ch == 0)
			{
				this.source.read();
				ch = this.source.peek();
			}
		}
		token.setFontName(result.toString());
	}

	/**
	 * Returns the first character after the digits, still unread, so readWord can test it for the
	 * delimiting space.
	 */
	private int readNumber(TextSettings token, int ch)
	{
		com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder number = new com.belvovio.comparison.internal.core.model.layout.base.text.core.util.TextBuilder();
		int val = 0;
		boolean isNegative = false;
		token.setEnabled(true);
		if (ch == 45)
		{
			this.source.read();
			isNegative = true;
		}
		ch = this.source.peek();
		while (com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.isDigit((char)ch))
		{
			this.source.read();
			number.append((char)ch);
			ch = this.source.peek();
		}
		// For -12 the minus is consumed, the digits 12 parse to 12, and the value is then negated
		// to -12.
		val = com.belvovio.comparison.internal.core.model.layout.base.Defaults.IntParser.parse(number.toString());
		if (isNegative)
			val = -val;
		token.setFontSize(val);
		return ch;
	}

	private void readSymbol(TextSettings token, int ch)
	{
		this.source.read();
		// An escaped backslash or brace becomes plain text of weight 4 holding that character.
		if (ch == 92 || ch == 123 || ch == 125)
		{
			token.setWeight(4);
			token.setFontName(com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.toText((char)ch));
		}
		else
		{
			token.setWeight(3);
			token.setFontName(com.belvovio.comparison.internal.core.model.layout.base.Defaults.CharUtils.toText((char)ch));
			// Only the symbol equal to this decoded constant reads two further characters as its
			// parameter; 4f, for example, gives a font size of 79.
			if (DocStrings.decode(new byte[]{-46}).equals(token.getFontName()))
			{
				// the next two characters form a base-16 parameter
				String number = com.belvovio.comparison.internal.core.model.layout.base.Defaults.EmptyValues.concat(com.belvovio.comparison.internal.core.model.layout.base.Defaults.EmptyValues.concat(com.belvovio.comparison.internal.core.model.layout.base.Defaults.EmptyValues.EMPTY, (char)this.source.read()), (char) this.source.read());
				token.setEnabled(true);
				token.setFontSize(com.belvovio.comparison.internal.core.model.layout.base.Defaults.IntParser.parseWithRadix(number, 16));
			}
		}
	}
}
