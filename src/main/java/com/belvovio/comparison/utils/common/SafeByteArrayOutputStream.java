/*
 * ByteArrayOutputStream whose close first closes a held input stream when one is set, then closes
 * itself, logging an IOException and rethrowing it as an unchecked BaseComparisonException.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.logging.LoggerFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SafeByteArrayOutputStream extends ByteArrayOutputStream
{
    private ByteArrayInputStream inputStream = null;

    @Override
    public void close() throws BaseComparisonException
    {
        if (inputStream != null)
        {
            // closeAll logs and swallows IOException, so only the close of this stream below can
            // throw.
            CollectionUtils.closeAll(inputStream);
        }

        try
        {
            super.close();
        }
        catch (IOException e)
        {
            LoggerFacade.error(e, "33f3fef45098 - Can't close itself");
            throw new BaseComparisonException(e);
        }
    }
}
