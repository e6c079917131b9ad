/*
 * Writes a Markdown image of the form ![alt](src "title") on entry and pops state 7 on exit. When
 * the element has no src attribute, it pushes and pops the state but writes nothing.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class ImageHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(7);

		if (element.hasAttribute("src")) {
			// Turns whitespace preservation off around the alt and title text and restores it
			// afterwards, so the caller's setting survives.
			boolean oldPreserveSpace = context.isPreserveSpace();
			context.setPreserveSpace(false);
			String alt = element.getAttribute("alt");
			context.getSpan().writeFormat(context, "![{0}]", alt);
			context.setPreserveSpace(oldPreserveSpace);

			int oldHW = context.getHighWater();

			// In mode 1 the high-water value is set to 2 while the URL is written, then put back
			// to its earlier value.
			if (context.getInput().getMode() == 1) {
				context.setHighWater(2);
			}
			// Uses the configured URL resolver to rewrite src when one is present; otherwise
			// writes src as it stands.
			if (context.getHandler().hasUrlResolver()) {
				context.getSpan().writeFormat(context, "({0}", context.getHandler().getUrlResolver().resolve(element.getAttribute("src")));
			} else {
				context.getSpan().writeFormat(context, "({0}", element.getAttribute("src"));
			}

			if (context.getInput().getMode() == 1) {
				context.setHighWater(oldHW);
			}

			if (element.hasAttribute("title")) {
				oldPreserveSpace = context.isPreserveSpace();
				context.setPreserveSpace(false);
				context.getSpan().writeFormat(context, " \"{0}\"", element.getAttribute("title"));
				context.setPreserveSpace(oldPreserveSpace);
			}
			context.getSpan().write(context, ")");
		}

		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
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
