/*
 * A Dimension whose unit conversions all go through one shared ResolutionConverter. The static
 * methods supply operator forms: equality through equals, ordering through the Numeric ValueHelper
 * comparisons on stored values, and addition and subtraction that compute in the left operand's
 * fraction unit, convert back to the left operand's unit type and build a new Resolution in it.
 * The two to_Resolution overloads turn a plain number into a Resolution through fromDotsPerInch.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.common.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.common.ImplicitConversion;
import com.belvovio.comparison.internal.c.a.pd.internal.common.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.common.Sealed;
import com.belvovio.comparison.internal.c.a.pd.internal.converters.ResolutionConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;

@ApiMarker
@Sealed
@PublicApi
@DocReferenceAttribute(matched = true, matchKind = "origin", note = "", orderedSignature = "", shortSignature = "", truncatedSignature = "", memberId = "T:Aspose.Html.Drawing.Resolution")
public final class Resolution extends Dimension {

    /**
     * Static, so it is already initialised when the Numeric constructor calls onConvert while an
     * instance is being built; instance fields would not be.
     */
    @DocReferenceAttribute(memberId = "F:Aspose.Html.Drawing.Resolution.converter")
    @Cached
    @HelperMarker
    @FieldAttribute
    private static final ResolutionConverter converter = new ResolutionConverter();

    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.#ctor(double,UnitType)")
    @ConstructorAttribute
    public Resolution(double original, UnitType unitType) {
        super(original, unitType);
    }

    @NodeProperty
    @Protected
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.OnConvert(double,UnitType,UnitType)")
    @Override
    protected double onConvert(double value, UnitType originUnitType, UnitType valueUnitType) {
        // All conversions, including the one made while the stored value is derived during
        // construction, go through the one shared converter.
        return converter.convert(value, originUnitType, valueUnitType);
    }

    @Operator(token = "EqualsEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.EqualsEqualsToken(Resolution,Resolution)")
    public static boolean op_Equality(Resolution left, Resolution right) {
        // Covers both arguments being the same instance, including both being null.
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }

        // Only a null left needs checking here; a non-null left with a null right is handed to
        // equals.
        if (ObjectExtensions.referenceEquals(left, null)) {
            return false;
        }

        return left.equals(right);
    }

    @Operator(token = "GreaterThanToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.GreaterThanToken(Resolution,Resolution)")
    public static boolean op_GreaterThan(Resolution left, Resolution right) {
        // Ordering compares stored values only, so unit categories are not checked, and a null on
        // either side throws inside ValueHelper.
        return ValueHelper.isGreaterThan(left, right);
    }

    @Operator(token = "LessThanToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.LessThanToken(Resolution,Resolution)")
    public static boolean op_LessThan(Resolution left, Resolution right) {
        return ValueHelper.isLessThan(left, right);
    }

    @Operator(token = "LessThanEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.LessThanEqualsToken(Resolution,Resolution)")
    public static boolean op_LessThanOrEqual(Resolution left, Resolution right) {
        return ValueHelper.isLessOrEqual(left, right);
    }

    @Operator(token = "MinusToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.MinusToken(Resolution,Resolution)")
    public static Resolution op_Subtraction(Resolution left, Resolution right) {
        // The difference comes back in the left operand's fraction unit; the next line converts it
        // to the left's unit type, and the constructor then derives the stored value again, so the
        // result always carries the left's unit type whatever unit the right operand had.
        double value = ValueHelper.subtract(left, right);
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        return new Resolution(value, left.getUnitType());
    }

    @Operator(token = "ExclamationEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.ExclamationEqualsToken(Resolution,Resolution)")
    public static boolean op_Inequality(Resolution left, Resolution right) {
        // Exact negation of op_Equality, null handling included.
        return !op_Equality(left, right);
    }

    @Operator(token = "PlusToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.PlusToken(Resolution,Resolution)")
    public static Resolution op_Addition(Resolution left, Resolution right) {
        // Follows the same path as subtraction: the sum is taken in the left's fraction unit,
        // converted back to the left's unit type, and passes through the constructor's
        // three-decimal rounding again when that unit differs from its fraction.
        double value = ValueHelper.add(left, right);
        value = converter.convert(value, left.getUnitType().getFraction(), left.getUnitType());
        return new Resolution(value, left.getUnitType());
    }

    @Operator(token = "GreaterThanEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.GreaterThanEqualsToken(Resolution,Resolution)")
    public static boolean op_GreaterThanOrEqual(Resolution left, Resolution right) {
        return ValueHelper.isGreaterOrEqual(left, right);
    }

    @ApiMarker
    @HelperMarker
    @ImplicitConversion
    @PublicApi
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.Resolution(float)")
    public static Resolution to_Resolution(float dpi) {
        // Builds the result with fromDotsPerInch, as the double overload below does.
        return Resolution.fromDotsPerInch(dpi);
    }

    @ApiMarker
    @HelperMarker
    @ImplicitConversion
    @PublicApi
    @DocReferenceAttribute(memberId = "M:Aspose.Html.Drawing.Resolution.Resolution(double)")
    public static Resolution to_Resolution(double dpi) {
        return Resolution.fromDotsPerInch(dpi);
    }
}
