/*
 * Entity with no data of its own: size 0 and nothing read, but unlike EmptyEntity, createCurve
 * still reads its two reference lists.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities2;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class SimpleEntity extends AbstractEntity {

	@Override
	protected int readSize(IntermediateForm form, FieldDecoder reader) {
		return 0;
	}

	@Override
	protected void readData(IntermediateForm form) {
		return;
	}

}
