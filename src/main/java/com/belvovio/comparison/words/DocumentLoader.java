/*
 * Loads a comparison Document into a WordDocument by way of a temporary file on disk. load builds
 * LoadOptions from the document's password and resource names and picks a temp-file suffix, then
 * copyToTempFile streams the document's content into that file and builds the WordDocument from
 * its path. Load failures are translated into the library's own exceptions: unsupported format,
 * password-protected file, wrong password, or a wrapped ComparisonException for anything else. The
 * temporary file is deleted in copyToTempFile and handed to the temp-file manager again in load's
 * finally block.
 */
package com.belvovio.comparison.words;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.PasswordProtectedFileException;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManager;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.gU;
import com.belvovio.comparison.internal.css.LoadOptions;
import com.belvovio.comparison.internal.css.ho;
import com.belvovio.comparison.internal.css.kI;
import com.belvovio.comparison.internal.css.ne;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.FileType;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public class DocumentLoader {
    private DocumentLoader() {
        super();
    }

    /**
     * Linear scan that returns true at the first element equal to item; an empty array gives
     * false, and a null array throws NullPointerException from the for-each loop.
     */
    public static boolean contains(final int[] array, final int item) {
        for (final int i : array) {
            if (i == item) {
                return true;
            }
        }
        return false;
    }

    public static WordDocument load(final Document document) {
        // Declared outside the try so the finally block can pass whatever path was created, or
        // null if creation failed, to deleteTempFile.
        Path file = null;

        TemporaryFileManager temporaryFileManager = TemporaryFileManagerProvider.getInstance();
        try {
            LoadOptions loadOptions = new LoadOptions();
            if (document.getPassword() != null) {
                loadOptions.setPassword(document.getPassword());
            }
            // With caching enabled, resource loading is filtered by a NameFilter built from the
            // document's resource names.
            if (document.isUseCache()) {
                loadOptions.a(new NameFilter(document.getResourceNames()));
            }

            String fileName = document.getName();
            // The suffix is everything from the first dot, so "report.v2.docx" gives ".v2.docx";
            // without a dot the suffix comes from the file type, or ".tmp" when the type is
            // UNKNOWN.
            if (fileName != null && fileName.contains(".")) {
                file =
                     temporaryFileManager.createTempFile("gc_file-", fileName.substring(fileName.indexOf('.')));
            } else {
                final FileType fileType = document.getFileType();
                if (fileType == FileType.UNKNOWN) {
                    file = temporaryFileManager.createTempFile("gc_file-", ".tmp");
                } else {
                    file = temporaryFileManager.createTempFile("gc_file-", fileType.getExtension());
                }
            }
            return copyToTempFile(document, loadOptions, file);
        } catch (ne ex) {
            if (document.getPassword() != null) {
                ComparisonLogger.error(ex,
                        "fa64a4d4f518 - Having Java 7 or Java 8 (above u162) you must follow next instructions: https://stackoverflow.com/questions/6481627/size-or-default-parameters");
            } else {
                ComparisonLogger.error(ex, "Unsupported file format, documentName = {}, {}", document.getName(),
                        ex.getMessage());
            }
            throw new UnsupportedFileFormatException();
        } catch (ho ex) {
            ComparisonLogger.error(ex, "c0ef6016e6be - Incorrect password, {}", ex.getMessage());
            if (document.getPassword() == null) {
                throw new PasswordProtectedFileException();
            } else {
                throw new InvalidPasswordException();
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "1b902a6853f2");
            throw new ComparisonException(ex);
        } finally {
            // Runs on success and on every failure path, after copyToTempFile has already tried
            // its own deletion.
            temporaryFileManager.deleteTempFile(file);
        }
    }

    /**
     * The try-with-resources closes both streams, flushing the buffered output, before
     * WordDocument opens the file by absolute path; reading before the close could see an
     * incomplete file.
     */
    private static WordDocument copyToTempFile(final Document document, final LoadOptions loadOptions, final Path file)
            throws Exception {
        try {
            try (InputStream documentContent = document.openStream();
                 BufferedOutputStream tmpStream = new BufferedOutputStream(Files.newOutputStream(Paths.get(file.toString())))) {
                q.f(documentContent, tmpStream);
            }

            return new WordDocument(file.toAbsolutePath().toString(), loadOptions);
        } finally {
            // deleteIfExists also returns false when the file is already gone, in which case
            // deleteOnExit is merely registered for a missing path.
            if (!Files.deleteIfExists(file)) {
                file.toFile().deleteOnExit();
            }
        }
    }

    /**
     * Resource filter for LoadOptions that matches by substring: with names ["logo"], a resource
     * named "images/logo.png" gives 0; a null names list or a null resource name gives 1.
     */
    private static final class NameFilter implements gU {

        private final List<String> names;

        NameFilter(final List<String> names) {
            super();
            this.names = names;
        }

        /**
         * Filters resources by name.
         *
         * @return 0 if the resource name contains one of the names, otherwise 1.
         */
        @Override
        public int a(kI args) {
            // eBf() is preferred; mnq() is used only when eBf() is null or empty.
            String name = (args.eBf() == null || args.eBf().length() == 0) ? args.mnq() : args.eBf();

            if (name != null && names != null) {
                for (String filter : names) {
                    if (filter != null && name.contains(filter)) {
                        return 0;
                    }
                }
            }
            return 1;
        }
    }
}
