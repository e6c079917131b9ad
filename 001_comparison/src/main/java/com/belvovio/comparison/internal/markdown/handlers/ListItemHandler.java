/*
 * Marks list items by pushing state 11 on entry and popping it on exit, writing no text of its
 * own.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class ListItemHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(11);
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		context.popState();
		return false;
	}

}
