/*
 * Write callback that passes the given stream to storage.saveStream, using fileName as the entry
 * id. Both fields must be set before write is called.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.streams.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

class StorageStreamWriter extends StreamWriteCallback {
    PersonalStorage storage;
    String fileName;

    @Override
    public void write(Stream stream) {
        storage.saveStream(fileName, stream);
    }
}
