/*
 * Holds a shape's fill and stroke colors, which the constructor sets to yellow fill and green
 * stroke and setters can replace, plus fill and stroke points that this class only exposes for
 * reading.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.Point2D3;

public class ShapeStyle extends ElementState {
	public Point2D3 getFill() {
		return fill;
	}

	private Point2D3 fill;
	public Point2D3 getStroke() {
		return stroke;
	}

	private Point2D3 stroke;

	public PdfColor getFillColor() {
		return fillColor;
	}

	public void setFillColor(PdfColor v) {
		fillColor = v;
	}

	private PdfColor fillColor;
	public PdfColor getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(PdfColor v) {
		strokeColor = v;
	}

	private PdfColor strokeColor;

	public ShapeStyle() {
		this.setFillColor(PdfColor.yellow());
		this.setStrokeColor(PdfColor.green());
	}
}
