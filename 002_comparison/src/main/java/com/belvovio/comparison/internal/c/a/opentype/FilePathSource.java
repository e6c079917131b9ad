package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.port.lang.io.FileHelper;
import com.belvovio.comparison.internal.core.engine.system.port.lang.io.InputOutputStream;

/**
 * The file source.
 */
public class FilePathSource extends ParseToken {
    private String path;

    /**
     * Leaves path null.
     */
    private FilePathSource() {
    }

    /**
     * Initializes a new instance of the FilePathSource class.
     *
     * @param path the file path.
     */
    public FilePathSource(String path) {
        this.path = path;
    }

    /**
     * Gets the file path.
     *
     * @return the file path.
     */
    public final String getPath() {
        return this.path;
    }

    @Override
    public InputOutputStream createEnumerator() {
        // Each call opens a new stream. It is not kept here, so the caller must close it.
        return FileHelper.openRead(this.path);
    }

    @Override
    public Object getValue() {
        // Returns a new instance with the same path rather than this one.
        return new FilePathSource(this.path);
    }
}
