/*
 * Writes images as EMF, either by saving an existing EmfImage directly or by redrawing another
 * vector element into a new EmfImage through a PageRenderer and VectorRasterizer.
 * supportsPageExport admits only EmfImage or Element2 inputs that have no postponed vector
 * actions. exportCanvas covers the canvas path of the VectorExporter base, writing records through
 * a RecordWriter over an OffsetStream. Both export paths cast the options to ImageLoadOptions to
 * read the compress flag, so other option types fail with a ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.loading.ImageLoadOptions;
import com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordwriters.RecordWriter;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.rasterizer.VectorRasterizer;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.util.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.internal.pdf.AbstractExporter.PageContext;
import com.belvovio.comparison.internal.lib.graphics.imaging.formats.metafile.Element2;
import com.belvovio.comparison.internal.lib.graphics.imaging.formats.metafile.EmfImage;
import com.belvovio.comparison.internal.c.a.i.k.k.render.PageRenderer;
import com.belvovio.comparison.internal.graphics.state.VectorRasterOptions;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.vector.VectorExporter;

public class EmfLoader extends VectorExporter {

    @Override
    protected String getFormatName() {
        return "Emf";
    }

    @Override
    protected Element2 createVectorImage() {
        // Empty EMF element that the VectorExporter base uses as its vector target.
        return new EmfImage();
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase options) {
        VectorImage vec = TypeCaster.tryCast(image, VectorImage.class);
        // Images with postponed actions are turned away from page export even when their type
        // would otherwise qualify.
        if (vec != null && vec.hasPostponedActions())
            return false;
        return TypeCaster.isInstance(image, EmfImage.class) ||
                TypeCaster.isInstance(image, Element2.class);
    }

    @Override
    protected void exportPage(Image image, DataStream stream, ImageOptionsBase options,
                              Rectangle2 bounds) {
        // The compress flag is read before the type check, so the cast applies to both branches.
        boolean compress = ((ImageLoadOptions) options).getCompress();
        if (TypeCaster.isInstance(image, EmfImage.class)) {
            EmfImage emf = (EmfImage) image;
            // Only this branch rewinds the stream, so the EMF is written from the start of the
            // stream.
            stream.setPosition(0);
            emf.save(stream, compress);
        } else if (TypeCaster.isInstance(image, Element2.class)) {
            // Redraw other vector images into a new EMF before saving
            Element2 dom = (Element2) image;
            // The page renderer covers the source image's bounds and takes its drawing settings
            // before rasterizing.
            final PageRenderer renderer = new PageRenderer(image.getBounds(),
                    new Size2(100, 100), new Size2(1, 1));
            renderer.applySettings(image.getDrawingSettings());
            VectorRasterOptions ops = dom.createRasterOptions(options.getVectorRasterizationOptions());
            final VectorRasterizer rasterizer = new VectorRasterizer(ops, renderer,
                    image.getSourceInfo(), image.getDrawingSettings());
            // Replays the element's drawing into the page renderer; finishPage then yields the
            // finished EMF.
            rasterizer.run();
            // try-with-resources closes the temporary EMF once it has been saved.
            try (EmfImage img = renderer.finishPage()) {
                img.save(stream, compress);
            }
        }
    }

    @Override
    protected void exportCanvas(PageContext context, Canvas2 canvas, DataStream stream,
                                ImageOptionsBase options, Rectangle2 bounds) {
        final boolean compress = ((ImageLoadOptions) options).getCompress();
        // The offset wrapper is closed as soon as the canvas records are written; the outer stream
        // stays with the caller.
        try (OffsetStream next = new OffsetStream(stream)) {
            writeCanvas(canvas, new RecordWriter(null, next, compress));
        }
    }
}
