/*
 * Keeps a binary stream reference and a render buffer, and releases them on dispose.
 */
package com.belvovio.comparison.internal.core.engine.html.support.writers;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;

public class StreamHolder implements StreamSink {
    private BinaryWriter stream;
    private RenderEnvironment buffer;

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Only the buffer is disposed; the stream is just dereferenced. With disposing false nothing
     * happens.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            this.stream = null;

            if (this.buffer != null)
                this.buffer.dispose();
            this.buffer = null;
        }

    }
}
