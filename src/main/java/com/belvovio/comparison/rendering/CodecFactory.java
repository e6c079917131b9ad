/*
 * Maps a file name to a new save-options object by its last extension, compared in lower case; a
 * null, empty or extensionless name, or any extension not listed, yields PngOptions.
 */
package com.belvovio.comparison.rendering;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.i.holder.BmpOptions;
import com.belvovio.comparison.internal.c.a.i.holder.GifOptions;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.c.a.i.holder.TiffOptions;

/** Picks the image save options that match a file name's extension, with a default for any
 * other or missing extension. */
public final class CodecFactory
{
    private CodecFactory()
    {
    }

    public static ImageOptionsBase createForFileName(String fileName)
    {
        if (fileName == null || fileName.isEmpty())
        {
            return new PngOptions();
        }
        int dot = fileName.lastIndexOf('.');
        // A dot before the last slash or backslash belongs to a folder name, not to the file: for
        // "out.v2/result" the dot is at 3 and the separator at 6, so PNG is chosen.
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (dot < 0 || dot < sep)
        {
            return new PngOptions();
        }
        // The substring keeps the dot, so "scan.TIFF" becomes ".tiff" and matches TiffOptions.
        switch (fileName.substring(dot).toLowerCase())
        {
            case ".bmp":
                return new BmpOptions();
            case ".gif":
                return new GifOptions();
            case ".jpg":
            case ".jpe":
            case ".jpeg":
                return new JpegOptions();
            case ".tif":
            case ".tiff":
                return new TiffOptions();
            default:
                return new PngOptions();
        }
    }
}
