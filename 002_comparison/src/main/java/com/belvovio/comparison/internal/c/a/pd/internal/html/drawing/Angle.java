package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.OperatorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.TypeMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l43v.AngleConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.le.Translated;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

/**
 * Represents angle value.
 */
@Translated
@ApiMarker
@TypeMarker
@DocReferenceAttribute(isType = true, matching = "origin", truncated = "", withoutParams = "", primary = "", secondary = "", value = "T:Aspose.Html.Drawing.Angle")
public final class Angle extends Dimension {

    /**
     * Value converter.
     */
    @Cached()
    @HelperMarker
    @DocReferenceAttribute("F:Aspose.Html.Drawing.Angle.converter")
    @FieldAttribute()
    private static final AngleConverter converter = new AngleConverter();

    /**
     * Initializes a new instance of the {@link Angle} class.
     *
     * @param value the value
     * @param type  the type
     */
    @ConstructorAttribute()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.#ctor(double,UnitType)")
    public Angle(double value, UnitType type) {
        // Construction goes through Dimension, which packs the value and unit type into a
        // NumericInit before the base class sees them.
        super(value, type);
    }

    /**
     * Compare values.
     *
     * @param angleA the first value.
     * @param angleB the second value.
     * @return {@code true}, if values are equal, otherwise {@code false}.
     */
    @OperatorAttribute(value = "EqualsEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.EqualsEqualsToken(Angle,Angle)")
    public static boolean op_Equality(Angle angleA, Angle angleB) {
        // The same reference, including both arguments null, counts as equal without calling
        // equals.
        if (ReferenceComparer.referenceEquals(angleA, angleB))
            return true;

        // Only angleA is checked for null. Past this point angleA is non-null, while angleB may
        // still be null and is handed to its equals as is.
        if (ReferenceComparer.referenceEquals(angleA, null))
            return false;

        // Equality follows the instance equals, while the ordering operators below go through
        // ValueHelper instead.
        return angleA.equals(angleB);
    }

    /**
     * Compare values.
     *
     * @param angleA the first value.
     * @param angleB the second value.
     * @return {@code true}, if values are not equal, otherwise {@code false}.
     */
    @OperatorAttribute(value = "ExclamationEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.ExclamationEqualsToken(Angle,Angle)")
    public static boolean op_Inequality(Angle angleA, Angle angleB) {
        // This is the exact negation of op_Equality, so null handling matches: two nulls are equal
        // and therefore not unequal.
        return !op_Equality(angleA, angleB);
    }

    /**
     * Check the value is greater or equal than specified.
     *
     * @param angleA the value for compare.
     * @param angleB the value to compare with.
     * @return {@code true}, if the first value is greater than the second or equal to the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "GreaterThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.GreaterThanEqualsToken(Angle,Angle)")
    public static boolean op_GreaterThanOrEqual(Angle angleA, Angle angleB) {
        // All four ordering checks pass the operands to ValueHelper in the given order, so
        // swapping them turns a greater-than check into a less-than check.
        return ValueHelper.isGreaterOrEqual(angleA, angleB);
    }

    /**
     * Check the value is greater than specified.
     *
     * @param angleA the value for compare.
     * @param angleB the value to compare with.
     * @return {@code true}, if the first value is greater than the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "GreaterThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.GreaterThanToken(Angle,Angle)")
    public static boolean op_GreaterThan(Angle angleA, Angle angleB) {
        return ValueHelper.isGreaterThan(angleA, angleB);
    }

    /**
     * Check the value is less or equal than specified.
     *
     * @param angleA the value for compare.
     * @param angleB the value to compare with.
     * @return {@code true}, if the first value is less than the second or equal to the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "LessThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.LessThanEqualsToken(Angle,Angle)")
    public static boolean op_LessThanOrEqual(Angle angleA, Angle angleB) {
        return ValueHelper.isLessOrEqual(angleA, angleB);
    }

    /**
     * Check the value is less than specified.
     *
     * @param angleA the value for compare.
     * @param angleB the value to compare with.
     * @return {@code true}, if the first value is less than the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "LessThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.LessThanToken(Angle,Angle)")
    public static boolean op_LessThan(Angle angleA, Angle angleB) {
        return ValueHelper.isLessThan(angleA, angleB);
    }

    /**
     * Subtract the value.
     *
     * @param angleA the value to subtract from.
     * @param angleB the value that subtracts.
     * @return the result of subtract operation.
     */
    @OperatorAttribute(value = "MinusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.MinusToken(Angle,Angle)")
    public static Angle op_Subtraction(Angle angleA, Angle angleB) {
        // The helper result is treated as a value in the unit that getFraction returns for
        // angleA's unit type. It is converted from there back into angleA's own unit.
        double absolutResult = ValueHelper.subtract(angleA, angleB);
        // Convert value to the unit type of the angle.
        double result = converter.convert(absolutResult, angleA.getUnitType().getFraction(), angleA.getUnitType());

        // The difference always takes angleA's unit type. angleB's unit matters only inside
        // ValueHelper.
        return new Angle(result, angleA.getUnitType());
    }

    /**
     * Add the value.
     *
     * @param angleA the value to add to.
     * @param angleB the value to add.
     * @return the result of add operation.
     */
    @OperatorAttribute(value = "PlusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.PlusToken(Angle,Angle)")
    public static Angle op_Addition(Angle angleA, Angle angleB) {
        // This uses the same scheme as subtraction: the helper sum is read as being in the
        // fraction unit of angleA's type.
        double absolutResult = ValueHelper.add(angleA, angleB);
        double result = converter.convert(absolutResult, angleA.getUnitType().getFraction(), angleA.getUnitType());

        // The sum carries angleA's unit type, so swapping the operands can change the unit of the
        // result.
        return new Angle(result, angleA.getUnitType());
    }

    /**
     * Occurs when there is a request to convert value from one unit type to another unit type.
     *
     * @param value    the value.
     * @param fromType the type of the value that converts.
     * @param toType   the type of the value to which the value is converted.
     */
    @NodeProperty()
    @Override
    @Protected()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Angle.OnConvert(double,UnitType,UnitType)")
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        // Every Angle converts through the one static converter, shared by all instances and
        // threads. Length instead keeps a converter per thread.
        return converter.convert(value, fromType, toType);
    }
}
