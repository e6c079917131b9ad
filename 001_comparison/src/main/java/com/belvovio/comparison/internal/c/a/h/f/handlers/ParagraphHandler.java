/*
 * Handles a frame element by switching the processor to the frame's content document; it records
 * nothing itself, so leave has nothing to close.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.core.engine.html.rendering.util.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlFrameElement;

public class ParagraphHandler extends ElementRenderer {
	@Override
	public boolean canEnter(XmlElement2 node) {
		// Continues processing with the frame's content document
		HtmlFrameElement frameNode = TypeUtils.castTo(node, HtmlFrameElement.class);
		HtmlDocument doc = frameNode.getContentDocument();
		this.getContext().getProcessor().setDocument(doc);
		// Returns false in every case, after the document switch.
		return false;
	}

	@Override
	public void leave(XmlElement2 node) {
	}
}
