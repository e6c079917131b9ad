/*
 * Backs StreamOpener with the file system: the existence check goes to FileOperations.fileExists,
 * and each open builds a fresh FileStream that the caller must dispose.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlioimpl;

import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.core.stlio.StreamOpener;
import com.belvovio.comparison.internal.c.a.cd.runtime.io.FileStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class FileStreamOpener implements StreamOpener
{
    @Override
    public final boolean exists(String srcFileName)
    {
        return FileOperations.fileExists(srcFileName);
    }

    @Override
    public final InputSource2 open(String srcFileName)
    {
        // Every call returns a new stream; FileStreamReader disposes it after each use.
        return new FileStream(srcFileName, 3, 1, 1);
    }
}
