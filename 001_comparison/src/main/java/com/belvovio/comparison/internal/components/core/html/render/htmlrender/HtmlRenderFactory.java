/*
 * Provides the renderer parts for the one MIME type in FORMATS. Each createHandler call builds a
 * new WriteContext2 over the context's pages, and each createPainter call builds a
 * DefaultDocumentPainter for the same context. isSupported always returns true.
 */
package com.belvovio.comparison.internal.components.core.html.render.htmlrender;

import com.belvovio.comparison.internal.components.core.html.render.context.RenderContext;
import com.belvovio.comparison.internal.components.core.html.render.output.DefaultDocumentPainter;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers.DocumentHandler;
import com.belvovio.comparison.internal.components.core.html.render.output.DocumentPainter;
import com.belvovio.comparison.internal.components.core.html.render.output.RendererFactory;

public class HtmlRenderFactory extends RendererFactory {
    /**
     * This is the only MIME type reported. getFormatName in WriteContext2 returns the same
     * literal, so the two must be changed together.
     */
    private static String[] FORMATS = {"application/X-fop-ex-aps"};

    @Override
    public DocumentHandler createHandler(RenderContext context) {
        return new WriteContext2(context, context.pages);
    }

    @Override
    public DocumentPainter createPainter(RenderContext context) {
        return new DefaultDocumentPainter(context);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String[] getMimeTypes() {
        return FORMATS;
    }
}
