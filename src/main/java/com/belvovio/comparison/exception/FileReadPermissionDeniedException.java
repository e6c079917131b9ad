package com.belvovio.comparison.exception;

import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

public class FileReadPermissionDeniedException extends BelvoVioException {

    /**
     * Initializes a new instance of the {@code FileReadPermissionDeniedException} class
     * @param filePath The file path
     */
    public FileReadPermissionDeniedException(String filePath) {
        // The path is inserted unquoted, unlike the message in FileNotFoundException.
        super(StringExtensions.format("Reading the file impossible because of permissions. File path: {0}", filePath));
    }

}
