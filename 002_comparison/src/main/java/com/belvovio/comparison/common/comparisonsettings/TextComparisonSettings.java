/*
 * Deprecated text settings whose constructor passes an empty character array through
 * createSeparators and assignSeparators, so no separator characters are listed.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for text files.
 */
@Deprecated
public class TextComparisonSettings extends ComparisonSettings
{
	@Public
	public TextComparisonSettings()
	{
		char[] separators = new char[]{};
		super.assignSeparators(super.createSeparators(separators));
	}
}
