package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.OperatorToken;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.SealedType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectHelper;

/**
 Represents time measurement.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@ApiMarker
@SealedType
@DocReferenceAttribute(
            mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "T:Aspose.Html.Drawing.Time")
public final class Time extends Dimension
{

    /**
     * One converter instance is shared by all Time objects and by the static operators.
     */
    @Cached
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "F:Aspose.Html.Drawing.Time.converter")
    @FieldAttribute
    private static final com.belvovio.comparison.internal.c.a.pd.internal.converters.TimeConverter converter = new com.belvovio.comparison.internal.c.a.pd.internal.converters.TimeConverter( );

    /// <summary>
    /// Initializes new instance of the Time class.
    /// </summary>
    /// <param name="value">Time value.</param>
    /// <param name="unitType">Time units.</param>
    /**
     Initializes new instance of the Time class.

     @param value Time value.
     @param unitType Time units.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.#ctor(double,UnitType)")
    public Time( double value, UnitType unitType )
    {
        super( value, unitType );
    }

    /**
     Operator ==

     @param a The a.
     @param b The b.
     true if the specified objects are equal; otherwise, false.
     */
    @OperatorToken(
            token = "EqualsEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.EqualsEqualsToken(Time,Time)")
    public static boolean op_Equality( Time a, Time b )
    {
        // Covers the same instance and also both arguments being null, which count as equal.
        if( ObjectHelper.referenceEquals( a, b ) )
            return true;
        // Only a is null here and b is not, so they differ.
        if( ObjectHelper.referenceEquals( a, null ) )
            return false;
        // a is non-null at this point, so equals can be called; a null b is left to equals.
        return a.equals( b );
    }

    /**
     Operator !=

     @param a The a.
     @param b The b.
     true if the specified objects are not equal; otherwise, false.
     */
    @OperatorToken(
            token = "ExclamationEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.ExclamationEqualsToken(Time,Time)")
    public static boolean op_Inequality( Time a, Time b )
    {
        // Defined as the exact negation of op_Equality, so null arguments give the opposite answer
        // to op_Equality.
        return !op_Equality( a, b );
    }

    /**
     Operator &gt;=.

     @param a The a.
     @param b The b.
     true if the specified a is greater or equal; otherwise, false.
     */
    @OperatorToken(
            token = "GreaterThanEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.GreaterThanEqualsToken(Time,Time)")
    public static boolean op_GreaterThanOrEqual( Time a, Time b )
    {
        // How values are compared, including any differing units or null arguments, is decided by
        // Numeric.ValueHelper; the other comparison operators work the same way.
        return Numeric.ValueHelper.isGreaterOrEqual( a, b );
    }

    /**
     Operator &gt;

     @param a The a.
     @param b The b.
     true if the specified a is greater; otherwise, false.
     */
    @OperatorToken(
            token = "GreaterThanToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.GreaterThanToken(Time,Time)")
    public static boolean op_GreaterThan( Time a, Time b )
    {
        return Numeric.ValueHelper.isGreaterThan( a, b );
    }

    /**
     Operator &lt;=

     @param a The a.
     @param b The b.
     true if the specified a is less or equal; otherwise, false.
     */
    @OperatorToken(
            token = "LessThanEqualsToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.LessThanEqualsToken(Time,Time)")
    public static boolean op_LessThanOrEqual( Time a, Time b )
    {
        return Numeric.ValueHelper.isLessOrEqual( a, b );
    }

    /**
     Operator &lt;

     @param a The a.
     @param b The b.
     true if the specified a is less; otherwise, false.
     */
    @OperatorToken(
            token = "LessThanToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.LessThanToken(Time,Time)")
    public static boolean op_LessThan( Time a, Time b )
    {
        return Numeric.ValueHelper.isLessThan( a, b );
    }

    /**
     Operator -

     @param a The a.
     @param b The b.
     The result of the operator.
     */
    @OperatorToken(
            token = "MinusToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.MinusToken(Time,Time)")
    public static Time op_Subtraction( Time a, Time b )
    {
        final double subtract = Numeric.ValueHelper.subtract( a, b );
        // The helper's result is treated as being in the fraction unit of a's unit type and is
        // converted back into a's unit. The result therefore takes a's unit, so swapping the
        // operands can change the unit of the result as well as its sign.
        final double converted = converter.convert( subtract, a.getUnitType( ).getFraction( ), a.getUnitType( ) );
        return new Time( converted, a.getUnitType( ) );
    }

    /**
     Operator +

     @param a The a.
     @param b The b.
     The result of the operator.
     */
    @OperatorToken(
            token = "PlusToken")
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.PlusToken(Time,Time)")
    public static Time op_Addition( Time a, Time b )
    {
        final double add = Numeric.ValueHelper.add( a, b );
        // Same unit handling as subtraction: the sum is converted from the fraction unit of a's
        // type back into a's unit, and the result takes a's unit.
        final double converted = converter.convert( add, a.getUnitType( ).getFraction( ), a.getUnitType( ) );
        return new Time( converted, a.getUnitType( ) );
    }

    /**
     Performs conversion between time units.

     @param value The time.
     @param fromType source units.
     @param toType target units.
     @return Time in the target units.
     */
    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Time.OnConvert(double,UnitType,UnitType)")
    protected double onConvert( double value, UnitType fromType, UnitType toType )
    {
        // Delegates to the shared converter; this is the hook Dimension uses when it needs a value
        // in another time unit.
        return converter.convert( value, fromType, toType );
    }
}
