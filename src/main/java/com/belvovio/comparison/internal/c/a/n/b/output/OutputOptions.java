/*
 * Holds where one piece of output goes: the stream, the requested file name, the base name
 * reported for it, and whether finishing the output flushes or closes the stream.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import java.io.IOException;
import java.io.OutputStream;

public class OutputOptions {
    private OutputStream stream;
    private boolean flushOnly;
    private String fileName;
    private String baseName;

    public final OutputStream getStream() {
        return this.stream;
    }

    public final void setStream(OutputStream value) {
        this.stream = value;
    }

    public final boolean isFlushOnly() {
        return this.flushOnly;
    }

    public final void setFlushOnly(boolean value) {
        this.flushOnly = value;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String value) {
        this.fileName = value;
    }

    public final String getBaseName() {
        return this.baseName;
    }

    public final void setBaseName(String value) {
        this.baseName = value;
    }

    /**
     * Flushes when flushOnly is set and closes otherwise. An IOException is rethrown wrapped in a
     * RuntimeException, and a stream that was never set causes a NullPointerException.
     */
    public final void flushOrClose() {
        try {
            if (isFlushOnly()) {
                getStream().flush();
            } else {
                getStream().close();
            }
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }
}
