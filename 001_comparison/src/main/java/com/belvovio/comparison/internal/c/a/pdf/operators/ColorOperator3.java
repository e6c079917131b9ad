/*
 * Holds a color operator's operands as a number array and copies them into named gray, RGB or CMYK
 * components. The parsing constructor lets the parent read the operands, then setValues copies
 * them into the fields by count: one goes to green, three to red, green and blue, four to cyan,
 * magenta, yellow and black. getColor and toPrimitive read only the stored array. A setter
 * therefore changes what its getter returns but changes neither the color nor the written output.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.NumberArray;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;

import java.awt.Color;

public class ColorOperator3 extends ColorOperator4 {
	private double red;
	private double green;
	private double blue;
	private double cyan;
	private double magenta;
	private double yellow;
	private double black;

	@Override
	public Color getColor() {
		// Only a three-value array can become a Color, so one-value and four-value operators stop
		// here with an exception.
		if (this.values.length != 3) {
			throw new InvalidUnitException("This operator does not describe RGB color.");
		}

		// Each component is scaled from 0..1 to 0..255 and rounded, so values {0.2, 0, 1} give 51,
		// 0, 255. A component outside 0..1 yields a number that java.awt.Color rejects.
		return new Color(
			TypeHelper.convert(Double.valueOf(NumberRounder.round(this.values[0] * 255)), 14), 
			TypeHelper.convert(Double.valueOf(NumberRounder.round(this.values[1] * 255)), 14), 
			TypeHelper.convert(Double.valueOf(NumberRounder.round(this.values[2] * 255)), 14));
	}

	public ColorOperator3() {
		super(-1, null);
	}

	public ColorOperator3(int pos, NumberArray arr) {
		super(pos, arr);
		// Operands are parsed before the components are derived. The null check skips the copy
		// when no array was produced, and every component then stays 0.
		super.readOperands(arr);
		if (this.values != null) {
			this.setValues(this.values);
		}
	}

	// A single operand is kept in the green component.
	public ColorOperator3(double gray) {
		super(-1, null);
		this.values = new double[] { gray };
		this.green = gray;
	}

	public ColorOperator3(double red, double green, double blue) {
		super(-1, null);
		this.values = new double[] { red, green, blue };
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public final double getCyan() {
		return this.cyan;
	}

	public final void setCyan(double value) {
		this.cyan = value;
	}

	@Override
	public final double getMagenta() {
		return this.magenta;
	}

	public final void setMagenta(double value) {
		this.magenta = value;
	}

	@Override
	public final double getY() {
		return this.yellow;
	}

	public final void setYellow(double value) {
		this.yellow = value;
	}

	@Override
	public final double getBlack() {
		return this.black;
	}

	public final void setBlack(double value) {
		this.black = value;
	}

	@Override
	public final double getRed() {
		return this.red;
	}

	public final void setRed(double value) {
		this.red = value;
	}

	@Override
	public final double getGreen() {
		return this.green;
	}

	public final void setGreen(double value) {
		this.green = value;
	}

	@Override
	public final double getBlue() {
		return this.blue;
	}

	public final void setBlue(double value) {
		this.blue = value;
	}

	/**
	 * Lengths other than 1, 3 and 4 are stored by the parent only, and the named components keep
	 * their old values.
	 */
	@Override
	void setValues(double ... values) {
		super.setValues(values);
		switch (values.length) {
		case 1:
			this.setGreen(values[0]);
			break;
		case 3:
			this.setRed(values[0]);
			this.setGreen(values[1]);
			this.setBlue(values[2]);
			break;
		case 4:
			this.setCyan(values[0]);
			this.setMagenta(values[1]);
			this.setYellow(values[2]);
			this.setBlack(values[3]);
		}

	}

	@Override
	public void accept(ElementVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	protected PdfValue toPrimitive() {
		return this.values != null ? new NumberArray(this.values) : new NumberArray();
	}
}
