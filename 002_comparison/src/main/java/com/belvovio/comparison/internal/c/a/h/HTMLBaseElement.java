package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Both href and target are strings, and a missing attribute reads as StringExtensions.Empty.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLBaseElement extends HTMLElement {

	/**
	 * Constructs an HTMLBaseElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLBaseElement(QualifiedName name, Document doc) {
		super(name, doc);
	}

	@DOMNameAttribute
	public String getHref() {
		return getAttributeOrDefault("href", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setHref(String value) {
		setAttribute("href", value);
	}

	@DOMNameAttribute
	public String getTarget() {
		return getAttributeOrDefault("target", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setTarget(String value) {
		setAttribute("target", value);
	}
}
