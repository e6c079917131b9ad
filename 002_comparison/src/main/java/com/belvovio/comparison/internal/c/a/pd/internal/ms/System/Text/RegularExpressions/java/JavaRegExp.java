package com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.Pattern;

public class JavaRegExp extends RegExp
{
	private Pattern pattern;
	private final String source;

	/** 
	 Initializes a new instance of the <see cref="JavaRegExp"/> class.
	 
	 @param pattern The pattern.
	*/
	public JavaRegExp(Pattern pattern)
	{
		String s = pattern.pattern();
		// "(?:)" is an empty non-capturing group that matches what an empty pattern matches, so
		// the source text is never an empty string.
		s = s.length() == 0 ? "(?:)" : s;
		this.source = s;

		this.pattern = pattern;
	}

	/** 
	 Gets the pattern.
	 
	 @return The pattern.
	*/
	public Pattern getPattern()
	{
		return this.pattern;
	}

	/** 
	 Gets the flags.
	 
	 @param regexOptions The options.
	 @return The flags
	*/
	public static String getFlags(int regexOptions)
	{
		String ret = "";
		// Only the exact values 66 and 8 produce a letter; any other value, including a
		// combination, yields an empty string.
		ret += (regexOptions == 66) ? "i" : "";
		ret += (regexOptions == 8) ? "m" : "";
		return ret;
	}

	/** 
	 Gets the source.
	 
	 @return The source.
	*/
	@Override
	public String getSource()
	{
		return this.source;
	}

	/** 
	 Creates a matcher based on the current pattern.
	 
	 @param value The input string to be searched.
	 @return A matcher for the input, or null when there is no pattern.
	*/
	@Override
	public RegExpMatcher match(String value)
	{
		// Callers must be ready for a null matcher here.
		if (this.pattern == null)
		{
			return null;
		}
		else
		{
			return new JavaRegExpMatcher(this.pattern, value);
		}
	}
}
