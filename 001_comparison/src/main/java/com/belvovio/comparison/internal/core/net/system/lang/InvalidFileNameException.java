/*
 * Exception whose getMessage adds a file-name line when a non-empty name is held; otherwise it
 * returns the fixed range message unchanged.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class InvalidFileNameException extends BaseException
{
    private String fileName;

    public InvalidFileNameException()
    {
        super("Value does not fall within the expected range");
    }

    @Override
    public String getMessage()
    {
        if ((this.fileName != null) && (this.fileName.length() > 0)) {
            return super.getMessage() + EnvironmentHelper.getNewLine() + StringUtil.format("File name: {0}", this.fileName);
        }

        return super.getMessage();
    }
}
