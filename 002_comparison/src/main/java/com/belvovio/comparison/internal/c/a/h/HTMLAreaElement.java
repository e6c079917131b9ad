/*
 * Exposes the attributes of an area element as typed properties stored in the inherited
 * attributes. Text properties default to StringExtensions.Empty, tabindex to 0 and nohref to
 * false, and each setter writes under the key its getter reads.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLAreaElement extends HTMLElement {

	/**
	 * Constructs an HTMLAreaElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLAreaElement(QualifiedName name, Document doc) {
		// Holds no state beyond what HTMLElement keeps.
		super(name, doc);
	}

	@DOMNameAttribute
	public String getAccessKey() {
		// The key is lowercase accesskey, matching setAccessKey.
		return getAttributeOrDefault("accesskey", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setAccessKey(String value) {
		setAttribute("accesskey", value);
	}

	@DOMNameAttribute
	public String getAlt() {
		return getAttributeOrDefault("alt", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setAlt(String value) {
		setAttribute("alt", value);
	}

	@DOMNameAttribute
	public String getCoords() {
		return getAttributeOrDefault("coords", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setCoords(String value) {
		setAttribute("coords", value);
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
	public boolean getNoHref() {
		// nohref is the one boolean here: the boolean overload is used, and a missing attribute
		// reads as false.
		return getAttributeOrDefault("nohref", false);
	}
	
	@DOMNameAttribute
	public void setNoHref(boolean value) {
		// Written through the boolean overload of setAttribute to match the boolean read above.
		setAttribute("nohref", value);
	}

	@DOMNameAttribute
	public String getShape() {
		return getAttributeOrDefault("shape", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setShape(String value) {
		setAttribute("shape", value);
	}

	@DOMNameAttribute
	public int getTabIndex() {
		// A missing tabindex reads as 0, which cannot be told apart from an explicit 0.
		return getAttributeOrDefault("tabindex", 0);
	}
	
	@DOMNameAttribute
	public void setTabIndex(int value) {
		setAttribute("tabindex", value);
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
