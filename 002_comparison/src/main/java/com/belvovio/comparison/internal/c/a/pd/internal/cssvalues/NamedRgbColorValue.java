/*
 * Extends the RGB color value with the CSS keyword the color was named by, so callers can read the
 * name back through getColorName while the parent handles the channels. Both constructors are
 * package-private, and the one without alpha forwards to the other with
 * CssValueConstants.DEFAULT_ALPHA.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.constants.CssValueConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

/**
 * RGB color value that keeps the CSS name of the color.
 */
@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.NamedRGBColorValue")
public class NamedRgbColorValue extends RGBColorValue {
	/**
	 * Set once in the constructor and never changed; a null name is stored as given.
	 */
	private @FieldAttribute @Cached @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.NamedRGBColorValue.colorName") final String colorName;

	@ConstructorAttribute
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.NamedRGBColorValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue,string)")
	NamedRgbColorValue(CSSPrimitiveValue alpha, CSSPrimitiveValue red, CSSPrimitiveValue green,
	                   CSSPrimitiveValue blue, String colorName) {
		super(alpha, red, green, blue);
		this.colorName = colorName;
	}

	@ConstructorAttribute
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.NamedRGBColorValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue,string)")
	NamedRgbColorValue(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue, String colorName) {
		// Delegating keeps a single place where the parent is built and the name is stored.
		this(CssValueConstants.DEFAULT_ALPHA, red, green, blue, colorName);
	}

	/**
	 * Get CSS name of color.
	 *
	 * @return The color name.
	 */
	@Override
	@NodeProperty
	@ApiMarker
	@DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.NamedRGBColorValue.GetColorName()")
	public String getColorName() {
		// Returns the stored name, overriding the parent's version of this method.
		return this.colorName;
	}
}
