/*
 * Shared state for writing PDF objects: options, a sink built over this context, a resources
 * checker and a running object number, plus getters that forward to the source for the document,
 * fonts, annotations, file structure and text sink on every call.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.rendering.core.shared.imaging.FileStructure;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.graphics.Sink;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.text.TextSink;

public class PdfContext {
    private final PdfSource source;
    private final Sink sink;
    private final PdfOptions options;
    private int objectCounter;
    private CompoundArrayChecker resources;

    public PdfContext(PdfSource source, PdfOptions options) {
        this.source = source;
        // The sink gets this context before options is assigned, so its constructor must not read
        // getOptions.
        sink = new Sink(this);
        this.options = options;
        resources = new CompoundArrayChecker();
    }

    /**
     * Pre-increment starts numbering at 1: the first call returns 1, the next 2, and 0 is never
     * handed out.
     */
    public final int nextObjectNumber() {
        return ++objectCounter;
    }

    public final PdfOptions getOptions() {
        return options;
    }

    public final PdfDocument getDocument() {
        return source.getDocument();
    }

    public final PageTree getFonts() {
        return source.getFonts();
    }

    public final AnnotationList getAnnotations() {
        return source.getAnnotations();
    }

    public final FileStructure getFileStructure() {
        return source.getFileStructure();
    }

    public final TextSink getTextSink() {
        return source.getTextSink();
    }

    public final Sink getSink() {
        return sink;
    }

    public final PdfSource getSource() {
        return source;
    }

    public final CompoundArrayChecker getResources() {
        return resources;
    }

    public final boolean isPdfA() {
        return options.isPdfA();
    }
}
