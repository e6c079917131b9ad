package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentNullException2;

import java.io.File;

/**
 * Provides static methods for the creation, moving, and deletion of files.
 */
public class FileOperations {

    /**
     * Creates a file stream for the specified path.
     *
     * @param path The file to open.
     * @return A file stream for the file specified in path.
     */
    public static FileStream createReadWrite(String path) {
        return new FileStream(path, 2, 3);
    }

    /**
     * Deletes the specified file.
     *
     * @param path The name of the file to be deleted. Wildcard characters are not supported.
     */
    public static void delete(String path) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        // Whitespace-only paths are rejected along with empty ones.
        if (StringUtils.trim(path).length() == 0) {
            throw new UnsupportedTypeException("path");
        }

        // The parent directory must exist; a path without a directory part skips this check.
        String filePath = LayoutItem.getDirectoryName(path);
        if (!StringUtils.isNullOrEmpty(filePath) && !Directory.directoryExists(filePath)) {
            throw new AccessorAnnotation(StringUtils.format("Could not find a part of the path \"{0}\".", new Object[]{path}));
        }

        File fsi = new File(path);
        // A missing file or a directory is silently left alone; only a failed delete of an
        // existing file throws.
        if (fsi.isFile()) {
            if (fsi.exists() && !fsi.delete()) {
                throw new IOException2("File was not deleted: " + path);
            }
        }
    }

    /**
     * Determines whether the specified file exists.
     *
     * @param path The file to check.
     * @return true if path contains the name of an existing file; otherwise, false. This method also returns false if path is null or a zero-length string.
     */
    public static boolean exists(String path) {
        boolean exists = false;

        if (path == null) {
            return exists;
        }

        if (path.length() == 0) {
            return exists;
        }

        File fsi = new File(path);
        // isFile already implies exists; null or empty paths return false before a File is built.
        return fsi.isFile() && fsi.exists();
    }

    /**
     * Moves a specified file to a new location, providing the option to specify a new file name.
     *
     * @param sourceFileName The name of the file to move. Can include a relative or absolute path.
     * @param destFileName   The new path and name for the file.
     */
    public static void moveFile(String sourceFileName, String destFileName) {
        if (sourceFileName == null) {
            throw new ArgumentNullException2("sourceFileName");
        }

        if (destFileName == null) {
            throw new ArgumentNullException2("destFileName");
        }

        if (sourceFileName.length() == 0) {
            throw new UnsupportedTypeException("An empty file name is not valid.", "sourceFileName");
        }

        if (StringUtils.trim(sourceFileName).length() == 0) {
            throw new UnsupportedTypeException("The file name is not valid.");
        }

        if (destFileName.length() == 0) {
            throw new UnsupportedTypeException("An empty file name is not valid.", "destFileName");
        }

        if (StringUtils.trim(destFileName).length() == 0) {
            throw new UnsupportedTypeException("The file name is not valid.");
        }

        File fileForMove = new File(sourceFileName);
        File destFileForMove = new File(destFileName);

        // The checks run in order: the source exists, the source is a file, then the destination
        // is absent (whether a file or a directory).
        boolean isFileForMoveExist = fileForMove.exists();
        if (!isFileForMoveExist) {
            throw new FileNotFoundException2("No such source file: " + sourceFileName, sourceFileName);
        }
        boolean isOK = fileForMove.isFile();
        if (!isOK) {
            throw new IOException2("Can't move directory: " + sourceFileName);
        }
        isOK = !destFileForMove.exists();
        if (!isOK) {
            throw new IOException2("Such directory already exist: " + destFileForMove.getAbsolutePath());
        }

        int counter = 0;
        // File.renameTo behaves differently per platform and may fail, for example across file
        // systems. Any failure surfaces here without detail.
        isOK = fileForMove.renameTo(destFileForMove);
        if (!isOK) {
            throw new IOException2("File was not moved");
        }
    }

    /**
     * Opens the specified file with the specified mode.
     *
     * @param fullPath The file to open.
     * @param mode     - The mode in which open the file
     * @return A file stream for the specified path.
     */
    public static FileStream openWithMode(String fullPath, int mode) {
        return new FileStream(fullPath, mode, (mode == 6) ? 2 : 3, 0);
    }

    /**
     * Opens a file, with the specified mode, access, and sharing options.
     *
     * @param path   The file to open.
     * @param mode   Specifies whether a file is created if one does not exist, and determines whether the contents of existing files are retained or overwritten.
     * @param access The access granted to the file.
     * @param share  A bitwise combination of the enumeration values that determines how the file will be shared by processes.
     * @return A file stream for the file specified in path with the specified access and sharing.
     */
    public static FileStream openWithOptions(String path, int mode, int access, int share) {
        return new FileStream(path, mode, access, share);
    }

    /**
     * Opens an existing file for reading.
     *
     * @param path The file to be opened for reading.
     * @return A read-only file stream on the specified path.
     */
    public static FileStream openRead(String path) {
        return new FileStream(path, 3, 1, 1);
    }

    /**
     * Opens a text reader for the specified file.
     *
     * @param path The file to open for reading.
     * @return A text reader for the file.
     */
    public static TextFileReader openText(String path) {
        return new TextFileReader(path);
    }

}
