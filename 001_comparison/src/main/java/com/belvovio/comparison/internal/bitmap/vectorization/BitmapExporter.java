/*
 * Exports bitmap drawings. It turns export options into image options, reports BitmapImage as the
 * source type it handles, and exports a bitmap by attaching the bitmap's page info to its page
 * collection. Those pages are then wrapped in a PageItemsExporter and handed to the inherited
 * exportPages. Drawings of any other type are rejected.
 */
package com.belvovio.comparison.internal.bitmap.vectorization;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.TypeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.export.ExportOptionsConverter;
import com.belvovio.comparison.internal.shaded.engine.core.framework.pageexport.PageItemsExporter;
import com.belvovio.comparison.internal.drawing.pages.DrawingPages;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.bitmap.BitmapImage;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

@TypeMarker
public class BitmapExporter extends CadImageLoaderBase {
    @Override
    public ImageOptionsBase createImageOptions(ExportOptionsBase exportOptions) {
        return ExportOptionsConverter.convert(exportOptions);
    }

    @Override
    public Class<?> getSourceType() {
        return BitmapImage.class;
    }

    @Override
    public void exportDrawing(Drawing drawing, InputSource2 objectData, ExportOptionsBase exportOptions, Rectangle2 boundsExportOptions) {
        // Only a BitmapImage can be exported here, because its pages and page info are read
        // through that type.
        if (TypeUtils.isInstanceOf(drawing, BitmapImage.class)) {
            DrawingPages pages = ((BitmapImage) drawing).getPages();
            ((BitmapImage) drawing).getPages().setPageInfo(((BitmapImage) drawing).getPageInfo());
            // The bounds go in as a copy, together with the pages wrapped in a PageItemsExporter.
            this.exportPages(drawing, new PageItemsExporter(pages, 1), objectData, exportOptions, boundsExportOptions.copy());
        } else {
            // Any drawing that is not a BitmapImage ends here with an ArgumentException2.
            throw new ArgumentException2("Export of this type not supported");
        }
    }
}
