/*
 * Parses and writes an OLE object stream: a header of version, flags and reserved values, up to
 * three moniker references each preceded by a byte count, then a class ID, an optional user-type
 * string and four trailing integers. read and write follow the same field order, and when flags is
 * zero both stop right after the first moniker. For the third moniker, read peeks at the stream
 * through hasExtendedMoniker. When that returns true, readFileMoniker takes the remaining bytes
 * raw instead of parsing them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.diagnostics.Check;

/**
 * OLE Object Stream
 */
public final class OleStream 
{
	private int flags;
	/**
	 * Fixed value: read rejects any other, and no setter exists.
	 */
	private int version = 0x02000001;
	private int reserved;
	private int trailer;
	private MonikerReference firstMoniker;
	private MonikerReference secondMoniker;
	private MonikerReference thirdMoniker;
	/**
	 * Stays -1, the only value read accepts, and write emits it unchanged.
	 */
	private int clsidIndicator = -1;
	/**
	 * read copies the parsed ID into this object rather than replacing it.
	 */
	private ClassId clsid = new ClassId();
	private String userType;
	private long value1;
	private long value2;
	private long value3;

	public OleStream() 
	{
	}

	public OleStream(RecordReader reader) 
	{
		read(reader);
	}

	public final int getVersion() 
	{ 
		return this.version; 
	}

	public final int getFlags() 
	{ 
		return this.flags; 
	}

	public final void setFlags(int value)
	{
		this.flags = value;
	}

	public final int getReserved() 
	{ 
		return this.reserved; 
	}

	public final void setReserved(int value) 
	{ 
		this.reserved = value; 
	}

	public final long getFirstMonikerSize() 
	{ 
		return firstMoniker != null ? firstMoniker.getSize() : 0;
	}

	public final MonikerReference getFirstMoniker() 
	{ 
		return this.firstMoniker; 
	}

	public final long getSecondMonikerSize() 
	{ 
		return secondMoniker != null ? secondMoniker.getSize() : 0;
	}

	public final MonikerReference getSecondMoniker() 
	{ 
		return this.secondMoniker; 
	}

	public final long getThirdMonikerSize() 
	{ 
		return thirdMoniker != null ? thirdMoniker.getSize() : 0;
	}

	public final MonikerReference getThirdMoniker() 
	{ 
		return this.thirdMoniker; 
	}

	public final void setThirdMoniker(MonikerReference value) 
	{ 
		this.thirdMoniker = value; 
	}

	public final int getClsidIndicator() 
	{ 
		return this.clsidIndicator; 
	}

	public final ClassId getClsid() 
	{
		return this.clsid; 
	}

	public final void copyClsidTo(ClassId value) 
	{
		value.copyTo(this.clsid);
	}	

	public final String getUserType() 
	{ 
		return this.userType; 
	}

	public final void setUserType(String value) 
	{ 
		this.userType = value; 
	}

	public final long getValue1() 
	{ 
		return this.value1; 
	}

	public final void setValue1(long value) 
	{ 
		this.value1 = value; 
	}

	public final long getValue2() 
	{ 
		return this.value2; 
	}

	public final void setValue2(long value) 
	{ 
		this.value2 = value; 
	}

	public final long getValue3() 
	{ 
		return this.value3; 
	}

	public final void setValue3(long value) 
	{ 
		this.value3 = value; 
	}

	/**
	 * Read OLEStream record from stream.
	 * @param reader . Record reader object to read from.
	 */
	public final void read(RecordReader reader) 
	{
		// Layout as in [MS-OLEDS] 2.3.3 OLEStream.
		if (reader.readInt() != 0x02000001)
			throw new OleStreamException("Wrong Version field value in OLEStream.");

		setFlags(reader.readInt());
		setReserved(reader.readInt());

		if (reader.readInt() != 0x00000000)
			throw new OleStreamException("Wrong Reserved1 field value in OLEStream.");

		long byteCount = reader.readUnsignedInt();

		if ((byteCount & 0xffffffffL) != 0)
		{
			this.firstMoniker = new MonikerReference(reader);

			// The declared byte count must equal the size recomputed from the parsed moniker,
			// which is 16 plus its body.
			Check.require(byteCount == this.firstMoniker.getSize());
		}

		// A zero flags value ends the stream after the first moniker, as in write.
		if (getFlags() == 0) 
			return;

		byteCount = reader.readUnsignedInt();

		if ((byteCount & 0xffffffffL) != 0)
		{
			this.secondMoniker = new MonikerReference(reader);
		}

		long bc3 = reader.readUnsignedInt();

		if ((bc3 & 0xffffffffL) != 0)
		{
			// Try to detect extended moniker and read if it is
			if (hasExtendedMoniker(reader, byteCount, bc3))
			{
				this.thirdMoniker = this.readFileMoniker(reader);
			}
			else
			{
				this.thirdMoniker = new MonikerReference(reader);
			}
		}

		if (reader.readInt() != -1)
			throw new OleStreamException("Wrong ClsidIndicator field value in OLEStream.");

		this.copyClsidTo(new ClassId(reader.readBytes(16)));

		int length = reader.readInt();
		// The length counts characters, each read as 2 bytes, so 5 gives 10 bytes. A zero length
		// leaves userType unchanged.
		if (length != 0)
		{
			this.setUserType(Encoding.getUnicode().decode(reader.readBytes(length * 2)));
		}

		this.trailer = reader.readInt(); // ClipboardFormatOrPrompt
		this.setValue1(reader.readUnsignedInt());
		this.setValue2(reader.readUnsignedInt());
		this.setValue3(reader.readUnsignedInt());
	}

	/**
	 * Writes OLEStream record to stream.
	 * @param writer .Record writer object to write to.
	 */
	public final void write(RecordWriter writer) 
	{
		writer.writeInt(this.getVersion());
		writer.writeInt(this.getFlags());
		writer.writeInt(this.getReserved());
		writer.writeInt(0); // Reserved

		writer.writeUnsignedInt(this.getFirstMonikerSize());
		// The moniker is written only when its size is non-zero, as read expects.
		if ((this.getFirstMonikerSize() & 0xffffffffL) != 0)
		{
			this.getFirstMoniker().write(writer);
		}

		if (this.getFlags() == 0) 
			return;

		writer.writeUnsignedInt(this.getSecondMonikerSize());
		if ((this.getSecondMonikerSize() & 0xffffffffL) != 0)
		{
			this.getSecondMoniker().write(writer);
		}

		// The third moniker is written without a null check, so it must be set before write
		// whenever flags is non-zero.
		Check.require((this.getThirdMonikerSize() & 0xffffffffL) != 0, "[MS-OLEDS] 2.3.3 OLEStream - This field MUST NOT contain the value 0x00000000.");

		writer.writeUnsignedInt(this.getThirdMonikerSize());
		this.getThirdMoniker().write(writer);

		writer.writeInt(this.getClsidIndicator());

		writer.writeBytes(this.getClsid().getBytes());

		if (this.getUserType() != null)
		{
			// The length is written in characters, matching read's length * 2 bytes.
			writer.writeInt(this.getUserType().length());
			writer.writeBytes(Encoding.getUnicode().encode(this.getUserType()));
		}
		else
		{
			writer.writeInt(0); // userTypeNameLength
		}

		writer.writeInt(this.trailer); // ClipboardFormatOrPrompt

		writer.writeUnsignedInt(this.getValue1());

		writer.writeUnsignedInt(this.getValue2());

		writer.writeUnsignedInt(this.getValue3());
	}

	/**
	 * Returns true only when the second count is non-zero, flags equals 0x9, the third count is at
	 * least the whole stream length, and the next 16 bytes are not a known moniker class ID.
	 */
	private boolean hasExtendedMoniker(RecordReader reader, long byteCount2, long byteCount3) 
	{
		// Try to detect extended moniker
		if ((byteCount2 & 0xffffffffL) == 0)
		{
			return false;
		}

		if (this.getFlags() != 0x9)
		{
			return false;
		}

		if ((byteCount3 & 0xffffffffL) < reader.getStream().getLength())
		{
			return false;
		}

		ClassId clsid = new ClassId(reader.readBytes(16));
		// Moves back over the peeked class ID so that the caller reads it again.
		reader.getStream().seek(-16L, 1);

		if (MonikerFactory.isKnownClsid(clsid.toClassId()))
		{
			return false;
		}

		return true;
	}

	private MonikerReference readFileMoniker(RecordReader reader) 
	{
		ClassId clsid = new ClassId(reader.readBytes(16));
		// Takes everything after the class ID up to 52 bytes before the stream end as raw bytes.
		// For example, a 300-byte stream at position 100 after the class ID yields 300 - 100 - 52
		// = 148 bytes.
		byte[] buffer = reader.readBytes((int)(reader.getStream().getLength() - reader.getStream().getPosition() - 52L));
		return new MonikerReference(new BinaryRecord2(clsid.toClassId(), buffer));
	}
}
