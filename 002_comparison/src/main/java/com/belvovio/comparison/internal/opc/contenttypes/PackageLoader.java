package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.archive.zip.StringValue;
import com.belvovio.comparison.internal.shapes.archive.zip.ZipArchive;
import com.belvovio.comparison.internal.shapes.ms.system.OptionsBase;
import com.belvovio.comparison.internal.shapes.ms.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.ms.system.io.InputOutputStream;

/**
 * Provides a common base class for package loaders.
 */

public abstract class PackageLoader
{
    /**
     * Specifies configuration options of document reader.
     */
    public abstract static class ReaderOptions extends OptionsBase
    {
        public abstract int getVersion();
    }

    private boolean loaded;

    /**
     * Returns the loaded flag of this package.
     */
    public final boolean isLoaded()
    {
        return loaded;
    }

    private ZipArchive document;

    /**
     * Returns the document of a package loaded.
     */
    public final ZipArchive getDocument()
    {
        return document;
    }

    /**
     * Override this method to know when the document was loaded.
     */
    protected abstract void onLoaded();

    /**
     * Replaces the document with a new empty ZipArchive and leaves the loaded flag unchanged.
     */
    protected final void init()
    {
        this.document = new ZipArchive();
    }

    /**
     * Loads the package
     *
     * @param stream A stream containing the package to load.
     * @param bufferFirst True to copy the stream into memory before loading.
     */
    protected final void load(InputOutputStream stream, boolean bufferFirst)
    {
        if (bufferFirst)
        {
            // The archive is read from the in-memory copy, not from the caller's stream.
            stream = bufferStream(stream);
        }

        // onLoaded runs inside the try, so its RuntimeExceptions also surface as
        // UnknownFormatException. A StringValue gets the "Unknown file format." message, and
        // anything else gets an empty one.
        try
        {
            this.document = ZipArchive.read(stream);
            this.loaded = true;
            onLoaded();
        }
        catch (StringValue ex)
        {
            throw new UnknownFormatException("Unknown file format.", ex);
        }
        catch (RuntimeException ex)
        {
            throw new UnknownFormatException("", ex);
        }
    }

    private InputOutputStream bufferStream(InputOutputStream stream)
    {
        byte[] buffer = new byte[4096];
        // Capacity hint only. A seekable stream with 10000 bytes left starts at 10000, while
        // 100000 bytes left, or a non-seekable stream, starts at 0 and grows. All input is copied
        // either way.
        long maximumToRead = 0;
        if (stream.canSeek())
        {
            maximumToRead = stream.getLength() - stream.getPosition();
        }
        if (maximumToRead > 32767L || maximumToRead < 0)
        {
            maximumToRead = 0;
        }

        BinaryReader memoryStream = new BinaryReader((int)maximumToRead);
        while (true)
        {
            int bytesReaded = stream.read(buffer, 0, buffer.length);
            // A read that returns 0 bytes ends the copy.
            if (bytesReaded == 0)
            {
                break;
            }
            memoryStream.write(buffer, 0, bytesReaded);
        }

        // Rewound so ZipArchive.read starts at the first buffered byte.
        memoryStream.seek(0, 0);
        return memoryStream;
    }
}
