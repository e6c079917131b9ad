/*
 * Parses a field code into a number, a font name and a size, and serves as the switch classifier
 * for that parse by passing itself to FieldArguments. The first argument sets value, the \f switch
 * sets fontName and the \s switch sets size.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class SwitchOption implements FieldSwitchProvider
{
	private int value;
	private String fontName = "";
	private double size;
	private static final AttributeIndex SWITCH_NAMES = new AttributeIndex("\\a", "\\h", "\\j", "\\u", "\\f", "\\s");

	static SwitchOption parse(String code) throws Exception
	{
		SwitchOption option = new SwitchOption();
		FieldArguments arguments;
		int parsedValue;
		if((parsedValue = UnitConverter.parseInt((arguments = new FieldArguments(code, option)).getArgument(0, true, true))) != Integer.MIN_VALUE)
		{
			option.value = parsedValue;
		}

		option.fontName = arguments.getSwitchArgument("\\f", true);
		double parsedSize;
		if(!Double.isNaN(parsedSize = UnitConverter.parseDouble(arguments.getSwitchArgument("\\s", true))))
		{
			option.size = parsedSize;
		}

		return option;
	}

	@Override
	public final int getSwitchType(String switchName) {
		switch(SWITCH_NAMES.indexOf(switchName)) {
			case 0:
			case 1:
			case 2:
			case 3:
				return 1;

			case 4:
			case 5:
				return 2;

			default:
				return 0;
		}
	}

	@Override
	public final int getTranslatableArgumentType(int index) {
		return 0;
	}

	final int getValue()
	{
		return this.value;
	}

	/**
	 * Keeps only the low 16 bits of value; for example, 65 gives 'A'.
	 */
	final char getChar()
	{
		return (char)this.value;
	}

	final String getFontName()
	{
		return this.fontName;
	}

	final double getSize()
	{
		return this.size;
	}
}
