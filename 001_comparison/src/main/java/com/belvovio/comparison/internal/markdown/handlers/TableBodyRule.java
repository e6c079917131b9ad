/*
 * Pushes state 18 when the element is entered and pops it on exit, writing no text of its own.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TableBodyRule extends NodeHandler {
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(18);
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.popState();
		return false;
	}
}
