/*
 * Reads and writes an infinite-line entity as two 3D points of bit doubles: the first point and
 * the unit direction vector. Text fields use the versioned text encoding of the base.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXLine;

public class CadXLineReader extends CadEntity
{
	private final CadXLine line;
	
	public CadXLineReader(CadXLine line, int handle, ObjectContext context)
	{
		super(line, handle, context);
		this.line = line;
	}
	
	@Override
	public boolean readObjectData()
	{
		readBitDouble3(line.getFirstPoint());
		readBitDouble3(line.getUnitDirectionVector());
		return true;
	}
	
	@Override
	public String readText()
	{
		return readVersionedText();
	}
	
	@Override
	public void writeText(String value)
	{
		writeVersionedText(value);
	}
	
	@Override
	protected boolean writeObjectData(WriteContext writeContext)
	{
		// The write order must match readObjectData, first point then direction, or a later read
		// would swap the two.
		Writer.writeBitDouble3(line.getFirstPoint());
		Writer.writeBitDouble3(line.getUnitDirectionVector());
		return true;
	}
}
