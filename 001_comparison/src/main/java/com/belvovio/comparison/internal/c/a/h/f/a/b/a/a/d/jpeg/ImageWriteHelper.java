/*
 * Writes a complete JPEG stream to output in marker order: start-of-image, resolution (either as
 * EXIF fields or as a density record), EXIF, optional ICC and Adobe markers chosen by the color
 * type, the pixel data, then end-of-image. Pixels flow from the source through a converter into a
 * TileSink, which hands them to a BandEncoder writing through the shared MarkerWriter. The
 * settings object is changed along the way, so callers see the chosen profiles after the call.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.jpeg;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.convert.TypeUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.drawing.quantization.ColorReplacer;
import com.belvovio.comparison.internal.drawing.quantization.IccProfiles;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.exif.ExifData;
import com.belvovio.comparison.internal.jpeg.AdobeMarker;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.formats.jpeg.ByteStringConverter;
import com.belvovio.comparison.internal.jpeg.DeflateFilter;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.formats.jpeg.IccProfileMarker;
import com.belvovio.comparison.internal.jpeg.JpegImage;
import com.belvovio.comparison.internal.jpeg.MarkerWriter;
import com.belvovio.comparison.internal.jpeg.TileSink;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.formats.jpeg.encoder.BandEncoder;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.formats.values.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.options.EncoderSettings;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.model.sources.ProfileStreamSource;

class ImageWriteHelper
{
	/**
	 * image must be a JpegImage, because the format checks below cast it; headerSink and ioFilter
	 * may each be null.
	 */
	public static void writeImage(RasterSource image, BinaryWriter output, DeflateFilter ioFilter, ExifData headerSink, EncoderSettings settings)
	{
		MarkerWriter mw = new MarkerWriter(output);
		// Write SOI
		JpegImage.writeSoi(mw);

		// Write resolution
		if (settings.getResolutionSettings() != null)
		{
			// With an EXIF sink the resolution goes into EXIF rational fields with denominator 1
			// and unit 2, which EXIF defines as inches; otherwise it goes into the density filter,
			// so the write step below has a record to emit.
			if (headerSink != null)
			{
				headerSink.setXResolution(new HeaderOnlyRecordData(TypeUtils.roundToLong(Double.valueOf(settings.getResolutionSettings().getHorizontalResolution()), 14), 1L));
				headerSink.setYResolution(new HeaderOnlyRecordData(TypeUtils.roundToLong(Double.valueOf(settings.getResolutionSettings().getVerticalResolution()), 14), 1L));
				headerSink.setResolutionUnit(2);
			}
			else
			{
				if (ioFilter == null) ioFilter = new DeflateFilter();
				ioFilter.setXDensity(TypeUtils.roundToInt(settings.getResolutionSettings().getHorizontalResolution(), 14));
				ioFilter.setYDensity(TypeUtils.roundToInt(settings.getResolutionSettings().getVerticalResolution(), 14));
			}
		}

		// Write density header
		if (ioFilter != null) DeflateFilter.write(ioFilter, mw);
		JpegImage.writeExif(mw, headerSink);

		// Adobe Marker
		if (settings.getColorType() == 3)
		{
			// Create CMYK profile
			BinaryWriter cmykIccProfile = settings.getCmykProfile() != null ? settings.getCmykProfile().getStream() : IccProfiles.createRswopProfile().getStream();
			// The profile goes straight to output rather than through mw, ahead of the Adobe
			// marker.
			IccProfileMarker.write(cmykIccProfile, output);
			AdobeMarker adobeMarker = new AdobeMarker();
			adobeMarker.setVersion(100);
			adobeMarker.setFlags0(0);
			adobeMarker.setFlags1(0x00);
			adobeMarker.setTransform((byte)2);
			AdobeMarker.write(output, adobeMarker);

			// The chosen profile, given or default, is stored back into settings before the
			// encoder objects below are built from them, and an RGB profile is filled in only when
			// none was set.
			settings.setCmykProfile(new ProfileStreamSource(cmykIccProfile));

			if (settings.getRgbProfile() == null) settings.setRgbProfile(IccProfiles.createSystemProfile());
		}

		// Adobe Marker
		if (settings.getColorType() == 4)
		{
			// Color type 4 gets an Adobe marker with transform 0 and no ICC profile.
			AdobeMarker adobeMarker = new AdobeMarker();
			adobeMarker.setVersion(100);
			adobeMarker.setFlags0(0);
			adobeMarker.setFlags1(0);
			adobeMarker.setTransform((byte)0);
			AdobeMarker.write(output, adobeMarker);
		}

		// Create Adapter
		RawDataSettings rds = new RawDataSettings();
		PixelFormat imagePixelFormat = JpegImage.colorModelFor(settings.getColorType());

		// Encoder and tile sink both cover the full image bounds and share mw, so tile output
		// lands between the header markers above and the end marker below.
		BandEncoder bands = new BandEncoder(image.getBounds().toRectangle(), settings, mw, imagePixelFormat);

		TileSink tileWriter = new TileSink(mw, settings, image, imagePixelFormat, bands);
		rds.setPixelFormat(imagePixelFormat);
		ByteStringConverter rwd;
		RenderingSettings restartSettings = null; 

		// A forced default or alternate pixel format wraps the tile sink in a RenderingSettings
		// for that format; otherwise the converter is built from the settings.
		if (ContextFactory.isDefaultFormatForced((JpegImage) image))
		{
			restartSettings = new RenderingSettings(tileWriter, PixelFormat.getDefault());
			rwd = restartSettings;
		}
		else if (ContextFactory.isAlternateFormatForced((JpegImage) image))
		{
			restartSettings = new RenderingSettings(tileWriter, PixelFormat.getAlternate());
			rwd = restartSettings;
		}
		else
		{
			rwd = ByteStringConverter.create(tileWriter, settings);
		}

		// Decoded pixels are loaded when raw data is missing, a custom color converter is set, or
		// the color type is 3; a transparent color then puts a ColorReplacer, fed with the palette
		// count and background color, in front of the converter.
		if (!image.isRawDataAvailable() || image.getCustomColorConverter() != null || settings.getColorType() == 3)
		{
			if (image.hasTransparentColor())
			{
				ColorReplacer replacer = new ColorReplacer(image.getPaletteCount(), image.getBackgroundRgb(), rwd);
				image.loadPixels(image.getBounds().toRectangle(), replacer);
			}
			else
			{
				image.loadPixels(image.getBounds().toRectangle(), rwd);
			}
		}
		else
		{
			rds.setPixelSource(null);
			rds.setColorMap(image.getColorMap());
			rds.setDitheringMethod(image.getDitheringMethod());
			rds.setFallbackIndex(image.getRawFallbackIndex());
			rds.setPalette(image.getPalette());
			// One raw line holds width times channels samples; for example 100 pixels of a
			// 3-channel format give 300.
			rds.setLineSize(image.getWidth() * rds.getPixelFormat().getChannelsCount());
			// Raw data goes straight to the tile sink, bypassing rwd.
			image.loadRawData(image.getBounds().toRectangle(), rds, tileWriter);
		}

		// Write EOI
		JpegImage.writeEoi(mw);
	}
}
