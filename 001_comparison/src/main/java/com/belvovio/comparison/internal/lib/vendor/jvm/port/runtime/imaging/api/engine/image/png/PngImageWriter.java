/*
 * An ImageIO writer that encodes a BufferedImage as PNG into a BinaryWriter. write reads custom
 * image properties for bit depth, pixel format and DPI into fields, then sends 48- and 64-bit
 * images to the JDK's own PNG writer and all others, converted when needed, through PngImage.
 * needsConversion and createImageInfo read those fields, so they must run only after write has
 * filled them for the current image. The metadata methods return null, so no metadata is offered
 * or converted.
 */
package com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.system.TiffImageException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.awt.ImageConversions;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.BufferedImageConverter;
import com.belvovio.comparison.internal.drawing.quantization.ColorPalette;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.ResolutionSetting;
import com.belvovio.comparison.internal.png.writer.PngImage;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.options.PngOptions;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class PngImageWriter extends ImageWriter
{
	/**
	 * Stays null until setOutput gets a BinaryWriter; write refuses to run without it.
	 */
	private BinaryWriter output = null;
	private int bitsPerPixel;
	private int pixelFormat;
	private float horizontalDpi;
	private float verticalDpi;

	public PngImageWriter(ImageWriterSpi originatingProvider)
	{
		super(originatingProvider);
	}

	@Override
	public void setOutput(Object output)
	{
		// Only BinaryWriter outputs are accepted; null is ignored and leaves any earlier output in
		// place.
		if (output instanceof BinaryWriter)
		{
			this.output = (BinaryWriter)output;
		}
		else if (output != null)
		{
			throw new IllegalArgumentException("Illegal output type!");
		}
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException
	{
		if (output == null)
		{
			throw new TiffImageException("output == null!");
		}

		if (image == null)
		{
			throw new IllegalArgumentException("image == null!");
		}

		// The rendered image must be a BufferedImage, or the cast throws.
		BufferedImage bufferedImage = (BufferedImage)image.getRenderedImage();

		// Custom properties override the color model: without bitspPixel the color model's pixel
		// size is used, and without pixelFormat the code 139273 is used. getProperty returns
		// UndefinedProperty, not null, for missing names.
		bitsPerPixel = (int)(bufferedImage.getProperty("bitspPixel").equals(BufferedImage.UndefinedProperty) ? bufferedImage.getColorModel().getPixelSize() : bufferedImage.getProperty("bitspPixel"));
		pixelFormat = (int)(bufferedImage.getProperty("pixelFormat").equals(BufferedImage.UndefinedProperty) ? 139273 : bufferedImage.getProperty("pixelFormat"));
		// DPI values are taken only when the property exists and must then be Float objects;
		// otherwise the fields are left unchanged.
		Object dpiX = bufferedImage.getProperty("dpiX");
		if (dpiX != BufferedImage.UndefinedProperty)
		{
			horizontalDpi = (float)dpiX;
		}
		Object dpiY = bufferedImage.getProperty("dpiY");
		if (dpiY != BufferedImage.UndefinedProperty)
		{
			verticalDpi = (float)dpiY;
		}

		if (bitsPerPixel == 48 || bitsPerPixel == 64)
		{
			// Use the built-in PNG writer
			writeNative(streamMetadata, image, param);
		}
		else
		{
			// Let our own writer handle it
			writeRaster(convertIfNeeded(bufferedImage), image.getMetadata());
		}
	}

	private void writeRaster(BufferedImage source, IIOMetadata metadata)
	{
		// Pixels are copied as ARGB ints into a PngImage of the same size, then saved with the
		// options built from the color model.
		PngImage image = new PngImage(source.getWidth(), source.getHeight());

		PngOptions info = createImageInfo(source, metadata);
		image.setPalette(info.getPalette());
		// Any alpha in the color model marks the image as having transparency.
		image.setTransparentColor(source.getColorModel().hasAlpha());
		image.savePixels(image.getBounds(), BufferedImageConverter.toArgbPixels(source));

		PngImage.save(output, image, info);
	}

	private PngOptions createImageInfo(BufferedImage source, IIOMetadata metadata)
	{
		PngOptions info = new PngOptions();
		// PNG color types follow the standard: 3 for indexed with the map's entries as palette, 2
		// for color without alpha, 6 for color with alpha. Bit depth is the whole pixel size for
		// indexed images and the first component's size otherwise.
		if (source.getColorModel() instanceof IndexColorModel)
		{
			info.setColorType(3);
			info.setBitDepth((byte)source.getColorModel().getPixelSize());
			IndexColorModel cm = (IndexColorModel)source.getColorModel();
			// getRGBs fills one ARGB value per map entry, so the palette matches the map size.
			int[] colors = new int[cm.getMapSize()];
			cm.getRGBs(colors);
			info.setPalette(new ColorPalette(colors));
		}
		else if (!source.getColorModel().hasAlpha())
		{
			info.setColorType(2);
			info.setBitDepth((byte)source.getColorModel().getComponentSize(0));

		}
		else
		{
			info.setColorType(6);
			info.setBitDepth((byte)source.getColorModel().getComponentSize(0));
		}

		//Write resolution data to the options
		ResolutionSetting resolution = new ResolutionSetting();
		resolution.setHorizontalResolution(horizontalDpi);
		resolution.setVerticalResolution(verticalDpi);
		// Resolution is attached when either axis is nonzero; dpiX 96 with no dpiY still writes 96
		// by 0.
		if (resolution.getHorizontalResolution() != 0.0 || resolution.getVerticalResolution() != 0.0)
		{
			info.setResolutionSettings(resolution);
		}
		return info;
	}

	private BufferedImage convertIfNeeded(BufferedImage input)
	{
		if (needsConversion(input))
		{
			return ImageConversions.convertToSupportedFormat(input);
		}
		else
		{
			return input;
		}
	}

	private boolean needsConversion(BufferedImage input)
	{
		// Conversion is needed for 16 bits per pixel, for 32 bits with three color components and
		// pixel format 139273, and for pixel format 8207 at any depth.
		return bitsPerPixel == 16 ||
				bitsPerPixel == 32 && input.getColorModel().getNumColorComponents() == 3 && pixelFormat == 139273 ||
				pixelFormat == 8207;
	}

	private void writeNative(IIOMetadata metadata, IIOImage image, ImageWriteParam param) throws IOException
	{
		// The JDK writer works on an ImageOutputStream, so the output's stream is wrapped in a
		// memory cache; flush pushes the cached bytes through, and the stream is not closed here.
		ImageOutputStream ios = new MemoryCacheImageOutputStream(output.toOutputStream());
		// Takes the first registered PNG writer; next throws if none is installed.
		ImageWriter pngImageWriter = ImageIO.getImageWritersByFormatName("PNG").next();
		pngImageWriter.setOutput(ios);

		pngImageWriter.write(metadata, image, param);
		ios.flush();
	}
}
