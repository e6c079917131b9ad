/*
 * Represents one font table and loads its content on demand. ensureLoaded runs parseTable under a
 * lock, either with a reader over the source data or, for direct tables, with no reader. readBytes
 * copies the table's raw span, length bytes starting at offset, into a fresh stream, and
 * readContents then pads those bytes to a multiple of four and checksums them. Subclasses supply
 * parsing and writing by overriding parseTable and writeTable. A ParseException is rethrown unless
 * the global mode is 1; in that mode loading ends quietly and readBytes yields an empty table.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.dotnet.helpers.BitOps;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.lib.runtime.dotnet.system.io.ParseException;

public class FontTable
{
    /**
     * Guards the load in ensureLoaded; because it is private, no outside code can hold this
     * monitor.
     */
    private Object lock = new Object();
    private OpenTypeFont2 font;
    private FontContext2 source;
    private long checksum;
    private boolean direct;
    private long offset;
    private long length;

    public final OpenTypeFont2 getFont()
    {
        return this.font;
    }

    final FontContext2 getSource()
    {
        return this.source;
    }

    final boolean isDirect()
    {
        return direct;
    }

    public final long getOffset()
    {
        return offset;
    }

    protected final long getLength()
    {
        return length;
    }

    /**
     * A direct table gets no checksum, offset or length, so all three stay 0, and it is parsed
     * with a null reader.
     */
    FontTable(OpenTypeFont2 font, OpenTypeFont source)
    {
        this.direct = true;
        this.font = font;
        this.source = new FontContext2(null, source, font);
    }

    /**
     * A table backed by a span of the source data; its font is taken from the source context.
     */
    FontTable(FontContext2 source, long checksum, long offset, long length)
    {
        this.direct = false;
        this.source = source;
        this.font = source.getOpenTypeFont();
        this.checksum = checksum;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Volatile so that the unlocked first check in ensureLoaded sees a load that another thread
     * has finished.
     */
    private volatile boolean loaded;

    /**
     *  Ensures the current table content is loaded from the source
     */
    final void ensureLoaded()
    {
        if (!this.loaded)
        {
            synchronized (this.lock)
            {
                {
                    // Checked again under the lock because another thread may have finished
                    // loading while this one waited.
                    if (!this.loaded)
                    {
                        try
                        {
                            if (!this.isDirect())
                            {
                                FontDataReader reader = new FontDataReader(this.getSource().getData()) ;
                                try
                                {
                                    this.parseTable(reader);
                                }
                                finally
                                {
                                    if (reader != null) reader.dispose();
                                }
                            }
                            else
                            {
                                this.parseTable(null);
                            }
                        }
                        catch  (ParseException e)
                        {
                            // mode 1 ignores parse errors
                            if (GlobalSettings.current().getMode() != 1) throw e;
                        }
                        finally
                        {
                            // Set even when the parse fails or the exception propagates, so a
                            // failed table is never parsed again.
                            this.loaded = true;
                        }
                    }
                }
            }
        }
    }

    void parseTable(FontDataReader reader)
    {
        // overridden in child classes
    }

    void writeTable(FontDataReader writer)
    {
        // overridden in child classes
    }

    /**
     * The three arrays act as out-parameters: element 0 of each receives the padded bytes, the
     * unpadded length and the checksum.
     */
    void readBytes(byte[][] buffer, long[] length, long[] checksum)
    {
        try
        {
            FontDataReader reader = new FontDataReader(this.getSource().getData()) ;
            try
            {
                reader.seek(BitOps.toLong(this.getOffset(), 10));
                BinaryReader stream = new BinaryReader();
                try
                {
                    FontDataWriter writer = new FontDataWriter(stream);
                    try
                    {
                        writer.writeBytes(reader.readBytes(BitOps.convert(this.getLength(), 10)));
                        this.readContents(writer, stream, buffer, length, checksum);
                    }
                    finally
                    {
                        if (writer != null) writer.dispose();
                    }
                }
                finally
                {
                    if (stream != null) stream.dispose();
                }
            }
            finally
            {
                if (reader != null) reader.dispose();
            }
        }
        catch  (ParseException e)
        {
            if (GlobalSettings.current().getMode() != 1) throw e;

            buffer[0] =  new byte[0] ;
            length[0] =  0 ;
            // An empty array sums to 0, so the fallback table has length 0 and checksum 0.
            checksum[0] = computeChecksum(buffer[0]);
        }
    }

    final void readContents(FontDataWriter writer, BinaryReader stream, byte[][] bytes, long[] length, long[] checksum)
    {
        // The length is taken before padding, so it counts only the copied bytes. For example, 10
        // copied bytes are reported as 10 while the buffer grows to 12.
        length[0] = BitOps.toLongBits(writer.getPosition(), 11);
        // pad to a multiple of 4 bytes
        while (writer.getPosition() % 4 != 0) writer.writeByte( (byte) 0);

        stream.close();
        bytes[0] = stream.toByteArray();
        checksum[0] = computeChecksum(bytes[0]);
    }

    // sums the content as big-endian 32-bit words
    static long computeChecksum(byte[] content)
    {
        long checksum = 0;

        // Only whole 4-byte groups are summed and any bytes past the last multiple of 4 are
        // ignored, which is why readContents pads first.
        int nlongs = content.length / 4;
        int offset = 0;
        byte b0, b1, b2, b3;
        // Each sum totals one byte position across all words. Shifting and adding the four sums at
        // the end gives the same 32-bit result as adding whole words, because int overflow wraps.
        int sum0 = 0;
        int sum1 = 0;
        int sum2 = 0;
        int sum3 = 0;
        for (int n = 0; n < nlongs; n++)
        {
            b0 = content[offset++];
            b1 = content[offset++];
            b2 = content[offset++];
            b3 = content[offset++];

            sum0 += BitOps.convert(b0, 6) & 0xFF;
            sum1 += BitOps.convert(b1, 6) & 0xFF;
            sum2 += BitOps.convert(b2, 6) & 0xFF;
            sum3 += BitOps.convert(b3, 6) & 0xFF;
        }
        // Example: the bytes 00 00 01 02 00 00 00 03 give sum2 = 1 and sum3 = 5, so (1 << 8) + 5 =
        // 261, which equals 258 + 3.
        checksum = BitOps.toLongBits(sum3 + (sum2 << 8) + (sum1 << 16) + (sum0 << 24), 9);

        return checksum;
    }

}
