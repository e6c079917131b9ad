package com.belvovio.comparison.internal.pdf;

/**
 * Conversion settings that use the APS format.
 */
public class AppearanceAnnotation extends ConversionSettings
{
	boolean visible = true;
	public AppearanceAnnotation()
	{
		// Selects the APS conversion format.
		format = ExportFormat.APS;
	}
}
