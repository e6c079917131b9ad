/*
 * I/O-style exception for a missing file that can remember the file name. When the parent holds no
 * message but a name is known, getMessage builds a standard sentence from the name. toString lays
 * out the message, the name, the cause's message and the stack frames.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.core.net.system.common.strings.TextBuffer;
import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;

@SerializableAttribute
public class FileNotFoundException extends FormatException2
{
    /**
     * Set only by the two constructors that take it; it is null otherwise.
     */
    private String fileName;
    
    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }
    
    public FileNotFoundException(final String message) {
        super(message);
    }
    
    public FileNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public FileNotFoundException(final String message, final String fileName) {
        super(message);
        this.fileName = fileName;
    }
    
    public FileNotFoundException(final String message, final String fileName, final Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }
    
    @Override
    public String getMessage() {
        // The built sentence needs both conditions: a null parent message and a non-null name. For
        // the name "a.xml" the sentence quotes 'a.xml' and is formatted with the current culture.
        if (super.getMessage() == null && this.fileName != null) {
            return StringUtil.formatWith(FontStyleFlags.getCurrentCulture(), StringUtil.concat("Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."), this.fileName);
        }
        return super.getMessage();
    }
    
    @Override
    public String toString() {
        final TextBuffer buffer = new TextBuffer("com.belvovio.comparison.internal.c.a.s.exceptions.FileNotFoundException");
        buffer.appendFormat(": {0}", this.getMessage());
        // Unlike getMessage, which only tests for null, this check also skips an empty name.
        if (this.fileName != null && this.fileName.length() > 0) {
            buffer.append(EnvironmentHelper.NEW_LINE);
            buffer.appendFormat("File name: '{0}'", this.fileName);
        }
        // The cause's message is appended to the current line with no line break before it.
        if (this.getCause() != null) {
            buffer.appendFormat(" ---> {0}", this.getCause().getMessage());
        }
        if (this.getStackTrace() != null) {
            for (final StackTraceElement st : this.getStackTrace()) {
                buffer.append(EnvironmentHelper.NEW_LINE);
                buffer.append(st.toString());
            }
        }
        return buffer.toString();
    }
}
