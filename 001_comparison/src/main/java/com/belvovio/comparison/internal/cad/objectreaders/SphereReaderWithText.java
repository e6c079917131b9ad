/*
 * Sphere record reader variant that reads its text from a per-object string table. read loads the
 * table before the base read runs, readText returns the next stored string, and readTrailer first
 * seeks to the owner handle offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshSphereClass;

public class SphereReaderWithText extends CadAcshSphereRecord {
	public SphereReaderWithText(CadAcshSphereClass casc, int typeCode, ObjectContext context) {
		super(casc, typeCode, context);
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
