package com.belvovio.comparison.utils;

import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.errors.UncheckedException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.InternalLogger;
import com.belvovio.comparison.utils.support.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Copies an input stream into a temporary file that is deleted on close.
 */
public class TempFile implements Closeable {
    private Path tempPath;
    private String fileName;

    /**
     * Creates a new TempFile
     *
     * @param inputStream   Input stream
     * @param fileExtension Name used as the suffix of the temporary file
     * @param autoDelete    If true the input stream is closed after copying, otherwise false
     */
    private TempFile(InputStream inputStream, String fileExtension, boolean autoDelete) {
        if (inputStream == null) {
            throw new IllegalArgumentException("inputStream must not be null");
        }
        try {
            this.tempPath = createTempPath(fileExtension);
            // With autoDelete set, closing this wrapper also closes the caller's stream.
            BufferedInputStream is = new BufferedInputStream(inputStream);
            try {
                // The output file is closed before the input, so the copy is fully written to disk
                // before the input is released.
                try (BufferedOutputStream os = new BufferedOutputStream(Files.newOutputStream(tempPath))) {
                    q.f(is, os);
                }
            } finally {
                if (autoDelete) {
                    is.close();
                }
            }
        } catch (IOException e) {
            InternalLogger.error(e, "867c9f8d0175 - {}", e.getMessage());
            throw new UncheckedException(e);
        }
        // Stores the name used as the suffix, which may have come from the stream when no name was
        // passed.
        this.fileName = fileExtension;
    }

    private Path createTempPath(String suffix) {
        // A null suffix gives "temp.tmp". Otherwise an underscore is prefixed, so "doc.pdf"
        // becomes "_doc.pdf".
        return TemporaryFileManagerProvider.getInstance().createTempFilePath(suffix == null ? "temp.tmp" : "_" + suffix);
    }

    /**
     * Creates a new TempFile
     *
     * @param inputStream Input stream
     * @param autoDelete  If true the input stream is closed after copying, otherwise false
     * @return A {@link TempFile}
     */
    public static TempFile createTempFile(InputStream inputStream, boolean autoDelete) {
        return createNamedTempFile(inputStream, null, autoDelete);
    }

    /**
     * Creates a new TempFile with provided file name
     *
     * @param inputStream Input stream
     * @param fileName    File name, taken from the stream if null
     * @param autoDelete  If true the input stream is closed after copying, otherwise false
     * @return A {@link TempFile}
     */
    public static TempFile createNamedTempFile(InputStream inputStream, String fileName, boolean autoDelete) {
        // A name given by the caller wins over any name the stream carries.
        String tempFileNameFromStream = fileName == null ? IOUtil.getFileName(inputStream) : fileName;
        return new TempFile(inputStream, tempFileNameFromStream, autoDelete);
    }

    /**
     * Returns input stream instance for temp file
     *
     * @return InputStream
     */
    public InputStream openStream() {
        try {
            // Each call opens a new stream on the file, and the caller must close it.
            return new BufferedInputStream(Files.newInputStream(tempPath));
        } catch (IOException e) {
            InternalLogger.error(e, "675fe5ff2715 - {}", e.getMessage());
            throw new UncheckedException(e);
        }
    }

    /**
     * Returns temp file length
     *
     * @return Length
     */
    public long getLength() {
        try {
            // Reads the size from disk at call time, so it reflects the file as it is now.
            return Files.size(tempPath);
        } catch (IOException e) {
            InternalLogger.error(e, "93c6be13fe39 - {}", e.getMessage());
            throw new UncheckedException(e);
        }
    }

    /**
     * Deletes the temporary file
     */
    @Override
    public void close() {
        // After the first delete attempt, the path is cleared even if the delete failed. Later
        // calls then do nothing, so closing twice is harmless.
        if (tempPath != null && Files.exists(tempPath)) {
            try {
                Files.delete(tempPath);
            } catch (IOException e) {
                // A delete failure is logged as a warning and not rethrown, so close never throws.
                InternalLogger.warning(e, "cca22fe5919d - Can't dispose TempFileUtils object"); //suppressed error
            } finally {
                tempPath = null;
                fileName = null;
            }
        }
    }
}
