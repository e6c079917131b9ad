/*
 * Serializes an image as a PDF image XObject with 8 bits per component and a color space name
 * taken from EmailEntry. Before the object is written, its content buffer is registered in the
 * resource list. An optional soft mask is linked by an /SMask reference and written right after
 * the image as its own object.
 */
package com.belvovio.comparison.internal.core.engine.drawing.framework.pdf;

import com.belvovio.comparison.internal.core.engine.drawing.framework.util.ResourceList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class PdfImage extends StringAlignment
{
    private MarkerPosition imageSize;
    private PdfSoftMask softMask;

    private ResourceList<InputSource2> resources;

    /**
     * The buffer is registered before the stream is written, and the mask is written afterwards so
     * the object the /SMask entry points to is emitted too.
     */
    @Override
    public void write(KeyKind writer)
    {
        resources.add(getContentBuffer());
        super.write(writer);

        if (softMask != null)
        {
            softMask.write(writer);
        }
    }

    /**
     * Always returns an image filter, ignoring the filter setting, the disabled state and the
     * 200-byte threshold of the base class.
     */
    @Override
    StreamFilter createFilter()
    {
        return new ImageFilter();
    }

    @Override
    void writeDictionaryEntries(KeyKind writer)
    {
        writer.writeEntry("/Type", "/XObject");
        writer.writeEntry("/Subtype", "/Image");
        writer.writeEntry("/Width", imageSize.getWidth());
        writer.writeEntry("/Height", imageSize.getHeight());
        writer.writeEntry("/ColorSpace", StringUtils.format("/{0}", new Object[]{EmailEntry.getColorSpace().getName()}));
        writer.writeEntry("/BitsPerComponent", 8);

        if (softMask != null)
        {
            writer.writeEntry("/SMask", softMask.reference());
        }
    }
}
