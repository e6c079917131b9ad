/*
 * Reads a transform node. A keyword is parsed by the TransformData handler and replaces the
 * default TransformData. Any other node is cast to a function and turned into layout data. In that
 * case transformData keeps the instance created at field initialization.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.handlers.TypeHandlerRegistry;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.TransformData;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssFunction;

public class TransformValue extends CssValue {
	private TransformData transformData = new TransformData();
	private CssLayoutData transformValue;

	public TransformValue(CssNode node) {
		super(node);

		if (isKeyword()) {
			transformData = (TransformData) TypeHandlerRegistry.getHandler(TransformData.class).parse(getCssText());
		} else {
			transformValue = LayoutValue.fromFunction((CssFunction) node);
		}
	}
}
