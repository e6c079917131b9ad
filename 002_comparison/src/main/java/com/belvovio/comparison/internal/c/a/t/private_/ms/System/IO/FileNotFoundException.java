package com.belvovio.comparison.internal.c.a.t.private_.ms.System.IO;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.Text.b;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.d;

/**
 * Class FileNotFoundException.
 */
public class FileNotFoundException extends IOException {

    /**
     * The name of the file that cannot be found.
     */
    private String fileName;

    /**
     * Initializes a new instance.
     */
    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    /**
     * Initializes a new instance.
     *
     * @param message The message.
     */
    public FileNotFoundException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance.
     *
     * @param message The message.
     * @param innerException The inner exception.
     */
    public FileNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance.
     *
     * @param message The message.
     * @param fileName Name of the file.
     */
    public FileNotFoundException(String message, String fileName) {
        // Only the fileName constructors set fileName. The others leave it null, so getMessage and
        // toString omit it.
        super(message);
        this.fileName = fileName;
    }

    /**
     * Initializes a new instance.
     *
     * @param message The message.
     * @param fileName Name of the file.
     * @param innerException The inner exception.
     */
    public FileNotFoundException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }

    /**
     * Gets the message.
     *
     * @return The message.
     */
    @Override
    public String getMessage() {
        // If available, include the file name in the message since that is
        // the obvious part that may be missing.
        if (super.getMessage() == null && fileName != null) {
            // Reached only when the stored message is null, which requires passing null
            // explicitly, since every constructor sets one.
            return L.b(com.belvovio.comparison.internal.c.a.t.private_.I.d.rne(),
                    L.a(new String[]{
                            "Could not load file or assembly '{0}' or one of",
                            " its dependencies. The system cannot find the",
                            " file specified."}), fileName);
        } else {
            return super.getMessage();
        }
    }

    /**
     * Provides a representation of the exception as a string that includes
     * the stack trace and message.
     *
     * @return A string that represents the exception.
     */
    @Override
    public String toString() {
        // Starts with the fully qualified name via getName, unlike the base toString, which uses
        // Class.toString.
        b builder = new b(
                FileNotFoundException.class.getName());

        // getMessage here may return the file-name template when the stored message is null.
        builder.s(": {0}", new Object[]{getMessage()});
        if (null != fileName && fileName.length() > 0) {
            builder.aQo(d.a);
            builder.s("File name: '{0}'", new Object[]{fileName});
        }

        if (getCause() != null) {
            // Only the cause's message is shown, not its type or stack, unlike the base
            // Exception.toString.
            builder.s(" ---> {0}", new Object[]{getCause().getMessage()});
        }

        if (getStackTrace() != null) {
            // Each frame is preceded by d.a, so no separator trails the last frame.
            for (StackTraceElement element : getStackTrace()) {
                builder.aQo(d.a);
                builder.aQo(element.toString());
            }
        }

        return builder.toString();
    }
}
