/*
 * Wraps a binary writer with a flag that decides whether disposing the holder also disposes the
 * writer. dispose does nothing unless the flag is set and a writer is present, so a holder left at
 * false and null does nothing on dispose.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.lib.html.system.platform.metadata.PropertyName;

/**
 * Internal class.
 *
 * @hide
 */
public final class SourceStreamHolder implements Disposable {


    @PropertyName("ShouldBeDisposed")
    final boolean isShouldBeDisposed() {
        return shouldBeDisposed;
    }


    @PropertyName("SourceStream")
    final BinaryWriter getSourceStream() {
        return sourceStream;
    }


    @Override
    public final void dispose() {
        if (isShouldBeDisposed() && getSourceStream() != null)
            getSourceStream().dispose();
    }

    private boolean shouldBeDisposed;
    private BinaryWriter sourceStream;
}
