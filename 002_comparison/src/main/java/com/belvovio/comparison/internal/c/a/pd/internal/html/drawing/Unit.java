/*
 * Abstract base for measured values that holds one UnitType, fixed at construction and exposed
 * through getUnitType. Subclasses reach the single field assignment either through the protected
 * UnitType constructor or through the package-visible UnitInit carrier, whose type is read once
 * and copied. Static factory methods pair a raw number with one fixed UnitType and return the
 * matching concrete type (Length, Angle, Resolution, Frequency, Time, Percentage and two numeric
 * kinds) without rescaling the number. Equality compares the categories of unit types, while
 * hashCode and toString come from the unit type itself.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Equatable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectExtensions;

/**
 * Base Unit class
 */
@com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
@AbstractMarker()
@ApiMarker()
@DocReferenceAttribute(
  publicApi = true,
  parametersDeclarationOrder = "origin",
  matchedSignature = "",
  signatureWithOrder = "",
  signatureWithoutParams = "",
  signatureWithTruncatedParams = "",
  type = "T:Aspose.Html.Drawing.Unit")
public abstract class Unit
  implements
  Equatable<Unit>
{
    /**
     * Initialization data for a unit.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(
      type = "T:Aspose.Html.Drawing.Unit.UnitInit")
    static class UnitInit
    {
        
        /**
         * Null until setType is called. Unit(UnitInit) copies whatever is stored here at that
         * moment, so the type must be set before the carrier is passed in, and later setType calls
         * on the same carrier do not change an already built unit.
         */
        private UnitType type;
        
        /**
         * Gets the unit type
         */
        @PropertyAttribute()
        @ApiMarker()
        @DocReferenceAttribute(
          type = "P:Aspose.Html.Drawing.Unit.UnitInit.Type")
        public final UnitType getType()
        {
            return type;
        }
        
        /**
         * Sets the unit type
         */
        @PropertyAttribute()
        @ApiMarker()
        @DocReferenceAttribute(
          type = "P:Aspose.Html.Drawing.Unit.UnitInit.Type")
        public final void setType(UnitType value)
        {
            type = value;
        }
    }
    
    /**
     * Written only by the protected constructor and never reassigned afterwards. A null type is
     * stored without complaint. hashCode and toString then throw NullPointerException, and so does
     * equals unless both sides are the same reference.
     */
    @FieldAttribute()
    @Cached()
    @DocReferenceAttribute(
      type = "F:Aspose.Html.Drawing.Unit.unitType")
    private final UnitType unitType;
    
    /**
     * Gets the unit type
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @PropertyAttribute()
    @ApiMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "origin",
      matchedSignature = "",
      signatureWithOrder = "",
      signatureWithoutParams = "",
      signatureWithTruncatedParams = "",
      type = "P:Aspose.Html.Drawing.Unit.UnitType")
    public final UnitType getUnitType()
    {
        return unitType;
    }
    
    
    /**
     * Unpacks the carrier and chains to the UnitType constructor, so both construction paths end
     * in the same single assignment. A null data argument fails with NullPointerException before
     * anything is stored.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ConstructorAttribute()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.#ctor(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.#ctor",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.#ctor(UnitInit)")
    Unit(UnitInit data)
    {
        this(data.getType());
    }
    
    /**
     * Takes the type exactly as given, with no validation and no default substitution.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @Protected()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.#ctor(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.#ctor",
      signatureWithTruncatedParams = "M:Aspose.Html.Drawing.Unit.#ctor(UnitType)",
      type = "M:Aspose.Html.Drawing.Unit.#ctor(UnitType)")
    protected Unit(UnitType unitType)
    {
        this.unitType = unitType;
    }
    
    
    /**
     * Compares the category of the specified Unit with the category of this instance.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @Overridable()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.Equals(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.Equals",
      signatureWithTruncatedParams = "M:Aspose.Html.Drawing.Unit.Equals(Unit)",
      type = "M:Aspose.Html.Drawing.Unit.Equals(Unit)")
    public boolean equals(Unit other)
    {
        // A null argument is never equal. This also covers a null returned by the cast in
        // equals(Object).
        if (ObjectExtensions.referenceEquals(null, other))
        {
            return false;
        }
        
        // Identity is checked before either unit type is dereferenced, so a unit is equal to
        // itself even when its type is null.
        if (ObjectExtensions.referenceEquals(this, other))
        {
            return true;
        }
        
        // Only the categories are compared, each masked to its low eight bits, so two different
        // unit types in the same category count as equal. Whether a CM unit matches a PX unit
        // depends solely on the categories UnitType assigns them.
        return (getUnitType().getCategory() & 0xff) == (other.getUnitType().getCategory() & 0xff);
    }
    
    /**
     * Determines whether the specified object is a Unit equal to this instance.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @NodeProperty()
    @ApiMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.Equals(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.Equals",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.Equals(object)")
    public boolean equals(Object obj)
    {
        // Casts with ElementCast.tryCast and hands the result to equals(Unit), so the category
        // comparison there decides. A null cast result ends in false at that method's first check.
        return equals(ElementCast.tryCast(obj, Unit.class));
    }
    
    /**
     * Creates a length in centimeters.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromCentimeters(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromCentimeters",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromCentimeters(double)")
    public static Length fromCentimeters(double value)
    {
        // Wraps the number unchanged with the CM type: fromCentimeters(2.5) gives a Length holding
        // 2.5 tagged as centimeters, not a converted amount. Each public factory in this class
        // follows this pattern with its own fixed UnitType and returns a new instance on every
        // call.
        return new Length(value, UnitType.CM);
    }
    
    /**
     * Creates an angle in degrees.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromDegrees(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromDegrees",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromDegrees(double)")
    public static Angle fromDegrees(double value)
    {
        // Angle tagged DEG. The argument is stored as given, so fromDegrees(90) keeps 90 rather
        // than an equivalent in radians or turns.
        return new Angle(value, UnitType.DEG);
    }
    
    /**
     * Creates a resolution in dots per centimeter.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromDotsPerCentimeters(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromDotsPerCentimeters",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromDotsPerCentimeters(double)")
    public static Resolution fromDotsPerCentimeters(double value)
    {
        // Resolution tagged DPCM, value unchanged. Choose between this and fromDotsPerInch by the
        // unit the number already uses, because neither rescales it.
        return new Resolution(value, UnitType.DPCM);
    }
    
    /**
     * Creates a resolution in dots per inch.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromDotsPerInch(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromDotsPerInch",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromDotsPerInch(double)")
    public static Resolution fromDotsPerInch(double value)
    {
        // Resolution tagged DPI: fromDotsPerInch(96) yields a Resolution with value 96 and unit
        // type DPI.
        return new Resolution(value, UnitType.DPI);
    }
    
    /**
     * Creates a resolution in dots per pixel.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromDotsPerPixel(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromDotsPerPixel",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromDotsPerPixel(double)")
    public static Resolution fromDotsPerPixel(double value)
    {
        // Resolution tagged DPPX, holding the ratio exactly as passed, for example 2 for two dots
        // per pixel.
        return new Resolution(value, UnitType.DPPX);
    }
    
    /**
     * Creates an angle in gradians.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromGradians(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromGradians",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromGradians(double)")
    public static Angle fromGradians(double value)
    {
        // Angle tagged GRAD, with the number passed straight to the Angle constructor.
        return new Angle(value, UnitType.GRAD);
    }
    
    /**
     * Creates a frequency in hertz.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromHertz(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromHertz",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromHertz(double)")
    public static Frequency fromHertz(double value)
    {
        // Frequency tagged HZ. fromKiloHertz tags the same kind of quantity K_HZ, so
        // fromHertz(1000) and fromKiloHertz(1) store different numbers, 1000 and 1.
        return new Frequency(value, UnitType.HZ);
    }
    
    /**
     * Creates a length in inches.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromInches(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromInches",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromInches(double)")
    public static Length fromInches(double value)
    {
        // Length tagged IN; fromInches(1) stores 1, not a value in some base unit.
        return new Length(value, UnitType.IN);
    }
    
    /**
     * Creates an integer numeric.
     */
    @HelperMarker()
    @FieldAttribute()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Unit.FromInteger(int)")
    private static IntegerNumeric fromInteger(int value)
    {
        // Private, so only code inside Unit can call it. It passes just the int, so any unit type
        // the result carries comes from the IntegerNumeric constructor.
        return new IntegerNumeric(value);
    }
    
    /**
     * Creates a frequency in kilohertz.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromKiloHertz(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromKiloHertz",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromKiloHertz(double)")
    public static Frequency fromKiloHertz(double value)
    {
        // Frequency tagged K_HZ, value unchanged. See fromHertz for how the stored numbers differ
        // between the two.
        return new Frequency(value, UnitType.K_HZ);
    }
    
    /**
     * Creates a length in millimeters.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromMillimeters(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromMillimeters",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromMillimeters(double)")
    public static Length fromMillimeters(double value)
    {
        // Length tagged MM, value unchanged. fromQuarterMillimeters covers the same kind of
        // quantity with the Q type.
        return new Length(value, UnitType.MM);
    }
    
    /**
     * Creates a time in milliseconds.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromMilliseconds(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromMilliseconds",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromMilliseconds(double)")
    public static Time fromMilliseconds(double value)
    {
        // Time tagged MS. fromMilliseconds(1500) and fromSeconds(1.5) store 1500 and 1.5
        // respectively, because neither factory rescales its argument.
        return new Time(value, UnitType.MS);
    }
    
    /**
     * Creates a percentage.
     */
    @HelperMarker()
    @FieldAttribute()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Unit.FromPercent(double)")
    private static Percentage fromPercent(double value)
    {
        // Private, like fromInteger. The Percentage constructor fixes the PERCENTAGE type, so the
        // argument is a percent figure: 50 for one half.
        return new Percentage(value);
    }
    
    /**
     * Creates a length in picas.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromPicas(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromPicas",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromPicas(double)")
    public static Length fromPicas(double value)
    {
        // Length tagged PC, the number passed through as given.
        return new Length(value, UnitType.PC);
    }
    
    /**
     * Creates a length in pixels.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromPixels(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromPixels",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromPixels(double)")
    public static Length fromPixels(double value)
    {
        // Length tagged PX: fromPixels(16) gives a Length holding 16 with unit type PX.
        return new Length(value, UnitType.PX);
    }
    
    /**
     * Creates a length in points.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromPoints(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromPoints",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromPoints(double)")
    public static Length fromPoints(double value)
    {
        // Length tagged PT, the number passed through as given.
        return new Length(value, UnitType.PT);
    }
    
    /**
     * Creates a length in quarter-millimeters.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromQuarterMillimeters(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromQuarterMillimeters",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromQuarterMillimeters(double)")
    public static Length fromQuarterMillimeters(double value)
    {
        // Length tagged with the Q unit type, value unchanged, so fromQuarterMillimeters(4) stores
        // 4.
        return new Length(value, UnitType.Q);
    }
    
    /**
     * Creates an angle in radians.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromRadians(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromRadians",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromRadians(double)")
    public static Angle fromRadians(double value)
    {
        // Angle tagged RAD. This factory passes the value straight to the Angle constructor
        // without any range adjustment of its own.
        return new Angle(value, UnitType.RAD);
    }
    
    /**
     * Creates a real numeric.
     */
    @HelperMarker()
    @FieldAttribute()
    @DocReferenceAttribute(
      type = "M:Aspose.Html.Drawing.Unit.FromReal(double)")
    private static RealNumeric fromReal(double value)
    {
        // Private. RealNumeric receives only the double, so, as with fromInteger, no unit type is
        // chosen here.
        return new RealNumeric(value);
    }
    
    /**
     * Creates a time in seconds.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromSeconds(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromSeconds",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromSeconds(double)")
    public static Time fromSeconds(double value)
    {
        // Time tagged S, the value passed through unchanged; see fromMilliseconds for the
        // contrast.
        return new Time(value, UnitType.S);
    }
    
    /**
     * Creates an angle in turns.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "M:Aspose.Html.Drawing.Unit.FromTurns(#1)",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.FromTurns",
      signatureWithTruncatedParams = "",
      type = "M:Aspose.Html.Drawing.Unit.FromTurns(double)")
    public static Angle fromTurns(double value)
    {
        // Angle tagged TURN: fromTurns(0.5) stores 0.5, not 180 degrees.
        return new Angle(value, UnitType.TURN);
    }
    
    /**
     * Returns the hash code of this unit's type.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @NodeProperty()
    @ApiMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.GetHashCode",
      signatureWithTruncatedParams = "M:Aspose.Html.Drawing.Unit.GetHashCode",
      type = "M:Aspose.Html.Drawing.Unit.GetHashCode()")
    public int hashCode()
    {
        // Hashes the unit type itself rather than its category, so instances with the same unit
        // type share a hash code. A null unit type makes this throw.
        return getUnitType().hashCode();
    }
    
    /**
     * Returns a string that represents this unit's type.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.export.Exported
    @NodeProperty()
    @ApiMarker()
    @DocReferenceAttribute(
      publicApi = true,
      parametersDeclarationOrder = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      matchedSignature = "",
      signatureWithOrder = "",
      signatureWithoutParams = "M:Aspose.Html.Drawing.Unit.ToString",
      signatureWithTruncatedParams = "M:Aspose.Html.Drawing.Unit.ToString",
      type = "M:Aspose.Html.Drawing.Unit.ToString()")
    public String toString()
    {
        // Unit adds nothing beyond the type's own string, so the result names the unit type only.
        // A null unit type makes this throw.
        return getUnitType().toString();
    }
}
