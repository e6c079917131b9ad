/*
 * Exports a CF2 drawing through the shared CAD export path. writeTo accepts only drawings that
 * TypeUtils can cast to CF2Image and wraps the drawing in a Cf2ImageConverter with renderer type
 * 1. It then passes the converter, the destination, the options and the rectangle's bounds to the
 * inherited exportImage. getTargetType names CF2Image as the handled type, and createLayoutInfo
 * leaves the conversion of options to OptionsFactory.
 */
package com.belvovio.comparison.internal.components.imaging.cad.core.cf2export;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.components.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.TypeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.errors.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.components.imaging.cad.core.factories.OptionsFactory;
import com.belvovio.comparison.internal.components.imaging.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.components.imaging.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * CF2 renderer
 */
@TypeMarker
public class Cf2ImageExporter extends CadImageLoaderBase 
{
	@Override
	public Class<?> getTargetType()
	{
		return CF2Image.class;
	}


	@Override
	public void writeTo(Drawing drawing, InputSource2 dest, ExportOptionsBase options, Rectangle2 rect)
	{
		CF2Image cf2Image = TypeUtils.castTo(drawing, CF2Image.class);

		// castTo yields null for any other drawing type, so that type is rejected here, before a
		// converter is built.
		if (cf2Image == null)
		{
			throw new ArgumentException2("Export of this type not supported");
		}
		
		Cf2ImageConverter renderer = new Cf2ImageConverter(cf2Image, 1);
		// rect is dereferenced without a check, so callers must pass a non-null rectangle.
		exportImage(cf2Image, renderer, dest, options, rect.getBounds());
	}
	
	@Override
	public ImageOptionsBase createLayoutInfo(ExportOptionsBase options)
	{
		return OptionsFactory.createOptions(options);
	}
}
