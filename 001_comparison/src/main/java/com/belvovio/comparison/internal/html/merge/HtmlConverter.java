/*
 * Renders an HTML document onto a graphics target and returns a fixed valid result. createFromText
 * wraps the document in a holder and builds a temp-file namer from the file name, then
 * convertDocument draws onto a PDF canvas. createFromSources draws onto vector graphics bound to
 * the caller's stream. Both paths share convertWith, which renders through a DocumentSetRenderer
 * and then disposes the source document if the holder owns it. Each target is created per call and
 * disposed in a finally block, even if rendering throws.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.HtmlDocument;
import com.belvovio.comparison.internal.storage.FileFactory;
import com.belvovio.comparison.internal.core.lib.html.providers.ResourceProvider;
import com.belvovio.comparison.internal.core.lib.html.providers.StreamProvider;
import com.belvovio.comparison.internal.c.a.h.imaging.DocumentSetRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.lib.core.html.imaging.pdf.HtmlPdfCanvas;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;
import com.belvovio.comparison.internal.c.a.h.f.naming.TempFileNamer;

/**
 * Internal implementation that is used to transform HTML documents.
 *
 * @hide
 */
public final class HtmlConverter implements ResultFactory {

    /**
     * Converts an HTML document.
     *
     * @param htmlDocument HTML source document to be converted.
     * @return Validation result
     */
    @Override
    public final ValidationResult createFromText(HtmlDocument htmlDocument, ResourceProvider resourceProvider,
                                                 String fileName) {
        return convertDocument(new FileNameHelper(htmlDocument), resourceProvider, new TempFileNamer(fileName));
    }


    public final ValidationResult convertDocument(FileNameHelper holder, ResourceProvider resourceProvider,
                                                  FileFactory fileFactory) {
        HtmlPdfCanvas canvas = new HtmlPdfCanvas(resourceProvider, fileFactory);
        try {
            return convertWith(holder, canvas);
        }
        finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }


    @Override
    public final ValidationResult createFromSources(FileNameHelper holder, StreamProvider resultStream,
                                                    FileFactory fileFactory) {
        VectorGraphics graphics = new VectorGraphics(resultStream, fileFactory);
        try {
            return convertWith(holder, graphics);
        }
        finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }


    /**
     * The renderer is disposed even if render throws, but source disposal is reached only after
     * rendering succeeds, so a failed render leaves the document undisposed.
     */
    private ValidationResult convertWith(FileNameHelper holder, GraphicsContext context) {
        DocumentSetRenderer renderer = new DocumentSetRenderer();
        try {
            renderer.render(context, holder.getDocumentHtml());
        }
        finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }

        disposeSource(holder);

        // Always returns VALID; problems surface only as exceptions.
        return ValidationResult.VALID;
    }

    private static void disposeSource(FileNameHelper holder) {
        HtmlDocument docHtml = holder.getDocumentHtml();
        // The document is fetched unconditionally but disposed only when the holder owns it.
        if (holder.isShouldBeDisposed()) {
            docHtml.dispose();
        }
    }
}
