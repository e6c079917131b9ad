/*
 * Holds red, green and blue as fractions, from the first three operands of an RgbValue, from three
 * doubles, or from a java.awt.Color. It converts them back to a Color, operator text or a new
 * RgbValue. The three fields are the only state and have no setters, so an instance keeps the
 * values it was built with.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.RgbValue;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.formatting.StringFormatter;

import java.awt.Color;

public class SetRgbColor extends ColorOperator {
	private double red;
	private double green;
	private double blue;

	@Override
	public Color getColor() {
		// Each fraction is scaled to 0..255 and rounded, so (0.2, 0, 1) gives (51, 0, 255).
		return new Color((int) NumberRounder.round(this.red * 255),
				(int) NumberRounder.round(this.green * 255),
				(int) NumberRounder.round(this.blue * 255));
	}

	public SetRgbColor(int position, RgbValue value) {
		super(position, value);
		this.readOperands(value);
	}

	public SetRgbColor(double red, double green, double blue) {
		super(-1, null);
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public SetRgbColor(Color color) {
		super(-1, null);
		// Channels become fractions by dividing by 255.0, so 51 becomes 0.2 and getColor returns
		// the same channels. Alpha is not kept.
		this.red = (color.getRed() & 0xff) / 255.0;
		this.green = (color.getGreen() & 0xff) / 255.0;
		this.blue = (color.getBlue() & 0xff) / 255.0;
	}

	public final double getRed() {
		return this.red;
	}

	public final double getGreen() {
		return this.green;
	}

	public final double getBlue() {
		return this.blue;
	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// When resolveValue returns non-null, the parent's text is used. Otherwise each component
		// is printed with the 0.000 pattern, followed by rg.
		return this.resolveValue() != null ? super.toString()
				: StringFormatter.format(
						InvariantCulture.getInstance().getProvider(),
						"{0:0.000} {1:0.000} {2:0.000} rg",
						new Object[] { Double.valueOf(red), Double.valueOf(green),
								Double.valueOf(blue) });
	}

	private void readOperands(RgbValue val) {
		// Each component is read only if its operand exists, and missing ones stay 0, so a single
		// operand 0.4 gives (0.4, 0, 0).
		if (val.getOperands().size() > 0) {
			this.red = ((PdfOperand) val.getOperands().get_Item(0)).toDouble();
		}

		if (val.getOperands().size() > 1) {
			this.green = ((PdfOperand) val.getOperands().get_Item(1)).toDouble();
		}

		if (val.getOperands().size() > 2) {
			this.blue = ((PdfOperand) val.getOperands().get_Item(2)).toDouble();
		}

	}

	@Override
	protected PdfValue toPrimitive() {
		return new RgbValue(this.red, this.green, this.blue);
	}
}
