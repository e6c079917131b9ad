package com.belvovio.comparison.utils;

import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Temporary file that holds the content of a stream.
 */
public class TempStreamFile implements Closeable {

    private String fileName;

    private Path path;


    /**
     * Copies the whole input into a new temp file during construction. An IOException while
     * copying is logged and rethrown as a BaseComparisonException.
     */
    private TempStreamFile(InputStream inputStream, String fileName, final boolean disposeStream) {
        if (inputStream == null)
            throw new IllegalArgumentException("inputStream must not be null");

        try {
            this.path = createTempPath(fileName);
            InputStream is = new BufferedInputStream(inputStream);
            try {
                try (OutputStream os = new BufferedOutputStream(Files.newOutputStream(this.path))) {
                    q.f(is, os);
                }
            } finally {
                // Runs even when copying failed. Closing the buffered wrapper also closes the
                // caller's stream, so it is closed only when disposeStream is true.
                if (disposeStream) {
                    is.close();
                }
            }
        } catch (IOException e) {
            LoggerFacade.error(e, "867c9f8d0175 - {}", e.getMessage());
            close();
            throw new BaseComparisonException(e);
        }

        this.fileName = fileName;
    }

    private Path createTempPath(String fileName) {
        // A null name gives "temp.tmp". Any other name gets a leading underscore, so "a.docx"
        // becomes "_a.docx".
        final String effectiveFileName = (fileName == null) ? "temp.tmp" : "_" + fileName;
        return TemporaryFileManagerProvider.getInstance().createTempFile(effectiveFileName);
    }

    /**
     * Creates a temp file from a byte stream
     *
     * @param inputStream
     *            binary stream
     * @param disposeStream
     *            true if input stream must be disposed
     * @return instance of TempStreamFile
     */

    public static TempStreamFile fromStream(final InputStream inputStream,
                                            boolean disposeStream) {
        return TempStreamFile.fromNamedStream(inputStream, null, disposeStream);
    }

    /**
     * Creates a temp file from a byte stream
     *
     * @param inputStream
     *            binary stream
     * @param fileName
     *            real saved stream file name
     * @param disposeStream
     *            true if input stream must be disposed
     * @return instance of TempStreamFile
     */

    public static TempStreamFile fromNamedStream(final InputStream inputStream,
                                                 String fileName,
                                                 boolean disposeStream) {
        // The derived name may still be null, and the file is then named temp.tmp.
        if (fileName == null) {
            fileName = CollectionUtils.getStreamFileName(inputStream);
        }

        return new TempStreamFile(inputStream, fileName, disposeStream);
    }

    /**
     * Returns temp file as stream
     */
    public InputStream openStream() {
        try {
            // Each call opens a new stream that the caller must close. Calling this after close
            // fails, because path is null then.
            return new BufferedInputStream(Files.newInputStream(this.path));
        } catch (IOException e) {
            LoggerFacade.error(e, "675fe5ff2715 - {}", e.getMessage());
            throw new BaseComparisonException(e);
        }
    }

    /**
     * Returns temp file size
     */
    public long getLength() {
        try {
            return Files.size(this.path);
        } catch (IOException e) {
            LoggerFacade.error(e, "93c6be13fe39 - {}", e.getMessage());
            throw new BaseComparisonException(e);
        }
    }

    /**
     * Dispose temp file
     */
    @Override
    public void close() {

        // Repeated calls return here once path has been cleared.
        if (this.path == null || !Files.exists(this.path)) {
            return;
        }
        try {
            Files.delete(this.path);
        } catch (IOException e) {
            LoggerFacade.warning(e, "cca22fe5919d - Can't dispose TempFileUtils object");
        } finally {
            // Cleared even when the delete fails, so a failed delete is never retried by a later
            // close.
            this.path = null;
            this.fileName = null;
        }
    }

}
