/*
 * Handles an element that writes no text. It pushes state 25 on entry, pops it on exit and reports
 * isEmpty as true.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class HorizontalRuleRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(25);
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.popState();
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return true;
	}
}
