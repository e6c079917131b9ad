/*
 * Writes the paper space block record as a BlockRecordLayout with a header before it and a context
 * flush after it. It skips the flags short, writes strings through writeString2, and adds three
 * block table values at the tail.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;

public class BlockRecordPaperSpace extends BlockRecordLayout {

	public BlockRecordPaperSpace(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(buffer, blockTable, context);
	}

	 @Override
	 public void write() {
		    this.writeHeader();
		    super.write();
		    this.flushContext();
		  }

	 // Flags are not written for this record.
	 @Override
	 protected void setFlags(short flags)  {
	    }

	 @Override
	 public void writeString(String value) {
		    this.writeString2(value);
	 }

	@Override
	protected void onWriteTail()  {
	        // Scalability is cast to byte, so only its low 8 bits are written.
	        this.writeShortValue(this.getBlockTable().c());
	        this.writeInt16(this.getBlockTable().getBlockExplodability());
	        this.writeByte((byte)this.getBlockTable().getBlockScalability());
	    }

	@Override
	protected void beforeWrite() {
		    // Step back one bit before the handles are written.
		    this.getBuffer().setBitPosition(this.getBuffer().getBitPosition() - 1L);
		    // The position is advanced only after the bit step, and then the inherited handle
		    // entries are written.
		    this.advancePosition();
		    super.beforeWrite();
		  }
}
