package com.belvovio.comparison.internal.shapes;

/**
 * Represents name of a font family with alternative name.
 */
public class FontNamePair
{
	private final String name;
	private final String altName;

	/**
	 * Both names are fixed at construction, and neither is checked for null.
	 */
	public FontNamePair(String name, String altName)
	{
		this.name = name;
		this.altName = altName;
	}
}
