/*
 * Static file helpers that check path arguments, raising this package's argument, not-found and IO
 * exceptions, and then act through java.io.File or build FileStream and StreamReader objects. The
 * integer arguments passed to FileStream follow the codes registered in FileMode, FileAccess and
 * FileShare.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * File - C# port
 */
public class File {

    // Mode Create (2), access ReadWrite (3)
    public static FileStream create(String path) {
        return new FileStream(path, 2, 3);
    }

    /**
     * Deletes the specified file.
     */
    public static void delete(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // Empty and whitespace-only paths are both rejected here.
        if (StringExtensions.trim(path).length() == 0) {
            throw new ArgumentException("path");
        }

        String directoryName = Path.getDirectoryName(path);
        // Only the parent directory has to exist; a missing file inside an existing directory is
        // not an error.
        if ((!StringExtensions.isNullOrEmpty(directoryName))
                && (!Directory.exists(directoryName))) {
            throw new DirectoryNotFoundException(
                    StringExtensions.format("Could not find a part of the path \"{0}\".", path));
        }

        java.io.File file = new java.io.File(path);
        // A missing file or a directory at the path is left alone without an exception.
        if ((file.isFile()) && (file.exists())) {
            if (!file.delete()) {
                throw new IOException("File was not deleted: " + path);
            }
        }
    }

    public static boolean exists(String path) {
        boolean result = false;
        if (path == null) {
            return result;
        }
        if (path.length() == 0) {
            return result;
        }
        java.io.File file = new java.io.File(path);
        // Directories and missing paths both give false.
        return (file.isFile()) && (file.exists());
    }

    public static void move(String sourceFileName, String destFileName) {
        if (sourceFileName == null) {
            throw new ArgumentNullException("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException("destFileName");
        }
        if (sourceFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "sourceFileName");
        }
        // The length check comes first so an empty name gets its own message naming the parameter,
        // while whitespace-only names get the generic message.
        if (StringExtensions.trim(sourceFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }
        if (destFileName.length() == 0) {
            throw new ArgumentException("An empty file name is not valid.", "destFileName");
        }
        if (StringExtensions.trim(destFileName).length() == 0) {
            throw new ArgumentException("The file name is not valid.");
        }

        java.io.File sourceFile = new java.io.File(sourceFileName);
        java.io.File destFile = new java.io.File(destFileName);
        // Checks run in this order: the source must exist, it must be a regular file, and nothing,
        // neither file nor directory, may exist at the destination.
        if (!sourceFile.exists()) {
            throw new FileNotFoundException("No such source file: " + sourceFileName, sourceFileName);
        }
        if (!sourceFile.isFile()) {
            throw new IOException("Can't move directory: " + sourceFileName);
        }
        if (destFile.exists()) {
            throw new IOException("Such directory already exist: " + destFile.getAbsolutePath());
        }
        int i = 0;
        // renameTo reports failure only by returning false, which becomes an IOException here.
        if (!sourceFile.renameTo(destFile)) {
            throw new IOException("File was not moved");
        }
    }

    // Append (6) opens for Write (2), otherwise ReadWrite (3); share None (0)
    public static FileStream open(String path, int mode) {
        return new FileStream(path, mode, mode == 6 ? 2 : 3, 0);
    }

    public static FileStream open(String path, int mode, int access, int share) {
        // Mode, access and share are passed through without any checks.
        return new FileStream(path, mode, access, share);
    }

    public static StreamReader openText(String path) {
        return new StreamReader(path);
    }

    // Mode Open (3), access Read (1), share Read (1)
    public static FileStream openRead(String path) {
    	return new FileStream(path, 3, 1, 1);
    }
}
