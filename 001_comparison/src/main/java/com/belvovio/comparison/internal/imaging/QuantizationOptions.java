/*
 * Holds settings for a color quantization pass: a palette entry count, a resampling setting, a
 * rectangle kind and two integer method codes. The constructor fills the defaults through the
 * setters, and each setter stores its value as given.
 */
package com.belvovio.comparison.internal.imaging;

/**
 * Settings for a color quantization process.
 * <p>
 */
public class QuantizationOptions {
	/**
	 * Initializes new instance of {@link QuantizationOptions} class.
	 */
	public QuantizationOptions() {

		this.setResampling(FontSettings.BilinearResample);
		this.setRectangleKind(RectangleKind.SmallRectangular);
		this.setColorQuantizationMethod(1);
		this.setColorCompareMethod(0);
		this.setEntriesCount(256);
	}

	/**
	 * Length of palette.
	 */
	private int entriesCount;

	/**
	 * There is no range check here, so zero or negative counts are stored unchanged.
	 */
	public void setEntriesCount(int value) {
		this.entriesCount = value;
	}

	private FontSettings resampling;

	public void setResampling(FontSettings value) {
		this.resampling = value;
	}

	private RectangleKind rectangleKind;

	public void setRectangleKind(RectangleKind value) {
		this.rectangleKind = value;
	}

	private int colorQuantizationMethod;

	public void setColorQuantizationMethod(int value) {
		this.colorQuantizationMethod = value;
	}

	private int colorCompareMethod;

	public void setColorCompareMethod(int value) {
		this.colorCompareMethod = value;
	}
}
