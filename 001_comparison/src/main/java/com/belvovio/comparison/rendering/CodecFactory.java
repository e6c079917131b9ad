package com.belvovio.comparison.rendering;

import com.belvovio.comparison.internal.imaging2.aD;
import com.belvovio.comparison.internal.c.a.i.holder.E;
import com.belvovio.comparison.internal.c.a.i.holder.O;
import com.belvovio.comparison.internal.c.a.i.holder.e;
import com.belvovio.comparison.internal.c.a.i.holder.o;
import com.belvovio.comparison.internal.c.a.i.holder.s;

/** Picks the image save options that match a file name's extension, with a default for any
 * other or missing extension. */
public final class CodecFactory
{
    private CodecFactory()
    {
    }

    public static aD createForFileName(String fileName)
    {
        if (fileName == null || fileName.isEmpty())
        {
            return new E();
        }
        int dot = fileName.lastIndexOf('.');
        // A dot before the last separator belongs to a directory, so for "dir.v2/file" the default
        // is returned.
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dot < 0 || dot < sep)
        {
            return new E();
        }
        // The extension is matched with its dot and in lower case, so ".JPG" and ".jpg" give the
        // same options.
        switch (fileName.substring(dot).toLowerCase())
        {
            case ".bmp":
                return new e();
            case ".gif":
                return new o();
            case ".jpg":
            case ".jpe":
            case ".jpeg":
                return new s();
            case ".tif":
            case ".tiff":
                return new O(0);
            default:
                return new E();
        }
    }
}
