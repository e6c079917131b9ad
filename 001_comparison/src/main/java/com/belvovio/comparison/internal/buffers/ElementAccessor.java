/*
 * Base for reading and writing one T at a byte position in an InputSource2, with getElementSize
 * giving each element's width. getLockObject picks the stream's sync root when it is a
 * SyncRootProvider, otherwise the stream itself.
 */
package com.belvovio.comparison.internal.buffers;

import com.belvovio.comparison.internal.core.platform.imaging.framework.sync.SyncRootProvider;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

abstract class ElementAccessor<T> {
    public abstract T read(InputSource2 stream, long index);

    public abstract void write(T value, InputSource2 stream, long index);

    public abstract int getElementSize();

    static Object getLockObject(InputSource2 stream) {
        Object lockToUse = stream;
        if (stream instanceof SyncRootProvider) {
            lockToUse = ((SyncRootProvider) stream).getSyncRoot();
        }
        return lockToUse;
    }
}
