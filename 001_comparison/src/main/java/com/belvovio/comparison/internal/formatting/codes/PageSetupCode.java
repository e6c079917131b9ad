/*
 * Reads a "*b" command that can carry several parameters, each written as digits followed by one
 * of m, y, w or v in either case. parse collects digits and hands them to assign when a letter
 * arrives. apply pushes mode and offset into the settings and writes the attached data for the
 * width and height values. toString rebuilds the command from the fields that differ from their
 * defaults.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.formats.pcl.parsing.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class PageSetupCode extends Value
{
	/**
	 * m and y start at -10 and w and h at -1. toString treats these starting values as unset, and
	 * apply's range checks skip them.
	 */
	private int m = -10;
	private int w = -1;
	private int h = -1;
	private int y = -10;

	@Override
	public String getCode()
	{
		return "*b";
	}

	@Override
	public int parse(String value)
	{
		// If the text after the first two characters is "2m10W", m becomes 2 and w becomes 10, and
		// parse returns 10.
		value = StringUtils.substring(value, 2);
		TextBuilder sb = new TextBuilder();
		// Digits accumulate until a letter closes the parameter.
		for (char letter : StringUtils.toCharArray(value))
		{
			if (CharClassifier.isLetter(letter))
			{
				assign(letter, sb);
				sb = new TextBuilder();
			}
			else if (CharClassifier.isNumeric(letter))
				sb.append(letter);
		}

		// w takes precedence over h when both are set. 0 is returned when neither is set.
		if (w > -1)
			return w;
		else if (h > -1)
			return h;
		return 0;
	}

	@Override
	public void apply(Context context)
	{
		if (m >= 0 && m <= 5)
			context.getSettings().setMode(m);
		
		if (y >= 0 && y <= 32767)
			context.getSettings().setOffset(y);
		
		// If both w and h are in range, writeData runs twice on the same data, first with w and
		// then with h.
		if (w >= 0 && w <= 32767)
			context.writeData(getData(), w, true);
		
		if (h >= 0 && h <= 32767)
			context.writeData(getData(), h, true);
	}

	@Override
	public String toString()
	{
		TextBuilder sb = new TextBuilder(empty);
		// Parameters are always written in the order m, y, w, v, whatever order they were parsed
		// in. Height is written with the letter v.
		sb.append("*b");
		if (m != -10)
		{
			sb.append(m);
			sb.append("m");
		}
		if (y != -10)
		{
			sb.append(y);
			sb.append("y");
		}
		if (w != -1)
		{
			sb.append(w);
			sb.append("w");
		}
		if (h != -1)
		{
			sb.append(h);
			sb.append("v");
		}

		// The last parameter letter of a command is upper case.
		char postfix = sb.charAt(sb.length() - 1);
		// With no parameters set, the last character is the prefix's 'b', and it is upper-cased
		// too.
		if (CharClassifier.isLowerCase(postfix))
			sb.replace(postfix, CharClassifier.toUpperCase(postfix), sb.length() - 1, 1);

		return sb.toString();
	}

	/**
	 * A letter with no digits before it assigns nothing. Letters other than the four handled here
	 * are ignored, but they still clear the digit buffer.
	 */
	private void assign(char letter, TextBuilder sb)
	{
		if (sb.length() == 0)
			return;

		switch (letter)
		{
			case 'W':
			case 'w':
				w = NumberParser.parse(sb.toString());
				break;
			case 'M':
			case 'm':
				m = NumberParser.parse(sb.toString());
				break;
			case 'Y':
			case 'y':
				y = NumberParser.parse(sb.toString());
				break;
			case 'V':
			case 'v':
				h = NumberParser.parse(sb.toString());
				break;
		}
	}
}
