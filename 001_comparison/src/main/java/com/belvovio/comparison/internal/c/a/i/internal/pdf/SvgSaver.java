/*
 * Exports images to SVG along two routes. SvgImage2 pages without postponed actions are written
 * directly by exportPage, while other images are rendered to a canvas through the RasterSaver path
 * and written by savePages with SvgCanvasWriter. Both routes support compression: output first
 * goes to a randomly named temporary file, which is rewound and written compressed into the real
 * stream, then flushed, disposed and deleted in a finally block. beginPage records the image so
 * that savePages, which receives only a canvas, can extract XMP metadata from it; beginPage
 * therefore has to run before savePages.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.c.a.i.k.svg.SvgImage2;
import com.belvovio.comparison.internal.core.api.imaging.formats.svg.SvgResourceHandler;
import com.belvovio.comparison.internal.c.a.i.holder.ImageCompressionOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.compression.StreamFormatDetector;
import com.belvovio.comparison.internal.core.api.imaging.internal.graphics.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.options.ImageLoadOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.paths.TempPaths;
import com.belvovio.comparison.internal.core.api.imaging.internal.render.RenderMetadata;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.svgexport.ResourceProfile;
import com.belvovio.comparison.internal.core.api.imaging.internal.svgexport.SvgCanvasWriter;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;

public class SvgSaver extends RasterSaver {
    /**
     * Set by beginPage; it is the source of XMP metadata in savePages.
     */
    private Image sourceImage;

    @Override
    protected String getFormatName() {
        return "Svg";
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase imageOptionsBase) {
        VectorImage vectorImage = TypeCaster.safeCast(image, VectorImage.class);
        // Direct export is offered only for SvgImage2, and only when a vector image has no
        // postponed actions; those images take the render path instead.
        if (vectorImage == null || !vectorImage.hasPostponedActions()) {
            return image instanceof SvgImage2;
        }
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return true;
    }

    @Override
    protected void exportPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                              Rectangle2 rectangle2) {
        // f is the stream actually written; it stays the output stream unless compression
        // redirects it to a temporary file.
        DataStream f = dataStream;
        String str = StringFormatter.EMPTY;
        boolean compress = ((ImageLoadOptions) imageOptionsBase).getCompress();
        // With compression on, the SVG is first written uncompressed to a temporary file and only
        // then compressed into dataStream.
        if (compress) {
            str = TempPaths.combine(TempPaths.getTempDirectory(), TempPaths.getRandomFileName());
            f = new FileStream(str, 2);
        }
        try {
            SvgImage2 svgImage2 = TypeCaster.safeCast(image, SvgImage2.class);
            ImageCompressionOptions imageOptions = TypeCaster.safeCast(imageOptionsBase, ImageCompressionOptions.class);
            // The XMP is taken from the image and stored on the options, so the options carry it
            // when renderPage runs.
            imageOptions.setXmpData(ImageMetadata.extractXmp(image, imageOptions));
            SvgImage2.renderPage(f, svgImage2, imageOptions, rectangle2);
            if (compress) {
                // The temporary file is rewound so the compressor reads the whole SVG from the
                // start; "image.svg" is the name passed along with it.
                f.setPosition(0L);
                StreamFormatDetector.writeCompressed(f, dataStream, "image.svg");
            }
        } finally {
            try {
                // Cleanup applies only when a temporary file was used; this method leaves the
                // output stream itself open.
                if (f != dataStream) {
                    StreamFormatDetector.flush(f);
                    f.dispose();
                    FileStreamFactory.delete(str);
                }
            } catch (Throwable th) {
                // failures while cleaning up the temporary file are ignored
            }
        }
    }

    @Override
    protected void beginPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                             AbstractExporter.ExportContext exportContext, Rectangle2 rectangle2, boolean z) {
        // Only records the image; nothing is written until savePages.
        this.sourceImage = image;
    }

    @Override
    protected void savePages(AbstractExporter.ExportContext exportContext, Canvas2 canvas2, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                             Rectangle2 rectangle2) {
        DataStream f = dataStream;
        String str = StringFormatter.EMPTY;
        // The options are cast directly rather than with safeCast, so options of another type fail
        // here with ClassCastException.
        ImageCompressionOptions imageCompressionOptions = (ImageCompressionOptions) imageOptionsBase;
        boolean compress = imageCompressionOptions.getCompress();
        if (compress) {
            str = TempPaths.combine(TempPaths.getTempDirectory(), TempPaths.getRandomFileName());
            f = new FileStream(str, 2);
        }
        try {
            // Metadata comes from the image saved in beginPage, because the canvas passed in
            // carries no XMP.
            imageCompressionOptions.setXmpData(ImageMetadata.extractXmp(this.sourceImage, imageCompressionOptions));
            RenderMetadata metadata = imageCompressionOptions.toMetadata();
            ResourceProfile profile = imageCompressionOptions.getProfile();
            // Without a profile in the options, image resources are handled by
            // EmbeddingResourceHandler.
            if (profile == null) {
                profile = SvgResourceHandler.createAdapter(new EmbeddingResourceHandler());
            }
            metadata.setProfile(profile);
            // The canvas is written to f, which is either the output stream or the temporary file,
            // depending on compression.
            SvgCanvasWriter.write(canvas2, false, f, metadata);
            if (compress) {
                f.setPosition(0L);
                StreamFormatDetector.writeCompressed(f, dataStream, "image.svg");
            }
        } finally {
            try {
                // The same cleanup as in exportPage: only a temporary stream is flushed, disposed
                // and deleted.
                if (f != dataStream) {
                    StreamFormatDetector.flush(f);
                    f.dispose();
                    FileStreamFactory.delete(str);
                }
            } catch (Throwable th) {
                // failures while cleaning up the temporary file are ignored
            }
        }
    }

    /**
     * Default resource handler: for every image resource it sets the first flag element to true
     * and returns the given string unchanged.
     */
    private static class EmbeddingResourceHandler extends SvgResourceHandler {
        public EmbeddingResourceHandler() {
        }

        @Override
        public String onImageResourceReady(byte[] bArr, int i, String str, boolean[] zArr) {
            // Writes into the caller's array, so it needs at least one element.
            zArr[0] = true;
            return str;
        }
    }
}
