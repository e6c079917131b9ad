/*
 * Collects font family names by walking the node as a CssNodeList and adding each token's string
 * to families in list order.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNodeList;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssToken;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.List2;

public class FontFamilyValue extends CssValue {
	private List2<String> families = new ArrayList2<String>();

	public FontFamilyValue(CssNode node) {
		super(node);

		// Every item is cast to CssToken. An empty list leaves families empty.
		for (CssNode item : (CssNodeList) node) {
			families.addItem(((CssToken) item).getString());
		}
	}

	public List2<String> getFamilies() {
		return families;
	}
}
