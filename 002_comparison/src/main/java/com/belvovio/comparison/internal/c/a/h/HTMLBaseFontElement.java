/*
 * Exposes the color, face and size attributes of a basefont element: color and face as text
 * defaulting to StringExtensions.Empty, and size as an int defaulting to 0.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLBaseFontElement extends HTMLElement {

	/**
	 * Constructs an HTMLBaseFontElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLBaseFontElement(QualifiedName name, Document doc) {
		super(name, doc);
	}

	@DOMNameAttribute
	public String getColor() {
		return getAttributeOrDefault("color", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setColor(String value) {
		setAttribute("color", value);
	}

	@DOMNameAttribute
	public String getFace() {
		return getAttributeOrDefault("face", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setFace(String value) {
		setAttribute("face", value);
	}

	@DOMNameAttribute
	public int getSize() {
		// size uses the int overload, so an absent attribute and an explicit 0 both read as 0.
		return getAttributeOrDefault("size", 0);
	}
	
	@DOMNameAttribute
	public void setSize(int value) {
		// Stored through the int overload, pairing with the int read above.
		setAttribute("size", value);
	}
}
