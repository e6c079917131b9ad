/*
 * Wraps a hyperlink object for the comparison tree. getText and setText pass straight through to
 * the wrapped object's text-to-display value, and getAsposeObject returns that same wrapped
 * instance.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonHyperlinkBase;
import com.belvovio.comparison.internal.c.a.c.dy;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public class ComparisonHyperlink extends ComparisonHyperlinkBase {
	private final dy hyperlink;

	@Public
	public ComparisonHyperlink(dy hyperlink) {
		this.hyperlink = hyperlink;
	}

	@Override
	@Public
	public String getText() {return hyperlink.getTextToDisplay();}

	void setText(String value) {
		hyperlink.setTextToDisplay(value);
	}


	@Override
	public Object getAsposeObject() {
		return hyperlink;
	}
}
