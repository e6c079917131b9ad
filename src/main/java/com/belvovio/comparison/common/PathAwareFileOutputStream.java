package com.belvovio.comparison.common;

import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * A {@link FileOutputStream} that keeps the path it was opened for.
 */
public class PathAwareFileOutputStream extends FileOutputStream {

    private final String filePath;

    public PathAwareFileOutputStream(String filePath) throws FileNotFoundException {
        // The file is opened before the path is stored. If opening fails, no instance exists.
        super(filePath);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the path behind {@code outputStream} when it is file-backed:
     * the recorded path of a {@link PathAwareFileOutputStream}, or — for
     * other {@link FileOutputStream}s — the JDK's own private
     * {@code FileOutputStream.path} field, read reflectively. Returns null
     * for any other stream shape.
     */
    public static String pathOf(OutputStream outputStream) {
        // The recorded path is checked first so this subclass never needs reflection.
        if (outputStream instanceof PathAwareFileOutputStream) {
            return ((PathAwareFileOutputStream) outputStream).getFilePath();
        }
        if (outputStream instanceof FileOutputStream) {
            /* The private `path` field is read reflectively; when it can't be read,
               a trace message is logged and no path is returned. */
            try {
                Field path = FileOutputStream.class.getDeclaredField("path");
                // setAccessible can throw at run time, for example under module encapsulation. The
                // catch below covers that as well.
                path.setAccessible(true);
                Object p = path.get(outputStream);
                // A non-string or empty path field reads as null, the same as having no path. One
                // example is a stream built from a file descriptor.
                return p instanceof String && !((String) p).isEmpty() ? (String) p : null;
            } catch (Exception ex) {
                ComparisonLogger.trace("3c1b7e5a90d2 - the path of a caller-supplied file stream cannot be read on this Java version");
                return null;
            }
        }
        return null;
    }
}
