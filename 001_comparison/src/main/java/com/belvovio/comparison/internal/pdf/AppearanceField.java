package com.belvovio.comparison.internal.pdf;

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
