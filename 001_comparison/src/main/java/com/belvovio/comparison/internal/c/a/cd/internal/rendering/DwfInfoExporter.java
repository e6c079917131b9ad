/*
 * Exports pages to the DwfInfo target through a DwfExporter. writeTo creates the exporter for the
 * stream and options, connects the drawing's watermark guard service to its writer, runs the base
 * class page loop and then finishes the exporter. renderPage is called by that loop and forwards
 * each page to the same exporter, so it depends on writeTo having set the field first.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.rendering;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging2.DwfExporter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.DwfInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;

public class DwfInfoExporter extends PageExporterBase<DwfInfo>
{
    private DwfExporter exporter;

    @Override
    public void writeTo(Drawing drawing, InputSource2 stream, ExportOptionsBase options, Rectangle2 imageSize)
    {
        exporter = new DwfExporter(stream, TypeUtils.tryCast(options, DwfInfo.class));
        exporter.getWriter().setOperation((Operation) drawing.getWatermarkGuardService());
        super.writeTo(drawing, stream, options, imageSize.copy());
        // finish runs only after the base loop returns; if that loop throws, finish is skipped.
        exporter.finish();
    }

    @Override
    public Class<?> getSupportedClass()
    {
        return DwfInfo.class;
    }

    @Override
    protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 stream, Page2 page)
    {
        exporter.render(page);
        // Returns true for every page, whatever the exporter did with it.
        return true;
    }
}
