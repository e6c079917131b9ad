/*
 * Maps the attributes of an applet element onto typed getter and setter pairs over the inherited
 * attribute store. Text attributes, including height and width, fall back to
 * StringExtensions.Empty when absent, while hspace and vspace are read and written as ints with 0
 * as fallback.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLAppletElement extends HTMLElement {

	/**
	 * Constructs an HTMLAppletElement.
	 * @param name the qualified name of this element
	 * @param doc the document in which we want to create the object
	 */
	public HTMLAppletElement(QualifiedName name, Document doc) {
		// Adds no fields; every property below lives in the element's attributes.
		super(name, doc);
	}

	@DOMNameAttribute
	public String getAlign() {
		return getAttributeOrDefault("align", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setAlign(String value) {
		setAttribute("align", value);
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
	public String getArchive() {
		return getAttributeOrDefault("archive", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setArchive(String value) {
		setAttribute("archive", value);
	}

	@DOMNameAttribute
	public String getCode() {
		return getAttributeOrDefault("code", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setCode(String value) {
		setAttribute("code", value);
	}

	@DOMNameAttribute
	public String getCodeBase() {
		// The property is spelled CodeBase but the attribute key is all lowercase, codebase;
		// getter and setter must keep the same key.
		return getAttributeOrDefault("codebase", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setCodeBase(String value) {
		setAttribute("codebase", value);
	}

	@DOMNameAttribute
	public String getHeight() {
		// Height is kept as text rather than an int, so the getter returns the attribute without
		// parsing it.
		return getAttributeOrDefault("height", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setHeight(String value) {
		setAttribute("height", value);
	}

	@DOMNameAttribute
	public int getHspace() {
		// An absent hspace reads as 0, the same as an explicit 0.
		return getAttributeOrDefault("hspace", 0);
	}
	
	@DOMNameAttribute
	public void setHspace(int value) {
		setAttribute("hspace", value);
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
	public String getObject() {
		return getAttributeOrDefault("object", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setObject(String value) {
		setAttribute("object", value);
	}

	@DOMNameAttribute
	public int getVspace() {
		// Same int fallback as hspace: a missing vspace gives 0.
		return getAttributeOrDefault("vspace", 0);
	}
	
	@DOMNameAttribute
	public void setVspace(int value) {
		setAttribute("vspace", value);
	}

	@DOMNameAttribute
	public String getWidth() {
		// Width is text like height and defaults to StringExtensions.Empty.
		return getAttributeOrDefault("width", StringExtensions.Empty);
	}
	
	@DOMNameAttribute
	public void setWidth(String value) {
		setAttribute("width", value);
	}
}
