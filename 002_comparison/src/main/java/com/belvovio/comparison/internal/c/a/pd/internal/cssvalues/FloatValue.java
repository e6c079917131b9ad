/*
 * Holds a single CSS number with a unit type as an immutable value. The constructor stores both,
 * getCSSText formats the number and appends the unit suffix looked up in UNITS, and equals matches
 * another FloatValue on primitive type and number. The type is handed to the base constructor and
 * also kept in a local field for the suffix lookup. Writes through setCSSText are rejected, and
 * createValue is a plain factory around the constructor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.formatting.CssFormatting;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * CSS Float value.
 */
@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.FloatValue")
public class FloatValue extends AbstractCssPrimitiveValue {

	// Unit suffixes, indexed by the primitive type minus one.
	protected @Protected @Cached @HelperMarker @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.FloatValue.UNITS") static final String[] UNITS = {
			StringConstants.EMPTY, "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad",
			"ms", "s", "Hz", "kHz", StringConstants.EMPTY, "rem", "ch", StringConstants.EMPTY, StringConstants.EMPTY,
			StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, "dpi", "dpcm",
			"dppx", "vw", "vh", "vmin", "vmax" };

	/**
	 * Unit type code. Only its low 16 bits select the suffix, and they must lie from 1 to 34, the
	 * length of UNITS, or the lookup in getCSSText throws ArrayIndexOutOfBoundsException.
	 */
	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.FloatValue.type") int type;

	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.FloatValue.value") float value;

	/**
	 * Get the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.FloatValue.CSSText") String getCSSText() {
		// The number is formatted with CssFormatting.NUMBER_FORMAT and followed by the suffix at
		// index (type & 0xFFFF) - 1. For example, type 5 gives index 4, "px", and a type of
		// 0x10005 masks down to the same 5, so 12.5 with either type prints as the formatted 12.5
		// followed by px.
		return StringConstants.concat(new String[] { FloatUtil.toString(value, CssFormatting.NUMBER_FORMAT), UNITS[(type & 0xFFFF) - 1] });
	}

	/**
	 * Set the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.FloatValue.CSSText") void setCSSText(String value) {
		// Rejected through DOMExceptions.throwNoModificationAllowed; value and type are set only
		// by the constructor.
		DOMExceptions.throwNoModificationAllowed();
	}

	@ConstructorAttribute
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FloatValue.#ctor(float,ushort)") public FloatValue(float value, int type) {
		// The type goes to the base constructor first, as Java requires, and is then also kept
		// here for the UNITS lookup.
		super(type);
		this.value = value;
		this.type = type;
	}

	/**
	 * Creates a new float value of the given type.
	 */
	public @ApiMarker @HelperMarker @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FloatValue.CreateValue(float,ushort)") static FloatValue createValue(float value, int type) {
		// Adds nothing to the constructor: each call returns a new instance, with no caching and
		// no check on type.
		return new FloatValue(value, type);
	}

	/**
	 * Compare two values.
	 */
	@Override
	@NodeProperty
	protected @Protected @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FloatValue.Equals(CSSValue)") boolean equals(CSSValue obj) {
		FloatValue other = ElementCast.cast(obj, FloatValue.class);
		// If the cast yields null, as for a value of another class, the values are unequal.
		if (ReferenceUtil.referenceEquals(null, other)) {
			return false;
		}

		if (ReferenceUtil.referenceEquals(this, other)) {
			return true;
		}

		// Equal only when getPrimitiveType reports the same result for both sides and
		// FloatUtil.equals accepts the two numbers; the local type field is not read directly
		// here.
		return ObjectUtil.equals(this.getPrimitiveType(), other.getPrimitiveType()) && FloatUtil.equals(this.value, other.value);
	}

	/**
	 * Returns the value as a float; the unit type is ignored.
	 *
	 * @return The stored value.
	 */
	@Override
	public @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.FloatValue.GetFloatValue(ushort)") float getFloatValue(int unitType) {
		return value;
	}
}
