/*
 * Deprecated PDF settings whose constructor gives inserted and deleted items fresh StyleSettings
 * objects, turns underlining off for both, and assigns each a separate color value.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Comparison options for PDF files.
 */
@Deprecated
public class PdfComparisonSettings extends ComparisonSettings
{
	@Public
	public PdfComparisonSettings()
	{
		setInsertedItemsStyle(new StyleSettings());
		getInsertedItemsStyle().setUnderlined(false);
		getInsertedItemsStyle().assignColor(b.brs().brx());

		setDeletedItemsStyle(new StyleSettings());
		getDeletedItemsStyle().setUnderlined(false);
		getDeletedItemsStyle().assignColor(b.brw().brx());
	}
}
