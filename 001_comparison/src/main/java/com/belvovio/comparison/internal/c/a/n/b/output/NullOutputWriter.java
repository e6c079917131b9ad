/*
 * Sends every kind of output to a stream that discards all bytes, for runs whose output is not
 * kept. INSTANCE is one shared writer, which is possible because the class holds no per-call
 * state.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;

import java.io.IOException;
import java.io.OutputStream;

public class NullOutputWriter implements OptionsVisitor, SaveVisitor, ConfigVisitor, ResourceVisitor {
    private static final OutputStream NULL_STREAM = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
        }
    };

    public static final NullOutputWriter INSTANCE = new NullOutputWriter();

    private void applyDefaultOutput(OutputOptions outputOptions) {
        // flushOnly makes OutputOptions.flushOrClose flush rather than close the shared
        // NULL_STREAM that every options object receives. Page options are overwritten here even
        // when they already hold a stream.
        outputOptions.setFlushOnly(true);
        outputOptions.setStream(NULL_STREAM);
        outputOptions.setBaseName(StringHelper.EMPTY);
    }

    @Override
    public final void apply(DocumentOptions documentOptions) {
        applyDefaultOutput(documentOptions);
    }

    @Override
    public final void apply(HtmlOptions htmlOptions) {
        applyDefaultOutput(htmlOptions);
    }

    @Override
    public final void apply(HtmlSaveOptions htmlSaveOptions) {
        applyDefaultOutput(htmlSaveOptions);
    }

    @Override
    public final void apply(PageOptions pageOptions) {
        applyDefaultOutput(pageOptions);
    }
}
