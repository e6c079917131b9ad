/*
 * Tracks list nesting. Entering pushes a false flag and raises the context indent by one; exiting
 * lowers the indent and pops the flag, so enter and exit must stay paired to keep both balanced.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ListRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushFlag(false);
		context.setIndent(context.getIndent() + 1);
		
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.setIndent(context.getIndent() - 1);
		context.popFlag();
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return true;
	}
}
