/*
 * Deletes the backing file after disposal when the stream is temporary and a delete is still
 * pending, then runs the base cleanup.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.FileOperations;

public final class TempFileStream extends OffsetStream {

    private boolean temporary;

    private String path;

    private boolean pendingDelete;

    @Override
    protected void afterStreamDisposed()
    {
            if (temporary && pendingDelete)
            {
                FileOperations.delete(path);
                // Cleared so a repeated callback skips the delete.
                pendingDelete = false;
            }

        super.afterStreamDisposed();
    }
}
