/*
 * Writes a fenced code block: an opening ``` followed by the lang attribute when present and a
 * CRLF, then on exit a closing ``` on its own line. State 14 stays pushed for the element's
 * content.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class CodeFenceRule extends NodeHandler {
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(14);
		context.getSpan().append(context, "```");
		if (node.hasAttribute("lang")) {
			context.getSpan().append(context, node.getAttribute("lang"));
		}
		
		context.getSpan().append(context, "\r\n");
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		// A CRLF is added only when output is mid-line, so a body that already ends in a line
		// break gets no empty line before the closing fence.
		if (!context.isAtLineStart()) {
			context.getSpan().append(context, "\r\n");
		}
		
		context.getSpan().append(context, "```");
		context.popState();
		return false;
	}
	
	@Override
	public int getPrefixWidth(ParseContext context) {
		return 2;
	}
	
	@Override
	public int getPriority(ParseContext previous, ParseContext current) {
		return 2;
	}
}
