/*
 * Task that renders a content source's pages into a ByteWriter synchronously: execute builds a
 * Renderer from the source document and the settings' scale, then hands the pages to a
 * PageRenderer.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;

final class RenderTask implements Task {
    private ContentWrapper source;
    private ByteWriter document;
    private StyleSource2 styleSource;
    private Document2 settings;

    RenderTask(ByteWriter output, ContentSource content, StyleSource2 styleSource, Document2 settings) {
        // An existing ContentWrapper is reused rather than wrapped again.
        this.source = content instanceof ContentWrapper ? (ContentWrapper) content : new ContentWrapper(content);
        this.document = output;
        this.styleSource = styleSource;
        this.settings = settings;
    }

    @Override
    public final void execute() throws Exception {
        // The source's font wins over the style source's; with neither, rendering gets a null
        // font.
        SourceFont font = null;
        if (source.getFont() != null) {
            font = source.getFont();
        } else if (styleSource != null) {
            font = styleSource.getFont();
        }

        // settings must be non-null by the time execute runs.
        Renderer renderer = new Renderer(source.getDocument(), settings.getScale());
        renderer.setUnit(source.getUnit());

        PageRenderer pageRenderer = new PageRenderer(source.getPages(), 50, renderer);
        pageRenderer.render(document, font, settings, false);
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final ByteWriter getOutput() {
        return null;
    }
}
