/*
 * Keeps every created file as an in-memory stream in the public streams list, ignoring names,
 * extensions and indexes. Streams stay available after releaseFile and are disposed only by
 * dispose.
 */
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

import java.util.Iterator;
import java.util.List;

public final class MemoryFileFactory implements FileFactory {
    /**
     * There is no initializer here, so the list must be assigned before any create call or
     * dispose.
     */
    public List<ByteArrayStream> streams;

    public BinaryWriter createFile(String name, String ext) {
        ByteArrayStream result = new ByteArrayStream();
        this.streams.add(result);
        return result;
    }

    public BinaryWriter createNumberedFile(String name, String ext, int idx) {
        ByteArrayStream result = new ByteArrayStream();
        this.streams.add(result);
        return result;
    }

    /**
     * Does nothing, so a released stream can still be read back from streams.
     */
    public void releaseFile(BinaryWriter file) {
    }

    public void dispose() {
        Iterator<ByteArrayStream> iterator = this.streams.iterator();

        while (iterator.hasNext()) {
            ByteArrayStream stream = iterator.next();

            try {
                stream.dispose();
            } catch (Exception ignored) {
                // failures while releasing one stream must not stop the others
            }
        }

    }
}
