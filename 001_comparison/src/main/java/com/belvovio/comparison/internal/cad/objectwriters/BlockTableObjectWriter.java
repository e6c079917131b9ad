/*
 * Writes a block table object by passing the buffer, entity and context unchanged to
 * BlockRecordWriter, and adds no behaviour of its own.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

public class BlockTableObjectWriter extends BlockRecordWriter
{

	public BlockTableObjectWriter(CadBitStream buffer, CadBlockTableObject entity, ObjectContext context)
	{
		super(buffer, entity, context);
	}
}
