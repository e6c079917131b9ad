package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BinaryUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.shapes.runtime.system.NumericValue;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.globalization.CultureProvider;

/**
 * A chart value backed either by a worksheet cell (data source type 0) or by a literal double
 * (type 2). Accessors for the kind not in use throw.
 */
public class ChartValue extends BaseChartValue implements Titled
{
    /** A data source for the value. */
    @Override
    public TextBody getDataSource ()
    {
        // Valid only for data source type 0; any other type throws before the field is read.
        if (getDataSourceType() != 0)
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        return this.dataSource;
    }

    @Override
    public void setDataSource (TextBody value)
    {
        if (getDataSourceType() != 0)
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        // The value must be a ChartCell; any other TextBody implementation fails the cast.
        this.dataSource = (ChartCell)value;
    }

    /** A literal double value. */
    @Override
    public double getAsLiteralDouble ()
    {
        if (getDataSourceType() != 2)
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        return this.literalDouble;
    }

    @Override
    public void setAsLiteralDouble (double value)
    {
        // Valid only for data source type 2. NaN in the field means no literal has been set.
        if (getDataSourceType() != 2)
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        this.literalDouble = value;
    }

    /**
     * A data source for the value.
     */
    private ChartCell dataSource = null;
    /**
     * A literal double value.
     */
    private double literalDouble = Double.NaN;

    /**
     * Provides reflection of the formula string of BaseChartValue objects.
     *
     * @param value The value.
     * @return The formula contained in the data source or formatted from the double literal.
     */
    static String formatValue (Titled value)
    {
        // The argument must be a ChartValue. A missing cell or a NaN literal formats as an empty
        // string, and any type other than 0 or 2 throws.
        ChartValue data = (ChartValue)value;

        switch (data.getDataSourceType())
        {
            case 0:
                return data.dataSource == null ? StringUtil.EMPTY : BinaryUtil.convertToString(data.dataSource.getValue(), CultureProvider.getDefault());
            case 2:
                return DoubleUtil.isNaN(data.literalDouble) ? StringUtil.EMPTY : BinaryUtil.formatDouble(Double.valueOf(data.literalDouble), CultureProvider.getDefault());
            default:
                throw new InvalidElementException();
        }
    }

    /**
     * Provides reflection of the double value of BaseChartValue objects.
     *
     * @param value The value.
     * @return The double value contained in the data source or formatted from the double literal.
     */
    static double toDoubleValue (Titled value)
    {
        return toDoubleWithDefault(value, 0);
    }

    /**
     * Provides reflection of the double value of BaseChartValue objects. The defaultValue param is returned if no valid value can be provided.
     *
     * @param value        The value.
     * @param defaultValue A default value.
     * @return The double value contained in the data source or formatted from the double literal.
     */
    static double toDoubleWithDefault (Titled value, double defaultValue)
    {
        ChartValue data = (ChartValue)value;

        switch (data.getDataSourceType())
        {
            case 0:
            {
                if (data.dataSource == null || data.dataSource.getValue() == null)
                    return defaultValue;

                // Boxed numbers are converted directly; everything else goes through text parsing.
                if (isNumericType(data.dataSource.getValue()))
                {
                    return BinaryUtil.convertToDouble(data.dataSource.getValue(), CultureProvider.getDefault());
                }

                String unboxedValue = BitOps.as(data.dataSource.getValue(), String.class);
                if (unboxedValue == null)
                    unboxedValue = data.dataSource.getValue().toString();

                if (StringUtil.areEqual(unboxedValue, StringUtil.EMPTY))
                    return 0;

                // The one-element array receives the parse result; it is used only if parsing
                // succeeds.
                double[] parsedValue = new double[]{0};
                boolean succeeded = DoubleUtil.tryParse(unboxedValue, 511, CultureProvider.getDefault(), parsedValue);
                double parsedDouble = parsedValue[0];
                return succeeded ? parsedDouble : defaultValue;
            }
            case 2:
                return DoubleUtil.isNaN(data.literalDouble) ? defaultValue : data.literalDouble;
            default:
                throw new InvalidElementException();
        }
    }

    static boolean isBlank(ShapeTextHolder value)
    {
        return isBlankValue(value, true);
    }

    static boolean isBlankValue (ShapeTextHolder value, boolean ignoreEmptyStrings)
    {
        // An argument that is not a ChartValue never counts as blank.
        ChartValue data = BitOps.as(value, ChartValue.class);

        if (data == null)
            {return false;}

        switch (data.getDataSourceType())
        {
            case 0:
                // A missing cell or null value is always blank. With ignoreEmptyStrings, a value
                // whose text is empty is blank too.
                if (data.dataSource == null || data.dataSource.getValue() == null)
                    return true;
                else if (ignoreEmptyStrings && StringUtil.isNullOrEmpty(data.dataSource.getValue().toString()))
                    return true;
                else
                    return false;
            case 2:
                return DoubleUtil.isNaN(data.literalDouble);
            default:
                throw new InvalidElementException();
        }
    }

    /**
     * Returns a double representation of the value.
     * Returns the double contained in the data source or formatted from the double literal.
     */
    @Override
    public double toDouble ()
    {
        // The NaN fallback lets callers tell a missing or unparsable value apart from a real 0,
        // except for empty strings, which give 0.
        return toDoubleWithDefault(this, Double.NaN);
    }

    ChartValue(ParentNode parent, IntHolder nodeIndex, boolean globalSection)
    {
        super(parent, nodeIndex, globalSection);
    }

    private static boolean isNumericType (Object value)
    {
        return BitOps.is(value, Byte.class) || BitOps.is(value, Byte.class) || BitOps.is(value, Integer.class) || BitOps.is(value, Long.class) || BitOps.is(value, Long.class) || BitOps.is(value, Short.class) || BitOps.is(value, Integer.class) || BitOps.is(value, Long.class) || BitOps.is(value, NumericValue.class) || BitOps.is(value, Double.class) || BitOps.is(value, Float.class);
    }
}
