/*
 * Reads a cone object through the base reader. It first loads the string table, so text comes from
 * that table, and it moves to the owner handle position before the trailer is read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshConeClass;

public class AcshConeReader extends CadAcshConeReader {
	public AcshConeReader(CadAcshConeClass cadAcshConeClass, int i,
			ObjectContext objectContext) {
		super(cadAcshConeClass, i, objectContext);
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
