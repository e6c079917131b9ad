package com.belvovio.comparison.common.tempfiles;

import com.belvovio.comparison.errors.TemporaryFileException;

import java.nio.file.Path;

/**
 * Interface of class which creates and deletes temporary files and directories.
 */
public interface TemporaryFileManager {

    /**
     * Creates new temporary directory.
     *
     * @return the path of the directory.
     * @throws TemporaryFileException if the directory cannot be created.
     */
    Path createTempDirectory() throws TemporaryFileException;

    /**
     * Creates new temporary file for the given path parts.
     *
     * @param subfolders path parts; all but the last are folders, the last is appended to the generated file name.
     * @return the path of the file.
     * @throws TemporaryFileException if the file cannot be created.
     */
    Path createTempFile(String... subfolders) throws TemporaryFileException;

    /**
     * Deletes the file or directory by the given path, if it exists.
     *
     * @param path of the file or directory to delete.
     * @throws TemporaryFileException if the file or directory cannot be deleted.
     */
    void deleteTempFile(Path path) throws TemporaryFileException;
}
