/*
 * A Shading subclass that reports shading type 4 and passes its dictionary and stream straight to
 * the base class, with no further checks.
 */
package com.belvovio.comparison.internal.pdf.shading;

import com.belvovio.comparison.internal.pdf.operators.ClearStateOp;
import com.belvovio.comparison.internal.pdf.records.EmptyRecord;

public class FreeFormShading extends Shading {
	public FreeFormShading(EmptyRecord shadingDictionary,
			ClearStateOp stream) {
		super(shadingDictionary, stream);
	}

	@Override
	public int getShadingType() {
		return 4;
	}

}
