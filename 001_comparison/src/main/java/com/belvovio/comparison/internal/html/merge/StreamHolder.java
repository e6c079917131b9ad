/*
 * Holds a binary writer and disposes it only when the holder's flag says a stream is present.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.interop.AccessorAnnotation;

final class StreamHolder implements Disposable
{
    private BinaryWriter _sourceStream;
    private boolean hasStream;

    @AccessorAnnotation("SourceStream")
    public final BinaryWriter getSourceStream()
    {
        return _sourceStream;
    }

    @Override
    public final void dispose()
    {
        // When hasStream is false, dispose leaves the writer untouched. When it is true, the
        // writer must be non-null.
        if (hasStream)
            getSourceStream().dispose();
    }
}
