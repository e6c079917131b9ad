/*
 * Adds a string table to the inherited attribute text reader and writer. On read, the table is
 * loaded before the inherited body is parsed. On write, it is initialized before the body and
 * flushed after it, so every string passed to writeText during the body lands in the table instead
 * of inline. The prefix first seeks to the owner handle on read and marks the written offset on
 * write; the legacy flags become one raw byte, written as zero.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

/**
 * Base attribute entity class.
 */
public class AttribBaseEntity extends AttribTextEntity
{
	public AttribBaseEntity(CadAttrib attrib, int version, ObjectContext context)
	{
		super(attrib, version, context);
	}

	@Override
	public void read()
	{
		loadStringTable();
		super.read();
	}

	@Override
	public void write(CadBitStream writer)
	{
		initWriteStringTable();
		super.write(writer);
		flushStringTable();
	}

	@Override
	public String readText()
	{
		return readStringFromTable();
	}

	@Override
	public void writeText(String str)
	{
		addStringToTable(str);
	}

	@Override
	protected void readPrefix()
	{
		seekToOwnerHandle();
		super.readPrefix();
	}

	@Override
	protected void writePrefix(CadBitStream writer)
	{
		markWrittenOffset();
		super.writePrefix(writer);
	}

	@Override
	protected void readLegacyFlags()
	{
		readRowChar();
	}

	@Override
	protected void writeLegacyFlags()
	{
		Writer.writeRowChar((byte) 0);
	}

	@Override
	protected void readLockPositionFlag()
	{
		if (readBit())
		{
			getAttrib().setLockPositionFlag((short) 0x01);
		}
		else
		{
			getAttrib().setLockPositionFlag((short) 0x00);
		}
	}

	@Override
	protected void writeLockPositionFlag()
	{
		// A null lock-position flag writes false and any nonzero value writes true, matching
		// readLockPositionFlag, which restores 1 or 0.
		Writer.writeBit(getAttrib().getLockPositionFlag() != null && (getAttrib().getLockPositionFlag() == null ? (short) 0 : getAttrib().getLockPositionFlag().shortValue()) != 0);
	}
}
