package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.system.drawing.ImageFormat;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;

public class ImageSaveOptions extends SaveOptions {
	private float resolution;
	private int quality;

	/**
	 * Creates image save options with the specified save format.
	 */
	public ImageSaveOptions(int saveFormat) {
		float defaultResolution = 96.0F;
		this.setSaveFormat(saveFormat);
		// One page per save by default, unlike HtmlSaveOptions, which has no limit.
		this.setInternalPageCount(1);
		this.setResolution(96);
		this.setQuality(90);
	}

	public void setPageIndex(int value) {
		this.setInternalPageIndex(value);
	}

	public float getResolution() {
		return resolution;
	}

	public void setResolution(float value) {
		resolution = value;
	}

	/**
	 * Gets or sets the quality of images created during save operation, clamped between 1 (most degraded)
	 * and 100. The default value is 90.
	 */
	public final int getQuality() {
		return quality;
	}

	public final void setQuality(int value) {
		// Clamped to 1..100: 0 becomes 1, 150 becomes 100.
		quality = Math.min(Math.max(value, 1), 100);
	}

	ImageFormat toImageFormat() {
		// Only save formats 1 to 5 map to an image format. Others, such as the 8 used by
		// HtmlSaveOptions, throw ArgumentException.
		switch (this.getSaveFormat()) {
			case 1:
				return ImageFormat.getPng();
			case 2:
				return ImageFormat.getBmp();
			case 3:
				return ImageFormat.getJpeg();
			case 4:
				return ImageFormat.getGif();
			case 5:
				return ImageFormat.getTiff();
			default:
				throw new ArgumentException("The argument does not represent an image format.", "SaveFormat");
		}
	}
}
