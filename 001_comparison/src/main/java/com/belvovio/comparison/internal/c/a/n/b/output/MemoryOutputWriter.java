/*
 * Gives each output options object a fresh in-memory stream, so rendering writes no files; no base
 * name is set.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.io.MemoryStream;

public class MemoryOutputWriter implements OptionsVisitor, SaveVisitor, ConfigVisitor, ResourceVisitor {
    private void applyMemoryStream(OutputOptions outputOptions) {
        outputOptions.setStream(new MemoryStream().toOutputStream());
    }

    @Override
    public final void apply(DocumentOptions documentOptions) {
        applyMemoryStream(documentOptions);
    }

    @Override
    public final void apply(HtmlOptions htmlOptions) {
        applyMemoryStream(htmlOptions);
    }

    @Override
    public final void apply(HtmlSaveOptions htmlSaveOptions) {
        applyMemoryStream(htmlSaveOptions);
    }

    @Override
    public final void apply(PageOptions pageOptions) {
        // Page options keep a stream the caller has already set; only a missing stream is replaced
        // with one backed by memory.
        if (pageOptions.getStream() == null) {
            applyMemoryStream(pageOptions);
        }
    }
}
