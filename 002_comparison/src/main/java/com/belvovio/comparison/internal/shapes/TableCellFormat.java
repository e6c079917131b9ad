/*
 * Carries two optional references for a table-style part, an extension-list fill and a shading
 * reference. hasFormatting reports whether either is non-null, which TableBorderSet.hasBorders
 * relies on.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AxisElement;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class TableCellFormat extends AbstractMarker {
	public EffectContainer getFill() {
		return fill;
	}

	public void setFill(EffectContainer value) {
		fill = value;
	}

	public AxisElement getShadingRef() {
		return shadingRef;
	}

	public void setShadingRef(AxisElement value) {
		shadingRef = value;
	}

	public boolean hasFormatting() {
		return getFill() != null || getShadingRef() != null;
	}

private AxisElement shadingRef;
private EffectContainer fill;
}
