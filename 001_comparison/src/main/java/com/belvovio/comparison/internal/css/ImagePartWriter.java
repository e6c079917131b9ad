/*
 * Saves image bytes during export under generated names and returns a URI for each image. An
 * optional ImageFilter handler can rename the image and supply its own output stream. Otherwise
 * the bytes go to the image store when one exists, or else to a file at the resolved path.
 * storeImage always takes a name from buildImageName, and finishImage does so only when a handler
 * is set, so both advance the same counter.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.Units;
import com.belvovio.comparison.internal.crypto.internal.Hashes;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.OutputStream2;

final class ImagePartWriter extends ImageSaver
{

    private ImageFilter handler;
    private int imageCounter;

    ImagePartWriter(String pathPrefix, ImageFormat2 format, String uriPrefix, String exportPath,
                         String baseName, boolean hasCss, ImageFilter processor)
        throws Exception
    {
        super(pathPrefix, format, uriPrefix, exportPath, baseName, false, hasCss);
        // The handler may be null; then the filter step is skipped and the default name and path
        // are used.
        this.handler = processor;
    }

    final String storeImage(BookmarkNode bookmark, byte[] buffer, int offset, int length,
                                 int imageFormat, boolean hasCss)
        throws Exception
    {
        // The default name and path are built first so the handler receives a proposed file name
        // it can replace.
        String fileName = buildImageName(Units.getExtension(imageFormat));
        String path = resolvePath(fileName);
        OutputWriter writer = null;
        if (handler != null)
        {
            OutputDestination destination = new OutputDestination(bookmark, hasCss, fileName);
            handler.process(destination);
            fileName = destination.getImageFileName();
            // The path is rebuilt from the name the handler may have changed.
            path = resolvePath(fileName);
            if (destination.hasOutputStream())
                writer = destination.createWriter();
        }

        // Order of precedence: the image store first, then the handler's stream, then a new file
        // on disk.
        if (getImageStore() != null)
        {
            StringFormatter.checkName(Hashes.compute(fileName), fileName);
            getImageStore().add(new ImageData(Units.getContentType(imageFormat), fileName, buffer, offset, length));
        }
        else if (writer != null)
        {
            ByteWriter stream;
            (stream = writer.getWriter()).write(buffer, offset, length);
        }
        else
        {
            // The directory is created before the file, and the stream is closed in finally even
            // if the write throws.
            ensureDirectory();
            OutputStream2 outputStream = TypeCast.createFile(path);
            try
            {
                outputStream.write(buffer, offset, length);
            }
            finally
            {
                outputStream.close();
            }
        }

        // A handler writer is finished whichever branch stored the bytes.
        if (writer != null)
            writer.finish();

        // The URI is built from the resolved path in every branch, including when the bytes went
        // to the store or the handler stream.
        return toUri(path);
    }

    final void finishImage(BookmarkNode bookmark, int imageFormat, boolean hasCss)
        throws Exception
    {
        // Without a handler nothing happens and no name is used up. With one, a name is generated,
        // and any stream it supplies is opened and finished with no data written.
        if (handler == null)
            return;
        String fileName = buildImageName(Units.getExtension(imageFormat));
        OutputDestination destination = new OutputDestination(bookmark, hasCss, fileName);
        handler.process(destination);
        if (destination.hasOutputStream())
        {
            OutputWriter writer;
            (writer = destination.createWriter()).finish();
        }
    }

    private String buildImageName(String extension)
    {
        // The counter is incremented before use, so the first name carries 1. The first part is
        // the literal image when an image store exists, else the base name, giving names shaped
        // like base.1.ext.
        imageCounter++;
        return StringFormatter.format("{0}.{1}.{2}", getImageStore() != null
                                                             ? "image" : getBaseName(),
                                              NumberFormatter2.toText(imageCounter), extension);
    }
}
