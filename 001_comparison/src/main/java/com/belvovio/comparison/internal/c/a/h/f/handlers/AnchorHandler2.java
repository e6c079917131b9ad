/*
 * Records a hyperlink while walking the element tree. canEnter opens a link on the context's
 * recorder carrying the element's href, and leave closes it with one endElement call.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ListenerNodeWalker;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * A handler for hyperlinks (&lt;a&gt; HTML elements).
 */
public class AnchorHandler2 extends ListenerNodeWalker {
	@Override
	public boolean canEnter(XmlElement2 xmlNode) {
		AttributeList attributes = new AttributeList();
		// Without an href, the link is still opened, just with an empty attribute list.
		if (xmlNode.hasAttribute("href")) {
			attributes.setHref(new UrlValue(xmlNode.getAttribute("href")));
		}

		this.getContext().getRecorder().openLink().applyAttributes(attributes);
		return true;
	}

	@Override
	public void leave(XmlElement2 xmlNode) {
		this.getContext().getRecorder().endElement();

	}
}
