/*
 * Binds a BinaryStream to a file name: factories either open a path or wrap an existing
 * InputSource2, and record the name that getFilePath later returns. Streams opened through
 * openFile take ownership of their file and may delete it once disposed, while streams from
 * fromPath and fromStream never delete it. validateTarget blocks a save into any named target
 * whose normalized name matches this file.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.codec.errors.SameStreamException;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.NamedStream;

public final class FileBackedStream extends BinaryStream {
    /**
     * ownsFile and pendingDelete must both be true for disposal to delete the file; the
     * InputSource2 constructor leaves both false.
     */
    private boolean ownsFile;
    private final String filePath;
    private boolean pendingDelete;

    private FileBackedStream(NamedStream stream, boolean ownsFile, boolean pendingDelete, boolean canRead, boolean canWrite) {
        super(stream, canRead, canWrite);

        this.ownsFile = ownsFile;
        this.pendingDelete = pendingDelete;
        // The deletion target is the opened stream's own name, not the path argument as passed.
        this.filePath = stream.getName();
    }

    private FileBackedStream(InputSource2 source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String getFilePath() {
        verifyNotDisposed();
        return filePath;
    }

    public static FileBackedStream openFile(String path, boolean pendingDelete) {
        return openStream(path, pendingDelete, false);
    }

    static FileBackedStream openStream(String path, boolean pendingDelete, boolean canWrite) {
        // A null or empty path fails before anything is opened, reporting the parameter as
        // fileLocation.
        if (StringUtils.isNullOrEmpty(path)) {
            throw new ArgumentNullException2("fileLocation");
        }
        // Reading is always enabled, and ownership is taken so that pendingDelete can later remove
        // the file.
        return new FileBackedStream(FileOperations.openStreamWithFlags(path, 2, 3, 3), true, pendingDelete, true, canWrite);
    }

    public static FileBackedStream openPath(String path) {
        return fromPath(path, false);
    }

    public static FileBackedStream fromPath(String path, boolean canWrite) {
        if (StringUtils.isNullOrEmpty(path)) {
            throw new ArgumentNullException2("fileLocation");
        }

        // Opened without ownership, so disposal leaves this file in place whatever the caller
        // does.
        return new FileBackedStream(FileOperations.openStreamWithFlags(path, 3, 3, 3), false, false, true, canWrite);
    }

    static FileBackedStream fromStream(InputSource2 source, String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            throw new ArgumentNullException2("fileName");
        }
        return new FileBackedStream(source, fileName);
    }

    @Override
    protected void afterStreamDisposed() {
        if (ownsFile && pendingDelete) {
            FileOperations.deleteFile(filePath);
            // Clearing the flag makes a repeated disposal callback skip a second delete.
            pendingDelete = false;
        }
        // The file is deleted before the base class runs its own cleanup.
        super.afterStreamDisposed();
    }

    @Override
    void validateTarget(InputSource2 target) {
        NamedStream namedStream = TypeUtils.tryCast(target, NamedStream.class);
        if (namedStream != null) {
            // Both names are normalized first, so two spellings that normalize alike count as the
            // same file.
            if (StringUtils.areEqual(StringUtils.normalize(namedStream.getName()), StringUtils.normalize(filePath))) {
                throw new SameStreamException("Saving to the same stream is not allowed.");
            }
        }
        // Targets that are not a NamedStream skip the name check and go straight to the base
        // validation.
        super.validateTarget(target);
    }
}
