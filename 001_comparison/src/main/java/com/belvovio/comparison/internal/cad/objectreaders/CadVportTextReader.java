/*
 * Viewport table reader that takes its text from a string table, which is loaded before the record
 * is parsed. readText hands out table entries in order through a shared index. Writing gathers
 * strings into a table that is flushed after the record, and the trailer starts at the
 * owner-handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportTextReader extends CadVportReaderBase
{
	public CadVportTextReader(CadVportTableObject obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
	}
	
	@Override
	public void read()
	{
		readStringTable();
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
		// Each call returns the next entry and advances the index, so text fields must be read in
		// the order the table holds them.
		String result = getSArr().get(getStrIndex());
		setStrIndex(getStrIndex() + 1);
		return result;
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
	
	/**
	 * Read string table
	 */
	private void readStringTable()
	{
		setSArr(new CadStringArray());
		setStrIndex(0);
		// The bit just before the owner handle is a flag. The table is loaded from there only when
		// that bit is set; otherwise the array stays empty.
		long indexOpcode = getOwnerHandle() - 1L;
		if (getBitArray().getBit(indexOpcode))
		{
			getSArr().load(getBitArray(), indexOpcode, getVersion());
			getSArr().finishLoading();
		}
	}
}
