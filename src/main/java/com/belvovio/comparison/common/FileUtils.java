/*
 * Creates temp directories, deletes directory trees and opens files for reading, all under one
 * static lock so that these calls from different threads in the same JVM run one at a time.
 * createTempPath tries random names under the temp directory until it finds an unused one, then
 * creates it. deleteDirectory walks the tree and removes files before their directories.
 * openInputStream wraps any failure in ComparisonException.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.io.Directory;
import com.belvovio.comparison.internal.io.Path2;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public class FileUtils {
    private static final Object lock = new Object();

    /**
     * Generates a temp path guaranteed to not already be in use.
     *
     * @return a temp path guaranteed to not already be in use.
     */
    public static String createTempPath() {
        synchronized (lock) {
            String path;
            /*
            * Create new temp directory path until it does not exist yet
            */
            do {
                // This repeats until no directory exists at the random path; holding the lock
                // keeps two callers here from getting the same name between the check and the
                // creation.
                path = Path2.combine(Path2.getTempPath(), Path2.getRandomFileName());
            } while (Directory.directoryExists(path));

            if (!Directory.directoryExists(path)) {
                /*
                 * If directory does not exist, create it.
                 */
                Directory.createDirectory(path);
            }
            return path;
        }
    }

    /**
     * Deletes a directory recurcively.
     * @return Returns false if deleting failed, otherwise true.
     */
    public static boolean deleteDirectory( final String directoryFullPath )
    {
        synchronized (lock) {
            Path dirToDelete = Paths.get(directoryFullPath);
            // A missing path or a path to a regular file is left alone, and true is still
            // returned.
            if (Files.exists(dirToDelete) && Files.isDirectory(dirToDelete)) {
                try {
                    // walkFileTree calls visitFile for each entry before postVisitDirectory for
                    // its directory, so each directory is empty by the time it is deleted, and the
                    // root is deleted last.
                    Files.walkFileTree(dirToDelete, new SimpleFileVisitor<Path>() {
                        public FileVisitResult deletePath(Path path, BasicFileAttributes attributes) throws IOException {
                            Files.delete(path);
                            return FileVisitResult.CONTINUE;
                        }

                        // The error passed to postVisitDirectory is ignored and the delete is
                        // tried anyway; if it fails, the IOException ends the walk.
                        public FileVisitResult deletePath(Path path, IOException error) throws IOException {
                            Files.delete(path);
                            return FileVisitResult.CONTINUE;
                        }

                        @Override
                        public FileVisitResult postVisitDirectory(Path dir, IOException error) throws IOException {
                            return this.deletePath(dir, error);
                        }

                        @Override
                        public FileVisitResult visitFile(Path file, BasicFileAttributes attributes) throws IOException {
                            return this.deletePath(file, attributes);
                        }
                    });
                } catch (IOException ex) {
                    // Entries deleted before the failure stay deleted; the caller only learns that
                    // the whole tree was not removed.
                    ComparisonLogger.error(ex, "3c7069c7ce29 - {}", dirToDelete.toAbsolutePath());
                    return false;
                }
            }

            return true;
        }
    }

    public static InputStream openInputStream(String filePath){
        synchronized (lock) {
            try {
                // The caller owns the returned stream and must close it; the lock covers only the
                // opening.
                return Files.newInputStream(Paths.get(filePath));
            } catch (Exception e) {
                ComparisonLogger.error(e, "36fc8beadee2");
                throw new ComparisonException(e);
            }
        }
    }
}
