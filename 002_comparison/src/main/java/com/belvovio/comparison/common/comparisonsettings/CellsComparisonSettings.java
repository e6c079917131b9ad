/*
 * Deprecated spreadsheet settings whose constructor installs its own fixed set of separator
 * characters.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for spreadsheets.
 */
@Deprecated
public class CellsComparisonSettings extends ComparisonSettings
{
	@Public
	public CellsComparisonSettings()
	{
		// The listed characters include space, period, comma, underscore, colon and semicolon;
		// createSeparators converts them before assignSeparators installs them.
		char[] separators = new char[]{' ', ' ', '.', ',', '_', ':', ';'};
		super.assignSeparators(super.createSeparators(separators));
	}
}
