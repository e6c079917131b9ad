/*
 * Acts as the Task for PDF input: its constructor ignores its arguments, run always throws
 * NotSupportedException saying PDF import is not supported, isReady is false and getResult returns
 * null.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

final class UnsupportedPdfLoader implements Task {
    public UnsupportedPdfLoader(ByteWriter stream, ContentSource source, Document2 document) {
    }

    @Override
    public final void run() throws Exception {
        throw new NotSupportedException("Pdf format is not supported by Aspose.Words for Java. Use Aspose.PDF to import PDF files.");
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final ByteWriter getResult() {
        return null;
    }
}
