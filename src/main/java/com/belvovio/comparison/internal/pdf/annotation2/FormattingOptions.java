package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * Contains options how to format text fragments found by search by
 * TextFragmentAbsorber object
 *
 */
public final class FormattingOptions extends SearchOptionsBase {
	private int formattingMode;
	private double scaleFactor;

	/**
	 * Mode 0 is pure text, which TextFragmentAbsorber.setFormatting rejects.
	 */
	public FormattingOptions(int formattingMode) {
		this.formattingMode = formattingMode;
		// The scale starts at 1.0, and nothing in this class changes it.
		this.scaleFactor = 1.0D;
	}

	public int getFormattingMode() {
		return this.formattingMode;
	}

	/**
	 * Gets the scale factor for the text.
	 * 
	 * @return double.
	 */
	public double getScaleFactor() {
		return this.scaleFactor;
	}
}
