/*
 * Holds the data shared by form elements: an integer element type fixed when the object is built,
 * plus an identifier, a name and a value kept as plain mutable strings. The element type has only
 * a final getter, so it stays whatever the subclass constructor passed. The identifier, name and
 * value accessors are not final, so a subclass can replace them and keep those values somewhere
 * other than these fields. No method here validates input or depends on the order of calls.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractType;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;

/**
 * Represents a form element.
 **/
@PublicApi
@AbstractType
@ApiMarker
@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "T:Aspose.Html.Forms.FormElement")
public abstract class FormElementBase {
	/**
	 * Final, so subclasses cannot change what is reported; the result is exactly the number given
	 * to the constructor.
	 */
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.ElementType")
	public final int getElementType() {
		return elementType;
	}

	/**
	 * Assigned once, in the constructor only, and accepted without any range check, so any int is
	 * possible.
	 */
	@FieldAttribute
	@Cached
	@DocReferenceAttribute(reference = "F:Aspose.Html.Forms.FormElement.elementType")
	private final int elementType;

	/**
	 * Starts as null and stays null until setId is called; there is no default identifier.
	 */
	private String id;
	/**
	 * Like id, null until set, and stored exactly as given.
	 */
	private String name;
	/**
	 * Backing store for the default value accessors only; a subclass override that does not call
	 * the super accessors leaves this field untouched.
	 */
	private String value;

	/**
	 The identifier of the element.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Id")
	public String getId()
	{
		return this.id;
	}

	/**
	 * Stores the argument as is, with no validation; null and duplicate identifiers are accepted.
	 */
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Id")
	public void setId(String value)
	{
		this.id = value;
	}

	/**
	 The name of the element.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Name")
	public String getName()
	{
		return this.name;
	}

	/**
	 * Stores the argument unchanged; nothing checks it against other elements' names.
	 */
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Name")
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 The value of the element.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Value")
	public String getValue()
	{
		// Returns whatever setValue last stored, or null if it was never called.
		return this.value;
	}

	/**
	 The value of the element.
	 **/
	@PublicApi
	@PropertyAttribute
	@ApiMarker
	@Overridable	@DocReferenceAttribute(verified = true, source = "origin", parameterRef = "", templateRef = "", shortRef = "", typedRef = "", reference = "P:Aspose.Html.Forms.FormElement.Value")
	public void setValue(String value)
	{
		// Overwrites the previous value with no check; a later getValue returns this same
		// reference.
		this.value = value;
	}

	/**
	 Represents base functionality of form elements.
	 @param elementType The type of the form element.
	 **/
	@PublicApi
	@Protected	@DocReferenceAttribute(verified = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", parameterRef = "", templateRef = "M:Aspose.Html.Forms.FormElement.#ctor(#1)", shortRef = "M:Aspose.Html.Forms.FormElement.#ctor", typedRef = "M:Aspose.Html.Forms.FormElement.#ctor(FormElementType)", reference = "M:Aspose.Html.Forms.FormElement.#ctor(FormElementType)")
	protected FormElementBase(int elementType)
	{
		// Protected, so only subclasses can build an instance, and this is the only place the
		// element type is set.
		this.elementType = elementType;
	}
}
