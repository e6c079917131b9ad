/*
 * Passes elements and text through. enterElement and visitText push state 23 and return true,
 * while exitElement only returns true. Its 0x10000 flag is the one other handlers test to
 * recognise a pass-through rule.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class PassThroughHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(23);
		return true;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		return true;
	}

	@Override
	public boolean visitText(Text2 text, ParseContext context) {
		context.pushState(23);
		return true;
	}

	@Override
	public boolean isBlock() {
		return true;
	}

	@Override
	public int getFlags() {
		return 0x10000;
	}
}
