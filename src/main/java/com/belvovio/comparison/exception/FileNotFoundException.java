package com.belvovio.comparison.exception;

import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;

public class FileNotFoundException extends BelvoVioException {

    public FileNotFoundException(String reason, Throwable innerException) {
        super(reason, innerException);
    }

    /**
     * Initializes a new instance of the {@code FileNotFoundException} class
     * @param method The method which throws exception
     * @param filePath The file path
     * @param reason The exception reason
     */
    public FileNotFoundException(String method, String filePath, String reason) {
        // The method name (index 2) leads the message, followed by the quoted path (0) and then
        // the reason (1).
        super(StringExtensions.format("{2} - Reading the file impossible because it is not exists. File path: '{0}'. {1}", filePath, reason, method));
    }

}
