/*
 * Underlay definition reader that keeps its path and name in a string table. The table is loaded
 * before the base read, and on write it is opened before the base body and flushed after it.
 * Before the trailing handles are read, the position moves to the owner handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.core.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;

class UnderlayDefinitionEntityV2 extends UnderlayDefinitionEntity {
	public UnderlayDefinitionEntityV2(CadUnderlayDefinition entity, int sortKey, ObjectContext version) {
		super(entity, sortKey, version);
	}

	@Override
	public void read() {
		loadStringTable();
		super.read();
	}

	@Override
	public void write(CadBitStream bs) {
		// The base body is written with path and name going into the string table between init and flush.
		initWriteStringTable();
		super.write(bs);
		flushStringTable();
	}

	private void writeFileNames(CadBitStream bs) {
		this.writeText(underlayDefinition.getUnderlayPathAndFileName());
		this.writeText(underlayDefinition.getUnderlayName());
	}

	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	public void writeText(String value) {
		addStringToTable(value);
	}

	@Override
	protected void readTrailer() {
		// Positions the stream first; the base loop then reads handles until 24 bits remain.
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream bs) {
		markWrittenOffset();
		super.writeTrailer(bs);
	}
}
