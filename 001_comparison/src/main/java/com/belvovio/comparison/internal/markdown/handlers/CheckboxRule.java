/*
 * Renders an input element as a bracketed marker, "[X] " when it is checked and "[ ] " otherwise.
 * It reports itself as a block with flag value 0x4000, which other rules test on their neighbours.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class CheckboxRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.getSpan().append(context, "[");
		// The cast assumes this rule is only given input elements.
		if (((HtmlInputElement) node).getChecked()) {
			context.getSpan().append(context, "X");
		} else {
			context.getSpan().append(context, " ");
		}
		context.getSpan().append(context, "] ");
		
		return false;
	}
	
	@Override
	public boolean isBlock() {
		return true;
	}
	
	@Override
	public int getFlags() {
		return 0x4000;
	}
}
