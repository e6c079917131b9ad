/*
 * Wraps an HTMLElement as a form element whose value lives in the element's "value" attribute
 * rather than in a field. Reads and writes go straight to the wrapped element, and every instance
 * is created with element type 0.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;

 @DocReferenceAttribute(reference = "T:Aspose.Html.Forms.UnknownElement")
@ConstructorAttribute
class UnknownFormElement extends FormElement<HTMLElement> {
	 @Override
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(reference = "P:Aspose.Html.Forms.UnknownElement.Value")
	public String getValue() 
	{
		// Reads the attribute on each call, so changes made directly to the element show up here
		// with no caching.
		return getHtmlElement().getAttribute("value");
	}

	 @Override
	@PropertyAttribute
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(reference = "P:Aspose.Html.Forms.UnknownElement.Value")
	public void setValue(String value) 
	{
		// Writes through to the element, so the new value is visible to anything else reading that
		// attribute.
		getHtmlElement().setAttribute("value", value);
	}
	
	@ConstructorAttribute
	@DocReferenceAttribute(reference = "M:Aspose.Html.Forms.UnknownElement.#ctor(HTMLElement)")
	UnknownFormElement(HTMLElement element) 
	{
		// Passes the wrapped element along with a fixed element type of 0, the same for every
		// instance.
		super(element, 0);
	}
}
