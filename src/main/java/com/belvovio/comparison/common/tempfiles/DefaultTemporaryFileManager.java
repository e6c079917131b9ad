/*
 * Creates temporary files and directories with random gd_-prefixed names under the JVM temp
 * directory, and deletes them again. Each path is made absolute and normalized first, so entries
 * added to createdPaths on creation match those removed on deletion. Failures are logged and
 * rethrown as TemporaryFileException.
 */
package com.belvovio.comparison.common.tempfiles;

import com.belvovio.comparison.errors.TemporaryFileException;
import com.belvovio.comparison.internal.a.a.a.b.l;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Default implementation of {@code TemporaryFileManager}
 */
public class DefaultTemporaryFileManager implements TemporaryFileManager {

    private static final String tempDirectory;

    static {
        // Read once at class load; a missing property only logs an error and leaves the field null
        // for every later call.
        tempDirectory = System.getProperty("java.io.tmpdir");
        if (tempDirectory == null) {
            ComparisonLogger.error("Property java.io.tmpdir is null, DefaultTemporaryFileManager will not work!");
        }
    }

    private final List<Path> createdPaths = new ArrayList<>();

    @Override
    public Path createTempDirectory() throws TemporaryFileException {
        final Path path = Paths.get(tempDirectory).resolve("gd_" + UUID.randomUUID());
        return createDirectory(path);
    }

    @Override
    public Path createTempFile(String... parts) throws TemporaryFileException {
        final Path directory = Paths.get(tempDirectory);
        // With no parts the file goes straight into the temp directory as gd_<uuid>.tmp.
        if (parts.length == 0) {
            return createFile(directory.resolve("gd_" + UUID.randomUUID() + ".tmp"));
        }
        Path path = directory;
        for (String part : parts) {
            path = path.resolve(part);
        }
        // The last part becomes the suffix of a random name inside the folder formed by the
        // earlier parts: parts a and b.txt give tmpdir/a/gd_<uuid>_b.txt.
        return createFile(directory.resolve(path.getParent().resolve("gd_" + UUID.randomUUID() + "_" + path.getFileName())));
    }

    private Path createDirectory(Path path) {
        try {
            path = path.toAbsolutePath().normalize();
            Files.createDirectories(path);
            createdPaths.add(path);
            return path;
        } catch (IOException e) {
            ComparisonLogger.error(e, "bfd6bf81d1a9");
            throw new TemporaryFileException("Can't create temp directory!", e);
        }
    }

    private Path createFile(Path path) {
        try {
            path = path.toAbsolutePath().normalize();
            // Missing parent folders, such as those named by createTempFile parts, are created
            // first; an already existing file makes createFile fail.
            Files.createDirectories(path.getParent());
            Files.createFile(path);
            createdPaths.add(path);
            return path;
        } catch (IOException e) {
            ComparisonLogger.error(e, "b34c03af0172");
            throw new TemporaryFileException("Can't create temp file!", e);
        }
    }

    @Override
    public void deleteTempFile(Path path) throws TemporaryFileException {
        try {
            // A null path is ignored without error.
            if (path != null) {
                path = path.toAbsolutePath().normalize();
                if (Files.isDirectory(path)) {
                    l.m(path.toFile());
                } else {
                    // deleteIfExists returns false only when nothing was there; the path is then
                    // still registered for removal at JVM exit.
                    if (!Files.deleteIfExists(path)) {
                        path.toFile().deleteOnExit();
                    }
                }
                createdPaths.remove(path);
            }
        } catch (IOException e) {
            ComparisonLogger.error(e, "7760c0e02e1f");
            throw new TemporaryFileException("Can't delete temp file or directory!", e);
        }
    }
}
