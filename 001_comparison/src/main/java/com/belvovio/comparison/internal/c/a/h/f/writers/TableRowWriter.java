/*
 * Replaces the context's current element with a newly created heading element that takes over all
 * of its children. The queue is flushed before a DeferredHeading wrapping the new heading is
 * pushed, so content pending before this call is flushed ahead of the heading block.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownHeading;
import com.belvovio.comparison.internal.external.engine.html.markdown.flow.DeferredHeading;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class TableRowWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		Node2 originalHeader = builder.getContext().getCurrentElement();
		MarkdownHeading header = (MarkdownHeading) builder.getContext().createElement(MarkdownElement.HEADING_TYPE.getName());
		DeferredHeading headingBlock = new DeferredHeading(header);
		builder.getContext().flushQueue();
		builder.getContext().pushQueue(headingBlock);
		
		// The loop ends only because appendChild detaches each child from originalHeader;
		// otherwise getFirstChild would never return null.
		while (originalHeader.getFirstChild() != null) {
			header.appendChild(originalHeader.getFirstChild());
		}

		originalHeader.getParentNode().replaceChild(header, originalHeader);
	}

}
