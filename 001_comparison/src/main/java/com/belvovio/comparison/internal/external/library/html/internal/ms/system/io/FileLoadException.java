package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.GeometrySection;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.SerializableType;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.text.CssStringBuilder;

/**
 * Thrown when a file that was successfully found could not be loaded.
 */
@SerializableType
public class FileLoadException extends IOException2 {
    private String detail;

    /**
     * Initializes a new instance of the FileLoadException class.
     */
    public FileLoadException() {
        // Without a message argument this fixed text is used, so getMessage is never null for this
        // constructor.
        super("Could not load the specified file.");
    }

    /**
     * Returns a string representation of the current exception.
     *
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        // Builds a fixed type name prefix, then the message, detail if set, the cause's message
        // only, then one stack frame per line.
        CssStringBuilder sb = new CssStringBuilder("com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileLoadException");
        sb.appendFormat(": {0}", getMessage());
        if (detail != null) {
            sb.appendFormat(" : {0}", detail);
        }
        if (getCause() != null) {
            sb.appendFormat(" ----> {0}", getCause().getMessage());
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
