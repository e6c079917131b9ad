/*
 * Renders an SVG document onto vector graphics and returns a fixed valid result. createFromSvgText
 * wraps the document in a holder and builds a temp-file namer from the file name. convert then
 * creates a VectorGraphics bound to the caller's stream, passes it to convertWith, and disposes it
 * in a finally block. In convertWith a ShapeRenderer draws the document's items and is disposed in
 * its own finally block. The document is disposed only if the holder is flagged to own it.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.dom.svg.LayerSet;
import com.belvovio.comparison.internal.storage.FileFactory;
import com.belvovio.comparison.internal.core.lib.html.providers.StreamProvider;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.imaging.ShapeRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;
import com.belvovio.comparison.internal.c.a.h.f.naming.TempFileNamer;

/**
 * Internal implementation that is used to transform SVG documents.
 *
 * @hide
 */
public final class SvgConverter implements HeaderOnlyRecordData {

    /**
     * Converts an SVG document.
     *
     * @param svgDocument SVG source document to be converted.
     * @return Validation result
     */
    @Override
    public final ValidationResult createFromSvgText(LayerSet svgDocument, StreamProvider resultStream,
                                                    String fileName) {
        return convert(new SvgDocumentHolder(svgDocument), resultStream, new TempFileNamer(fileName));
    }

    public final ValidationResult convert(SvgDocumentHolder holder, StreamProvider resultStream,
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

    private ValidationResult convertWith(SvgDocumentHolder holder, GraphicsContext context) {

        ShapeRenderer renderer = new ShapeRenderer();
        try {
            renderer.drawItems(context, holder.getDocumentSvg());
        }
        finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }
        // Reached only when drawing did not throw, so a failed render leaves the document
        // undisposed.
        if (holder.isShouldBeDisposed()) {
            holder.getDocumentSvg().dispose();
        }
        return ValidationResult.VALID;
    }
}
