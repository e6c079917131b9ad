/*
 * Swaps a Document2's context for a new DefaultDocumentContext on construction and restores the
 * saved one on close or dispose, so it fits try-with-resources.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Disposable;

/**
 * Swaps in a fresh document context and restores the previous one when disposed.
 */
final class CloseableGuard implements Disposable, AutoCloseable
{
    private boolean closed;
    private DocumentContext token;
    private Document2 owner;
    CloseableGuard(Document2 value)  {
        this.owner = value;
        this.token = this.owner.getContext();
        this.owner.setContext(new DefaultDocumentContext());
    }

    @Override
    public void close()
    {
        dispose();
    }

    @Override
    public final void dispose()  {
        // Only the first call restores the saved context; later calls cannot overwrite a context
        // set since.
        if (closed) return;
        closed = true;
        this.owner.setContext(token);
    }
}
