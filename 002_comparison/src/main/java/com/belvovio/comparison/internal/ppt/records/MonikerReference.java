package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;

public final class MonikerReference 
{
	private Moniker moniker;

	/**
	 * Creates new MonikerReference from moniker object.
	 * @param moniker .
	 */
	public MonikerReference(Moniker moniker) 
	{
        if (moniker == null) 
			throw new NullArgumentException("moniker");

        this.moniker = moniker;
    }
	/**
	 * Creates new MonikerReference and reads from binary reader.
	 * @param reader .
	 */
	public MonikerReference(RecordReader reader) 
	{
		this.read(reader);
	}

	/**
	 * Gets moniker class ID.
	 */
	public ClassId getClsid() 
	{
		return this.moniker.getClsid();
	}

	public Moniker getMoniker() 
	{ 
		return this.moniker; 
	}

	/**
	 * Gets packet size in bytes.
	 */
	public long getSize() 
	{
		return 16 + (this.moniker.getSize() & 0xffffffffL);
	}

	/**
	 * Reads packet from stream.
	 * @param reader .Reader to read from.
	 */
	public void read(RecordReader reader)
	{
		byte[] buffer = reader.readBytes(16);
		this.moniker = MonikerFactory.readMoniker(new ClassId(buffer).toClassId(), reader);
	}

	/**
	 * Writes packet to stream.
	 * @param writer .Writer to write to.
	 */
	public void write(RecordWriter writer)
	{
		writer.writeBytes(this.getClsid().getBytes());
		this.moniker.write(writer);
	}
}
