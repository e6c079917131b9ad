/*
 * Rule that returns true from both enterElement and exitElement, pushes state 24 on entry and
 * reports flag value 1.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class PassThroughRule extends PassThroughHandler {
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(24);
		return true;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {

		return true;
	}
	
	@Override
	public int getPrefixWidth(ParseContext context) {
		// Example: a previous rule with bit 0x10 and an input kind of 2 give 3; any other case,
		// including no previous context, gives 2.
		if (context.getPrevious() != null && (context.getPrevious().getCurrentRule().getFlags() & 0x10) == 0x10
				&& context.getInput().getKind() == 2) {
			return 3;
		}
		
		return 2;
	}
	
	@Override
	public int getFlags() {
		return 1;
	}
}
