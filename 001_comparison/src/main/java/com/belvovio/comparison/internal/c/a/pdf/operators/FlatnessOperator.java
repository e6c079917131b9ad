/*
 * Holds a single flatness number, read from a FlatnessValue when parsed or given directly.
 * toPrimitive writes the current value back as a new FlatnessValue, so setValue changes what is
 * emitted.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.FlatnessValue;

public class FlatnessOperator extends FontOperator {
	private double value;

	public FlatnessOperator(int pos, FlatnessValue flatnessValue) {
		super(pos, flatnessValue);
		readOperands(flatnessValue);
	}

	public FlatnessOperator(double value) {
		super(-1, null);
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	private void readOperands(FlatnessValue flatnessValue) {
		// The number is copied once at parse time, and toPrimitive builds a fresh FlatnessValue
		// from the field.
		setValue(flatnessValue.getValue());
	}

	@Override
	protected PdfValue toPrimitive() {
		return new FlatnessValue(getValue());
	}
}
