package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.ThreadLocalStore;
import com.belvovio.comparison.internal.c.a.pd.internal.l43v.LengthConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.OperatorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.TypeMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.le.Translated;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ThreadStaticAttribute;

/**
 * Represents length value.
 */
@Translated
@ApiMarker
@TypeMarker
@DocReferenceAttribute(isType = true, matching = "origin", truncated = "", withoutParams = "", primary = "", secondary = "", value = "T:Aspose.Html.Drawing.Length")
public final class Length extends Dimension {

    /**
     * Length converter per thread.
     */
    @ThreadStaticAttribute()
    @HelperMarker
    @DocReferenceAttribute("F:Aspose.Html.Drawing.Length.Converter")
    @FieldAttribute()
    private static final ThreadLocalStore<LengthConverter> Converter = new ThreadLocalStore<>(null);

    /**
     * The default resolution.
     */
    public static final int DefaultResolution = 72;

    /**
     * The resolution.
     */
    @FieldAttribute()
    @DocReferenceAttribute("F:Aspose.Html.Drawing.Length.resolution")
    private int resolution;

    /**
     * Clear values in ThreadLocal attributed objects.
     */
    @ConstantAttribute()
    @ConstructorAttribute()
    @DocReferenceAttribute("F:Aspose.Html.Drawing.Length.DefaultResolution")
    public static void clearThreadLocals() {
        // This drops the stored converter. Whenever the store then yields null for a thread,
        // getGetConverter builds a fresh LengthConverter for it.
        Converter.clear();
    }

    /**
     * Gets the converter of the current thread, creating it on first use.
     */
    @PropertyAttribute()
    @FieldAttribute()
    @HelperMarker()
    @DocReferenceAttribute("P:Aspose.Html.Drawing.Length.GetConverter")
    private static LengthConverter getGetConverter() {
        // The store starts out holding null, so each thread gets its converter lazily on its first
        // conversion.
        LengthConverter instance = Converter.get();

        if (instance == null) {
            Converter.set(new LengthConverter());
            // The converter is read back from the store rather than taken from the new object, so
            // the method returns whatever the store holds after the set.
            instance = Converter.get();
        }

        return instance;
    }

    /**
     * Initializes a new instance of the {@link Length} class with resolution property equals 72 by default.
     *
     * @param value the value.
     * @param type  the type.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.#ctor(double,UnitType)")
    public Length(double value, UnitType type) {
        // DefaultResolution is 72, so Length(v, t) is the same as Length(v, t, 72).
        this(value, type, DefaultResolution);
    }

    /**
     * Initializes a new instance of the {@link Length} class.
     *
     * @param value      the value.
     * @param type       the type.
     * @param resolution the resolution.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.#ctor(double,UnitType,int)")
    public Length(final double value, final UnitType type, final int resolution) {
        // A LengthUnitInit is used instead of a plain NumericInit so that the resolution reaches
        // initialize, which casts the data to LengthUnitInit.
        super(new LengthUnitInit() {{
            setValue(value);
            setResolution(resolution);
            setType(type);
        }});
    }

    /**
     * Compare values.
     *
     * @param lengthA the first value.
     * @param lengthB the second value.
     * @return {@code true}, if values are equal, otherwise {@code false}.
     */
    @OperatorAttribute(value = "EqualsEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.EqualsEqualsToken(Length,Length)")
    public static boolean op_Equality(Length lengthA, Length lengthB) {
        // The same reference, including both arguments null, counts as equal without calling
        // equals.
        if (ReferenceComparer.referenceEquals(lengthA, lengthB))
            return true;

        // Only lengthA is checked for null. lengthB may still be null when it is passed to equals.
        if (ReferenceComparer.referenceEquals(lengthA, null))
            return false;

        // Equality follows the instance equals, while the ordering operators below go through
        // ValueHelper instead.
        return lengthA.equals(lengthB);
    }

    /**
     * Compare values.
     *
     * @param lengthA the first value.
     * @param lengthB the second value.
     * @return {@code true}, if values are not equal, otherwise {@code false}.
     */
    @OperatorAttribute(value = "ExclamationEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.ExclamationEqualsToken(Length,Length)")
    public static boolean op_Inequality(Length lengthA, Length lengthB) {
        // This is the exact negation of op_Equality, so two null lengths are equal and therefore
        // not unequal.
        return !op_Equality(lengthA, lengthB);
    }

    /**
     * Check the value is greater or equal than specified.
     *
     * @param lengthA the value for compare.
     * @param lengthB the value to compare with.
     * @return {@code true}, if the first value is greater than the second or equal to the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "GreaterThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.GreaterThanEqualsToken(Length,Length)")
    public static boolean op_GreaterThanOrEqual(Length lengthA, Length lengthB) {
        // All four ordering checks hand the operands to ValueHelper in the given order, so
        // swapping them reverses the check.
        return ValueHelper.isGreaterOrEqual(lengthA, lengthB);
    }

    /**
     * Check the value is greater than specified.
     *
     * @param lengthA the value for compare.
     * @param lengthB the value to compare with.
     * @return {@code true}, if the first value is greater than the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "GreaterThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.GreaterThanToken(Length,Length)")
    public static boolean op_GreaterThan(Length lengthA, Length lengthB) {
        return ValueHelper.isGreaterThan(lengthA, lengthB);
    }

    /**
     * Check the value is less or equal than specified.
     *
     * @param lengthA the value for compare.
     * @param lengthB the value to compare with.
     * @return {@code true}, if the first value is less than the second or equal to the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "LessThanEqualsToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.LessThanEqualsToken(Length,Length)")
    public static boolean op_LessThanOrEqual(Length lengthA, Length lengthB) {
        return ValueHelper.isLessOrEqual(lengthA, lengthB);
    }

    /**
     * Check the value is less than specified.
     *
     * @param lengthA the value for compare.
     * @param lengthB the value to compare with.
     * @return {@code true}, if the first value is less than the second, otherwise {@code false}.
     */
    @OperatorAttribute(value = "LessThanToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.LessThanToken(Length,Length)")
    public static boolean op_LessThan(Length lengthA, Length lengthB) {
        return ValueHelper.isLessThan(lengthA, lengthB);
    }

    /**
     * Subtract the value; a negative result is clamped to zero.
     *
     * @param lengthA the value to subtract from.
     * @param lengthB the value that subtracts.
     * @return the result of subtract operation.
     */
    @OperatorAttribute(value = "MinusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.MinusToken(Length,Length)")
    public static Length op_Subtraction(Length lengthA, Length lengthB) {
        // Only lengthA's resolution is used for the conversion. lengthB's resolution has no part
        // beyond whatever ValueHelper does with it.
        double absolutResult = ValueHelper.subtract(lengthA, lengthB);
        // Convert value to the unit type of the length.
        double result = getGetConverter().convert(absolutResult, lengthA.getUnitType().getFraction(), lengthA.resolution, lengthA.getUnitType());

        // Subtraction never yields a negative length. For example, 5 minus 8 in one unit gives 0,
        // not -3. The clamp applies to the converted value, in lengthA's unit.
        if (result < 0.0) {
            result = 0.0;
        }

        // The result keeps lengthA's unit type and resolution, whatever lengthB uses.
        return new Length(result, lengthA.getUnitType(), lengthA.resolution);
    }

    /**
     * Add the value.
     *
     * @param lengthA the value to add to.
     * @param lengthB the value to add.
     * @return the result of add operation.
     */
    @OperatorAttribute(value = "PlusToken")
    @ApiMarker()
    @HelperMarker()
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.PlusToken(Length,Length)")
    public static Length op_Addition(Length lengthA, Length lengthB) {
        // Addition is not clamped, so negative operands can still produce a negative sum.
        double absolutResult = ValueHelper.add(lengthA, lengthB);
        // The sum is read in the fraction unit of lengthA's type and converted back using
        // lengthA's resolution.
        double result = getGetConverter().convert(absolutResult, lengthA.getUnitType().getFraction(), lengthA.resolution, lengthA.getUnitType());

        // The sum takes lengthA's unit type and resolution, so swapping the operands can change
        // both.
        return new Length(result, lengthA.getUnitType(), lengthA.resolution);
    }

    /**
     * Initializes the specified data.
     *
     * @param data Custom {@link UnitInit}.
     */
    @ConstructorAttribute()
    @NodeProperty()
    @Override
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.Initialize(UnitInit)")
    void initialize(UnitInit data) {
        // The data must be a LengthUnitInit, or the cast throws ClassCastException. The resolution
        // is stored before the base initialization runs, because onConvert reads this field;
        // moving this line later would leave it 0 during that step.
        this.resolution = ((LengthUnitInit) data).getResolution();
        super.initialize(data);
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
    @DocReferenceAttribute("M:Aspose.Html.Drawing.Length.OnConvert(double,UnitType,UnitType)")
    protected double onConvert(double value, UnitType fromType, UnitType toType) {
        // Each Length converts with its own resolution, so two lengths in the same unit type can
        // convert differently. The converter itself belongs to the calling thread.
        return getGetConverter().convert(value, fromType, this.resolution, toType);
    }

    /**
     * Initializes unit with addition resolution property.
     */
    @DocReferenceAttribute("T:Aspose.Html.Drawing.Length.LengthUnitInit")
    @FieldAttribute()
    private static class LengthUnitInit extends Numeric.NumericInit {

        /**
         * The resolution.
         */
        private int resolution;

        /**
         * Gets the resolution.
         *
         * @return the resolution.
         */
        @PropertyAttribute()
        @ApiMarker()
        @DocReferenceAttribute("P:Aspose.Html.Drawing.Length.LengthUnitInit.Resolution")
        public final int getResolution() {
            return this.resolution;
        }

        /**
         * Sets the resolution.
         *
         * @param resolution the resolution to set.
         */
        @PropertyAttribute()
        @ApiMarker()
        @DocReferenceAttribute("P:Aspose.Html.Drawing.Length.LengthUnitInit.Resolution")
        public final void setResolution(int resolution) {
            // No range check is made here, so zero or negative resolutions pass straight through
            // to the Length.
            this.resolution = resolution;
        }
    }
}
