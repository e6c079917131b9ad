/*
 * Keeps the parent's string-table handling but reads and writes no legacy flags, so the raw byte
 * the parent writes there is absent from this record.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;

/**
 * Simple Attribute entity
 */
public class AttribSimpleEntity extends AttribBaseEntity
{
	public AttribSimpleEntity(CadAttrib attrib, int version, ObjectContext context)
	{
		super(attrib, version, context);
	}

	@Override
	protected void readLegacyFlags()
	{
	}

	@Override
	protected void writeLegacyFlags()
	{
	}
}
