/*
 * Represents a value that is either the keyword auto or a concrete Length, built on Unit. The two
 * fields change together: setLength stores a length and copies its unit type, while setAuto sets
 * the type to AUTO and drops the length. The unit type getter fills a null type from the base
 * class on first read. isAuto, equals and toString all decide through that getter, so an instance
 * built without a length reads as auto because its base was given AUTO.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConversionOperator;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HidesInherited;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SourceMember;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemObject;

@SourceMember
@ApiMarker
@DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
        matchedDocId = "", docId = "T:Aspose.Html.Drawing.LengthOrAuto")
public class LengthOrAuto extends Unit {
    /**
     * Null while the value is auto, whether from the no-argument constructor or after setAuto;
     * getLength then returns null.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.LengthOrAuto.length")
    private Length length;
    /**
     * Cached unit type that hides the base one; it stays null until setLength, setAuto or the
     * getter's fallback assigns it.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Drawing.LengthOrAuto.unitType")
    private UnitType unitType;

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.LengthOrAuto.IsAuto")
    public final boolean isAuto() {
        // Goes through the getter rather than the field, so a freshly built auto instance, whose
        // field is still null, is seen as auto.
        return UnitType.op_Equality(getUnitType_LengthOrAuto_New(), UnitType.AUTO);
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.LengthOrAuto.Length")
    public final Length getLength() {
        return length;
    }

    @SourceMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.LengthOrAuto.Length")
    public final void setLength(Length value) {
        // Rejects null before storing, so length and unitType never disagree. The unit type is
        // taken from the new length, which replaces a previous AUTO.
        com.belvovio.comparison.internal.c.a.pd.internal.checks.ArgumentCheck.notNull(value, "value");
        length = value;
        unitType = length.getUnitType();
    }

    // Falls back to the base unit type until one has been set here.
    @SourceMember
    @PropertyAttribute
    @HidesInherited
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.LengthOrAuto.UnitType")
    public final UnitType getUnitType_LengthOrAuto_New() {
        // Once the base type has been copied into the field, the field is non-null and the base is
        // not consulted again.
        if (unitType == null)
            unitType = super.getUnitType();
        return unitType;
    }

    @SourceMember
    @PropertyAttribute
    @HidesInherited
    @ApiMarker
    @DocReferenceAttribute(origin = true, matchKind = "origin", note = "", arityDocId = "", shortDocId = "",
            matchedDocId = "", docId = "P:Aspose.Html.Drawing.LengthOrAuto.UnitType")
    private void setUnitType_LengthOrAuto_New(UnitType value) {
        unitType = value;
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "",
            arityDocId = "",
            shortDocId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor",
            matchedDocId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor",
            docId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor()")
    public LengthOrAuto() {
        // Passing AUTO to the base leaves length null and lets the getter's fallback report AUTO.
        super(UnitType.AUTO);
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(#1)",
            shortDocId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor",
            matchedDocId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(Length)",
            docId = "M:Aspose.Html.Drawing.LengthOrAuto.#ctor(Length)")
    public LengthOrAuto(Length length) {
        // The base is given the length's unit type first, then setLength stores the length and
        // caches the same type. A null argument fails at length.getUnitType() before setLength's
        // null check is reached.
        super(length.getUnitType());
        this.setLength(length);
    }

    @ConversionOperator
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Drawing.LengthOrAuto.LengthOrAuto(Length)")
    public static LengthOrAuto to_LengthOrAuto(Length length) {
        // Builds a new instance on each call, so two conversions of the same Length give distinct
        // objects that share that Length.
        return new LengthOrAuto(length);
    }

    @Override
    @SourceMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "",
            arityDocId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(#1)",
            shortDocId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals",
            matchedDocId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(Unit)",
            docId = "M:Aspose.Html.Drawing.LengthOrAuto.Equals(Unit)")
    public boolean equals(Unit other) {
        // Anything that is not a LengthOrAuto, including null, yields null here and so compares
        // unequal.
        LengthOrAuto another = ElementCast.tryCast(other, LengthOrAuto.class);
        if (SystemObject.referenceEquals(null, another)) {
            return false;
        }

        if (SystemObject.referenceEquals(this, another)) {
            return true;
        }

        // Two auto values are equal whatever else they hold, so no lengths are compared for them.
        if (isAuto() && another.isAuto()) {
            return true;
        }

        // Only the low eight bits of each category are compared, read as an unsigned byte.
        // Differing categories give false before any lengths are compared.
        if ((getUnitType_LengthOrAuto_New().getCategory() & 0xFF)
                != (another.getUnitType_LengthOrAuto_New().getCategory() & 0xFF)) {
            return false;
        }

        // The last step delegates to Length.equals on the two stored lengths.
        return getLength().equals(another.getLength());
    }

    @SourceMember
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "",
            arityDocId = "",
            shortDocId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto",
            matchedDocId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto",
            docId = "M:Aspose.Html.Drawing.LengthOrAuto.SetAuto()")
    public final void setAuto() {
        // Setting the type directly keeps isAuto true without relying on the base fallback. The
        // length is dropped so the value no longer carries a size.
        unitType = UnitType.AUTO;
        length = null;
    }

    @Override
    @SourceMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(origin = true,
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "",
            arityDocId = "",
            shortDocId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString",
            matchedDocId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString",
            docId = "M:Aspose.Html.Drawing.LengthOrAuto.ToString()")
    public String toString() {
        if (isAuto()) {
            // The auto case prints the unit type through the default format provider, so it never
            // reads the null length.
            return StringConstants.format(
                    com.belvovio.comparison.internal.c.a.pd.internal.formatting.FormatProviders.DEFAULT,
                    "{0}",
                    new Object[]{getUnitType_LengthOrAuto_New()});
        }

        // Non-auto values use the text form of their Length.
        return this.length.toString();
    }
}
