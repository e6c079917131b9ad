/*
 * Pushes state 19 for the element's content. On exit it sets the header-row flag on the shared
 * list state before popping the state.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TableHeaderRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(19);
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.getListState().setHeaderRow(true);
		context.popState();
		return false;
	}
}
