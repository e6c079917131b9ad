/*
 * Raster image definition reader whose text fields come from a separate string table instead of
 * the stream. read loads the table before any field is parsed. write starts a fresh table, lets
 * the base write add strings to it and flushes it only after all fields are written. The trailer
 * is read from the owner-handle position, and its start is marked when writing.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImageDef;

public class CadRasterImageDefTextReader extends CadRasterImageDefReader
{
	public CadRasterImageDefTextReader(CadRasterImageDef obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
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
