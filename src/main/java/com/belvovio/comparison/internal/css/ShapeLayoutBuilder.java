/*
 * Sets up a layout builder for one shape. A painter chosen by shape origin builds, measures and
 * finishes the geometry, and the builder then takes its bounds, the shape's document and the
 * geometry transform.
 */
package com.belvovio.comparison.internal.css;

public class ShapeLayoutBuilder extends LayoutBuilderBase {
	public ShapeLayoutBuilder(ShapeBase shape) throws Exception {
		if (shape == null) {
			throw new NullPointerException("Value cannot be null.\r\nParameter name: shape");
		}

		ShapePainter painter = createPainter(shape);

		setBounds(painter.getLayoutBounds());

		setDocument(shape.getDocumentBase());

		setTransform(painter.getGeometry().getTransform());
	}

	private static ShapePainter createPainter(ShapeBase shape) throws Exception {
		ShapePainter painter;

		// Origin 0 gets the drawing painter, and any other origin value gets the fallback painter.
		if (shape.getShapeOrigin() == 0) {
			painter = new DrawingShapePainter(shape);
		} else {
			painter = new FallbackShapePainter(shape);
		}

		// measure reads the geometry stored in this step, and finishLayout runs only after both
		// geometry and measured bounds are set.
		painter.setGeometry(painter.buildGeometry());

		painter.setMeasuredBounds(painter.measure(painter.getGeometry()));

		painter.finishLayout();

		return painter;
	}
}
