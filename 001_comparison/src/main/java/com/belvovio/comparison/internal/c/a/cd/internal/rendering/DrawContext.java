/*
 * Loads and exports DWF drawings. It reports DwfImage as its image class, sends a DwfImage through
 * exportPages with a DwfPageRenderer built for page index 1, and leaves image option creation to
 * ImageOptionsFactory.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.rendering;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;
import com.belvovio.comparison.internal.c.a.cd.internal.conversion.ImageOptionsFactory;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DrawContext extends CadImageLoaderBase
{
	@Override
	public Class<?> getImageClass()
	{
		return DwfImage.class;
	}

	@Override
	public void writeTo(Drawing drawing, InputSource2 stream, ExportOptionsBase options, Rectangle2 imageSize)
	{		
		// Any drawing that is not a DwfImage is refused with ArgumentException2 instead of being
		// exported.
		if (TypeUtils.isInstanceOf(drawing, DwfImage.class))
		{
			DwfImage dgn = (DwfImage)drawing;
			exportPages(dgn, new DwfPageRenderer(dgn, 1), stream, options, imageSize.copy());
		}
		else
		{
			throw new ArgumentException2("Export of this type not supported");
		}
	}

	@Override
	public ImageOptionsBase createImageOptions(ExportOptionsBase options)
	{
		return ImageOptionsFactory.createImageOptions(options);
	}
}
