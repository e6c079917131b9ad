/*
 * Ties BMP export into the registry: constructing it registers default BmpOptions under the "bmp"
 * key, and it hands out a new BmpHandler when the options are BmpOptions and an image is present.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.core.export.ContainerNode;
import com.belvovio.comparison.internal.imaging.core.export.ExportRegistry;
import com.belvovio.comparison.internal.imaging.core.export.HandlerFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.core.options.BmpOptions;

public class BmpFactory implements HandlerFactory
{
    @Override
    public long getFileFormat()
    {
        return 2;
    }

    public BmpFactory()
    {
        ExportRegistry.registerOptions("bmp", new BmpOptions());
    }

    @Override
    public boolean canHandle(Image image, ImageOptionsBase imageOptionsBase)
    {
        // Both conditions must hold, so a null image is refused even when the options are
        // BmpOptions.
        return imageOptionsBase instanceof BmpOptions && image != null;
    }

    @Override
    public ContainerNode createHandler()
    {
        return new BmpHandler();
    }
}
