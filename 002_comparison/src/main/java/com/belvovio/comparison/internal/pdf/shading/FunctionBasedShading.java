/*
 * A Shading subclass for function-based shading, type 1; it rejects any dictionary whose shading
 * type entry is not 1.
 */
package com.belvovio.comparison.internal.pdf.shading;

import com.belvovio.comparison.internal.pdf.operators.ClearStateOp;
import com.belvovio.comparison.internal.pdf.records.EmptyRecord;
import com.belvovio.comparison.internal.pdf.system.lang.AnnotationException;

public class FunctionBasedShading extends Shading {
	public FunctionBasedShading(EmptyRecord shadingDictionary,
			ClearStateOp stream) {
		super(shadingDictionary, stream);

		// The check runs after the super call, because it reads the dictionary back through
		// getShadingDictionary.
		if (getShadingDictionary().getShadingTypeEntry().getIntValue() != 1) {
			throw new AnnotationException("Invalid shading type. Should be Function-Based");
		}
	}

	@Override
	public int getShadingType() {
		return 1;
	}
}
