/*
 * Exception that can append a file name to its message text.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class FileNameException extends LoadOptions2
{
    private String fileName;

    public FileNameException() {
        super("Value does not fall within the expected range");
    }

    @Override
    public String getMessage() {
        // Only a non-empty name adds a "File name:" line after the message; with a null or empty
        // name the base text is returned unchanged.
        if (this.fileName != null && this.fileName.length() > 0) {
            return super.getMessage() + "\n" + StringUtils.format("File name: {0}", new Object[] { this.fileName });
        }
        return super.getMessage();
    }
}
