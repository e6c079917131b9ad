/*
 * Holds a single CSS integer with a unit type as an immutable value, in the same shape as the
 * float variant. The constructor stores both, getCSSText formats the integer and appends the
 * suffix from UNITS, and equals matches another IntValue on value type and integer. Both
 * getFloatValue and getIntValue return the stored integer whatever unit is asked for. setCSSText
 * rejects changes, so the two fields keep their constructor values.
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
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * CSS integer value.
 */
@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.IntValue")
public class IntValue extends AbstractCssPrimitiveValue
{
	// Unit suffixes, indexed by the primitive type minus one.
	protected @Protected @Cached @HelperMarker @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.UNITS") static final String[] UNITS = {
			StringConstants.EMPTY, "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad",
			"ms", "s", "Hz", "kHz", StringConstants.EMPTY, "rem", "ch", StringConstants.EMPTY, StringConstants.EMPTY,
			StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, StringConstants.EMPTY, "dpi", "dpcm",
			"dppx", "vw", "vh", "vmin", "vmax" };

	/**
	 * Unit type code. Its low 16 bits minus one index UNITS, so they must be 1 to 34 for
	 * getCSSText to work; for example, 19 gives index 18, "rem".
	 */
	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.type") int type;

	private @FieldAttribute @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.value") int value;

	/**
	 * Get the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.IntValue.CSSText") String getCSSText() {
		// With value 3 and type 4, the index is 3, giving "ex", so the text is the formatted 3
		// followed by ex. Bits of type above the low 16 are dropped by the mask before the lookup.
		return StringConstants.concat(new String[] { IntUtil.toString(value, CssFormatting.NUMBER_FORMAT), UNITS[(type & 0xFFFF) - 1] });
	}

	/**
	 * Set the CSS text.
	 */
	@Override
	public @PropertyAttribute @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.IntValue.CSSText") void setCSSText(String value) {
		// Rejected through DOMExceptions.throwNoModificationAllowed; value and type are assigned
		// only in the constructor.
		DOMExceptions.throwNoModificationAllowed();
	}

	@ConstructorAttribute
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.#ctor(int,ushort)") public IntValue(int value, int type) {
		// The base class receives the same type code that is kept here for the suffix lookup.
		super(type);
		this.value = value;
		this.type = type;
	}

	/**
	 * Creates a new integer value of the given type.
	 */
	public @ApiMarker @HelperMarker @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.CreateValue(int,ushort)") static IntValue createValue(int value, int type) {
		// Plain factory: a new instance per call, with no validation of type.
		return new IntValue(value, type);
	}

	/**
	 * Compare two values.
	 */
	@Override
	@NodeProperty
	protected @Protected @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.Equals(CSSValue)") boolean equals(CSSValue obj) {
		IntValue other = ElementCast.cast(obj, IntValue.class);
		// A null from the cast, as for another class of value, means unequal.
		if (ReferenceUtil.referenceEquals(null, other)) {
			return false;
		}

		if (ReferenceUtil.referenceEquals(this, other)) {
			return true;
		}

		// Compares what getCSSValueType reports for each side, plus the two integers; the stored
		// unit type field is not read here.
		return ObjectUtil.equals(this.getCSSValueType(), other.getCSSValueType()) && IntUtil.equals(this.value, other.value);
	}

	/**
	 * Returns the value as a float; the unit type is ignored.
	 *
	 * @return The stored value.
	 */
	@Override
	public @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.GetFloatValue(ushort)") float getFloatValue(int unitType) {
		// The int is widened to float, which is exact only up to 2^24 in magnitude; for example,
		// 16777217 comes back as 16777216.
		return value;
	}

	/**
	 * Returns the value as an int; the unit type is ignored.
	 *
	 * @return The stored value.
	 */
	@Override
	public @NodeProperty @ApiMarker @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.GetIntValue(ushort)") int getIntValue(int unitType) {
		return value;
	}
}
