/*
 * Sends output either to a caller's stream, through an in-memory ByteStream buffer, or straight to
 * a ByteWriter. Callers get the writer, write to it, then call finish, and keepOpen decides
 * whether finish closes the target.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;

import java.io.OutputStream;

final class OutputWriter
{
    private OutputStream stream;
    private ByteWriter writer;
    private boolean keepOpen;
    
    OutputWriter(final OutputStream stream, final boolean keepOpen) {
        super();
        this.stream = stream;
        this.keepOpen = keepOpen;
    }
    
    OutputWriter(final ByteWriter writer, final boolean keepOpen) {
        super();
        this.writer = writer;
        this.keepOpen = keepOpen;
    }
    
    /**
     * In stream mode each call replaces the buffer, so finish copies only the buffer returned
     * last.
     */
    ByteWriter getWriter() {
        if (this.stream != null) {
            this.writer = new ByteStream();
        }
        return this.writer;
    }
    
    void finish() throws Exception {
        if (this.stream != null) {
            if (this.writer != null) {
                this.writer.setPosition(0L);
                ListUtil.copy(this.writer, this.stream);
            }
            if (!this.keepOpen) {
                this.stream.close();
            }
        }
        else if (!this.keepOpen) {
            this.writer.close();
        }
    }
}
