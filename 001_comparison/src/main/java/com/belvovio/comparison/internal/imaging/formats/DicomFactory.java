/*
 * Factory for DICOM export: creating it registers default DicomOptions under the "dcm" key, and it
 * supplies a fresh DicomHandler whenever the options are of type DicomOptions.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.export.ContainerNode;
import com.belvovio.comparison.internal.imaging.core.export.ExportRegistry;
import com.belvovio.comparison.internal.imaging.core.export.HandlerFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging.core.options.DicomOptions;

public class DicomFactory implements HandlerFactory
{
    @Override
    public final long getFileFormat()
    {
        return 8192;
    }

    public DicomFactory()
    {
        ExportRegistry.registerOptions("dcm", new DicomOptions());
    }

    @Override
    public final boolean canHandle(Image image, ImageOptionsBase imageOptionsBase)
    {
        // Only the options type is checked and the image argument is ignored, so unlike the BMP
        // factory a null image is accepted here.
        return TypeUtils.isOfType(imageOptionsBase, DicomOptions.class);
    }

    @Override
    public final ContainerNode createHandler()
    {
        return new DicomHandler();
    }
}
