/*
 * Exports a CGM drawing through the shared CAD export path. writeTo rejects anything that is not a
 * CgmImage with ArgumentException2. It then wraps the image in a CgmRenderer with renderer type 1
 * and passes it to the inherited exportImage with the destination, the options and the rectangle's
 * bounds. getTargetType names CgmImage as the handled type, and createLayoutInfo leaves options to
 * OptionsFactory.
 */
package com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.components.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.components.imaging.cad.core.errors.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.components.imaging.cad.core.factories.OptionsFactory;
import com.belvovio.comparison.internal.components.imaging.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cgm.CgmImage;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CgmImageExporter extends CadImageLoaderBase
{
	@Override
	public Class<?> getTargetType()
	{
		return CgmImage.class;
	}


	@Override
	public void writeTo(Drawing image, InputSource2 dest, ExportOptionsBase options, Rectangle2 rect)
	{
		if (!TypeUtils.isInstanceOf(image, CgmImage.class))
		{
			throw new ArgumentException2("Export of this type not supported");
		}

		CgmImage cgmImage = (CgmImage)image;

		CgmRenderer renderer = new CgmRenderer((cgmImage), 1);
		// The uncast Drawing reference passed here is the same object as cgmImage. rect must be
		// non-null, because its bounds are read directly.
		exportImage(image, renderer, dest, options, rect.getBounds());

	}


	@Override
	public ImageOptionsBase createLayoutInfo(ExportOptionsBase options)
	{
		return OptionsFactory.createOptions(options);
	}
}
