package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.archive.zip.ZipArchiveEntry;
import com.belvovio.comparison.internal.shapes.archive.zip.ZipEntryStream;
import com.belvovio.comparison.internal.shapes.ms.system.StringUtil;
import com.belvovio.comparison.internal.shapes.ms.system.io.BinaryReader;

/**
 * Represents a part in a zipped Open Packaging Conventions package.
 */

public abstract class OpcPart
{
    private String name;
    /**
     * The full PackUri name of this part; e.g. "/[Content_Types].xml"
     */
    public String getName()
    {
        return name;
    }

    /**
     * A name relative to the package root name, for example, a part named "/ppt/media/image1.gif" will have a RelativeName "ppt/media/image1.gif"
     */
    public final String getRelativeName()
    {
        // Assumes a leading "/". The arguments are start and length, so the 21-character
        // "/ppt/media/image1.gif" gives the 20-character "ppt/media/image1.gif".
        return StringUtil.substring(name, 1, name.length() - 1);
    }

    /**
     * The binary content of this part as a byte array
     */
    private byte[] content = null;
    /**
     * On the first call the whole archive entry is read into memory. Later calls return the same
     * array.
     */
    public byte[] getContent()
    {
        if (content == null)
        {
            loadContent();
        }
        return content;
    }

    /**
     * Detaches the part from its archive entry and resets the cached size, so later reads see only
     * this array.
     */
    public void setContent(byte[] content)
    {
        this.content = content;
        this.source = null;
        this.cachedSize = Long.MIN_VALUE;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Long.MIN_VALUE means no size is known. For an archive-backed part it holds the entry's
     * compressed size.
     */
    private long cachedSize = Long.MIN_VALUE;

    private ZipArchiveEntry source = null;

    /**
     * For in-memory parts, where source stays null.
     */
    protected OpcPart(PackageLoader owner, String name, byte[] content)
    {
        this.owner = owner;
        this.name = name;
        this.content = content;
    }

    /**
     *
     * @param owner Loader or package container.
     * @param storage Reference to zip-storage.
     */
    OpcPart(PackageLoader owner, ZipArchiveEntry storage)
    {
        this.owner = owner;
        // Archive entry names have no leading slash, so one is prefixed to form the part name.
        this.name = StringUtil.concat("/", storage.getName());
        this.source = storage;
        this.cachedSize = storage.getCompressedSize();
    }

    /**
     * Returns a stream to be used for read of the content of this instance.
     *
     * The returned stream should be closed (disposed) by consumer after usage.
     */
    public BinaryReader getContentStream()
    {
        // Each call returns a new stream. Unlike getContent, extracting from the archive does not
        // cache the bytes. Returns null when there is neither content nor an archive entry.
        if (content != null)
        {
            return new BinaryReader(content);
        }
        if (source != null)
        {
            BinaryReader result = new BinaryReader();
            source.extractTo(result);
            result.seek(0, 0);
            return result;
        }
        return null;
    }

    /**
     * Returns a reference to storage inside an archive.
     */
    public ZipArchiveEntry getSource()
    {
        return source;
    }

    /**
     * Indicates whether this part has been parsed and cached.
     */
    private boolean parsed = false;
    public boolean isParsed()
    {
        return parsed;
    }

    public void setParsed(boolean value)
    {
        parsed = value;
    }

    private PackageLoader owner;
    /**
     * Returns the PackageLoader containing this part.
     */
    public PackageLoader getOwner()
    {
        return owner;
    }
    void setOwner(PackageLoader value)
    {
        owner = value;
    }

    private void loadContent()
    {
        if (content != null)
        {
            return;
        }

        content = readAllBytes(source);
    }

    private static byte[] readAllBytes(ZipArchiveEntry source)
    {
        BinaryReader result = new BinaryReader();
        ZipEntryStream stream = source.openStream();
        try
        {
            byte[] buffer = new byte[4096];
            while (true)
            {
                int countRead = stream.read(buffer, 0, buffer.length);
                // Any count of zero or less ends the copy.
                if (countRead <= 0)
                {
                    break;
                }
                result.write(buffer, 0, countRead);
            }
            // toArray runs before the finally block, so the bytes are copied out before the buffer
            // is disposed.
            return result.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
            result.dispose();
        }
    }
}
