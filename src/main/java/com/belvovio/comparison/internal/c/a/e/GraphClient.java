/*
 * Abstract Graph client base; close forwards to dispose, which does nothing here, so
 * try-with-resources ends in dispose.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

import java.io.Closeable;

/**
 * Represents Graph API client
 */
public abstract class GraphClient implements IDisposable, Closeable {


    /**
     * @see #dispose
     */
    @Override
    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
    }
}
