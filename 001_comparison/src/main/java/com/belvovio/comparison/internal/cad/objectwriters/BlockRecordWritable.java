/*
 * Puts a header before the inherited write and a context flush after it, writes strings with
 * writeString2, and advances the position before the inherited beforeWrite runs.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordWritable extends BlockRecordReadOnly {

	 public BlockRecordWritable(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		 super(buffer, blockTable, context);
		 
	}
	
	 @Override
	 public void write() {
		    this.writeHeader();
		    super.write();
		    this.flushContext();
	 }
	
	@Override
	public void writeString(String value) {

		this.writeString2(value);
	}
	
	 @Override
	 protected void beforeWrite() {
		    // Must come before super.beforeWrite so that whatever the inherited step writes comes
		    // after the position advance.
		    this.advancePosition();
		    super.beforeWrite();
         }
 
}
