/*
 * Exports an ObjImage by wrapping it in an ObjImageRenderer and passing that renderer to the
 * inherited exportRendered pipeline with the requested size. Any other image type is refused. The
 * output device comes from DeviceFactory, which picks it from the image options.
 */
package com.belvovio.comparison.internal.render.obj;

import com.belvovio.comparison.internal.engine.imaging.cad.ExportSize;
import com.belvovio.comparison.internal.engine.imaging.cad.Image;
import com.belvovio.comparison.internal.engine.imaging.cad.options.ImageOptions;
import com.belvovio.comparison.internal.engine.imaging.cad.core.devices.DeviceFactory;
import com.belvovio.comparison.internal.engine.imaging.cad.core.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.engine.imaging.cad.core.rendering.ImageExporter;
import com.belvovio.comparison.internal.engine.imaging.cad.core.output.RenderDevice;
import com.belvovio.comparison.internal.engine.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.engine.imaging.cad.compat.io.DataStream;
import com.belvovio.comparison.internal.engine.imaging.cad.fileformats.obj.ObjImage;

public class ObjImageExporter extends ImageExporter
{

	@Override
	public Class<?> getImageType() {
        return ObjImage.class;
	}


	@Override
	public void export(Image image, DataStream stream, ImageOptions options,
			ExportSize size) {
        // The type check guards the cast below, and other image types end in
        // NotSupportedException.
        if (TypeUtils.isInstanceOf(image, ObjImage.class))
        {
            ObjImage imageAsA3DS = (ObjImage)image;
            // The renderer is always created for page number 1, whatever the options hold.
            final ObjImageRenderer objImageRenderer = new ObjImageRenderer(imageAsA3DS, 1);

			// Only the dimensions of the ExportSize are passed on, along with the original image
			// and its renderer.
			this.exportRendered(image, objImageRenderer, stream, options, size.getDimensions());
		}
		else
		{
			throw new NotSupportedException("Export of this type not supported");
		}
	}

	@Override
	public RenderDevice createDevice(ImageOptions options)
	{
		return DeviceFactory.create(options);
	}
}
