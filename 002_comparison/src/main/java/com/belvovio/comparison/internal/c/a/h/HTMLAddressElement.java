package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Element with no properties of its own beyond those inherited from HTMLElement.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLAddressElement extends HTMLElement {
	/**
	 * Constructs an HTMLAddressElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLAddressElement(QualifiedName name, Document doc) {
		super(name, doc);
	}
}
