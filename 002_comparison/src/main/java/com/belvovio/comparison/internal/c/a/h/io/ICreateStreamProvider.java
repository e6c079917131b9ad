package com.belvovio.comparison.internal.c.a.h.io;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

/**
 * Each stream from getStream should go back through releaseStream; dispose ends the provider
 * itself.
 */
public interface ICreateStreamProvider extends IDisposable {
    /**
     * Gives a stream used to create a file, without a page index.
     */
    Stream getStream(String documentGuid, String extension);

    /**
     * Gives a stream used to create a file for the given page index.
     */
    Stream getStream(String documentGuid, String extension, int pageIndex);


    /**
     * Releases a stream given by this provider.
     */
    void releaseStream(Stream stream);
}
