package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.GrayValue;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.awt.Color;

public class Scale2 extends ColorOperator {
	private double gray;

	@Override
	public Color getColor() {
		// Gray 1.0 gives 255 in each channel and 0.2 gives 51. Values outside 0..1 produce
		// channels that java.awt.Color rejects.
		int g = (int) NumberRounder.round(this.gray * 255);
		return new Color(g, g, g);
	}

	public Scale2(int position, GrayValue value) {
		super(position, value);
		this.readOperands(value);
	}

	public Scale2(double gray) {
		super(-1, null);
		this.gray = gray;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		return this.resolveValue() != null ? super.toString()
				: StringFormatter.format(
						InvariantCulture.getInstance().getProvider(),
						"{0} g",
						new Object[]{Double.valueOf(this.gray)});
	}

	private void readOperands(GrayValue val) {
		// Missing operands leave the level at 0.
		if (val.getOperands().size() > 0) {
			this.gray = ((PdfOperand) val.getOperands().get_Item(0)).toDouble();
		}

	}

	@Override
	protected PdfValue toPrimitive() {
		return new GrayValue(this.gray);
	}
}
