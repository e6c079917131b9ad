package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.lib.office.ppt.ported.system.Clsid;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.InvalidPathException;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.NullArgumentException;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordReader;
import com.belvovio.comparison.internal.lib.office.ppt.ported.system.io.RecordWriter;

/// <summary>
/// Represents a moniker holding a CLSID and raw data. This class cannot be inherited.  
/// </summary>
public final class BinaryRecord2 extends Moniker
{
    /**
     * This CLSID is the moniker's own instance, filled through copyTo, not the caller's reference.
     */
    private final Clsid header = new Clsid();
    /**
     * The payload array is kept as given, so later changes by the caller show up in getSize and
     * write.
     */
    private final byte[] payload;

    /// <summary>
    /// Initializes a new instance of the <see cref="BinaryRecord2"/> class.
    /// </summary>
    /// <param name="header">Header.</param>
    /// <param name="payload">The payload.</param>
    public BinaryRecord2(Clsid header, byte[] payload)
    {
        // A null payload is rejected before the header is touched.
        if (payload == null)
        {
            throw new NullArgumentException("data");
        }

        header.copyTo(this.header);
        this.payload = payload;
    }

    /// <summary>
    /// Gets the moniker CLSID.
    /// </summary>
    /// <returns>CLSID.</returns>
    @Override
    public Clsid getClsid()
    {
        return header;
    }

    /// <summary>
    /// Gets the net size, in bytes, of the object.
    /// </summary>
    /// <returns>Returns the net size, in bytes, of the object.</returns>
    @Override
    public long getSize()
    {
        final long headerSize = 16;
        // The size is the 16-byte CLSID plus the payload length. For example, a 100-byte payload
        // gives 116.
        long total = headerSize + (payload.length & 0xFFFFFFFFL);
        // The mask keeps the total within the unsigned 32-bit range.
        return total & 0xFFFFFFFFL;
    }

    /// <summary>
    /// Reading is not supported by this moniker.
    /// </summary>
    /// <param name="reader">Moniker reader.</param>
    @Override
    public void read(RecordReader reader)
    {
        // Reading always throws, so instances can only be built from a CLSID and a payload.
        throw new InvalidPathException();
    }

    /// <summary>
    /// Writes moniker to the specified stream.
    /// </summary>
    /// <param name="writer">Moniker writer.</param>
    @Override
    public void write(RecordWriter writer)
    {
        // No size prefix is written, only the CLSID and then the payload, so getSize must equal
        // exactly these bytes.
        writer.writeBytes(header.getBytes());
        writer.writeBytes(payload);
    }

    /// <summary>
    /// Gets the display name of moniker.  Always returns empty string.
    /// </summary>
    /// <returns>Display name of moniker.</returns>
    @Override
    public String getDisplayName()
    {
        return "";
    }
}
