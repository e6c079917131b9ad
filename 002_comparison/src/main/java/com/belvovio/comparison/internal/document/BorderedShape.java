/*
 * Models a rectangle placed by its left and bottom edges with a width and height, while stroke and
 * fill settings live in the inherited line style. The no-argument constructor sets a solid,
 * unfilled stroke of width 1 in the secondary display color. The other constructor copies the
 * style of a Shape2 instead and leaves all four geometry fields at 0.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.engine.document.util.ShapeCopier;
import com.belvovio.comparison.internal.external.lib.pd.core.drawing.DisplayMode;
import com.belvovio.comparison.internal.external.lib.pd.core.util.CssUtils;

/**
 * Represents the basic bordered rectangular shape.
 */
public class BorderedShape extends ShapeBase {
	private float left;
	private float bottom;
	private float width;
	private float height;

	public BorderedShape() {
		this.getLineStyle().setDashLengthInBlack(0);
		this.getLineStyle().setDashLengthInWhite(0);
		this.getLineStyle().isFilled(false);
		this.getLineStyle().setLineWidth(1);
		this.getLineStyle().getStrokeColor().setColorSpaceType(2);
		this.getLineStyle().getStrokeColor().setColor(DisplayMode.getSecondary().toColor());
		this.getLineStyle().getFillColor().setColorSpaceType(2);
		this.getLineStyle().getFillColor().setColor(DisplayMode.getSecondary().toColor());
	}

	public BorderedShape(Shape2 source) {
		ShapeCopier.copy(this.getLineStyle(), source.getStyle(), false);
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float value) {
		left = value;
	}

	public float getBottom() {
		return bottom;
	}

	public void setBottom(float value) {
		bottom = value;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float value) {
		width = value;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float value) {
		height = value;
	}

	/**
	 * Builds a fresh shape and replaces its constructor-default line style with a deep clone of
	 * this shape's style, so the two shapes do not share one LineStyle object. All four geometry
	 * values are copied across.
	 */
	@Override
	final Object copy() {
		BorderedShape retVal = new BorderedShape();

		retVal.setBottom(getBottom());
		retVal.setLineStyle(CssUtils.cloneAs(getLineStyle().deepClone(), LineStyle.class));
		retVal.setHeight(getHeight());
		retVal.setLeft(getLeft());
		retVal.setWidth(getWidth());

		return retVal;

	}

}
