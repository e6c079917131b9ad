package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Defines type of the document being compared.
 */
@Public
public final class ComparisonType extends Enum
{

	/**
	 * Documents will be compared as plain text
	 */
	public static final int Text = 0;

	/**
	 * Slides presentation will be compared.
	 */
	public static final int Slides = 1;

	/**
	 * Word processors document will be compared.
	 */
	public static final int Words = 2;

	/**
	 * Cells spreadsheet will be compared.
	 */
	public static final int Cells = 3;

	/**
	 * Pdf document will be compared.
	 */
	public static final int Pdf = 4;

	/**
	 * Images will be compared.
	 */
	public static final int Imaging = 5;

	/**
	 * Type is undefined.
	 */
	public static final int Undefined = 6;
	/**
	 * Each name and value added here must match the field of the same name; the constants are
	 * plain ints, not enum instances.
	 */
	static
	{
		Enum.register(new Enum.SimpleEnum(ComparisonType.class, Integer.class)
				{
					{
						addConstant("Text", 0L);
						addConstant("Slides", 1L);
						addConstant("Words", 2L);
						addConstant("Cells", 3L);
						addConstant("Pdf", 4L);
						addConstant("Imaging", 5L);
						addConstant("Undefined", 6L);
					}
				});
	}

	/**
	 * Private, so the class is never instantiated and only holds constants.
	 */
	private ComparisonType()
	{
	}
}
