/*
 * Represents an RGB color as four primitive channel values (red, green, blue and alpha), fixed at
 * construction. Package-private constructors take the primitives directly, and the three-channel
 * one supplies PrimitiveConstants.DEFAULT_ALPHA. The public static factories wrap plain floats
 * through PrimitiveValueFactory, and the named variants build a NamedRgbColorValue instead. Text
 * comes from CssValueSerializer, equality compares value type and that text, and getRGBColorValue
 * exposes the channels as a new RGBColor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.h.dom.css.RGBColor;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue")
public class RGBColorValue extends AbstractCssPrimitiveValue {

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.CSSText")
    public String getCSSText() {
        return com.belvovio.comparison.internal.c.a.pd.internal.serialization.CssValueSerializer.toCssText(this);
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwReadOnly();
    }

    /**
     * Channel fields are set only by the four-argument constructor and read by getRGBColorValue;
     * none has a null check here.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.alpha")
    private CSSPrimitiveValue alpha;

    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.blue")
    private CSSPrimitiveValue blue;

    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.green")
    private CSSPrimitiveValue green;

    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.red")
    private CSSPrimitiveValue red;

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue)")
    RGBColorValue(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue) {
        // Chains to the four-argument constructor, which takes alpha first, so only the default
        // alpha is added and the channel order is otherwise kept.
        this(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.values.PrimitiveConstants.DEFAULT_ALPHA, red, green, blue);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.#ctor(CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue,CSSPrimitiveValue)")
    RGBColorValue(CSSPrimitiveValue alpha, CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue) {
        // Parameter order is alpha, red, green, blue, unlike the field and factory order; the
        // assignments map each parameter to its field by name.
        super(27);
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.Create(float,float,float)")
    public static RGBColorValue createRgb(float red, float green, float blue) {
        // Each float becomes a primitive through createPrimitive with code 1, the same code every
        // factory here uses, and alpha comes from the three-channel constructor's default.
        return new RGBColorValue(PrimitiveValueFactory.createPrimitive(red, 1),
                PrimitiveValueFactory.createPrimitive(green, 1),
                PrimitiveValueFactory.createPrimitive(blue, 1));
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.Create(float,float,float,float)")
    public static RGBColorValue createRgba(float red, float green, float blue, float alpha) {
        // Wraps the four floats with the same createPrimitive code before calling the
        // four-argument constructor.
        return new RGBColorValue(PrimitiveValueFactory.createPrimitive(red, 1),
                PrimitiveValueFactory.createPrimitive(green, 1),
                PrimitiveValueFactory.createPrimitive(blue, 1),
                PrimitiveValueFactory.createPrimitive(alpha, 1));
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.Create(float,float,float,float,string)")
    public static RGBColorValue createRgbaNamed(float red, float green, float blue, float alpha, String name) {
        // Returns the NamedRgbColorValue subclass carrying the name, typed as RGBColorValue, so
        // callers see the same interface as the unnamed factories.
        return new NamedRgbColorValue(PrimitiveValueFactory.createPrimitive(red, 1),
                PrimitiveValueFactory.createPrimitive(green, 1),
                PrimitiveValueFactory.createPrimitive(blue, 1),
                PrimitiveValueFactory.createPrimitive(alpha, 1),
                name);
    }

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.Create(float,float,float,string)")
    public static RGBColorValue createRgbNamed(float red, float green, float blue, String name) {
        // The three-channel named form; alpha handling is left to the NamedRgbColorValue
        // constructor that takes no alpha.
        return new NamedRgbColorValue(PrimitiveValueFactory.createPrimitive(red, 1),
                PrimitiveValueFactory.createPrimitive(green, 1),
                PrimitiveValueFactory.createPrimitive(blue, 1),
                name);
    }

    @Override
    @NodeProperty
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.Equals(CSSValue)")
    @Protected
    protected boolean equals(CSSValue obj) {
        // A null cast result makes the values unequal; the same instance is equal without
        // computing any text.
        RGBColorValue other = ElementCast.cast(obj, RGBColorValue.class);
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        // Comparing serialized text means two colors with matching value types are equal exactly
        // when CssValueSerializer prints them the same, whatever objects hold their channels. Each
        // call builds both texts.
        return Operators.areEqual(getCSSValueType(), other.getCSSValueType()) && StringConstants
                .areEqual(getCSSText(), other.getCSSText());
    }

    @ApiMarker
    @Overridable
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.GetColorName()")
    public String getColorName() {
        // Null means the color carries no name; subclasses may override this.
        return null;
    }

    @Override
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.RGBColorValue.GetRGBColorValue()")
    public RGBColor getRGBColorValue() {
        // Builds a new RGBColor on every call from the current channel primitives, passing alpha
        // first.
        return new RGBColor(alpha, red, green, blue);
    }

}
