/*
 * Entity with no payload: it reports size 0 and reads nothing, and createCurve also skips both
 * reference lists for this class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities2;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;

public class EmptyEntity extends AbstractEntity {

	@Override
	protected int readSize(IntermediateForm intermediateForm, FieldDecoder fieldDecoder) {
		return 0;
	}

	@Override
	protected void readData(IntermediateForm form) {
		return;
	}

}
