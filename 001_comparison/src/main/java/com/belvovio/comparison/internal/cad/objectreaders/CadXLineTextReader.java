/*
 * Infinite-line reader for the string-table layout. The table is loaded before reading, and
 * readText draws from it. When writing, writeText adds strings to a fresh table that is flushed
 * only after the whole object is written. The trailer is read from the owner-handle position, and
 * its start offset is marked before it is written.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;

public class CadXLineTextReader extends CadXLineReader
{
	public CadXLineTextReader(CadXLine line, int handle, ObjectContext context)
	{
		super(line, handle, context);
	}
	
	@Override
	public void read()
	{
		loadStringTable();
		super.read();
	}
	
	@Override
	public void write(WriteContext writeContext)
	{
		initWriteStringTable();
		super.write(writeContext);
		flushStringTable();
	}
	
	@Override
	public String readText()
	{
		return readStringFromTable();
	}
	
	@Override
	public void writeText(String value)
	{
		addStringToTable(value);
	}
	
	@Override
	protected void readTrailer()
	{
		seekToOwnerHandle();
		super.readTrailer();
	}
	
	@Override
	protected void writeTrailer(WriteContext writeContext)
	{
		markWrittenOffset();
		super.writeTrailer(writeContext);
	}
}
