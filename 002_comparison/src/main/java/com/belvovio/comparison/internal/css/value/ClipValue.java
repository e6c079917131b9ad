/*
 * Holds a clip setting as layout data built once by LayoutValue.fromNode, and reports whether
 * clipping applies from that data's enabled state.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.CssLayoutData;

public class ClipValue extends CssValue {
	private LayoutValue clipData;

	public ClipValue(CssNode node) {
		super(node);
		clipData = LayoutValue.fromNode(node);
	}

	public boolean isClipped() {
		return clipData.isEnabled();
	}

	public CssLayoutData getClipData() {
		return clipData;
	}
}
