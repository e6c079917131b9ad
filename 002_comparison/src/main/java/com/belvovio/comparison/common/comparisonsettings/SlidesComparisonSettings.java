/*
 * Deprecated slide settings whose constructor passes an empty character array through
 * createSeparators and assignSeparators, so no separator characters are listed.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for slides.
 */
@Deprecated
public class SlidesComparisonSettings extends ComparisonSettings
{
	@Public
	public SlidesComparisonSettings()
	{
		char[] separators = new char[]{};
		super.assignSeparators(super.createSeparators(separators));
	}
}
