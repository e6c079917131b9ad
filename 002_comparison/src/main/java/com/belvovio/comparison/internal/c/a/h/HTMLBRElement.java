package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * clear is kept as a string, and a missing attribute reads as StringExtensions.Empty.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLBRElement extends HTMLElement {

	/**
	 * Constructs an HTMLBRElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLBRElement(QualifiedName name, Document doc) {
		super(name, doc);
	}

	@DOMNameAttribute
	public String getClear() {
		return getAttributeOrDefault("clear", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setClear(String value) {
		setAttribute("clear", value);
	}
}
