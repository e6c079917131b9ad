/*
 * Exposes the attributes of an anchor element as typed properties. Each getter reads through
 * getAttributeOrDefault, with StringExtensions.Empty as fallback for text attributes and 0 for
 * tabindex. Each setter writes under the same literal key through setAttribute, so a value that is
 * set is read back from the same attribute.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLAnchorElement extends HTMLElement {

	/**
	 * Constructs an HTMLAnchorElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLAnchorElement(QualifiedName name, Document doc) {
		// Name and document go straight to HTMLElement; this class keeps no state of its own, so
		// every value lives in the element's attributes.
		super(name, doc);
	}

	@DOMNameAttribute
	public String getAccessKey() {
		// Attribute keys are lowercase, so getAccessKey maps to accesskey; the setter below must
		// use the same literal.
		return getAttributeOrDefault("accesskey", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setAccessKey(String value) {
		setAttribute("accesskey", value);
	}

	@DOMNameAttribute
	public String getCharset() {
		return getAttributeOrDefault("charset", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setCharset(String value) {
		setAttribute("charset", value);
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
	public String getHreflang() {
		return getAttributeOrDefault("hreflang", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setHreflang(String value) {
		setAttribute("hreflang", value);
	}

	@DOMNameAttribute
	public String getName() {
		return getAttributeOrDefault("name", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setName(String value) {
		setAttribute("name", value);
	}

	@DOMNameAttribute
	public String getRel() {
		return getAttributeOrDefault("rel", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setRel(String value) {
		setAttribute("rel", value);
	}

	@DOMNameAttribute
	public String getRev() {
		return getAttributeOrDefault("rev", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setRev(String value) {
		setAttribute("rev", value);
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
		// The int overload is used, so a missing tabindex reads as 0, and an unset element cannot
		// be told apart from one set to 0.
		return getAttributeOrDefault("tabindex", 0);
	}
	
	@DOMNameAttribute
	public void setTabIndex(int value) {
		// Stores through the int overload of setAttribute, pairing with the int read in
		// getTabIndex.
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

	@DOMNameAttribute
	public String getType() {
		// type follows the same fallback as the other text attributes: when absent it reads as
		// StringExtensions.Empty.
		return getAttributeOrDefault("type", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setType(String value) {
		setAttribute("type", value);
	}

	@DOMNameAttribute
	public void blur() {
	}

	@DOMNameAttribute
	public void focus() {
	}
}
