/*
 * Exports OD images to PDF. Each public entry point checks that the image is a LayerRenderer and
 * the options are PageSettings, then exportPages builds a PdfDocumentWriter from the converted
 * options. A ByteStreamWrapper is rendered page by page through renderPage, and any other renderer
 * is rendered as a single page. Each rendered Canvas2 is added to the writer. After all pages are
 * added, the document metadata is filled from the options and from fixed producer values, and the
 * writer saves.
 */
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.odexport;

import com.belvovio.comparison.internal.imaging2.ExportFormat;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.c.a.i.k.imaging.PdfDocumentInfo2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.formats.odg.ByteStreamWrapper;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.canvas.Canvas2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.canvas.Node2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.common.DocumentDates;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.common.StringFormatter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.metadata.PdfMetadata;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.odpage.LayerRenderer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.pdf.PdfDocumentWriter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.pdf.PdfSettings;
import com.belvovio.comparison.internal.imaging.effects.ProductInfo;
import com.belvovio.comparison.internal.c.a.i.internal.raster2.ImageOptionsConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageSettings;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.io.OutputStream;

/**
 * Exporter of OD images to PDF format.
 */
public class OdgExporter implements ExportFormat {
    private static void exportPages(DataStream stream, LayerRenderer layerRenderer, PageSettings options, Rectangle2 pageSize) {
        PageLayoutOptions pageLayoutOptions = options.getVectorRasterizationOptions();
        PdfSettings exportOptions = ImageOptionsConverter.fromSaveOptions(options);
        PdfDocumentWriter writer = new PdfDocumentWriter(stream, exportOptions);

        // A multipage wrapper is itself the LayerRenderer passed in, but only its pages are
        // rendered, not the wrapper.
        if (TypeCaster.isInstanceOf(layerRenderer, ByteStreamWrapper.class)) {
            ByteStreamWrapper mutipageImage = (ByteStreamWrapper) layerRenderer;
            for (Image page : mutipageImage.getPages()) {
                // Each page gets the wrapper's page container before it is rendered. The cast to
                // LayerRenderer throws ClassCastException for a page of another type.
                page.setPageContainer(mutipageImage.getPageContainer());
                renderPage((LayerRenderer) page, pageLayoutOptions, writer, pageSize);
            }
        } else {
            renderPage(layerRenderer, pageLayoutOptions, writer, pageSize);
        }

        // Metadata is filled after every page has been added and before save, so it is set on the
        // document that gets written.
        PdfMetadata metadata = writer.getDocument().getInfo();

        // Author, keywords, subject and title come from the object returned by getResolution.
        // Company, producer and creation time are set here whatever the options hold.
        PdfDocumentInfo2 resolution = options.getResolution();
        metadata.setCompany("Example Corp.");
        metadata.setCreationDate(DocumentDates.now());
        metadata.setProducer(StringFormatter.concat(new String[]{"Aspose.Imaging for Java", " ", ProductInfo.VERSION}));
        metadata.setAuthor(resolution.getAuthor());
        metadata.setKeywords(resolution.getKeywords());
        metadata.setSubject(resolution.getSubject());
        metadata.setTitle(resolution.getTitle());
        writer.save();
    }

    private static void renderPage(LayerRenderer image, PageLayoutOptions options, PdfDocumentWriter writer, Rectangle2 zRect) {
        try (OdPageRenderer oa = new OdPageRenderer(image, 1)) {
            // The image is cast to VectorImage to read its transform, so a LayerRenderer that is
            // not a VectorImage fails here with ClassCastException.
            Canvas2 g = oa.render(options, zRect.copyRect(), ((VectorImage) image).getTransform());

            // A null canvas adds no page. The canvas is disposed only after the writer has taken
            // it as a page node.
            if (g != null) {
                writer.addPage((Node2) g);
                g.dispose();
            }
        }
    }

    public static void exportImage(Image image, DataStream stream, ImageOptionsBase options) {
        // Uses Rectangle2.empty() as the bounds, the same default as the export overload without
        // bounds.
        exportImageWithBounds(image, stream, options, Rectangle2.empty());
    }

    /**
     * Exports image to the specified stream on given options.
     *
     * @param image   The image.
     * @param stream  The stream.
     * @param options The options.
     * @param zRect       The bounds to export.
     * @throws ArgumentException Thrown when <paramref name="image"/> is not an OD image.
     * @throws NotSupportedException Thrown when <paramref name="options"/> are not PDF options.
     */
    public static void exportImageWithBounds(Image image, DataStream stream, ImageOptionsBase options, Rectangle2 zRect) {
        // tryCast gives null on a type mismatch rather than throwing, and that null is turned into
        // an ArgumentException here.
        final LayerRenderer odgImage = TypeCaster.tryCast(image, LayerRenderer.class);
        if (odgImage == null) {
            throw new ArgumentException("Image not equal OdgImage.");
        }
        // Any options object that is not a PageSettings is rejected before any output is written.
        PageSettings exportOptions = TypeCaster.tryCast(options, PageSettings.class);
        if (exportOptions == null) {
            throw new NotSupportedException(StringFormatter.concat(new String[]{"Supported only PdfOptions type at the moment."}));
        }

        exportPages(stream, odgImage, exportOptions, zRect);
    }

    /// <inheritdoc/>
    public final void export(Image image, OutputStream stream, ImageOptionsBase options) {
        // Wraps the Java OutputStream in a DataStream and exports with empty bounds.
        exportImageWithBounds(image, DataStream.fromJava(stream), options, Rectangle2.empty());
    }

    /// <inheritdoc/>
    @Override
    public final void export(Image image, OutputStream stream, ImageOptionsBase options, Rectangle2 bounds) {
        exportImageWithBounds(image, DataStream.fromJava(stream), options, bounds);
    }
}
