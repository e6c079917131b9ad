package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.GeometrySection;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.SerializableType;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.formatting.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.text.CssStringBuilder;

/**
 * The exception that is thrown when an attempt to access a file that does not exist on disk fails.
 */
@SerializableType
public class FileNotFoundException2 extends IOException2 {

    /**
     * name of file with incorrect path or name.
     */
    private String fileName;

    /**
     * Initializes a new instance of the FileNotFoundException2 class.
     */
    public FileNotFoundException2() {
        // Because a message is always supplied here, the file-name fallback in getMessage does not
        // apply.
        super("Unable to find the specified file.");
    }

    /**
     * Initializes a new instance of the FileNotFoundException2 class with a specified error message.
     *
     * @param message - The error message that explains the reason for the exception
     */
    public FileNotFoundException2(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the FileNotFoundException2 class with a specified error message and
     * a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The inner exception.
     */
    public FileNotFoundException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the FileNotFoundException2 class with a specified error message and file name.
     *
     * @param message  The error message that explains the reason for the exception.
     * @param fileName The complete file path.
     */
    public FileNotFoundException2(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    /**
     * Initializes a new instance of the FileNotFoundException2 class with a specified error message, file name and
     * a reference to the inner exception that is the cause of this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param paramName The complete file path.
     * @param cause     The inner exception.
     */
    public FileNotFoundException2(String message, String paramName, Throwable cause) {
        super(message, cause);
        // The path argument is stored as the file name, used by getMessage and toString.
        this.fileName = paramName;
    }

    /**
     * Gets the message that describes the current exception. If the name of the file is known, the message describes this file.
     *
     * @return The error that describes the current exception.
     */
    @Override
    public String getMessage() {
        // The generated text is used only when the message is null and a file name is set. For
        // example, new FileNotFoundException2(null, "a.txt") produces text that names a.txt.
        if (super.getMessage() == null && fileName != null) {
            return
                    StringUtils.formatWith(HeaderOnlyRecordData.getFormatProvider(),
                            StringUtils.concat(
                                    "Could not load file or assembly '{0}' or one of",
                                    " its dependencies. The system cannot find the",
                                    " file specified."), fileName);
        } else {
            return super.getMessage();
        }
    }

    /**
     * Returns a string representation of the current exception.
     *
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        CssStringBuilder sb = new CssStringBuilder("com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileNotFoundException");
        sb.appendFormat(": {0}", getMessage());
        // The file-name line appears only for a non-empty name.
        if (fileName != null && fileName.length() > 0) {
            sb.append(GeometrySection.newLine);
            sb.appendFormat("File name: '{0}'", fileName);
        }
        if (getCause() != null) {
            // Only the cause's message is included, not its type or its stack.
            sb.appendFormat(" ---> {0}", getCause().getMessage());
        }
        if (getStackTrace() != null) {
            for (StackTraceElement stack : getStackTrace()) {
                sb.append(GeometrySection.newLine);
                sb.append(stack.toString());
            }
        }
        return sb.toString();
    }
}
