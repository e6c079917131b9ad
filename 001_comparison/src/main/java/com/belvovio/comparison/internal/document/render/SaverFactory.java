package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;

import java.io.OutputStream;

/**
 * Factory that creates appropriate writer instances based on the requested save format.
 */
class SaverFactory
{
	/**
	 * Creates a specialized write context for the specified output format.
	 *
	 * @param data Data for rendering.
	 * @param output Output stream.
	 * @param settings Rendering settings.
	 * @return Rendering context.
	 */
	public static WriteContext2 createSaver(Context data, OutputStream output, ImageSaveOptions settings)
	{
		// Format codes 1 to 8 each map to one writer. The settings object must be the subtype that
		// its case casts to (codes 1 to 5 all require TiffSaveOptions); otherwise a
		// ClassCastException is thrown.
		switch (settings.getSaveFormat())
		{
			case 1:
				return new BitmapWriter(data, output, (TiffSaveOptions) settings);
			case 2:
				return new PngWriter(data, output, (TiffSaveOptions) settings);
			case 3:
				return new JpegImageWriter(data, output, (TiffSaveOptions) settings);
			case 4:
				return new GifPageWriter(data, output, (TiffSaveOptions) settings);
			case 5:
				return new TiffWriter(data, output, (TiffSaveOptions) settings);
			case 6:
				return new DocumentWriter(data, output, (ExportOptions) settings);
			case 7:
				return new ElementWriter(data, output, (LabelNode) settings);
			case 8:
				return new DocumentExporter(data, output, (ExportSettings) settings);
			default:
				throw createUnsupportedFormatError();
		}
	}

	/**
	 * This returns the exception instead of throwing it, so the switch's default branch can write
	 * throw and every path visibly exits.
	 */
	private static com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception createUnsupportedFormatError()
	{
		return ExceptionFactory.create("The saving in specified format is not supported.");
	}
}
