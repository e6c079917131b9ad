package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;

/**
 * Represents moniker of parent directory item.
 */
public class ParentDirMoniker extends Moniker 
{
	private long count;
	
	/** Gets moniker class ID. */
	@Override
	public ClassId getClsid() 
	{ 
		return MonikerFactory.PARENT_MONIKER_CLSID; 
	}

	public long getCount() 
	{ 
		return this.count; 
	}

	/**
	 * Gets packet size in bytes.
	 */
	@Override
	public long getSize() 
	{
		return 4;
	}

	/**
	 * Reads packet from stream.
	 */
	@Override
	public void read(RecordReader reader) 
	{
		count = reader.readUnsignedInt();
	}

	/**
	 * Writes packet to stream.
	 */
	@Override
	public void write(RecordWriter writer)
	{
		writer.writeUnsignedInt(getCount());
	}

	/**
	 * Gets moniker display name.
	 */
	@Override
	public String getDisplayName()
	{
		return "\\..";
	}

}
