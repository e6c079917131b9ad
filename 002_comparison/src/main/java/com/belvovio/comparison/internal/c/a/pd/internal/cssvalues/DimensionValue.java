/*
 * Holds a resolution value as a float with an integer unit code, where codes 28, 29 and 30 select
 * the suffixes dpi, dpcm and dppx. getCSSText formats the number with CssFormats.NUMBER_FORMAT and
 * appends the suffix. equals compares value type, unit code and number, and getFloatValue returns
 * the number in a requested unit. Only dpi and dppx convert into each other, through
 * ValueConverter; every other mismatch yields DOMExceptions.getInvalidFloat.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.cssvalues;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.formatting.CssFormats;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@ApiMarker
@DocReferenceAttribute(lf = "T:Aspose.Html.Dom.Css.Engine.Values.DimensionValue")
public class DimensionValue extends AbstractCssPrimitiveValue {

    /**
     * Indexed by unit code minus 28, so the order of entries must track the codes: 28 is "dpi", 29
     * is "dpcm", 30 is "dppx".
     */
    @Protected
    @Cached
    @HelperMarker
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.UNITS")
    protected static final String[] units = {"dpi", "dpcm", "dppx"};

    /**
     * Expected to hold 28, 29 or 30. getCSSText masks it to its low 16 bits before indexing, so
     * any code whose low 16 bits fall outside 28..30 throws ArrayIndexOutOfBoundsException there.
     */
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.unit")
    private int unit;
    @FieldAttribute
    @DocReferenceAttribute(lf = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.value")
    private float value;

    /**
     * Value 1.5 with unit 30 gives index 30 - 28 = 2, so the text is the formatted number followed
     * by "dppx".
     */
    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.CSSText")
    public String getCSSText() {
        // unit codes 28..30 map to the entries of units
        return StringConstants
                .concat(new String[]{FloatHelper.format(value, CssFormats.NUMBER_FORMAT), units[(unit & 0xffff) - 28]});
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "P:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.CSSText")
    public void setCSSText(String value) {
        DOMExceptions.throwReadOnly();
    }

    @ConstructorAttribute
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.#ctor(float,ushort)")
    public DimensionValue(float value, int unit) {
        // Value and unit are stored as given; the unit is not checked until getCSSText indexes
        // units.
        super(18);
        this.value = value;
        this.unit = unit;
    }

    @Override
    @NodeProperty
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.Equals(CSSValue)")
    @Protected
    protected boolean equals(CSSValue obj) {
        // When the cast yields null the values are unequal; identity short-circuits before any
        // field is compared.
        DimensionValue other = ElementCast.cast(obj, DimensionValue.class);
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        // Units are compared as raw codes, so a dpi value and a dppx value never compare equal,
        // even though getFloatValue can convert between them.
        return Operators.areEqual(getCSSValueType(), other.getCSSValueType()) && unit == other.unit && FloatHelper.areEqual(value, other.value);
    }

    @Override
    @ApiMarker
    @NodeProperty
    @DocReferenceAttribute(lf = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.GetFloatValue(ushort)")
    public float getFloatValue(int unitType) {
        // An exact code match returns the stored number untouched, which is the only way a dpcm
        // value can be read.
        if (unitType == unit) {
            return value;
        }
        switch (unit) {
            case 28:
                switch (unitType) {
                    case 30:
                        return ValueConverter.dpiToDppx(value);
                    default: {
                        return DOMExceptions.getInvalidFloat();
                    }
                }
            case 30:
                switch (unitType) {
                    case 28:
                        return ValueConverter.dppxToDpi(value);
                    default: {
                        return DOMExceptions.getInvalidFloat();
                    }
                }
            default: {
                return DOMExceptions.getInvalidFloat();
            }
        }
    }

}
