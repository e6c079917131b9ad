/*
 * Owns a storage object that it releases through dispose or close. Both run the same path,
 * dispose(true).
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

import java.io.Closeable;

public class NotesStorageFacility implements IDisposable, Closeable
{
    private NsfStorage storage;

    @Override
    public final void dispose() {
        dispose(true);
    }

    @Override
    public void close() {
        dispose();
    }

    protected final void dispose(boolean disposing) {
        if (disposing && storage != null) {
            storage.dispose();
        }

        // The field is cleared even when disposing is false. Any later dispose then finds null and
        // skips the storage call.
        storage = null;
    }
}
