/*
 * Wraps a lexical unit from the CSS parser as a read-only CSS value. The constructor copies the
 * unit's type code and raw text, getCSSText hands that text back unchanged, and equals matches
 * another value of the same class on both copied fields. Only these two fields are kept from the
 * parser unit, so the object does not hold on to the unit itself.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.cssparser.ICSSLexicalUnit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ShortUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceUtil;

/**
 * Custom CSS lexical value.
 */
@ConstructorAttribute
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue")
public class CustomLexicalUnitValue extends CSSValue {

	/**
	 * Type code read from the parsed unit; it takes part in equals but not in the CSS text.
	 */
	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.luType") short luType;

	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.text") String text;

	/**
	 * Get the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.CSSText") String getCSSText() {
		// Returns the text exactly as the parser supplied it, with no suffix or formatting added;
		// if getText returned null, this returns null too.
		return text;
	}

	/**
	 * Set the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.CSSText") void setCSSText(String value) {
		// Any write is refused by calling DOMExceptions.throwNotSupported, and no other code here
		// assigns the field, so the text stays as the constructor set it.
		DOMExceptions.throwNotSupported();
	}

	@ApiMarker
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.#ctor(ICSSLexicalUnit)")
	public CustomLexicalUnitValue(ICSSLexicalUnit lexicalUnit) {
		super(3);
		// A null lexicalUnit fails here with a NullPointerException before either field is set.
		this.luType = lexicalUnit.getLexicalUnitType();
		this.text = lexicalUnit.getText();

	}

	/**
	 * Compare two values.
	 */
	@Override
	@NodeProperty
	protected @Protected @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.CustomLexicalUnitValue.Equals(CSSValue)") boolean equals(CSSValue obj) {
		// If the cast yields null, the next check reports the values as unequal; otherwise the
		// identity check and then the field comparison follow.
		CustomLexicalUnitValue other = ElementCast.cast(obj, CustomLexicalUnitValue.class);
		if (ReferenceUtil.referenceEquals(null, other)) {
			return false;
		}

		// The same object is equal without reading its fields.
		if (ReferenceUtil.referenceEquals(this, other)) {
			return true;
		}

		// Both the lexical unit type and the text are compared.
		return ShortUtil.equals(this.luType, other.luType) && java.util.Objects.equals(this.text, other.text);
	}
}
