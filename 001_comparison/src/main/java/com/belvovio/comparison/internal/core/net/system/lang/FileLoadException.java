/*
 * I/O-style exception for a file that failed to load. Its toString writes a fixed type label, the
 * message, the file name when one is held, the cause's message and then each stack frame on its
 * own line.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.common.strings.TextBuffer;
import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class FileLoadException extends FormatException2
{
    private String fileName;
    
    public FileLoadException() {
        super("Could not load the specified file.");
    }
    
    @Override
    public String toString() {
        // The label is a fixed literal, so a subclass still prints this name rather than its own
        // class.
        final TextBuffer builder = new TextBuffer("com.belvovio.comparison.internal.c.a.s.exceptions.FileLoadException");
        builder.appendFormat(": {0}", this.getMessage());
        if (this.fileName != null) {
            builder.appendFormat(" : {0}", this.fileName);
        }
        // Only the cause's message is shown, not its type or its frames.
        if (this.getCause() != null) {
            builder.appendFormat(" ----> {0}", this.getCause().getMessage());
        }
        if (this.getStackTrace() != null) {
            for (final StackTraceElement st : this.getStackTrace()) {
                builder.append(EnvironmentHelper.NEW_LINE);
                builder.append(st.toString());
            }
        }
        return builder.toString();
    }
}
