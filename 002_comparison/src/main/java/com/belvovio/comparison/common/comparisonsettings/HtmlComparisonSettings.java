/*
 * Deprecated HTML settings whose constructor passes an empty character array through
 * createSeparators and assignSeparators, so no separator characters are listed.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for HTML documents.
 */
@Deprecated
public class HtmlComparisonSettings extends ComparisonSettings
{
	@Public
	public HtmlComparisonSettings()
	{
		char[] separators = new char[]{};
		super.assignSeparators(super.createSeparators(separators));
	}
}
