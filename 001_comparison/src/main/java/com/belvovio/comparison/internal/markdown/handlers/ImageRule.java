/*
 * Emits image syntax ![](src "title") for an element with a src attribute. The source goes through
 * the handler's URL resolver when one is configured. Elements without src produce no text but
 * still push and pop state 8.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ImageRule extends NodeHandler {
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(8);
		if (node.hasAttribute("src")) {
			context.getSpan().append(context, "![]");
			if (context.getHandler().hasUrlResolver()) {
				context.getSpan().append(context, "({0}", context.getHandler().getUrlResolver().resolve(node.getAttribute("src")));
			} else {
				context.getSpan().append(context, "({0}", node.getAttribute("src"));
			}
			
			if (node.hasAttribute("data-title")) {
				// Whitespace preservation is switched off only while the title is written, then
				// the saved setting is restored, so the surrounding content keeps its mode.
				boolean preserve = context.isPreserveSpace();
				context.setPreserveSpace(false);
				context.getSpan().append(context, " \"{0}\"", node.getAttribute("data-title"));
				context.setPreserveSpace(preserve);
			}
			
			context.getSpan().append(context, ")");
		}
		
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		context.popState();
		
		return false;
	}
	
	@Override
	public boolean isBlock() {
		return true;
	}
	
	@Override
	public int getFlags() {
		return 0x1000;
	}
	
	@Override
	public int getBlankLines() {
		return 1;
	}
}
