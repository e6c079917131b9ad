/*
 * Block record writer that takes MarkerC's output and writes its table step as a single set bit;
 * BlockRecordWritable and BlockRecordHidden build on it.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordReadOnly extends MarkerC{

	public BlockRecordReadOnly(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(buffer, blockTable, context);
		 
	}
	
	@Override
	protected void writeTables(){
		this.writeBit(true);
	}

}
