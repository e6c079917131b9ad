/*
 * Parses a "*t" command whose parameters k, h, v and r, each digits followed by a letter, fill two
 * ints and two floats. apply converts h and v with MeasureUnits and stores them as the settings
 * spacing and size. It also stores r as the tab stop when r is one of six listed values. toString
 * rebuilds the command from the fields that are not -10, in the order k, h, v, r.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.formats.pcl.parsing.text.TextBuilder;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class TextLayoutCode extends Value
{
	/**
	 * -10 marks a parameter the command did not carry. For h and v, the checks use the float
	 * -10.0F.
	 */
	private int k = -10;
	private float h = -10.0F;
	private float v = -10.0F;
	private int r = -10;

	@Override
	public String getCode()
	{
		return "*t";
	}

	@Override
	public int parse(String value)
	{
		// If the text after the first two characters is "12h10V", h becomes 12.0 and v becomes
		// 10.0.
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

		return 0;
	}

	@Override
	public void apply(Context context)
	{
		// h goes to the spacing and v to the size, the same destinations as LineSpacingCode and
		// FontSizeCode.
		if (h > -10)
			context.getSettings().setSpacing(MeasureUnits.convert(h));

		if (v > -10)
			context.getSettings().setSize(MeasureUnits.convert(v));

		// Any r value outside this list, including the unset -10, leaves the tab stop unchanged.
		if (r == 75 || r == 100 || r == 150 || r == 200 || r == 300 || r == 600)
			context.getSettings().setTabStop(r);
	}

	@Override
	public String toString()
	{
		TextBuilder sb = new TextBuilder(empty);
		sb.append("*t");
		// k is written back even though apply does not read it.
		if (k != -10)
		{
			sb.append(k);
			sb.append("k");
		}
		if (h != -10.0F)
		{
			sb.append(h);
			sb.append("h");
		}
		if (v != -10.0F)
		{
			sb.append(v);
			sb.append("v");
		}
		if (r != -10)
		{
			sb.append(r);
			sb.append("r");
		}
		
		// The last parameter letter of a command is upper case.
		char postfix = sb.charAt(sb.length() - 1);
		if (CharClassifier.isLowerCase(postfix))
			sb.replace(postfix, CharClassifier.toUpperCase(postfix), sb.length() - 1, 1);

		return sb.toString();
	}

	/**
	 * An empty digit buffer assigns nothing. h and v are parsed as floats, while k and r are
	 * parsed as ints.
	 */
	private void assign(char letter, TextBuilder sb)
	{
		if (sb.length() == 0)
			return;

		switch (letter)
		{
			case 'K':
			case 'k':
				k = NumberParser.parse(sb.toString());
				break;
			case 'H':
			case 'h':
				h = FloatParser.parse(sb.toString());
				break;
			case 'V':
			case 'v':
				v = FloatParser.parse(sb.toString());
				break;
			case 'R':
			case 'r':
				r = NumberParser.parse(sb.toString());
				break;
		}
	}
}
