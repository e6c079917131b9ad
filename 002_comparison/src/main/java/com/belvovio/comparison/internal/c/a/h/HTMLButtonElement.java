package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Represents a button HTML element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLButtonElement extends HTMLElement
{
	/**
	 * Cached result of getForm. Null means either not looked up yet or no form ancestor was found.
	 */
	private HTMLFormElement form = null;

	/**
	 * Creates a HTML button element.
	 * @param name The name of the element.
	 * @param doc The document this element belongs to.
	 */
	public HTMLButtonElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	/**
	 * Gets the form the button belongs to, or null if not applicable.
	 */
	@DOMNullableAttribute @DOMNameAttribute
	public HTMLFormElement getForm()
	{
		// The ancestor search repeats while the cache is null, so a button outside any form
		// searches on every call. Once a form is found it is kept, because the field is never
		// reset.
		if (form == null)
		{
			form = getParentOfType(HTMLFormElement.class);
		}

		return form;
	}

	/**
	 * Gets the access key of the button.
	 */
	@DOMNameAttribute
	public String getAccessKey()
	{
		return getAttributeOrDefault("accesskey", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setAccessKey(String value)
	{
		setAttribute("accesskey", value);
	}

	/**
	 * Gets or sets a value that indicates whether the button is disabled.
	 */
	@DOMNameAttribute
	public boolean getDisabled()
	{
		// Disabled is a boolean attribute: its presence alone means true, whatever its text.
		// setDisabled adds or removes it.
		return hasAttribute("disabled");
	}

	@DOMNameAttribute
	public void setDisabled(boolean value)
	{
		toggleAttribute("disabled", value);
	}

	/**
	 * Gets or sets the name of the button.
	 */
	@DOMNameAttribute
	public String getName()
	{
		return getAttributeOrDefault("name", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setName(String value)
	{
		setAttribute("name", value);
	}

	/**
	 * Gets or sets the tab index of the button.
	 */
	@DOMNameAttribute
	public int getTabIndex()
	{
		// A missing tabindex reads as 0.
		return getAttributeOrDefault("tabindex", 0);
	}

	@DOMNameAttribute
	public void setTabIndex(int value)
	{
		setAttribute("tabindex", value);
	}

	/**
	 * Gets or sets the type of the button.
	 */
	@DOMNameAttribute
	public String getType()
	{
		return getAttributeOrDefault("type", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setType(String value)
	{
		setAttribute("type", value);
	}

	/**
	 * Gets or sets the value of the button.
	 */
	@DOMNameAttribute
	public String getValue()
	{
		return getAttributeOrDefault("value", StringExtensions.Empty);
	}

	@DOMNameAttribute
	public void setValue(String value)
	{
		setAttribute("value", value);
	}
}
