/*
 * Declares an enumeration-like type whose named integer values are registered with EnumBase, not
 * declared as Java enum constants. The private constructor prevents instances, and the static
 * block runs once when the class is initialized, adding each name with its number. Values run from
 * -1 for NotDefined through 63 for WidthOffset with no gaps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LayoutConstraintType extends EnumBase
{
	/**
	 * Values exist only as registered name and number pairs; no object of this type is ever made.
	 */
	private LayoutConstraintType()
	{
	}

	static
	{
		// Registration uses Integer as the value type, and every literal here is between -1 and
		// 63, so each one fits in an int.
		register(new EnumDefinition(LayoutConstraintType.class, Integer.class) 
		{
			{
				// NotDefined is the only negative value and sits below the contiguous range 0–63.
				addValue("NotDefined", -1L);
				addValue("AlignmentOffset", 0L);
				addValue("Bottom", 1L);
				addValue("BeginningMargin", 2L);
				addValue("BeginningPadding", 3L);
				addValue("BendingDistance", 4L);
				addValue("BottomMargin", 5L);
				addValue("BottomOffset", 6L);
				addValue("ConnectionDistance", 7L);
				addValue("CenterX", 8L);
				addValue("CenterXOffset", 9L);
				addValue("CenterY", 10L);
				addValue("CenterYOffset", 11L);
				addValue("Diameter", 12L);
				addValue("EndMargin", 13L);
				addValue("EndPadding", 14L);
				addValue("Height", 15L);
				addValue("ArrowheadHeight", 16L);
				addValue("HeightOffset", 17L);
				addValue("Left", 18L);
				addValue("LeftMargin", 19L);
				addValue("LeftOffset", 20L);
				// Unknown takes the ordinary slot 21 inside the range instead of a separate value
				// at either end.
				addValue("Unknown", 21L);
				addValue("PrimaryFontSize", 22L);
				addValue("PyramidAccentRatio", 23L);
				addValue("Right", 24L);
				addValue("RightMargin", 25L);
				addValue("RightOffset", 26L);
				addValue("SecondaryFontSize", 27L);
				addValue("SecondarySiblingSpacing", 28L);
				addValue("SiblingSpacing", 29L);
				addValue("Spacing", 30L);
				addValue("StemThickness", 31L);
				addValue("Top", 32L);
				addValue("TopMargin", 33L);
				addValue("TopOffset", 34L);
				// UserDefinedA through UserDefinedZ take 35 through 60 in letter order, so a
				// letter's offset is value minus 35; for example UserDefinedC is 37 and sits at
				// offset 2.
				addValue("UserDefinedA", 35L);
				addValue("UserDefinedB", 36L);
				addValue("UserDefinedC", 37L);
				addValue("UserDefinedD", 38L);
				addValue("UserDefinedE", 39L);
				addValue("UserDefinedF", 40L);
				addValue("UserDefinedG", 41L);
				addValue("UserDefinedH", 42L);
				addValue("UserDefinedI", 43L);
				addValue("UserDefinedJ", 44L);
				addValue("UserDefinedK", 45L);
				addValue("UserDefinedL", 46L);
				addValue("UserDefinedM", 47L);
				addValue("UserDefinedN", 48L);
				addValue("UserDefinedO", 49L);
				addValue("UserDefinedP", 50L);
				addValue("UserDefinedQ", 51L);
				addValue("UserDefinedR", 52L);
				addValue("UserDefinedS", 53L);
				addValue("UserDefinedT", 54L);
				addValue("UserDefinedU", 55L);
				addValue("UserDefinedV", 56L);
				addValue("UserDefinedW", 57L);
				addValue("UserDefinedX", 58L);
				addValue("UserDefinedY", 59L);
				addValue("UserDefinedZ", 60L);
				addValue("Width", 61L);
				addValue("ArrowheadWidth", 62L);
				addValue("WidthOffset", 63L);
			}
		});
	}
}
