/*
 * Formula function that changes the letter case of its first argument by a numeric mode in its
 * second: 0 keeps it, 1 lower-cases, 2 upper-cases, 3 title-cases, and any other mode throws
 * ConversionException.
 */
package com.belvovio.comparison.internal.layout5;

class TextCaseFunction extends BaseFunction
{
	public TextCaseFunction()
	{
		super(StringDecoder2.decode(new byte[] {  }));
	}

	@Override
	public Expression copy()
	{
		return new TextCaseFunction();
	}

	@Override
	public Object apply(Object context)
	{
		// The first argument becomes text through toString; the second must evaluate to a Double,
		// since it is cast directly.
		String text = new FormulaEvaluator(getArguments().getAt(0).getExpression()).evaluate(context).toString();
		Double mode = (Double)new FormulaEvaluator(getArguments().getAt(1).getExpression()).evaluate(context);

		if ((mode == null) || (mode < 0))
			throw new ConversionException(getFunctionName());

		// The mode is truncated, so 2.7 selects case 2 and upper-cases the text.
		switch (mode.intValue())
		{
			case 3 :
			text = toTitleCase(text);
		break;
			case 2 :
			text = com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues.toUpper(text);
		break;
			case 1 :
			text = com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues.toLower(text);
		break;
			case 0 :
			break;
			default :
			throw new ConversionException(getFunctionName());
		}

		return text;
	}

	@Override
	protected int maxArgs()
	{
		// A third argument is accepted, but apply reads only the first two.
		return 3;
	}

	@Override
	public int minArgs()
	{
		return 2;
	}

	/**
	 * Each non-empty piece is lower-cased, gets its first character title-cased, and is rejoined
	 * with single spaces; trim drops the trailing space.
	 */
	private String toTitleCase(String text)
	{
		String[] words = text.split(StringDecoder2.decode(new byte[] {  }));
		StringBuilder builder = new StringBuilder();

		for (String word : words)
		{
			if (word.isEmpty())
				continue;

			word = word.toLowerCase();
			builder.append(Character.toTitleCase(word.charAt(0)));
			builder.append(word.substring(1));
			builder.append(' ');
		}

		return builder.toString().trim();
	}
}
