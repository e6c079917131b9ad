package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.c.a.pd.internal.color.NumericOperands;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.values.PdfVariant;

import java.awt.Color;

/**
 * Operator holding the four CMYK components; getColor converts them through PdfColor to an AWT
 * Color.
 */
public class CmykColor extends ColorOperator {

    @Override
    public Color getColor() {
        return PdfColor.ofCmyk(cyan, magenta, yellow, black).toAwtColor();
    }
	/**
	 * Components not supplied by the operand list keep the default 0.0.
	 */
	private double cyan;
	private double magenta;
	private double yellow;
	private double black;

	/**
	 * Initializes a new instance of the {@link CmykColor} class.
	 * 
	 * @param location
	 *            the Location.
	 * @param operands
	 *            the operand list.
	 */
	public CmykColor(int location, NumericOperands operands) {
		super(location, operands);
		readOperands(operands);
	}

	/**
	 * Initializes a new instance of the {@link CmykColor} class.
	 * 
	 * @param c
	 *            the cyan.
	 * @param m
	 *            the magenta.
	 * @param y
	 *            the yellow.
	 * @param k
	 *            the black.
	 */
	public CmykColor(double c, double m, double y, double k) {
		// Built in code with no parsed value; loadValue builds the operands from the four fields.
		super(-1, null);
		this.cyan = c;
		this.magenta = m;
		this.yellow = y;
		this.black = k;
	}

	/**
	 * Gets the cyan.
	 */
	public final double getCyan() {
		return cyan;
	}

	/**
	 * Gets the magenta.
	 */
	public final double getMagenta() {
		return magenta;
	}

	/**
	 * Gets the yellow.
	 */
	public final double getYellow() {
		return yellow;
	}

	/**
	 * Gets the black.
	 */
	public final double getBlack() {
		return black;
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
	 * Parses the information of the operand list.
	 * 
	 * @param operands
	 *            the operand list.
	 */
	private void readOperands(NumericOperands operands) {
		// Operands are read by position, so a list of two items sets only cyan and magenta and
		// leaves yellow and black at 0. Each item is cast to PdfVariant, and any other item type
		// throws ClassCastException.
		if (operands.getItems().size() > 0) {
			cyan = ((PdfVariant) operands.getItems().get_Item(0)).getNumber();
		}

		if (operands.getItems().size() > 1) {
			magenta = ((PdfVariant) operands.getItems().get_Item(1)).getNumber();
		}

		if (operands.getItems().size() > 2) {
			yellow = ((PdfVariant) operands.getItems().get_Item(2)).getNumber();
		}

		if (operands.getItems().size() > 3) {
			black = ((PdfVariant) operands.getItems().get_Item(3)).getNumber();
		}
	}

	/**
	 * Loads PdfObject value representation.
	 * 
	 * @return the value representation.
	 */
	@Override
	protected PdfValue loadValue() {
		// The order c, m, y, k matches the positions read in readOperands.
		return new NumericOperands(cyan, magenta, yellow, black);
	}
}
