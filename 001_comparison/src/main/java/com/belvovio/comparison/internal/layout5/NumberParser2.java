/*
 * Parses numbers and measures with a culture picked from marker characters in the input itself.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.base.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.core.Measure;
import com.belvovio.comparison.internal.layout5.base.globalization.Locales;

/**
 * Parses numbers with a culture chosen from the characters of the input.
 */
class NumberParser2
{		
	private static Locales selectScheme(String input)
	{
		boolean hasFirstMarker = EmptyValues.contains(input, StringDecoder.decode(new byte[]{-39}));
		boolean hasSecondMarker = EmptyValues.contains(input, StringDecoder.decode(new byte[]{-37}));
		// The invariant culture is chosen only when the second marker is present and the first is
		// absent; every other combination uses the current culture.
		return ((hasSecondMarker) && (!hasFirstMarker)) ? Locales.invariant() : Locales.current();
	}

	static Measure parseFraction(String input)
	{
		// Throwing parse, unlike the try variants below.
		return Measure.parse(input, selectScheme(input));
	}

	static double parseNumber(String input)
	{
		return DoubleParser.parse(input, selectScheme(input));
	}

	static boolean readValues(String input, Measure[] out)
	{
		// Reports success through the return value; the same 383 argument is passed to both
		// try-parsers.
		return Measure.tryParse(input, 383, selectScheme(input), out);
	}

	static boolean readNumbers(String input, double[] out)
	{
		return DoubleParser.tryParse(input, 383, selectScheme(input), out);
	}
}
