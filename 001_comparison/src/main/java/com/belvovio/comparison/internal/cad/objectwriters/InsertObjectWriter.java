/*
 * Writes an insert record through CadInsertBase. It uses object type 7 unless a caller passes
 * another type, and writes the X, Y and Z scale factors as its extra fields.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;

public class InsertObjectWriter extends CadInsertBase {

	public InsertObjectWriter(CadBitStream stream, CadInsertObject insertObject, ObjectContext context) {
		// The short constructor delegates with type 7, so both constructors end in the same base
		// setup.
		this(stream, insertObject, context, 7);
	}

	public InsertObjectWriter(CadBitStream stream, CadInsertObject insertObject, ObjectContext context, int objectType) {
		super(stream, insertObject, context, objectType);
	}

	@Override
	protected void writeExtraFlags() {
		// The three scale values are written as doubles in X, Y, Z order, read from the
		// insertObject held by the base.
		writeDouble(insertObject.getScaleX());
		writeDouble(insertObject.getScaleY());
		writeDouble(insertObject.getScaleZ());		
	}
}
