/*
 * Static helpers for copying, moving, deleting and probing files on the local disk, plus factories
 * that wrap a path in a FileStream or TextFileReader. copyFile and moveFile check their arguments
 * first: null, then empty, then the StringUtils.company check. They then inspect source and
 * destination through java.io.File before any data is touched, so most failures surface as this
 * library's exception types rather than raw IOExceptions. readAllBytes builds on
 * openReadWriteStream and reads in a loop until the array is full.
 */
package com.belvovio.comparison.internal.c.a.cd.f.files;

import com.belvovio.comparison.internal.imaging.runtime.streams.FileStream;
import com.belvovio.comparison.internal.imaging.runtime.streams.TextFileReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.system.exceptions.io.DirectoryNotFoundException;
import com.belvovio.comparison.internal.imaging.system.exceptions.io.InputOutputException;
import com.belvovio.comparison.internal.imaging.system.exceptions.io.MissingFileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperations {
    /**
     * Copies the source bytes to the destination in 4 KB chunks; if destFileName names an existing
     * directory, the copy goes inside it under the source's own name, e.g. copying "a/report.txt"
     * to an existing directory "out" writes "out/report.txt".
     */
    public static void copyFile(String sourceFileName, String destFileName, boolean overwrite) {
        if (sourceFileName == null) {
            throw new ArgumentNullException2("sourceFileName");
        }
        if (destFileName == null) {
            throw new ArgumentNullException2("destFileName");
        }
        if ((sourceFileName.length() == 0)) {
            throw new ArgumentException2("An empty file name is not valid.", "sourceFileName");
        }
        // A non-empty name is still rejected here when StringUtils.company yields an empty string
        // for it.
        if (StringUtils.company(sourceFileName).length() == 0) {
            throw new ArgumentException2("The file name is not valid.");
        }
        if ((destFileName.length() == 0)) {
            throw new ArgumentException2("An empty file name is not valid.", "destFileName");
        }
        if (StringUtils.company(destFileName).length() == 0) {
            throw new ArgumentException2("The file name is not valid.");
        }
        File source = new File(sourceFileName);
        File dest = new File(destFileName);
        if (!source.exists()) {
            throw new MissingFileException("FileCopy: no such source file: " + sourceFileName, sourceFileName);
        }
        if (!source.isFile()) {
            throw new InputOutputException("FileCopy: can't copy directory: " + sourceFileName);
        }
        if (!source.canRead()) {
            throw new InputOutputException("FileCopy: source file is unreadable: " + sourceFileName);
        }
        // This string comparison only catches identical spellings; the canonical-file check below
        // also catches aliases such as "./x" versus "x", and runs after dest may have been
        // redirected into a directory.
        if (sourceFileName.equals(destFileName)) {
            throw new InputOutputException("Can't copy file to itsalf : " + sourceFileName);
        }
        if (dest.isDirectory()) {
            dest = new File(dest, source.getName());
        }
        try {
            // getCanonicalFile can throw IOException, which is rewrapped as InputOutputException
            // with the same message.
            if (source.getCanonicalFile().equals(dest.getCanonicalFile())) {
                throw new InputOutputException("Can't copy file to itsalf : " + sourceFileName);
            }
        } catch (IOException ex) {
            throw new InputOutputException(ex.getMessage());
        }
        // An existing destination is replaced only when overwrite is true; otherwise the parent
        // directory must exist, be a directory and be writable before any stream is opened.
        if (dest.exists()) {
            if (!overwrite) {
                throw new InputOutputException("Destination file alresdy exist :" + dest.getAbsolutePath());
            }
        } else {
            String parent = dest.getParent();
            // A bare relative name such as "copy.bin" has no parent, so the check falls back to
            // the process working directory, which is where new File resolves such a name.
            if (parent == null) {
                parent = System.getProperty("user.dir");
            }
            File parentDir = new File(parent);
            if (!parentDir.exists()) {
                throw new InputOutputException("FileCopy: destination directory doesn't exist: " + parent);
            }
            if (parentDir.isFile()) {
                throw new InputOutputException("FileCopy: destination is not a directory: " + parent);
            }
            if (!parentDir.canWrite()) {
                throw new InputOutputException("FileCopy: destination directory is unwriteable: " + parent);
            }
        }
        // Declared outside the try so the finally block can close whichever streams were actually
        // opened; if the output stream fails to open, the input stream is still closed.
        FileInputStream input = null;
        FileOutputStream output = null;
        
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int bytesRead;
            // read returns -1 at end of file and may fill less than the whole buffer, so only
            // bytesRead bytes are written on each pass.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (FileNotFoundException ex) {
            // Either constructor can throw FileNotFoundException, for example if a file becomes
            // inaccessible between the checks above and opening; it is reported as
            // MissingFileException.
            throw new MissingFileException(ex.getMessage());
        } catch (IOException ex) {
            throw new InputOutputException(ex.getMessage());
        } finally {
            // Close failures are swallowed so they cannot replace an exception already thrown from
            // the copy loop.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Opens path as a FileStream with the fixed constructor arguments 2 and 3; openStreamWithMode
     * lets the caller choose the mode instead.
     */
    public static FileStream openStream(String path) {
        return new FileStream(path, 2, 3);
    }

    /**
     * Deletes the file at path if one exists; a missing file is ignored, but the parent directory
     * must pass StringUtils.getTypeName or TopologyRasterizer.isRootPath or a
     * DirectoryNotFoundException is thrown.
     */
    public static void deleteFile(String path) {
        if(path == null) {
            throw new ArgumentNullException2("path");
        }
        if(StringUtils.company(path).length() == 0) {
            throw new ArgumentException2("path");
        }
        String parentDir = WriteContext2.getDirectory(path);
        if (!(StringUtils.getTypeName(parentDir) || TopologyRasterizer.isRootPath(parentDir))) {
            throw new DirectoryNotFoundException(StringUtils.title("Could not find a part of the path \"{0}\".", new Object[]{path}));
        }
        File file = new File(path);
        // Directories and nonexistent paths fall through without error; only a failed delete of an
        // existing file throws.
        if (file.isFile() && file.exists()) {
            if(!file.delete()) {
                throw new InputOutputException("File was not deleted: " + path);
            }
        }
    }

    /**
     * Never throws: null, empty, directory and nonexistent paths return false, as does a
     * SecurityException raised by the checks.
     */
    public static boolean fileExists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        try {
            return (file.isFile() && file.exists());
        } catch (SecurityException ex) {
            return false;
        }
    }

    /**
     * Moves by File.renameTo, with no copy-and-delete fallback, so any platform-dependent rename
     * failure becomes an InputOutputException.
     */
    public static void moveFile(String sourceFileName, String destFileName) {
        if(sourceFileName == null) {
            throw new ArgumentNullException2("sourceFileName");
        }
        if(destFileName == null) {
            throw new ArgumentNullException2("destFileName");
        }
        if ((sourceFileName.length() == 0)) {
            throw new ArgumentException2("An empty file name is not valid.", "sourceFileName");
        }
        if (StringUtils.company(sourceFileName).length() == 0) {
            throw new ArgumentException2("The file name is not valid.");
        }
        if ((destFileName.length() == 0)) {
            throw new ArgumentException2("An empty file name is not valid.", "destFileName");
        }
        if (StringUtils.company(destFileName).length() == 0) {
            throw new ArgumentException2("The file name is not valid.");
        }
        File source = new File(sourceFileName);
        File dest = new File(destFileName);
        if (!source.exists()) {
            throw new MissingFileException("No such source file: " + sourceFileName, sourceFileName);
        }
        if (!source.isFile()) {
            throw new InputOutputException("Can't move directory: " + sourceFileName);
        }
        // Unlike copyFile, an existing destination of any kind is rejected outright; there is no
        // overwrite option.
        if (dest.exists()) {
            throw new InputOutputException("Such directory already exist: " + dest.getAbsolutePath());
        }
        if (!source.renameTo(dest)) {
            throw new InputOutputException("File was not moved");
        }
    }

    public static FileStream openStreamWithMode(String path, int mode) {
        // The access argument follows from mode: mode 6 passes 2 and every other mode passes 3,
        // with flags 0.
        return new FileStream(path, mode, (mode == 6 ? 2 : 3), 0);
    }

    public static FileStream openStreamWithRange(String path, int mode, int access) {
        return new FileStream(path, mode, access, 0);
    }

    public static FileStream openStreamWithFlags(String path, int mode, int access, int flags){
        return new FileStream(path, mode, access, flags);
    }

    public static FileStream openReadWriteStream(String path) {
        return new FileStream(path, 3, 1, 1);
    }

    public static TextFileReader openLineReader(String path) {
        return new TextFileReader(path);
    }

    /**
     * Reads the whole file into one array sized from the stream length; the finally block disposes
     * the stream even when a read throws.
     */
    public static byte[] readAllBytes(String path) {
        FileStream stream = openReadWriteStream(path);
        try {
            long length=stream.getLength();
            // Java arrays are indexed by int, so lengths above Integer.MAX_VALUE (2147483647) are
            // refused before the array is allocated.
            if(length> 2147483647L) {
                throw new InputOutputException("Reading more than 2GB with this call is not supported");
            }
            byte[] buffer = new byte[(int)length];
            // read may return fewer bytes than requested, so offset and remaining move by
            // bytesRead until remaining reaches zero; e.g. a 10000-byte file read as 4096, 4096
            // and 1808 ends with offset 10000.
            for(int offset=0, remaining=(int)length;remaining>0;) {
                int bytesRead=stream.read(buffer,offset, remaining);
                // A zero-byte read before the array is full means the data ended early; it is
                // treated as an error, which also keeps the loop from spinning forever.
                if(bytesRead==0) {
                    throw new InputOutputException("Unexpected end of stream");
                }
                offset+=bytesRead;
                remaining-=bytesRead;
            }
            return buffer;
        } finally {
            stream.dispose();
        }
    }
}
