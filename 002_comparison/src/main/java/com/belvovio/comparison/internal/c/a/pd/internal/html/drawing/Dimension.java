package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.l115k.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.AbstractAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.le.Translated;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Represents the base class for length and angle unit types.
 */
@Translated
@AbstractAttribute()
@ApiMarker()
@DocReferenceAttribute(isType = true, matching = "origin", truncated = "", withoutParams = "", primary = "", secondary = "", value = "T:Aspose.Html.Drawing.Dimension")
public abstract class Dimension extends Numeric {

    /**
     * Initializes a new instance of the {@link Dimension} class.
     *
     * @param data the data.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Dimension.#ctor(NumericInit)")
    Dimension(NumericInit data) {
        // Subclasses that need extra init data use this path, as Length does when it passes a
        // LengthUnitInit that carries a resolution.
        super(data);
    }

    /**
     * Initializes a new instance of the {@link Dimension} class.
     *
     * @param value the value.
     * @param type  the type.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Dimension.#ctor(double,UnitType)")
    Dimension(final double value, final UnitType type) {
        // The double-brace block builds an anonymous NumericInit subclass. value and type are
        // final so that the block can capture them.
        super(new NumericInit() {{
            setValue(value);
            setType(type);
        }});
    }

    /**
     * Converts to string representation.
     *
     * @return string Value and unit type.
     */
    @Override
    @Translated
    @NodeProperty()
    @ApiMarker()
    @DocReferenceAttribute(isType = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", truncated = "", withoutParams = "", primary = "M:Aspose.Html.Drawing.Dimension.ToString", secondary = "M:Aspose.Html.Drawing.Dimension.ToString", value = "M:Aspose.Html.Drawing.Dimension.ToString()")
    public String toString() {
        // The invariant culture keeps the number free of the JVM locale's decimal separator. Value
        // and unit are joined with nothing between them.
        return StringConstants.format(InvariantCulture.Instance, "{0}{1}", new Object[]{getValue(), getUnitType()});
    }

    /**
     * Converts to string representation with specified unit type.
     *
     * @param type the unit type.
     * @return string Value and unit type.
     */
    @Translated
    @ConstructorAttribute()
    @DocReferenceAttribute(isType = true, matching = "none| matchedAsWithoutParams", truncated = "", withoutParams = "", primary = "M:Aspose.Html.Drawing.Dimension.ToString", secondary = "", value = "M:Aspose.Html.Drawing.Dimension.ToString(UnitType)")
    public final String toString(final UnitType type) {
        // This prints the value converted into the given type, followed by that type, rather than
        // the stored value and unit.
        return StringConstants.format(InvariantCulture.Instance, "{0}{1}", new Object[]{getValue(type), type});
    }
}
