/*
 * ConversionSettings fixed to MHT export, holding a PageSettings created in the constructor.
 */
package com.belvovio.comparison.internal.pdf;

public final class StyledAnnotation extends ConversionSettings {
	boolean isDirty() {
		return isDirty;
	}

	private boolean isDirty = false;

	public StyledAnnotation() {
		format = ExportFormat.MHT;
		appearance = new PageSettings();
	}

	private PageSettings appearance;

	public PageSettings getAppearance() {
		return appearance;
	}
}
