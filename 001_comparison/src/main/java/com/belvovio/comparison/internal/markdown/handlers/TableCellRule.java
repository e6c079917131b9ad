/*
 * Marks the shared list state as inside a cell from entry to exit, with state 17 pushed meanwhile.
 * On exit the cell flag is cleared before the state is popped.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TableCellRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(17);
		context.getListState().setInCell(true);
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.getListState().setInCell(false);
		context.popState();
		return false;
	}
}
