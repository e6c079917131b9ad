/*
 * Represents a percentage as a Numeric whose unit type is always PERCENTAGE, and supplies static
 * helpers that stand in for equality, ordering and arithmetic operators. Equality runs through
 * reference and null checks before falling back to equals, while ordering and arithmetic pass both
 * operands to Numeric.ValueHelper, and arithmetic results are wrapped in new Percentage instances.
 * Conversion to other unit types is refused, so a percentage becomes an absolute amount only
 * through resolveAgainst, which scales a Length read in a chosen unit.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.OperatorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.SealedMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;

/**
 * Class corresponds to the notion of a percentage value.
 */
@SealedMarker()
@DocReferenceAttribute(
  type = "T:Aspose.Html.Drawing.Percentage")
@ConstructorAttribute()
public final class Percentage extends Numeric
{
    
    /**
     * Builds the superclass from an anonymous NumericInit whose instance initializer stores the
     * raw value and the PERCENTAGE type, so every instance carries that type whatever the value;
     * 50 means fifty percent, since resolveAgainst divides by 100.
     */
    @ApiMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.#ctor(double)")
    public Percentage(final double value)
    {
        super(new NumericInit()
        {
            {
                setValue(value);
                setType(UnitType.PERCENTAGE);
            }
        });
    }
    
    /**
     * Identical references are equal. A null left operand against a different right operand is
     * unequal. Otherwise left.equals(right) decides, so a non-null left with a null right depends
     * on that method.
     */
    @OperatorAttribute(token = "EqualsEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.EqualsEqualsToken(Percentage,Percentage)")
    public static boolean isEqual(Percentage left, Percentage right)
    {
        if (ObjectExtensions.referenceEquals(left, right))
        {
            return true;
        }
        
        if (ObjectExtensions.referenceEquals(left, null))
        {
            return false;
        }
        
        return left.equals(right);
    }
    
    /**
     * Always the exact negation of isEqual, so the two helpers never agree on the same pair of
     * operands.
     */
    @OperatorAttribute(token = "ExclamationEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.ExclamationEqualsToken(Percentage,Percentage)")
    public static boolean isNotEqual(Percentage left, Percentage right)
    {
        return !isEqual(left, right);
    }
    
    /**
     * The four ordering helpers pass both operands straight to Numeric.ValueHelper and add no null
     * handling or type checks of their own.
     */
    @OperatorAttribute(token = "GreaterThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.GreaterThanEqualsToken(Percentage,Percentage)")
    public static boolean isGreaterThanOrEqual(Percentage left, Percentage right)
    {
        return Numeric.ValueHelper.isGreaterOrEqual(left, right);
    }
    
    @OperatorAttribute(token = "GreaterThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.GreaterThanToken(Percentage,Percentage)")
    public static boolean isGreaterThan(Percentage left, Percentage right)
    {
        return Numeric.ValueHelper.isGreaterThan(left, right);
    }
    
    @OperatorAttribute(token = "LessThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.LessThanEqualsToken(Percentage,Percentage)")
    public static boolean isLessThanOrEqual(Percentage left, Percentage right)
    {
        return Numeric.ValueHelper.isLessOrEqual(left, right);
    }
    
    @OperatorAttribute(token = "LessThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.LessThanToken(Percentage,Percentage)")
    public static boolean isLessThan(Percentage left, Percentage right)
    {
        return Numeric.ValueHelper.isLessThan(left, right);
    }
    
    /**
     * Neither operand is modified: the double from ValueHelper becomes a fresh Percentage, so 30
     * minus 12.5 yields a new instance holding 17.5.
     */
    @OperatorAttribute(token = "MinusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.MinusToken(Percentage,Percentage)")
    public static Percentage subtract(Percentage left, Percentage right)
    {
        double result = Numeric.ValueHelper.subtract(left, right);
        return new Percentage(result);
    }
    
    /**
     * Same pattern as subtract: 40 plus 25 gives a new Percentage holding 65.
     */
    @OperatorAttribute(token = "PlusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.PlusToken(Percentage,Percentage)")
    public static Percentage add(Percentage left, Percentage right)
    {
        double sum = Numeric.ValueHelper.add(left, right);
        return new Percentage(sum);
    }
    
    @NodeProperty()
    @Protected()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.OnConvert(double,UnitType,UnitType)")
    @Override()
    protected double onConvert(double value, UnitType from, UnitType to)
    {
        // Every conversion request fails with NotSupportedException; turning a percentage into an
        // absolute amount needs a base, which only resolveAgainst accepts.
        throw new NotSupportedException("");
    }
    
    /**
     * Resolves this percentage against the given length, expressed in the given unit.
     */
    @ApiMarker()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Percentage.GetValue(UnitType,Length)")
    public final double resolveAgainst(UnitType targetUnit, Length baseLength)
    {
        // Reads the base length in the requested unit, multiplies it by the stored percentage and
        // divides by 100, so 25 percent of a base worth 200 in targetUnit gives 50. A null
        // baseLength raises NullPointerException.
        return (baseLength.getValue(targetUnit) * getValue()) / 100.0;
    }
}
