/*
 * Holds a fixed table of file extensions to numeric ids and copies streams into byte arrays.
 * readAllBytes adapts a java.io.InputStream through Stream.r and hands it to copyToBytes, which
 * does the actual copying.
 */
package com.belvovio.comparison.internal.utils.common;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.a.e.MemoryStream;
import com.belvovio.comparison.internal.c.a.ms.a.e.Stream;

import java.io.InputStream;

public class StreamUtils {

    /**
     * Keys are lowercase extensions without a dot; ids run from 0 to 58 with no repeats, though
     * not in listing order: epub takes 27 while xml through html5 take 23 to 26.
     */
    private static final Dictionary<String, Long> formatIds = new Dictionary<>();

    static {
        formatIds.addItem("doc", 0L);
        formatIds.addItem("docm", 1L);
        formatIds.addItem("docx", 2L);
        formatIds.addItem("dot", 3L);
        formatIds.addItem("dotm", 4L);
        formatIds.addItem("dotx", 5L);
        formatIds.addItem("rtf", 6L);
        formatIds.addItem("txt", 7L);
        formatIds.addItem("odt", 8L);
        formatIds.addItem("ods", 9L);
        formatIds.addItem("ott", 10L);
        formatIds.addItem("xls", 11L);
        formatIds.addItem("xlsx", 12L);
        formatIds.addItem("xlsm", 13L);
        formatIds.addItem("xlsb", 14L);
        formatIds.addItem("csv", 15L);
        formatIds.addItem("xls2003", 16L);
        formatIds.addItem("ppt", 17L);
        formatIds.addItem("pps", 18L);
        formatIds.addItem("pptx", 19L);
        formatIds.addItem("ppsx", 20L);
        formatIds.addItem("odp", 21L);
        formatIds.addItem("pdf", 22L);
        formatIds.addItem("epub", 27L);
        formatIds.addItem("xml", 23L);
        formatIds.addItem("htm", 24L);
        formatIds.addItem("html", 25L);
        formatIds.addItem("html5", 26L);
        formatIds.addItem("xps", 28L);
        formatIds.addItem("tiff", 29L);
        formatIds.addItem("tif", 30L);
        formatIds.addItem("jpeg", 31L);
        formatIds.addItem("jpg", 32L);
        formatIds.addItem("png", 33L);
        formatIds.addItem("gif", 34L);
        formatIds.addItem("bmp", 35L);
        formatIds.addItem("ico", 36L);
        formatIds.addItem("psd", 37L);
        formatIds.addItem("zip", 38L);
        formatIds.addItem("rar", 39L);
        formatIds.addItem("mpt", 40L);
        formatIds.addItem("mpp", 41L);
        formatIds.addItem("msg", 42L);
        formatIds.addItem("eml", 43L);
        formatIds.addItem("emlx", 44L);
        formatIds.addItem("mht", 45L);
        formatIds.addItem("vsd", 46L);
        formatIds.addItem("vsdx", 47L);
        formatIds.addItem("vss", 48L);
        formatIds.addItem("vst", 49L);
        formatIds.addItem("vsx", 50L);
        formatIds.addItem("vtx", 51L);
        formatIds.addItem("vdw", 52L);
        formatIds.addItem("vdx", 53L);
        formatIds.addItem("svg", 54L);
        formatIds.addItem("js", 55L);
        formatIds.addItem("dxf", 56L);
        formatIds.addItem("dwg", 57L);
        formatIds.addItem("djvu", 58L);
    }

    public static byte[] readAllBytes(InputStream stream){
        return copyToBytes(Stream.r(stream));
    }

    /**
     * Rewinds to position 0 before copying, so the whole stream is returned whatever its current
     * position; the input is not disposed here and stays with the caller.
     */
    public static byte[] copyToBytes(Stream input){
        MemoryStream output = null;
        try
        {
            // Copies in 16384-byte chunks until read returns 0 or less; a 40000-byte stream is
            // read as 16384, 16384, 7232, then 0.
            byte[] array = new byte[16384];
            output = new MemoryStream();
            // rewind to the beginning of the stream
            input.seek(0L, 0);
            int num;
            // An empty stream ends the loop on the first read, giving an empty array.
            while ((num = input.read(array, 0, array.length)) > 0)
            {
                output.write(array, 0, num);
            }
            return output.toArray();
        }
        finally
        {
            // Only the temporary output stream is disposed; toArray has already produced the
            // result.
            if (output != null)
            {
                output.dispose();
            }
        }
    }
}
