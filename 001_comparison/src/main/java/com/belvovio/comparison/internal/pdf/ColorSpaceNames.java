/*
 * Maps the DeviceRGB and DeviceCMYK ColorSpace constants to their matching name strings, and
 * throws UnsupportedOperationException for any other constant.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.NameIndex;

class ColorSpaceNames
{
private static final NameIndex ColorSpaceNameTable = new NameIndex(
		"DeviceRGB",
		"DeviceCMYK"
);
public static String getColorSpaceName(ColorSpace value)
{
	
		switch (value)
		{
			case DeviceRGB:
				return "DeviceRGB";
			case DeviceCMYK:
				return "DeviceCMYK";
		}
		throw new UnsupportedOperationException("Unknown enum element");
}
}
