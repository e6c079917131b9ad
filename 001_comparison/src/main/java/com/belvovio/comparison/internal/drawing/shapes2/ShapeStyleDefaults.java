/*
 * Read-only style values: yellow fill and green stroke colors from field initializers, plus fill,
 * stroke, opacity and weight fields that nothing in this class assigns, so the points read as null
 * and the numbers as 0.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.Point2D3;

public class ShapeStyleDefaults extends ElementState {
	public Point2D3 getFill() {
		return fill;
	}

	private Point2D3 fill;
	public Point2D3 getStroke() {
		return stroke;
	}

	private Point2D3 stroke;

	public double getOpacity() {
		return opacity;
	}

	private double opacity;
	public double getWeight() {
		return weight;
	}

	private double weight;


	public PdfColor getFillColor() {
		return fillColor;
	}

	private PdfColor fillColor = PdfColor.yellow();
	public PdfColor getStrokeColor() {
		return strokeColor;
	}

	private PdfColor strokeColor = PdfColor.green();

}
