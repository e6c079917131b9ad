/*
 * Writes an 8-bit grayscale image XObject that serves as an image's soft mask, sized by imageSize.
 * Its content buffer is added to the resource list before the stream object is written.
 */
package com.belvovio.comparison.internal.core.engine.drawing.framework.pdf;

import com.belvovio.comparison.internal.core.engine.drawing.framework.util.ResourceList;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class PdfSoftMask extends PdfContentStream
{
    private MarkerPosition imageSize;
    private ResourceList<InputSource2> resources;

    PdfSoftMask(LayoutRenderer context)
    {
        super(context);
    }
    
    @Override
    public void write(KeyKind writer)
    {
        resources.add(getContentBuffer());
        super.write(writer);
    }

    @Override
    void writeDictionaryEntries(KeyKind writer)
    {
        writer.writeEntry("/Type", "/XObject");
        writer.writeEntry("/Subtype", "/Image");
        writer.writeEntry("/Width", imageSize.getWidth());
        writer.writeEntry("/Height", imageSize.getHeight());
        writer.writeEntry("/ColorSpace", "/DeviceGray");
        writer.writeEntry("/BitsPerComponent", 8);
    }

    /**
     * For filter types 0 and 2 a PredictorFilter is always used, set to 8 bits per component, the
     * mask width as columns and predictor 1. This means even setting 0 filters the mask and the
     * base class's disabled and 200-byte checks are skipped. Other types fall back to the base
     * rules.
     */
    @Override
    StreamFilter createFilter()
    {
        switch (renderer.settings().getFilterType())
        {
            case 0:
            case 2:
            {
                PredictorFilter filter = new PredictorFilter();
                filter.setBitsPerComponent(8);
                filter.setColumns(imageSize.getWidth());
                filter.setPredictor(1);
                filter.setEnabled(true);
                return filter;
            }
            default:
                return super.createFilter();
        }
    }
}
