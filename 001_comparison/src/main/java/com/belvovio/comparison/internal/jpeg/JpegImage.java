/*
 * Represents an in-memory raster image that is written out as a JPEG stream. The constructors
 * store the dimensions and an EncoderSettings object, whose color type picks the pixel format in
 * colorModelFor and steers the write path. writeContent hands the image to writeImage. writeImage
 * emits SOI, an optional JFIF segment, an optional Exif APP1 segment, ICC and Adobe markers for
 * some color types, then pixel data through a TileSink and ByteStringConverter chain, and finally
 * EOI. Any resolution in the settings is pushed into the Exif metadata when that is present, and
 * otherwise into the JFIF segment.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.convert.TypeUtils;
import com.belvovio.comparison.internal.drawing.quantization.RasterCache;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.drawing.quantization.ColorReplacer;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.IccProfiles;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.encoding.EncoderSettings;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.profiles.ColorProfile;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.sources.RasterSourceContract;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.metadata.RenderingSettings;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.exceptions.codecs.ExifSizeException;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.codecs.memory.PixelBufferImage;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.fileformats.tiff.LayoutRenderData;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.fileformats.tiff.writers.BinaryStreamWriter;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.fileformats.jpeg.encoder.ContentSource;

/**
 * JPEG image class.
 */
public final class JpegImage extends RasterCache
{
	private int height;
	private EncoderSettings imageData;
	private int width;
	private boolean exifEnabled;
	private ColorProfile exif;
	private ColorProfile xmp;

	/**
	 * Initializes new instance
	 * 
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param pixels Initial pixels to fill the bitmap.
	 */
	public JpegImage(int width, int height, int[] pixels)
	{
		// Delegates first so that width, height and default settings exist before the pixel buffer
		// is sized from getWidth and getHeight.
		this(width, height);
		PixelBufferImage buffer = new PixelBufferImage(getWidth(), getHeight(), pixels);
		// The buffer takes this image's color model before being stored in the base-class cache.
		buffer.setColorModel(this.getColorModel());

		storeCache(buffer);
	}

	/**
	 * Initializes new instance
	 * 
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 */
	public JpegImage(int width, int height)
	{
		this(new EncoderSettings(), width, height);
	}

	/**
	 * Initializes new instance
	 * 
	 * @param imageData Encoder settings.
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 */
	public JpegImage(EncoderSettings imageData, int width, int height)
	{
		this.imageData = imageData;
		this.width = width;
		this.height = height;
	}

	/**
	 * Initializes new instance
	 * 
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param pixelFormat Pixel format code, mapped to the encoder color type.
	 * @param source Raster source.
	 */
	public JpegImage(int width, int height, int pixelFormat, RasterSourceContract source)
	{
		// init creates fresh EncoderSettings, so the switch below always has a settings object to
		// set the color type on.
		init(source, width, height);
		// Maps the code to an encoder color type: 0 stays 0 (grayscale in colorModelFor), 1
		// becomes 4 (RGB), 3 becomes 1 (YCbCr), 4 becomes 2 (CMYK) and 5 becomes 3 (YCCK); code 2
		// and any other value throw.
		switch (pixelFormat)
		{
			case 0:
				imageData.setColorType(0);
				break;
			case 1:
				imageData.setColorType(4);
				break;
			case 3:
				imageData.setColorType(1);
				break;
			case 4:
				imageData.setColorType(2);
				break;
			case 5:
				imageData.setColorType(3);
				break;
			default:
				throw new ArgumentOutOfRangeException2("pixelFormat");
		}
	}

	/**
	 * Gets encoder settings.
	 */
	public EncoderSettings getImageData()
	{
		return this.imageData;
	}

	/**
	 * Sets Jpeg file comment.
	 */
	public void setComment(String value)
	{
		imageData.setComment(value);
	}

	/**
	 * Gets the metadata of this image.
	 */
	public RenderingSettings getMetadata()
	{
		return imageData.getMetadata();
	}

	/**
	 * Sets the metadata of this image.
	 */
	public void setMetadata(RenderingSettings value)
	{
		imageData.setMetadata(value);
	}

	/**
	 * Gets the height of the JPEG image.
	 */
	@Override
	public int getHeight()
	{
		return height;
	}

	/**
	 * Gets described JFIF content.
	 */
	public DeflateFilter getJfif()
	{
		return imageData.getJfif();
	}

	/**
	 * Sets described JFIF content.
	 */
	public void setJfif(DeflateFilter value)
	{
		imageData.setJfif(value);
	}

	/**
	 * Gets a default color model of this bitmap.
	 */
	@Override
	public PixelFormat getDefaultPixelFormat()
	{
		// Derived on every call from the current color type, so changing the settings changes the
		// result.
		return colorModelFor(imageData.getColorType());
	}

	/**
	 * Gets the width of the JPEG image.
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	public ColorProfile getExif()
	{
		return exif;
	}

	public void setExif(ColorProfile value)
	{
		exif = value;
	}

	public ColorProfile getXmp()
	{
		return xmp;
	}

	public void setXmp(ColorProfile value)
	{
		xmp = value;
	}

	public boolean isExifEnabled()
	{
		return exifEnabled;
	}

	public void setExifEnabled(boolean value)
	{
		exifEnabled = value;
	}

	static byte[] serializeExif(RenderingSettings metadata)
	{
		byte[] data = metadata.serialize();
		// 65527 leaves room for the 8 bytes added below (two length bytes plus the six-byte Exif
		// header), keeping the 16-bit length field at most 65535.
		if (data.length > 65527)
		{
			throw new ExifSizeException("Exif segment is excessively big to be stored in jpeg file. "
					+ "Consider JpegExifData.SerializeExifData() method for result data size estimation.");
		}

		BinaryStreamWriter writer = new BinaryStreamWriter(new ByteArrayStream());
		writer.writeByte((byte) 0xFF);
		writer.writeByte((byte) 0xE1);
		// The length covers itself and the six identifier bytes as well as the data, hence
		// data.length + 8; the 0xFF 0xE1 marker is not counted.
		writer.writeUShort(TypeUtils.convertInt(data.length + 8, 9));
		writer.write(new byte[] { 'E', 'x', 'i', 'f', '\0', '\0' });
		writer.write(data);
		return writer.toBytes();
	}

	public static void writeImage(RasterSource raster, BinaryWriter output, DeflateFilter jfif, RenderingSettings metadata, EncoderSettings imageData)
	{
		MarkerWriter writer = new MarkerWriter(output);

		writeSoi(writer);

		// Resolution goes into the Exif metadata when it is supplied, and otherwise into the JFIF
		// segment. That segment is created if none was passed, so a set resolution is always
		// recorded in one of them.
		if (imageData.getResolution() != null)
		{
			if (metadata != null)
			{
				metadata.setXResolution(new LayoutRenderData(TypeUtils.convertObject(Double.valueOf(imageData.getResolution().getHorizontalResolution()), 14), 1L));
				metadata.setYResolution(new LayoutRenderData(TypeUtils.convertObject(Double.valueOf(imageData.getResolution().getVerticalResolution()), 14), 1L));
				metadata.setResolutionUnit(2);
			}
			else
			{
				if (jfif == null)
				{
					jfif = new DeflateFilter();
				}

				jfif.setXDensity(TypeUtils.convertDouble(imageData.getResolution().getHorizontalResolution(), 14));
				jfif.setYDensity(TypeUtils.convertDouble(imageData.getResolution().getVerticalResolution(), 14));
			}
		}

		// Follows SOI and precedes Exif; a null JFIF with no resolution set means no JFIF segment
		// is written.
		if (jfif != null)
		{
			DeflateFilter.write(jfif, writer);
		}

		writeExif(writer, metadata);	// don't write if this is null

		// Color type 3 (YCCK) writes an ICC profile, using a generated one when no CMYK profile is
		// set, followed by an Adobe marker with transform 2. The settings then keep the profile
		// actually written and gain a system RGB profile if none is set.
		if (imageData.getColorType() == 3)
		{
			BinaryWriter profileWriter = (imageData.getCmykColorProfile() != null) ? imageData.getCmykColorProfile().getStream()
					: IccProfiles.createRswopProfile().getStream();
			IccProfileWriter.write(profileWriter, output);

			AdobeMarker adobe = new AdobeMarker();
			adobe.setVersion(100);
			adobe.setFlags0(0);
			adobe.setFlags1(0);
			adobe.setTransform((byte) 0x02);
			AdobeMarker.write(output, adobe);

			imageData.setCmykColorProfile(new ColorProfile(profileWriter));
			if (imageData.getRgbColorProfile() == null)
			{
				imageData.setRgbColorProfile(IccProfiles.createSystemProfile());
			}
		}

		// Color type 4 (RGB) gets an Adobe marker with transform 0 and no ICC profile.
		if (imageData.getColorType() == 4)
		{
			AdobeMarker adobe = new AdobeMarker();
			adobe.setVersion(100);
			adobe.setFlags0(0);
			adobe.setFlags1(0);
			adobe.setTransform((byte) 0x00);
			AdobeMarker.write(output, adobe);
		}

		RawDataSettings rawData = new RawDataSettings();
		PixelFormat colorModel = colorModelFor(imageData.getColorType());

		// The content source and tile sink share the writer, settings and color model; the
		// converter built from the sink consumes pixels on both non-raw paths below.
		ContentSource initializer = new ContentSource(raster.getBounds().toRectangle(), imageData, writer, colorModel);
		TileSink tileWriter = new TileSink(writer, imageData, raster, colorModel, initializer);

		rawData.setPixelFormat(colorModel);
		ByteStringConverter writeDataSource = ByteStringConverter.create(tileWriter, imageData);

		// Raw data goes straight to the tile sink only when the raster offers it, has no color
		// transform and the target is not type 3; otherwise pixels are loaded through the
		// converter.
		if (raster.isRawDataAvailable() && raster.getColorTransform() == null && imageData.getColorType() != 3)
		{
			rawData.setPixelSource(null);
			rawData.setColorMap(raster.getColorMap());
			rawData.setDitheringMethod(raster.getDitheringMethod2());

			rawData.setFallbackIndex(raster.getRawFallbackIndex());
			rawData.setPalette(raster.getPalette());
			// Bytes per line are raster width times the target format's channel count; for
			// example, 100 pixels at 3 channels give 300.
			rawData.setLineSize(raster.getWidth() * rawData.getPixelFormat().getChannelsCount());

			raster.loadRawData(raster.getBounds().toRectangle(), rawData, tileWriter);
		}
		else if (raster.hasTransparentColor())
		{
			ColorReplacer replacer = new ColorReplacer(raster.getPaletteCount(), raster.getBackgroundRgb(), writeDataSource);
			raster.loadPixels(raster.getBounds().toRectangle(), replacer);
		}
		else
		{
			raster.loadPixels(raster.getBounds().toRectangle(), writeDataSource);
		}

		// EOI is written only after the chosen loader has pushed all pixel data through.
		writeEoi(writer);
	}

	public static PixelFormat colorModelFor(int colorType)
	{
		PixelFormat colorModel = null;
		switch (colorType)
		{
			case 0:
				colorModel = PixelFormat.getGrayscale();
				break;
			case 1:
				colorModel = PixelFormat.getYCbCr();
				break;
			case 2:
				colorModel = PixelFormat.getCmyk();
				break;
			case 3:
				colorModel = PixelFormat.getYcck();
				break;
			case 4:
				colorModel = PixelFormat.getRgb();
				break;
			// Any code outside 0..4 is rejected rather than mapped to a default.
			default:
				throw new ArgumentOutOfRangeException2("colorType");
		}

		return colorModel;
	}

	/**
	 * Writes the image as JPEG to the stream.
	 */
	@Override
	protected void writeContent(BinaryWriter output)
	{
		// writeImage may alter the resolution in the passed metadata, fill density into this
		// image's JFIF, and replace the profiles in the settings.
		writeImage(this, output, getJfif(), getMetadata(), imageData);
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight)
	{
		this.width = newWidth;
		this.height = newHeight;
	}

	public static void writeExif(OffsetStream stream, RenderingSettings metadata)
	{
		// The early return lets writeImage call this unconditionally.
		if (metadata == null)
		{
			return;
		}

		// serializeExif throws on oversized data before any byte reaches the stream.
		byte[] bytes = serializeExif(metadata);
		stream.write(bytes, 0, bytes.length);
	}

	public static void writeSoi(OffsetStream stream)
	{
		stream.writeByte((byte) 0xFF);
		stream.writeByte((byte) 0xD8); // SOI
	}

	public static void writeEoi(MarkerWriter writer)
	{
		writer.writeByte((byte) 0xFF);
		writer.writeByte((byte) 0xD9); // EOI
	}

	private void init(RasterSourceContract source, int width, int height)
	{
		// Registers the raster source with the base class; this path starts from default encoder
		// settings rather than taking them from the caller.
		setSource(source);

		this.width = width;
		this.height = height;
		this.imageData = new EncoderSettings();
	}
}
