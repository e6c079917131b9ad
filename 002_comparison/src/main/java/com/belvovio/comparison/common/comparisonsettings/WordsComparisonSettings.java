/*
 * Deprecated word-processing settings whose constructor installs an empty separator list and turns
 * multiple comparison off; two boolean flags, frame use for deleted and inserted shapes and
 * multiple comparison, are held as plain fields.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for words.
 */
@Deprecated
public class WordsComparisonSettings extends ComparisonSettings
{
	@Public
	public WordsComparisonSettings()
	{
		char[] separators = new char[]{};
		super.assignSeparators(super.createSeparators(separators));
		setMultipleComparison(false);
	}

	@Public
	public boolean getUseFramesForDelInsShapes()
	{
		return useFramesForDelInsShapes;
	}

	@Public
	public void setUseFramesForDelInsShapes(final boolean value)
	{
		useFramesForDelInsShapes = value;
	}

	/**
	 * Defaults to false, because the constructor does not set it.
	 */
	private boolean useFramesForDelInsShapes;

	@Public
	public boolean isMultipleComparison()
	{
		return multipleComparison;
	}

	@Public
	public void setMultipleComparison(final boolean value)
	{
		multipleComparison = value;
	}

	private boolean multipleComparison;
}
