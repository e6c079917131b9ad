/*
 * Each method forwards its arguments unchanged to one member of a drawing class (Graph,
 * ShapeStyle, ShapeStyleDefaults or Circle2) and returns that member's result. A private
 * constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 * StyleNode - static accessors for members of the drawing classes.
 */
public class StyleNode {
	private StyleNode() {
	}

	/**
	 * Returns Graph.render's result as is.
	 */
	public static boolean render(Graph graph, double[] xPoints, double[] yPoints, boolean table,
			ItemList<PdfObject> Operators, Page2 page) {
		return graph.render(xPoints, yPoints, table, Operators, page);
	}

	public static PdfColor colorOf(ShapeStyle style) {
		return style.getColor();
	}

	public static PdfColor colorOf(ShapeStyleDefaults defaults) {
		return defaults.getColor();
	}

	/**
	 * Appends the circle's path operators to the given list.
	 */
	public static void addSegments(Circle2 circle, ItemList<PdfObject> list) {
		circle.addSegments(list);
	}

}
