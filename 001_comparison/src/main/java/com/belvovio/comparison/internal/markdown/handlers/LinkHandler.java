/*
 * Writes a Markdown link in two halves. enterElement pushes state 5 and writes the opening
 * bracket, the content is written in between, and exitElement closes with ](href "title") and pops
 * the state.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class LinkHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(5);
		context.getSpan().write(context, "[");
		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		if (element.hasAttribute("href")) {
			// Uses the configured URL resolver to rewrite href when one is present; otherwise
			// writes the attribute value unchanged.
			if (context.getHandler().hasUrlResolver()) {
				context.getSpan().writeFormat(context, "]({0}", context.getHandler().getUrlResolver().resolve(element.getAttribute("href")));
			} else {
				context.getSpan().writeFormat(context, "]({0}", element.getAttribute("href"));
			}
		} else {
			context.getSpan().writeFormat(context, "]({0}", element.getAttribute("href"));
		}

		if (element.hasAttribute("title")) {
			// Turns whitespace preservation off only while the title is written, then restores it.
			boolean oldPreserveSpace = context.isPreserveSpace();
			context.setPreserveSpace(false);
			context.getSpan().writeFormat(context, " \"{0}\"", element.getAttribute("title"));
			context.setPreserveSpace(oldPreserveSpace);
		}

		context.getSpan().write(context, ")");
		context.popState();

		return false;
	}

	@Override
	public boolean isBlock() {
		return true;
	}

	@Override
	public int getBlankLines() {
		return 1;
	}
}
