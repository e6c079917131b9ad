package com.belvovio.comparison.internal.c.a.pd;

/// <summary>
/// The PPTX save options.
/// </summary>
public class PptxSaveOptions extends UnifiedSaveOptions {
    /**
     * Slide image resolution in dpi, 192 by default.
     */
    private int imageResolution = 192;
    /**
     * Defaults to false, as do the other flags; no setters are shown.
     */
    private boolean slidesAsImages;
    private boolean separateImages;
	private boolean optimizeTextBoxes;

	/**
	 * Initializes a new instance of the "PptxSaveOptions" class
	 */
	public PptxSaveOptions() {
		// Save format code 14 marks these options as PPTX output.
		this.saveFormat = 14;
	}

	/**
	 * A Boolean value that indicates whether to export slides as images.
	 */
	public boolean getSlidesAsImages() {
		return slidesAsImages;
	}

	/**
	 * A resolution for slide images in dpi.
	 */
	public final int getImageResolution() {
		return imageResolution;
	}
	
	/**
	 * A value indicating whether to export every slide as a separate image.
	 */
	public boolean getSeparateImages() {
		return separateImages;
	}
	
	/**
	 * Gets a value indicating whether text boxes are optimized.
	 */
	public final boolean isOptimizeTextBoxes() {
		return optimizeTextBoxes;
	}
}
