/*
 * Wraps a stream for disposal. close and dispose both release the wrapper's base stream when one
 * is set, and do nothing when the stream is null.
 */
package com.belvovio.comparison.internal.c.a.pd.font;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.io.Closeable;
import java.util.logging.Logger;

final class FontResource extends StyleNode implements Disposable, Closeable {
    private static final Logger LOGGER = Log.getLogger(FontResource.class.getName());
    private StreamWrapper stream;

    @Override
    public void close() {
        dispose();
    }

    @Override
    @Deprecated
    public void dispose() {
        if (stream != null)
            stream.getBaseStream().dispose();
    }
}
