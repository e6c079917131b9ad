/*
 * Holds one gray level, taken from the first operand of a GrayValue2 or given directly, and turns
 * it into a gray Color, operator text ending in G, or a new GrayValue2. It keeps its own gray
 * field, which getColor and toPrimitive read.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.GrayValue2;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.awt.Color;

public class LineCap extends ColorOperator {
	private double gray;

	@Override
	public Color getColor() {
		// The same rounded level fills all three channels, so gray 0.2 gives 51, 51, 51. Levels
		// outside 0..1 give channel values that java.awt.Color rejects.
		int g = (int) NumberRounder.round(this.gray * 255);
		return new Color(g, g, g);
	}

	public LineCap(int position, GrayValue2 value) {
		super(position, value);
		this.readOperands(value);
	}

	public LineCap(double gray) {
		super(-1, null);
		this.gray = gray;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// When resolveValue returns non-null, the parent's text is used. Otherwise the level is
		// formatted with the InvariantCulture provider and followed by G.
		return this.resolveValue() != null ? super.toString()
				: StringFormatter.format(
						InvariantCulture.getInstance().getProvider(),
						"{0} G",
						new Object[]{Double.valueOf(this.gray)});
	}

	private void readOperands(GrayValue2 val) {
		// With no operands the level keeps its default of 0.
		if (val.getOperands().size() > 0) {
			PdfOperand operand = (PdfOperand) val.getOperands().get_Item(0);
			// An array operand is read through its first element.
			if (operand.type == 1) {
				// Only the first element of the array is examined. If that element, or a top-level
				// operand, has a type other than 7, the level is set to 0.
				operand = operand.getChildren()[0];
				if (operand.type == 7) {
					this.gray = operand.toDouble();
				} else {
					this.gray = 0.0D;
				}
			} else if (operand.type == 7) {
				this.gray = operand.toDouble();
			} else {
				this.gray = 0.0D;
			}
		}

	}

	@Override
	protected PdfValue toPrimitive() {
		return new GrayValue2(this.gray);
	}
}
