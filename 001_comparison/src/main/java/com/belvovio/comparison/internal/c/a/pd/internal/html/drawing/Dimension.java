package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Cultures;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.OverrideMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Represents a dimension with numeric value and measurement unit.
 */
@SourceMarker
@AbstractMarker
@PublicApiMarker
@DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "T:Aspose.Html.Drawing.Dimension")
public abstract class Dimension extends Numeric
{
    @Extension
    @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Dimension.#ctor(NumericInit)")
    Dimension(Numeric.NumericInit initData)
    {
        // All setup, including the unit type, comes from initData, which is handed to Numeric
        // unchanged.
        super(initData);
    }

    @Extension
    @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.Dimension.#ctor(double,UnitType)")
    Dimension(double numeric, UnitType unitType)
    {
        // The anonymous initializer fills value and type before the super constructor runs.
        // Numeric reads both immediately to compute the stored value and the hash.
        super (new Numeric.NumericInit()
        {
            {
                setValue(numeric);
                setType(unitType);
            }
        });
    }

    /**
     * Returns a string that represents the value of current object.
     *
     * @return A string that represents the value of current object.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.Dimension.ToString", truncatedParamsId = "M:Aspose.Html.Drawing.Dimension.ToString", memberId = "M:Aspose.Html.Drawing.Dimension.ToString()")
    public String toString()
    {
        // Uses the invariant culture so the number's format does not follow the JVM locale. The
        // value and the unit are written with no separator between them. This prints the original
        // value as given, not the rounded stored one.
        return StringFormatter.format(Cultures.invariantCulture, "{0}{1}", getValue(), getUnitType());
    }

    /**
     * Returns a string that represents the value of current object.
     *
     * @param unitType An unit type for string representation of current value.
     * @return A string that represents the value of current object.
     */
    @SourceMarker
    @Extension
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.Dimension.ToString", truncatedParamsId = "", memberId = "M:Aspose.Html.Drawing.Dimension.ToString(UnitType)")
    public final String toString(UnitType unitType)
    {
        // The number is converted from the stored value, so it reflects the three-decimal rounding
        // applied at construction.
        return StringFormatter.format(Cultures.invariantCulture, "{0}{1}", getValue(unitType), unitType);
    }
}
