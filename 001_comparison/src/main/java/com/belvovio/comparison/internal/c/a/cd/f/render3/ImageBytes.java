/*
 * Moves raster images between image objects, BMP byte arrays and BMP data URIs. renderBmp saves an
 * image into memory with default BMP options, fromBytes loads an image back from bytes, and
 * toDataUri base64-encodes bytes behind a BMP media type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.api.imaging.framework.drawing.ImageExporter;
import com.belvovio.comparison.internal.core.api.imaging.framework.drawing.RasterImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.core.api.imaging.framework.formats.BmpOptions;

public final class ImageBytes
{
    public static byte[] renderBmp(ImageExporter image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }

        MemoryStream stream = new MemoryStream();
        try
        {
            image.save(stream, BmpOptions.defaults());
            // The array is taken before the finally block disposes of the stream, so the returned
            // bytes outlive it.
            return stream.toArray();
        }
        finally
        {
            // This runs whether save succeeds or throws, so the memory stream is disposed of on
            // both paths.
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    public static RasterImage fromBytes(byte[] imageBytes)
    {
        if (imageBytes == null)
        {
            throw new ArgumentNullException("imageBytes");
        }
        return RasterImage.load(new MemoryStream(imageBytes));
    }

    public static String toDataUri(byte[] imageBytes)
    {
        if (imageBytes == null)
        {
            throw new ArgumentNullException("imageBytes");
        }

        // The media type is fixed to BMP, so the bytes should be BMP data such as the output of
        // renderBmp.
        return StringUtils.concat(new String[]{"data:image/bmp;base64,", HandleParser.toBase64String(imageBytes)});
    }
}
