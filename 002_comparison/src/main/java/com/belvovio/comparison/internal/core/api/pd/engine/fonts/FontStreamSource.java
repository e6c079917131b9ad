/*
 * Provides font data from a LayoutContext's header stream, rewinding it to the start on each
 * access and reporting that callers must not close it after use.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

public class FontStreamSource extends com.belvovio.comparison.internal.core.api.pd.engine.truetype.FontFileSource {
    private com.belvovio.comparison.internal.c.a.pd.e.iA.contexts.LayoutContext source;
    private com.belvovio.comparison.internal.core.api.pd.engine.streams.FileSpec stream;

    private FontStreamSource() {
    }

    /**
     * The stream is captured once here; deepClone builds a new instance from the same context,
     * which calls getHeader again.
     */
    public FontStreamSource(com.belvovio.comparison.internal.c.a.pd.e.iA.contexts.LayoutContext context) {
        this.source = context;
        this.stream = context.getHeader();
    }

    @Override
    public java.io.InputStream getFontStream() {
        return this.getStream().toInputStream();
    }

    @Override
    public com.belvovio.comparison.internal.core.api.pd.engine.streams.FileSpec getStream() {
        // Only seekable streams are rewound; a non-seekable one is returned at its current
        // position.
        if (this.stream.canSeek()) {
            this.stream.seek(0L, 0);
        }

        return this.stream;
    }

    @Override
    public boolean mustCloseAfterUse() {
        // The stream belongs to the context, so users must leave it open.
        return false;
    }

    @Override
    public Object deepClone() {
        return new FontStreamSource(this.source);
    }
}
