/*
 * Block record writer that keeps BlockRecordWritable's framing but writes its layer step as a
 * single cleared bit.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordHidden extends BlockRecordWritable {

	public BlockRecordHidden(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(buffer, blockTable, context);
	}

	@Override
	protected void writeLayers() {

		// No layer data follows this bit for this record type.
		this.writeBit(false);
	}

}
