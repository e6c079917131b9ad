/*
 * Torus reader variant whose text comes from a string table. read loads the table first, readText
 * returns the stored strings in order, and readTrailer seeks to the owner handle offset before
 * collecting handle references.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshTorusClass;

public class TorusReaderWithText extends TorusReader {
	public TorusReaderWithText(CadAcshTorusClass catc, int typeCode, ObjectContext context) {
		super(catc, typeCode, context);
	}

	@Override
	public void read() {
		loadStringTable();
		super.read();
	}

	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	protected void readTrailer() {
		seekToOwnerHandle();
		super.readTrailer();
	}

}
