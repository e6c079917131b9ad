package com.belvovio.comparison.internal.c.a.pd.e.encode;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

/**
 * This class is used to hold user-defined settings for output frames compression, bit depth,
 * optional margins and more.
 *
 */
public class EncoderSettings {
	/**
	 * Defaults: bitDepth 2, colorType 0 (32 bits per pixel), no margins, compression 0.
	 */
	private int bitDepth = 2;
	private int colorType = 0;

	private Margins margins = new Margins(0, 0, 0, 0);
	private boolean multiPage = false;
	private int compression = 0;
	/**
	 * Bi-level cut-off for luminance in 0..1: below it a pixel stays clear, from 1 minus it upward
	 * a pixel is set, and in between it is dithered.
	 */
	private float threshold = 0.33f;

	/**
	 * Creates a new {@code EncoderSettings} with default values.
	 */
	public EncoderSettings() {

	}

	/**
	 * Creates a new instance of the class with user-defined parameters. 
	 * @param bitDepth User-defined bit depth value.
	 * @param colorType Specifies user-defined color depth value.
	 * @param margins The margin values to apply to output frames.
	 * @param multiPage Indicates whether the output should be a multi-page TIFF.
	 * @param compression User-defined compression mode.
	 */
	public EncoderSettings(int bitDepth, int colorType, Margins margins, boolean multiPage, int compression) {
		// Setters run unchecked; threshold keeps its 0.33 default.
		this.setBitDepth(bitDepth);
		this.setColorType(colorType);
		this.setMargins(margins);
		this.setMultiPage(multiPage);
		this.setCompression(compression);

	}

	/**
	 * User defined bit depth value
	 *
	 * @return Bit depth value
	 */
	public int getBitDepth() {
		return bitDepth;
	}

	/**
	 * @param bitDepth User defined bit depth value
	 */
	public void setBitDepth(int bitDepth) {
		this.bitDepth = bitDepth;
	}

	/**
	 * User defined color depth value.
	 *
	 * @return The color depth value.
	 */
	public int getColorType() {
		return colorType;
	}

	/**
	 * @param colorDepth User defined color depth value
	 */
	public void setColorType(int colorDepth) {
		this.colorType = colorDepth;
	}

	/**
	 * The margin values to apply to output frames.
	 *
	 * @return The margin values to apply to output frames.
	 */
	public Margins getMargins() {
		return margins;
	}

	/**
	 * @param margins User defined margin values.
	 */
	public void setMargins(Margins margins) {
		// Stored as given; a null here makes the writer fail when it first reads the margins.
		this.margins = margins;
	}

	/**
	 * @param multiPage {@code true} if the output image is a multi-page TIFF, {@code false} if it is a single-page TIFF
	 */
	public void setMultiPage(boolean multiPage) {
		this.multiPage = multiPage;
	}

	/**
	 * User defined compression mode.
	 *
	 * @return The compression mode.
	 */
	public int getCompression() {
		return compression;
	}

	/**
	 * @param compressionMode User-defined compression mode
	 */
	public void setCompression(int compressionMode) {
		this.compression = compressionMode;
	}

	public float getThreshold() {
		return threshold;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	// Maps the color type to its number of bits per pixel.
	int computeBitsPerPixel() {
		// Only these four values are accepted; anything else throws ArgumentException.
		switch (getColorType()) {
		case 0:
			return 32;

		case 196865:
			return 1;

		case 197634:
			return 4;

		case 198659:
			return 8;
		}

		throw new ArgumentException("Unknown color depth value");

	}
}
