/*
 * Saves images as WMF along two routes. When direct export is allowed, exportPage either saves a
 * ByteStreamWrapper as it is, or replays an Element2 through a VectorRasterizer into a WmfRecorder
 * and saves the recorded image. Otherwise savePages writes a rendered canvas through a
 * MetafileStreamWriter. The compress flag from the options is passed on by each route.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.core.api.imaging.formats.metafile.Element2;
import com.belvovio.comparison.internal.core.api.imaging.formats.wmf.ByteStreamWrapper;
import com.belvovio.comparison.internal.core.api.imaging.formats.wmf.recording.WmfRecorder;
import com.belvovio.comparison.internal.core.api.imaging.internal.graphics.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.metafile.MetafileSaver;
import com.belvovio.comparison.internal.core.api.imaging.internal.metafilewriter.MetafileStreamWriter;
import com.belvovio.comparison.internal.core.api.imaging.internal.options.ImageLoadOptions;
import com.belvovio.comparison.internal.graphics.state.VectorRasterOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.rasterizer.VectorRasterizer;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.MathUtils;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class WmfSaver extends MetafileSaver {
    @Override
    protected String getFormatName() {
        return "Wmf";
    }

    @Override
    protected Element2 createSource() {
        // The source object is a new, empty ByteStreamWrapper.
        return new ByteStreamWrapper();
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase imageOptionsBase) {
        // Vector images with postponed actions are refused first so they go through rendering;
        // after that, a ByteStreamWrapper or any Element2 qualifies.
        VectorImage vectorImage = TypeCaster.safeCast(image, VectorImage.class);
        if (vectorImage != null && vectorImage.hasPostponedActions()) {
            return false;
        }
        if (TypeCaster.isInstance(image, ByteStreamWrapper.class)) {
            return true;
        }
        return TypeCaster.isInstance(image, Element2.class);
    }

    @Override
    protected void exportPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase, Rectangle2 rectangle2) {
        boolean compress = ((ImageLoadOptions) imageOptionsBase).getCompress();
        // ByteStreamWrapper, itself an Element2 as createSource shows, is checked first, so it is
        // saved directly instead of being recorded again.
        if (TypeCaster.isInstance(image, ByteStreamWrapper.class)) {
            ((ByteStreamWrapper) image).save(dataStream, compress);
        } else if (TypeCaster.isInstance(image, Element2.class)) {
            // The recorder is built for the image bounds at 96 dpi and is then given the image's
            // own resolution.
            int dpi = TypeCaster.toInt(MathUtils.round(96.0d));
            WmfRecorder recorder = new WmfRecorder(image.getBounds(), dpi);
            recorder.setResolution(image.getResolution());
            Element2 element2 = TypeCaster.safeCast(image, Element2.class);
            // Raster options are derived from the options' vector rasterization settings and are
            // disposed in the finally block below.
            VectorRasterOptions rasterOptions = element2.createRasterOptions(imageOptionsBase.getVectorRasterizationOptions());
            // Rendering the element into the recorder collects the WMF records that toImage turns
            // into a new image.
            new VectorRasterizer(rasterOptions, recorder, image.getRenderContext(), element2.getResolution()).render();
            try {
                // try-with-resources closes the recorded image after saving, and the finally block
                // disposes the raster options even when saving throws.
                try (Element2 recordedImage = recorder.toImage()) {
                    recordedImage.save(dataStream, compress);
                }
            } finally {
                rasterOptions.dispose();
            }
        }
    }

    @Override
    protected void savePages(AbstractExporter.ExportContext exportContext, Canvas2 canvas2, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                             Rectangle2 rectangle2) {
        boolean compress = ((ImageLoadOptions) imageOptionsBase).getCompress();
        // The canvas is written through an OffsetStream over the output; try-with-resources closes
        // that wrapper once writeCanvas returns or throws.
        try (OffsetStream offsetStream = new OffsetStream(dataStream)) {
            writeCanvas(canvas2, new MetafileStreamWriter(null, offsetStream, compress));
        }
    }
}
