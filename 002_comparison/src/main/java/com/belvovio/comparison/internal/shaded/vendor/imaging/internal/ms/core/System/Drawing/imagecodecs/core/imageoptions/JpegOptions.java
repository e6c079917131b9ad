/*
 * Holds the settings used when saving a raster image as JPEG: JFIF and EXIF metadata, a comment,
 * the color type, RGB and CMYK color profiles, and the quality. Setting the quality checks it and
 * at once stores a derived scaled value beside it, so the two stay in step. The constructor sets
 * quality 75, which gives a scaled value of 50 before any caller changes it.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;

/**
 * Provides options for saving raster images as JPEG.
 */
public class JpegOptions extends ImageOptionsBase
{
	
	/**
	 * JFIF data.
	 */
	private JFIFData jfif;
	public JFIFData getJfif() { return this.jfif; }
	public void setJfif(JFIFData value) { this.jfif = value; }

	private String comment;
	public void setComment(String value) {
		this.comment = value;
	}

	/**
	 * EXIF data.
	 */
	private JpegExifData exifData;
	public JpegExifData getExifData() { return exifData; }
	public void setExifData(JpegExifData value) { exifData = value; }

	/**
	 * Compression type.
	 */
	private int compressionType = 0;
	public int getCompressionType() { return compressionType; }

	/**
	 * Color type.
	 */
	private int colorType = 1;
	public int getColorType() { return colorType; }
	public void setColorType(int value) { colorType = value; }

	private int quality;

	private int scaledQuality;

	/**
	 * Image quality in range of [1 .. 100].
	 */
	public void setQuality(int value) {
		// Both bounds are inclusive. An out-of-range value throws before either field is written,
		// so the previous quality and scaled value remain.
		if (value <= 100 && value >= 1) {
			this.quality = value;
			this.scaledQuality = JpegOptions.scaleQuality(this.quality);
		} else {
			throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
		}
	}

	/**
	 * Image quality into scale range.
	 */
	public int getScaledQuality() {
		return this.scaledQuality;
	}

	/**
	 * Gets or sets RGB color profile.
	 */
	private StreamSource rgbColorProfile;
	public StreamSource getRGBColorProfile() { return rgbColorProfile; }
	public void setRGBColorProfile(StreamSource value) { rgbColorProfile = value; }

	/**
	 * Gets or sets CMYK color profile.
	 */
	private StreamSource cmykColorProfile;
	public StreamSource getCMYKColorProfile() { return cmykColorProfile; }
	public void setCMYKColorProfile(StreamSource value) { cmykColorProfile = value; }

	public JpegOptions()
	{
		// Goes through the setter so that scaledQuality is derived as well: 75 gives 200 - 150 =
		// 50.
		this.setQuality(75);
	}

	private static int scaleQuality(int quality){
		// Clamps the input to 1..100 first, which also keeps the division below from ever seeing
		// zero.
		quality = (quality <= 0) ? 1 : quality;
		quality = (quality > 100) ? 100 : quality;
		// Below 50 the result is 5000 / quality, and from 50 up it is 200 - 2 * quality. For
		// example, 10 gives 500, 50 gives 100 and 100 gives 0, so a higher quality yields a
		// smaller scaled value.
		quality = (quality < 50) ? (5000 / quality) : (200 - (quality * 2));
		return quality;
	}

}
