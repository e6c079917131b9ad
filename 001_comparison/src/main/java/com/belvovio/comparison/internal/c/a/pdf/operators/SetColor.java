package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.color.ValueOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.DrawingColor;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;

import java.awt.Color;

/**
 * Holds the components in values and mirrors them into named fields by count: 1 is gray, 3 is RGB,
 * 4 is CMYK.
 */
public class SetColor extends ColorValueOperator {

    @Override
    public Color getColor() {
    	// Only three components convert; gray and CMYK throw InvalidUnitException. Each component
    	// is scaled by 255, so 1.0 gives 255 and 0.0 gives 0.
    	if (values.length != 3) {
    		throw new InvalidUnitException("This operator does not describe RGB color.");
    	}
    	
    	// Components are scaled to 0..255 and rounded before the cast to int.
    	DrawingColor color = DrawingColor.fromRgb(
    			TypeHelper.castToInt(Double.valueOf(NumberRounder.round(255 * values[0])), 14),
    			TypeHelper.castToInt(Double.valueOf(NumberRounder.round(255 * values[1])), 14),
    			TypeHelper.castToInt(Double.valueOf(NumberRounder.round(255 * values[2])), 14)
    		);
        return color.toColor();
    }
	/**
	 * Only the fields matching the component count are set; the others keep 0 or an earlier value.
	 */
	private double cyan;
	private double magenta;
	private double yellow;
	private double black;

	private double red;
	private double green;
	private double blue;

	/**
	 * Initializes a new instance of the {@link SetColor} class.
	 */
	public SetColor() {
		super(-1, null);
	}

	/**
	 * Initializes a new instance of the {@link SetColor} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public SetColor(int location, ValueOperands operands) {
		super(location, operands);
		super.readOperands(operands);
	}

	/**
	 * Initializes a new instance of the {@link SetColor} class.
	 * 
	 * @param gray
	 *            the gray.
	 */
	public SetColor(double gray) {
		super(-1, null);

		// Gray is stored as green, as in setValues case 1.
		double value1 = gray;
		values = new double[] { value1 };
		green = value1;
	}

	/**
	 * Initializes a new instance of the {@link SetColor} class.
	 * 
	 * @param r
	 *            the r.
	 * @param g
	 *            the g.
	 * @param b
	 *            the b.
	 */
	public SetColor(double r, double g, double b) {
		super(-1, null);

		// Sets values and the named fields directly, without going through setValues.
		this.values = new double[] { r, g, b };

		this.red = r;
		this.green = g;
		this.blue = b;
	}

	/**
	 * Gets the cyan.
	 */
	@Override
	public final double getCyan() {
		return cyan;
	}

	public final void setCyan(double value) {
		cyan = value;
	}

	/**
	 * Gets the magenta.
	 */
	@Override
	public final double getMagenta() {
		return magenta;
	}

	public final void setMagenta(double value) {
		magenta = value;
	}

	/**
	 * Gets the yellow.
	 */
	@Override
	public final double getY() {
		return yellow;
	}

	public final void setYellow(double value) {
		yellow = value;
	}

	/**
	 * Gets the black.
	 */
	@Override
	public final double getBlack() {
		return black;
	}

	public final void setBlack(double value) {
		black = value;
	}

	/**
	 * Gets the red.
	 */
	@Override
	public final double getRed() {
		return red;
	}

	public final void setRed(double value) {
		red = value;
	}

	/**
	 * Gets the green.
	 */
	@Override
	public final double getGreen() {
		return green;
	}

	public final void setGreen(double value) {
		green = value;
	}

	/**
	 * Gets the blue.
	 */
	@Override
	public final double getBlue() {
		return blue;
	}

	public final void setBlue(double value) {
		blue = value;
	}

	@Override
	void setValues(double... values) {
		// The base class stores values first. The switch then copies them into named fields.
		// Fields for other counts are not reset, so earlier CMYK values survive a later RGB call.
		super.setValues(values);
		switch (values.length) {
		// Grayscale
		case 1:
			setGreen(values[0]);
			break;
		// Rgb
		case 3:
			setRed(values[0]);
			setGreen(values[1]);
			setBlue(values[2]);
			break;
		// Cmyk
		case 4:
			setCyan(values[0]);
			setMagenta(values[1]);
			setYellow(values[2]);
			setBlack(values[3]);
			break;
		}
	}

	/**
	 * Visitor method of pattern Visitor.
	 * 
	 * @param visitor
	 *            the Visitor object.
	 */
	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		// Values is null after the no-arg constructor, which yields empty operands.
		if (values != null) {
			return new ValueOperands(values);
		} else {
			return new ValueOperands();
		}
	}

	/**
	 * Converts the operator to a string representation.
	 * 
	 * @return the string representation.
	 */
	@Override
	public String toString() {
		// The invariant culture keeps the decimal separator independent of the system locale. Each
		// component is followed by one space, so the result ends in a space and has no operator
		// name.
		String value = "";
		for (double d : values) {
			value = StringFormatter.concat(new String[] { value, DoubleFormatter.format(d, InvariantCulture.getCulture()), " " });
		}
		return value;
	}

}
