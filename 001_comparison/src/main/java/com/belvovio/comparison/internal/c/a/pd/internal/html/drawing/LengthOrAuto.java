package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.casting.SafeCast;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Cultures;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConversionOperatorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.OverrideMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyBackedMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocumentationMapping;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.validation.Guard;

/**
 * Represents a <see cref="T:Aspose.Html.Drawing.Length" /> or keyword <see cref="F:Aspose.Html.Drawing.UnitType.Auto" /> unit.
 */
@SourceMarker
@PublicApiMarker
@DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "T:Aspose.Html.Drawing.LengthOrAuto")
public class LengthOrAuto extends Unit
{
    @FieldMarker
    @DocumentationMapping(memberId = "F:Aspose.Html.Drawing.LengthOrAuto.length")
    private Length length;
    @FieldMarker
    @DocumentationMapping(memberId = "F:Aspose.Html.Drawing.LengthOrAuto.unitType")
    private UnitType unitType;

    /**
     * Gets a value indicating whether the unit type is a keyword <see cref="F:Aspose.Html.Drawing.UnitType.Auto" />.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "P:Aspose.Html.Drawing.LengthOrAuto.IsAuto")
    public final boolean isAuto()
    {
        // Reads through the lazy getter, so a value built with the default constructor reports
        // auto.
        return UnitType.op_Equality(this.getUnitType_LengthOrAuto_New(), UnitType.AUTO);
    }

    /**
     * Gets or sets the <see cref="T:Aspose.Html.Drawing.Length" /> unit.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "P:Aspose.Html.Drawing.LengthOrAuto.Length")
    public final Length getLength()
    {
        return this.length;
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "P:Aspose.Html.Drawing.LengthOrAuto.Length")
    public final void setLength(Length value)
    {
        Guard.notNull(value, "value");
        this.length = value;
        // Keeps the cached type in step with the new length, so isAuto becomes false once a
        // non-auto length is set.
        this.unitType = this.length.getUnitType();
    }

    /**
     * Gets a type of the <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> unit.
     */
    @SourceMarker
    @PropertyAccessorMarker
    @PropertyBackedMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "P:Aspose.Html.Drawing.LengthOrAuto.UnitType")
    public final UnitType getUnitType_LengthOrAuto_New()
    {
        // The field is null after the default constructor, so the type falls back to the one given
        // to the base class and is cached. setLength and setAuto overwrite the cache, so it can
        // differ from the base class's type.
        if (this.unitType == null)
        {
            this.unitType = super.getUnitType();
        }

        return this.unitType;
    }

    @SourceMarker
    @PropertyAccessorMarker
    @PropertyBackedMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "origin", orderedParamsId = "", noParamsId = "", truncatedParamsId = "", memberId = "P:Aspose.Html.Drawing.LengthOrAuto.UnitType")
    private void setUnitType_LengthOrAuto_New(UnitType value)
    {
        this.unitType = value;
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> class.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor", truncatedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor", memberId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor()")
    public LengthOrAuto()
    {
        // Leaves length null and the cached type unset. The first type read resolves it to AUTO
        // through the base class.
        super(UnitType.AUTO);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> class.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(#1)", noParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor", truncatedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(Length)", memberId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(Length)")
    public LengthOrAuto(Length length)
    {
        // A null length fails here with a NullPointerException before the null guard in setLength
        // runs. The unit type passed up is the length's own, so both levels start out agreeing.
        super(length.getUnitType());
        this.setLength(length);
    }

    /**
     * Converts the specified instance of the <see cref="T:Aspose.Html.Drawing.Length" /> to the <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> structure.
     *
     * @param length An instance of the <see cref="T:Aspose.Html.Drawing.Length" /> structure.
     * @return <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> instance holding the specified length.
     */
    @ConversionOperatorMarker
    @PublicApiMarker
    @Marker
    @DocumentationMapping(memberId = "M:Aspose.Html.Drawing.LengthOrAuto.LengthOrAuto(Length)")
    public static LengthOrAuto to_LengthOrAuto(Length length)
    {
        // Always creates a new instance, so the result never shares state with another wrapper.
        return new LengthOrAuto(length);
    }

    /**
     * Returns a value indicating whether current instance of the <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> is equals to another instance.
     *
     * @param other <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> instance to compare.
     * @return True if instances equals to each other; otherwise false.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", orderedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(#1)", noParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals", truncatedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(Unit)", memberId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(Unit)")
    public boolean equals(Unit other)
    {
        // A null or non-LengthOrAuto argument yields null here and the method returns false.
        LengthOrAuto lengthOrAuto = SafeCast.tryCast(other, LengthOrAuto.class);
        if (ReferenceComparer.referenceEquals(null, lengthOrAuto))
        {
            return false;
        }

        if (ReferenceComparer.referenceEquals(this, lengthOrAuto))
        {
            return true;
        }

        // Two auto values are equal regardless of any length they may still reference. This check
        // must stay ahead of the category test and the length comparison.
        if (this.isAuto() && lengthOrAuto.isAuto())
        {
            return true;
        }

        // Only the low 8 bits of each category are compared. Non-auto values in different
        // categories are never equal, whatever their numbers.
        if ((this.getUnitType_LengthOrAuto_New().getCategory() & 0xff) != (lengthOrAuto.getUnitType_LengthOrAuto_New().getCategory() & 0xff))
        {
            return false;
        }

        // Reached only when both sides share a category and at least one is not auto.
        return this.getLength().equals(lengthOrAuto.getLength());
    }

    /**
     * Sets the value and the type of <see cref="T:Aspose.Html.Drawing.LengthOrAuto" /> unit to keyword <see cref="F:Aspose.Html.Drawing.UnitType.Auto" />.
     */
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto", truncatedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto", memberId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto()")
    public final void setAuto()
    {
        this.unitType = UnitType.AUTO;
        // The length is dropped along with the type change. toString therefore must not read the
        // length while the value is auto.
        this.length = null;
    }

    /**
     * Returns a string that represents the value of <see cref="T:Aspose.Html.Drawing.Length" /> unit and its associated <see cref="T:Aspose.Html.Drawing.UnitType" />. Or returns a unit type represents the keyword <see cref="F:Aspose.Html.Drawing.UnitType.Auto" />.
     *
     * @return A string that represents the value of <see cref="T:Aspose.Html.Drawing.Length" /> unit and its associated <see cref="T:Aspose.Html.Drawing.UnitType" />. Or returns a unit type represents the keyword <see cref="F:Aspose.Html.Drawing.UnitType.Auto" />.
     */
    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(otherMatch = "", hasMatchInfo = true, matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", orderedParamsId = "", noParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString", truncatedParamsId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString", memberId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString()")
    public String toString()
    {
        // Auto values print only the unit type, because there is no length to format.
        if (this.isAuto())
        {
            return StringFormatter.format(Cultures.invariantCulture, "{0}", this.getUnitType_LengthOrAuto_New());
        }

        // Delegates formatting to the length's own toString.
        return this.length.toString();
    }
}
