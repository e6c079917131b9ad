/*
 * Holds a single href value, also given the name xlink:href and created with null as its third
 * argument, and exposes it through HrefAware by casting the option's value to SvgAnimatedString.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.web.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class LinkElement extends SvgElement implements HrefAware {
    private final StringValue href;

	public LinkElement(QualifiedName name, HtmlDocument document) {
		super(name, document);
		this.href = new StringValue(this, "href", null, "xlink:href");
	}

	@Override
	public SvgAnimatedString getHref() {
		return (SvgAnimatedString) this.href.getValue();
	}
}
