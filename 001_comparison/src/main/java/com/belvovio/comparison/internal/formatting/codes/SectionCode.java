/*
 * Parses a "*r" command whose parameters f, s, t, a and u fill width, height, left, right and the
 * unit. apply can replace the context's units, then hands this instance to the settings as the
 * section. It also passes right to the context alignment when right is set. toString rebuilds the
 * command from every field that is not -10, in the order f, s, t, a, U.
 */
package com.belvovio.comparison.internal.formatting.codes;

import com.belvovio.comparison.internal.core.formats.pcl.parsing.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PclImageDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

public class SectionCode extends Value
{
	/**
	 * -10 marks a parameter the command did not carry. The getters return it as it is, so callers
	 * must check for it.
	 */
	private int width = -10;
	private int height = -10;
	private int left = -10;
	private int right = -10;
	private int unitOfMeasurement = -10;

	@Override
	public String getCode()
	{
		return "*r";
	}

	public int getWidth()
	{
		return width;
	}

	public int getLeft()
	{
		return left;
	}

	public int getHeight()
	{
		return height;
	}

	public int getRight()
	{
		return right;
	}

	@Override
	public int parse(String value)
	{
		// If the text after the first two characters is "2f3s1A", width is 2, height is 3 and
		// right is 1. unitOfMeasurement stays -10.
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
		// Only units -3, 1 and 3 replace the context units, with a header built from that number.
		// Any other value, including the unset -10, leaves them as they were.
		if (unitOfMeasurement == -3 || unitOfMeasurement == 1 || unitOfMeasurement == 3)
		{
			context.setUnits(PclImageDecoder.newHeader(unitOfMeasurement));
		}

		// The settings receive this object itself, so they can read its fields through the
		// getters.
		context.getSettings().setSection(this);

		// assign has already turned any value above 1 into 0, so "2a" applies alignment 0.
		if (right != -10)
			context.setAlignment(right);
	}

	@Override
	public String toString()
	{
		TextBuilder sb = new TextBuilder(empty);
		sb.append("*r");
		if (width != -10)
		{
			sb.append(width);
			sb.append("f");
		}
		if (height != -10)
		{
			sb.append(height);
			sb.append("s");
		}
		if (left != -10)
		{
			sb.append(left);
			sb.append("t");
		}
		if (right != -10)
		{
			sb.append(right);
			sb.append("a");
		}
		if (unitOfMeasurement != -10)
		{
			// The unit letter is written upper case here. When it is the last parameter, the step
			// below leaves it as it is.
			sb.append(unitOfMeasurement);
			sb.append("U");
		}

		// The last parameter letter of a command is upper case.
		char postfix = sb.charAt(sb.length() - 1);
		// If nothing is set, the prefix's 'r' is upper-cased.
		if (CharClassifier.isLowerCase(postfix))
			sb.replace(postfix, CharClassifier.toUpperCase(postfix), sb.length() - 1, 1);

		return sb.toString();
	}

	private void assign(char letter, TextBuilder sb)
	{
		if (sb.length() == 0)
			return;

		switch (letter)
		{
			case 'F':
			case 'f':
				width = NumberParser.parse(sb.toString());
				break;
			case 'S':
			case 's':
				height = NumberParser.parse(sb.toString());
				break;
			case 'U':
			case 'u':
				unitOfMeasurement = NumberParser.parse(sb.toString());
				break;
			case 'T':
			case 't':
				left = NumberParser.parse(sb.toString());
				break;
			case 'A':
			case 'a':
				right = NumberParser.parse(sb.toString());
				// For example, "5a" stores 0, so toString later gives "0a" rather than "5a".
				if (right > 1)
					right = 0;
				break;
		}
	}
}
