/*
 * Holds a general resource and a DTD resource and releases both when closed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.resources.Resource;
import com.belvovio.comparison.internal.layout5.runtime.dtd.DtdResource;

/**
 * Holds two resources and releases them on close.
 */
class ResourceHandle implements CloseableIterator {
    private static final String primaryText;

    static {
        primaryText = StringDecoder.decode(new byte[] {});
        secondaryText = StringDecoder.decode(new byte[] {});
        extraText = StringDecoder.decode(new byte[] {});
    }

    private static final String secondaryText;
    private static final String extraText;

    @Override
    public final void close() {
        // Each close is guarded by a null check, so an unset field is skipped. The reader is
        // released before the handler.
        if (reader != null) {
            reader.close();
        }
        if (handler != null) {
            handler.close();
        }
    }

    private Resource reader;
    private DtdResource handler;
}
