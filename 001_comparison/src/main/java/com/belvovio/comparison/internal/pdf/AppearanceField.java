package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.document.render.ExportOptions;

/**
 * Export options that use the APS save format.
 */
public class AppearanceField extends ExportOptions
{
	boolean visible = true;
	public AppearanceField()
	{
		// Selects the APS save format.
		saveFormat = SaveFormat.Aps;
	}
}
