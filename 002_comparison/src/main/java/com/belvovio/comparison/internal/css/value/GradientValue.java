/*
 * Builds a gradient from a CSS node. A string node is kept only as text. A function call named
 * linear-gradient, matched without regard to case, becomes a LinearGradient. Any other node leaves
 * both fields null. isLinearGradient combines the two fields to tell the cases apart.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.GradientAngle;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunctionCall;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssString;
import com.belvovio.comparison.internal.core.api.pd.engine.gradients.Gradient;
import com.belvovio.comparison.internal.core.api.pd.engine.gradients.LinearGradient;
import com.belvovio.comparison.internal.core.api.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.List2;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.FontStyleSet;

public class GradientValue extends CssValue {
	private String gradientText;
	private Gradient gradient;
	private static final FontStyleSet linearGradientName = new FontStyleSet("linear-gradient");

	public GradientValue(CssNode node) {
		super(node);
		if (isString()) {
			gradientText = getCssText();
			// The early return means a string node never reaches the function parsing, so gradient
			// stays null.
			return;
		}
		if (node instanceof CssFunctionCall) {
			CssFunctionCall function = CssUtils.cast(node, CssFunctionCall.class);
			switch (linearGradientName.indexOf(StringUtils.toLowerCase(function.getName()))) {
			case 0:
				CssNode[] stops = function.getArgs();
				// The first argument must be a CssString holding the angle text.
				GradientAngle angle = GradientAngle.fromString(((CssString) stops[0]).getString());
				ShapeValue gradientShape = null;
				// The second argument, when present, is the shape. A null there leaves the shape
				// null.
				if (stops[1] != null) {
					gradientShape = new ShapeValue(stops[1]);
				}
				List2 gradientStops = new ArrayList2<>();
				// Every argument from index 2 on becomes one stop. With exactly two arguments the
				// stop list is empty.
				for (int i = 2; i < stops.length; i++) {
					gradientStops.addItem(new SetFontHeaderOp(stops[i]));
				}
				gradient = new LinearGradient(angle, gradientShape, gradientStops);
				break;
			default:
				// Function names other than linear-gradient return with gradient still null.
				return;
			}
		}
	}

	public String getGradientText() {
		return gradientText;
	}

	public Gradient getGradient() {
		return gradient;
	}

	/**
	 * This is true only in the string case. For example, a string node sets gradientText and
	 * leaves gradient null, so the result is true. A parsed linear-gradient leaves gradientText
	 * null, so the result is false.
	 */
	public boolean isLinearGradient() {
		return StringUtils.hasText(gradientText) && getGradient() == null;
	}
}
