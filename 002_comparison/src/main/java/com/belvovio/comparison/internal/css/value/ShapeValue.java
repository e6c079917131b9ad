/*
 * Converts a function node to layout data once with LayoutValue.fromFunction. GradientValue builds
 * one of these from a linear gradient's second argument.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;

public class ShapeValue extends CssValue {
	private CssLayoutData shapeData;

	public ShapeValue(CssNode node) {
		super(node);
		shapeData = LayoutValue.fromFunction((CssFunction) node);
	}

	public CssLayoutData getShapeData() {
		return shapeData;
	}
}
