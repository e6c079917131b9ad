/*
 * Writes a hard line break: "<br>" when the maximum width exceeds 1, otherwise two trailing spaces
 * and CRLF. It reports flag 2048 (0x800), which EmphasisHandler's priority tests.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class LineBreakHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		if (context.getMaxWidth() > 1) {
			context.getSpan().write(context, "<br>");
		} else {
			context.getSpan().write(context, "  \r\n");
		}

		return false;
	}

	@Override
	public boolean isBlock() {
		return true;
	}

	@Override
	public int getFlags() {
		return 2048;
	}
}
