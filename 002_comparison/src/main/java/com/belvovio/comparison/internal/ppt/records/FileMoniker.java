/*
 * Reads, writes and sizes a file moniker: an up-level count, an ANSI path with a null terminator,
 * an index, a fixed 0xDEAD mark, 20 bytes written as zeroes, and an optional Unicode path block.
 * Relative "..\" prefixes are kept inside path itself. setPath counts them into upLevels,
 * getAnsiLength and write drop them from the stored ANSI text, and read puts them back from the
 * up-level count. getSize adds up the fields write emits, in the same order.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.Separators;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.text.TextBuilder;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public final class FileMoniker extends Moniker {
	private int upLevels;
	private String path; // In ANSI encoding
	/**
	 * Starts at 0xFFFF; read replaces it with the value from the stream.
	 */
	private int index = 0xFFFF;
	/**
	 * Holds the bytes past the Unicode path when the stored total size exceeds 6 plus the byte
	 * count.
	 */
	private byte[] trailer;

	private String unicodePath;

	public FileMoniker() 
	{
		setPath((String)null);
		setUnicodePath(null);
	}

	/** Gets moniker class ID. */
	@Override
	public ClassId getClsid() 
	{ 
		return MonikerFactory.FILE_MONIKER_CLSID; 
	}

	/**
	 * Specifies the number of "..\" at the start of the file path.
	 */
	public int getUpLevels() 
	{ 
		return ChecksumFormat.toUnsignedShort(this.upLevels); 
	}

	public long getAnsiLength() 
	{ 
		// Counts the path without its up-level prefix, plus one. For example, "..\..\a.txt" (11
		// chars, 2 up-levels) gives 11 - 6 + 1 = 6. A null path gives 1.
		return (this.path != null ? this.path.length() - (this.upLevels & 0xffff) * 3 : 0) + 1; // null-terminator inclusive
	}

	public String getPath() 
	{ 
		return this.path; 
	}

	/**
	 * Setup ANSI file path. Can contain "..\" substrings to specify the relative path to the
	 * OLE 1.0 object's current file.
	 * @param value .Its length without the leading "..\" parts is limited to 32767.
	 */
	public void setPath(String value)
	{
        if (value != null) 
		{
            // The prefix is counted before the limit check, so it does not count toward the 32767
            // limit.
            final int upLevels = countUpLevels(value);
            
            // AnsiPath length must not exceed 32767.
            if (value.length() - (upLevels & 0xffff) * 3 > 32767) 
			{
                throw new ArgumentValueException("AnsiPath length can't be more than 32767 (with null-terminator inclusive).");
            }

            this.upLevels = upLevels;
            this.path = value;
        } 
		else 
		{
            this.upLevels = 0;
            this.path = null;
        }
	}

	public int getIndex()
	{ 
		return ChecksumFormat.toUnsignedShort(this.index); 
	}

	public void setIndex(int value)
	{
		this.index = value;
	}

	public long getUnicodeTotalSize() 
	{ 
		// Adds 6 bytes for the byte-count field and the 2-byte field written after it. For
		// example, a 4-char path gives 8 + 6 = 14. An empty or null path gives 0, so no Unicode
		// block is written.
		return (this.unicodePath != null && this.unicodePath.length() > 0) ? this.unicodePath.length() * 2 + 6 : 0; 
	}
	public long getUnicodeByteCount() 
	{ 
		return (this.unicodePath != null && this.unicodePath.length() > 0) ? this.unicodePath.length() * 2 : 0; 
	}
	public String getUnicodePath() 
	{ 
		return this.unicodePath; 
	}

	/**
	 * Setup unicode file path.
	 */
	public void setUnicodePath ( String value) 
	{
		this.unicodePath = value;
	}

	@Override
	public long getSize() 
	{
		// The fixed parts are 2 (up-levels) and 4 (ANSI length), then the ANSI bytes with their
		// terminator, then 2 (index), 2 (mark), 16 and 4 zero bytes, and 4 for the Unicode total
		// size. Any Unicode block follows these.
		return (6) + (long)(this.getAnsiLength() & 0xffffffffL) + 2 + 2 + 16 + 4 + 4 + ((long)(this.getUnicodeTotalSize() & 0xffffffffL) > 0 ? this.getUnicodeTotalSize() : 0);
	}

	@Override
	public void read(RecordReader reader)
	{
        final int upLevels = reader.readUnsignedShort();
        final long ansiLength = reader.readUnsignedInt();

		TextBuilder sb = new TextBuilder();

        // A length of 1 means only the terminator, so no text is read and path keeps its earlier
        // value.
        if ((ansiLength & 0xffffffffL) > 1) 
		{
            sb.append(Encoding.getAnsi().decode(reader.readBytes((int)(ansiLength & 0xffffffffL) - 1)));
            // Rebuilds the prefix by inserting "..\" at the front once per up-level, so setPath
            // counts the same number back.
            for (int i = 0; i < (upLevels & 0xffff); i++) 
			{
                sb.insertChar(0, Separators.BACKSLASH);
                sb.insert(0, "..");
            }

            this.setPath(sb.toString());
        }
        reader.skip(); // null-terminator
        final int index = reader.readUnsignedShort();
        this.setIndex(index);
        reader.readUnsignedShort(); // sign = 0xDEAD
        reader.readBytes(16); // Unknown bytes
        reader.readBytes(4); // Unknown field
        final long unicodeTotalize = reader.readUnsignedInt();  // Reads the total size in bytes, can be 0

        // The Unicode block is present only when the total size is non-zero.
        if ((unicodeTotalize & 0xffffffffL) > 0)
		{
            final long byteCount = reader.readUnsignedInt();  // Byte count of the Unicode path
            reader.readUnsignedShort(); // Unknown field
            this.setUnicodePath(Encoding.getUnicode().decode(reader.readBytes((int)(byteCount & 0xffffffffL))));
            if ((unicodeTotalize & 0xffffffffL) > (6 + (byteCount & 0xffffffffL)))
			{
				// Unknown Data (variable): An array of bytes. The size of the array is determined by ((TotalSize) - 6 - (ByteCount).
                this.trailer = reader.readBytes((int)(unicodeTotalize & 0xffffffffL) - 6 - (int)(byteCount & 0xffffffffL));
            }
        }
    }

	@Override
	public void write(RecordWriter writer)
	{
        writer.writeUnsignedShort(ChecksumFormat.toUnsignedShort(this.getUpLevels()));
        writer.writeUnsignedInt(this.getAnsiLength());

        if ((this.getAnsiLength() & 0xffffffffL) > 1) 
		{
            // Skips 3 characters per up-level, so the bytes written match the ANSI length minus
            // the terminator.
            writer.writeBytes(Encoding.getAnsi().encode(StringUtil.substring(this.getPath(), (this.getUpLevels() & 0xffff) * 3)));
        }
        writer.writeByte((byte)0x00);
        writer.writeUnsignedShort(ChecksumFormat.toUnsignedShort(this.getIndex()));
        writer.writeUnsignedShort(ChecksumFormat.toUnsignedShort(0xDEAD)); // Writes sign = 0xDEAD

        writer.writeBytes(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }); // Unknown bytes, written as zeroes
        writer.writeBytes(new byte[] { 0, 0, 0, 0 }); // Unknown field
        writer.writeUnsignedInt(this.getUnicodeTotalSize());

        // Mirrors getUnicodeTotalSize: the byte count, a 2-byte field, then the encoded path.
        if ((this.getUnicodeTotalSize() & 0xffffffffL) > 0) 
		{
            writer.writeUnsignedInt(this.getUnicodeByteCount());
            writer.writeUnsignedShort(3); // Unknown field
            writer.writeBytes(Encoding.getUnicode().encode(this.getUnicodePath()));
        }
    }

	@Override
	public String getDisplayName() 
	{ 
		// Returns only the Unicode path, so this is null when no Unicode path has been set or
		// read.
		return this.getUnicodePath(); 
	}

	private static int countUpLevels(String path) 
	{
        if (path == null) return 0;

        int count = 0;
        // Counts leading "..\" or "../" groups only while more text follows the group. For
        // example, "..\a" gives 1, but "..\" alone gives 0 because its length is not greater than
        // 3.
        while (path.length() > (count & 0xffff) * 3 + 3
				&& path.charAt((count & 0xffff) * 3) == '.' && path.charAt((count & 0xffff) * 3 + 1) == '.' 
				&& (path.charAt((count & 0xffff) * 3 + 2) == '\\' || path.charAt((count & 0xffff) * 3 + 2) == '/')) 
		{
            count++;
        }

        return count;
    }

}
