/*
 * Starts a new table row: it pushes state 20 and appends an empty cell list to the shared rows
 * collection. TableRule later reads that collection to size the columns and write each row; the
 * state is popped on exit.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.collections.generic.ElementList;
import com.belvovio.comparison.internal.shared.core.html.conversion.system.runtime.text.CssStringBuilder;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class TableRowStartRule extends NodeHandler {
	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(20);
		context.getListState().rows.addItem(new ElementList<CssStringBuilder>());
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		context.popState();
		return false;
	}
}
