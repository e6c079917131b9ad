package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.io.LineReader;
import com.belvovio.comparison.internal.layout5.base.system.CharUtils;
import com.belvovio.comparison.internal.layout5.base.system.StringMethods;
import com.belvovio.comparison.internal.layout5.base.text.impl.core.CharAccumulator;

/// <summary>
/// The parser for a key value line.
/// </summary>
class KeyValueLineParser
{
	private final ItemCollection<StringPair2> pairs = new ItemCollection<StringPair2>();
	private final String source;
	private int offset;
	private String value;

	/// <summary>Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.KeyValueLineParser" /> class.</summary>
	/// <param name="source">The source.</param>
	KeyValueLineParser(String source)
	{
		this.source = source;

	}

	/// <summary>Gets the pairs.</summary>
	/// <value>The pairs.</value>
	final ItemCollection<StringPair2> getPairs()
	{
		return pairs;
	}

	/// <summary>Gets the value.</summary>
	/// <value>The value.</value>
	final String getValue()
	{
		return value;
	}

	/// <summary>Parses this instance.</summary>
	final void parse()
	{
		try
		{
			parseLines();
		}
		catch (RuntimeException ex)
		{
			offset = 0;
		}

		extractValue();
	}

	private void parseLines()
	{
		LineReader reader = new LineReader(source);
		try
		{
			String str = reader.readLine();
			while (!StringMethods.isEmpty(str))
			{
				if (!parseLine(str))
					break;
			offset += str.length() + 2;
			str = reader.readLine();
			}

			if (StringMethods.endsWith(str, StringMethods.EMPTY))
				offset += 2;
		}
		finally
		{
			if (reader != null)
				reader.close();
		}

	}

	private void extractValue()
	{
		int length = source.length() - offset;
		value = StringMethods.substring(source, offset, length);
		if (!StringMethods.isEmpty(value))
			value = truncateAtNul(value);
	}

	private boolean parseLine(String line)
	{
		final int STATE_START = 0;
		final int STATE_PREFIX = 1;
		final int STATE_KEY = 2;
		final int STATE_EQUALS = 3;
		final int STATE_VALUE = 4;
		final int STATE_COMPLETE = 5;
		CharAccumulator sb = new CharAccumulator();
		String key = StringMethods.EMPTY;
		int i = 0;
		int j = 0;
		char c = line.charAt(i);
		int count = 0;
		while (i < line.length())
		{
			switch (j)
			{
				case STATE_START:
					if (c == '\r' || c == '\n')
						break;
					if (CharUtils.isAlphanumeric(c))
					{
						sb.append(c);
						if (++count == 9)
							j = 1;
						break;
					}
					if (!CharUtils.isSpace(c))
						return false;
						break;
				case STATE_PREFIX:
					if (StringDecoder.decode(new byte[] {  }).equals(sb.toString()))
					{
						sb.delete(0, sb.length());
						j = 2;
						break;
					}
						return false;
				case STATE_KEY:
					if (CharUtils.isSpace(c))
						break;
					if (CharUtils.isAlphanumeric(c) || c == '_')
					{
						sb.append(c);
						break;
					}
					if (c == '=')
					{
						j = 3;
						key = sb.toString();
						sb.delete(0, sb.length());
						break;
					}
						return false;
				case STATE_EQUALS:
					if (CharUtils.isSpace(c))
					{
						break;
					}
					else if (c == '"')
					{
						sb.append(c);
						c = line.charAt(++i);
						while (c != '"' && (i < line.length()))
						{
							sb.append(c);
							c = line.charAt(++i);
						}

						if (c == '"')
							sb.append(c);
						j = 5;
						continue;

					}
					else if (CharUtils.isAlphanumeric(c))
					{
						j = 4;
						continue;

					}
					else
					{
						return false;

					}
				case STATE_VALUE:
					if (CharUtils.isAlphanumeric(c))
					{
						sb.append(c);
						for (++i; i < line.length(); ++i)
						{
							sb.append(line.charAt(i));
						}
							--i;
						j = 5;
						continue;
					}
					return false;
					
				case STATE_COMPLETE:
					StringPair2 t = new StringPair2(key, sb.toString());
					pairs.addItem(t);
					sb.delete(0, sb.length());
					return true;
				default:
					break;
			}

			c = line.charAt(++i);
		}

		return false;
	}

	private String truncateAtNul(String s)
	{
		int i;
		for (i = 0; i < s.length() && s.charAt(i) != '\u0000' && s.charAt(i) != '\u0010'; i++)
		{
		}

		return StringMethods.substring(s, 0, i);
	}
}
