/*
 * Writes a thematic break as "- - -" on entry and takes no exit action. Its priority and prefix
 * width are 2. Its 0x40 flag leads ParagraphHandler to give priority 2 in mode 1, and its outer
 * and inner priorities are 2 only against a pass-through rule.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class ThematicBreakHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.getSpan().write(context, "- - -");
		return false;
	}

	@Override
	public int getPriority(ParseContext context, ParseContext other) {
		return 2;
	}

	@Override
	public int getPrefixWidth(ParseContext context) {
		return 2;
	}

	@Override
	public int getFlags() {
		return 0x40;
	}

	@Override
	public int getOuterPriority(ParseContext context, ParseContext other) {
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}

	@Override
	public int getInnerPriority(ParseContext context, ParseContext other) {
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}
}
