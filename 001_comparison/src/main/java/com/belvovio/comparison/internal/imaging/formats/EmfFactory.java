/*
 * Factory for EMF export that registers two option presets, plain EmfOptions under "emf" and
 * compressed EmfOptions under "emz", and creates an EmfHandler for any EmfOptions instance.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.export.ContainerNode;
import com.belvovio.comparison.internal.imaging.core.export.ExportRegistry;
import com.belvovio.comparison.internal.imaging.core.export.HandlerFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.core.options.EmfOptions;

public class EmfFactory implements HandlerFactory
{
    @Override
    public long getFileFormat()
    {
        return 4096;
    }

    public EmfFactory()
    {
        ExportRegistry.registerOptions("emf", new EmfOptions());
        // A separate instance holds the compressed preset rather than reusing the one registered
        // under "emf".
        EmfOptions options = new EmfOptions();
        options.setCompressed(true);
        ExportRegistry.registerOptions("emz", options);
    }

    @Override
    public boolean canHandle(Image image, ImageOptionsBase imageOptionsBase)
    {
        // Both extensions map to the same handler; compression is decided later from the options,
        // not here.
        return TypeUtils.isOfType(imageOptionsBase, EmfOptions.class);
    }

    @Override
    public ContainerNode createHandler()
    {
        return new EmfHandler();
    }
}
