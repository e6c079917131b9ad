/*
 * Splits a server response string into tokens and keeps the current token's bounds as a start
 * index and an end index, with the end exclusive. hasNext moves those bounds to the next token,
 * and nextToken or next returns the text between them. A quoted token or a parenthesized token
 * comes back without its outer characters. readToken reads ahead without moving the bounds,
 * readGroup sets the bounds to a balanced parenthesized group, and reset rewinds to the start.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import java.util.concurrent.atomic.AtomicInteger;

class ResponseTokenizer implements IResettableIterator
{
	private final String text;

	private final AtomicInteger tokenStart = new AtomicInteger(0);

	private final AtomicInteger tokenEnd = new AtomicInteger(0);

	public ResponseTokenizer(final String text)
	{
		this.text = text;
	}

	public final String nextToken()
	{
		// The result is valid only after hasNext or readGroup has set the bounds.
		return extractToken(tokenStart.get(), tokenEnd.get());
	}

	private String extractToken(int start, int end)
	{
		// The third argument is a length, so a quoted token spanning 0 to 3 yields 3 characters.
		final String token = StringUtils.substring(text, start, end - start);
		if (token.length() > 1 && token.charAt(0) == '"' && token.charAt(token.length() - 1) == '"')
		{
			// "\"a\"" has length 3, so the inner substring starts at 1 with length 1 and gives
			// "a"; the decoded escape sequence inside is then replaced by a plain quote.
			return StringUtils.replace(StringUtils.substring(token, 1, token.length() - 2), StringDecoder.decode(new byte[]{}), "\"");
		}
		else if (token.length() > 1 && token.charAt(0) == '(' && token.charAt(token.length() - 1) == ')')
		{
			// "(x y)" yields "x y", while a single "(" is returned unchanged because the length
			// test requires more than one character.
			return StringUtils.substring(token, 1, token.length() - 2);
		}

		return token;
	}

	public final boolean isEmptyToken()
	{
		// Compares the raw text of the current token, without unwrapping quotes or parentheses,
		// against a decoded constant.
		return StringUtils.areEqual(StringUtils.substring(text, tokenStart.get(), tokenEnd.get() - tokenStart.get()),
			StringDecoder.decode(new byte[]{}));
	}

	public final String nextString()
	{
		final String[] result = new String[1];
		// result[0] stays null when no token remains, so nextString returns null at the end of the
		// text.
		readTokens(result.length, result);

		return result[0];
	}

	/**
	 * Fills array from index 0 and returns the number of tokens stored, which is fewer than count
	 * when the text runs out; the array needs at least count slots.
	 */
	public final int readTokens(int count, String[] array)
	{
		Preconditions.checkNotNull(array, StringDecoder.decode(new byte[]{}));

		int i = 0;
		while (count > 0 && this.hasNext())
		{
			array[i++] = this.nextToken();
			--count;
		}

		return i;
	}

	@Override
	public final boolean hasNext()
	{
		// Each call moves the bounds, so calling hasNext twice without reading skips a token. The
		// scan starts one past the previous end.
		tokenStart.set(tokenEnd.getAndIncrement());

		while (tokenStart.get() < text.length() && isDelimiter(text.charAt(tokenStart.get())))
		{
			tokenStart.incrementAndGet();
		}

		if (tokenStart.get() >= text.length())
		{
			return false;
		}

		tokenEnd.set(tokenStart.get());

		// A quoted token runs to the first quote that is not escaped and includes it; an unclosed
		// quote runs to the end of the text.
		if (text.charAt(tokenStart.get()) == '"')
		{
			// Quoted token: find the closing quote that is not escaped
			do
			{
				tokenEnd.set(StringUtils.indexOf(text, '"', tokenEnd.get() + 1));
			}
			while (tokenEnd.get() > 0 && isEscapedQuote(text, tokenEnd.get()));

			if (tokenEnd.get() < 0)
			{
				tokenEnd.set(text.length());
			}
			else
			{
				tokenEnd.incrementAndGet();
			}
		}
		else
		{
			final char[] chars = new char[0];
			tokenEnd.set(StringUtils.indexOfAny(text, chars, tokenEnd.get() + 1));

			if (tokenEnd.get() < 0)
			{
				tokenEnd.set(text.length());
			}
		}

		return true;
	}

	public final String readToken()
	{
		// Unlike hasNext, this starts exactly at the current end and changes neither bound, so
		// repeated calls return the same token.
		int start = tokenEnd.get();
		int end = start + 1;

		while (start < text.length() && isDelimiter(text.charAt(start)))
		{
			++start;
		}

		if (start >= text.length())
		{
			// Only delimiters, or nothing at all, remain.
			return null;
		}

		end = start;
		if (text.charAt(start) == '"')
		{
			// Quoted token: find the closing quote that is not escaped
			do
			{
				end = StringUtils.indexOf(text, '"', end + 1);
			} while (end > 0 && isEscapedQuote(text, end));

			if (end < 0)
			{
				end = text.length();
			}
			else
			{
				++end;
			}

			return StringUtils.normalize(extractToken(start, end));
		}
		else
		{
			final char[] chars = new char[0];
			end = StringUtils.indexOfAny(text, chars, end + 1);

			if (end < 0)
			{
				end = text.length();
			}

			return StringUtils.normalize(extractToken(start, end));
		}
	}

	public final boolean readGroup()
	{
		boolean insideString = false;
		int start = tokenEnd.get();

		// '(' is a delimiter but is not skipped here, because it opens the group.
		while (start < text.length() && isDelimiter(text.charAt(start)) && text.charAt(start) != '(')
		{
			++start;
		}

		if (start < text.length() && text.charAt(start) == '(')
		{
			int depth = 1;
			// depth counts unmatched opening parentheses; for "(a (b))" it goes 1, 2, 1, 0.
			int end = start + 1;

			while (depth > 0)
			{
				if (end >= text.length())
				{
					return false;
				}

				// Find one end of group or string
				final char[] search = new char[0];
				// Inside a string only the closing quote matters, so parentheses within quotes do
				// not change depth.
				end = insideString ? StringUtils.indexOf(text, '"', end) : StringUtils.indexOfAny(text, search, end);
				if (end < 0)
				{
					// Running off the text before depth reaches 0 returns false and leaves the
					// bounds as they were.
					return false;
				}

				switch (text.charAt(end))
				{
					case '(':
						++depth;
						break;
					case ')':
						--depth;
						break;
					case '"':
						if (!isEscapedQuote(text, end))
						{
							insideString = !insideString;
						}
						break;
					default:
						break;
				}

				++end;
			}

			// The bounds include both outer parentheses, so nextToken then returns the group's
			// contents without them.
			tokenStart.set(start);
			tokenEnd.set(end);
			return true;
		}

		return false;
	}

	@Override
	public final void reset()
	{
		tokenStart.set(0);
		tokenEnd.set(0);
	}

	@Override
	public final void dispose()
	{
	}

	private boolean isDelimiter(final char chChar)
	{
		// Tab is not in this set, so it becomes part of a token.
		switch (chChar)
		{
			case ' ':
			case '\n':
			case '\r':
			case '(':
			case ')':
			case '[':
			case ']':
				return true;
		}

		return false;
	}

	private static boolean isEscapedQuote(String value, int quotePos)
	{
		if (value.charAt(quotePos) != '"')
		{
			throw new MimeException("Error in processing.");
		}

		// Callers pass positions greater than zero because the character before the quote is read.
		if (value.charAt(quotePos - 1) != '\\')
		{
			return false;
		}

		int slashes = 1;
		int startPos = quotePos - 2;
		while (value.charAt(startPos) == '\\' && startPos > 0)
		{
			--startPos;
			++slashes;
		}

		// An odd count of backslashes leaves the quote escaped: one backslash before the quote
		// escapes it, and two backslashes escape each other and leave the quote closing.
		return slashes %2 != 0;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next()
	{
		// Iteration pairs hasNext and next in the usual way, because hasNext does the scanning and
		// next only extracts.
		return nextToken();
	}
}
