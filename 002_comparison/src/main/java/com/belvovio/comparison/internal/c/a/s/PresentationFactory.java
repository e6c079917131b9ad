/*
 * Builds presentation info from a stream, first trying to read a file header. The header is read
 * only when the stream is a ContentTypeInfo. Any other stream, or a RuntimeException while
 * reading, yields info built with a null header.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.streams.ContentTypeInfo;
import com.belvovio.comparison.internal.c.a.s.internal.streams.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.streams.FileInfo;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;

import java.io.InputStream;

/** 
 Presentation factory
*/
public class PresentationFactory implements IPresentationFactory
{
    private static final PresentationFactory instance = new PresentationFactory();

    /** 
     Gets information about a presentation document.
     
     @param stream
    */
    public final IPresentationInfo getPresentationInfo(InputStream stream)
    {
        return createInfo(DataStream.fromJava(stream));
    }

    /**
     * Both branches build a PresentationInfo over the same stream; a failed read passes null
     * instead of a partial header.
     */
    IPresentationInfo createInfo(DataStream stream)
    {
        FileInfo[] header = {null};
        boolean flag = tryReadHeader(stream, header);
        FileInfo info = header[0];
        if (flag)
        {
            return buildInfo(stream, info);
        }
        else
        {
            return buildInfo(stream, null);
        }
    }

    private IPresentationInfo buildInfo(DataStream stream, FileInfo header)
    {
        return new PresentationInfo(stream, header);
    }

    /**
     * Resets the out slot first, so a false result always leaves it null. The slot is filled only
     * after readHeader returns and the FileInfo is built.
     */
    private boolean tryReadHeader(DataStream stream, FileInfo[] header)
    {
        header[0] = null;

        ContentTypeInfo stream2 = null;
        try
        {
            stream2 = TypeChecks.as(stream, ContentTypeInfo.class);
            if (stream2 == null)
            {
                return false;
            }
            header[0] = new FileInfo(stream2.readHeader());
            return true;
        }
        catch (RuntimeException exception)
        {
            return false;
        }
    }
}
