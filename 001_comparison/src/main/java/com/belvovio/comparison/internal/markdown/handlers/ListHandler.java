/*
 * Tracks list nesting. Entering pushes a true flag and raises the indent by one, and exiting
 * reverses both in the opposite order, so enter and exit must pair to keep the indent balanced.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class ListHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushFlag(true);
		context.setIndent(context.getIndent() + 1);
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		context.setIndent(context.getIndent() - 1);
		context.popFlag();
		return false;
	}
}
