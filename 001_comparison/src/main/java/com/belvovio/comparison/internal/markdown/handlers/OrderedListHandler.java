/*
 * Pushes state 13 on entry and pops it on exit, writing nothing. Unlike ListHandler, it changes
 * neither the indent nor the flag stack.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class OrderedListHandler extends NodeHandler {
	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(13);
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		context.popState();
		return false;
	}
}
