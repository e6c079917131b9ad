/*
 * Holds one chart value whose source is chosen by the base class's data source type: 0 reads a
 * worksheet cell, 1 a literal string and 2 a literal double. Each typed accessor checks that type
 * first and throws InvalidOperationException on a mismatch, so a caller must set the type before
 * using the matching accessor. getData, asDisplayString, getDoubleOrDefault and isBlankValue all
 * switch on the same type and read only the field that belongs to it. Cell access calls
 * updateChartData before the cell field is read or written.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.s.internal.objects.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntegerExtensions;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

public class StringOrDoubleChartValue extends BaseChartValue implements IStringOrDoubleChartValue {
    private ChartDataCell cellValue = null;
    private String stringValue = null;
    /**
     * NaN marks a missing double literal: getData then returns null, asDisplayString returns
     * empty, isBlankValue reports blank and getDoubleOrDefault falls back to its default.
     */
    private double doubleValue = Double.NaN;

    @Override
    public final IChartDataCell getAsCell() {
        // Type 0 is the worksheet source named in the message, so under a literal type the call
        // fails rather than returning the unused cell field.
        if (getDataSourceType() != 0) {
            throw new InvalidOperationException(
                    StringExtensions.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        }
        // updateChartData runs before the field is returned, and in setAsCell before it is
        // replaced.
        updateChartData();
        return cellValue;
    }

    @Override
    public final void setAsCell(IChartDataCell value) {
        if (getDataSourceType() != 0) {
            throw new InvalidOperationException(
                    StringExtensions.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        }
        updateChartData();
        this.cellValue = (ChartDataCell) value;
    }

    @Override
    public final void setAsLiteralString(String value) {
        if (getDataSourceType() != 1) {
            throw new InvalidOperationException(
                    StringExtensions.concat("DataSourceType property value is not DataSourceType.StringLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        }
        // The stored string is read back through getData, asDisplayString, getDoubleOrDefault and
        // isBlankValue.
        this.stringValue = value;
    }

    @Override
    public final double getAsLiteralDouble() {
        if (getDataSourceType() != 2) {
            throw new InvalidOperationException(
                    StringExtensions.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        }
        return doubleValue;
    }

    @Override
    public final void setAsLiteralDouble(double value) {
        if (getDataSourceType() != 2) {
            throw new InvalidOperationException(
                    StringExtensions.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        }
        this.doubleValue = value;
    }

    @Override
    public Object getData() {
        switch (getDataSourceType()) {
            case 0:
                updateChartData();
                // Gives the cell's raw value object, or null when no cell is attached.
                return cellValue == null ? null : cellValue.getValue();
            case 1:
                return stringValue;
            case 2:
                // A NaN literal comes out as null rather than a boxed NaN, while 3.5 comes back as
                // a boxed Double 3.5.
                if (Double.isNaN(doubleValue)) {
                    return null;
                } else {
                    return doubleValue;
                }
            default:
                // Reached for any type outside 0 to 2; the same fallback ends every switch in this
                // class.
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    static String asDisplayString(IStringOrDoubleChartValue value) {
        // The cast accepts only this class, so another implementation of the interface raises
        // ClassCastException.
        StringOrDoubleChartValue typedValue = (StringOrDoubleChartValue) value;
        switch (typedValue.getDataSourceType()) {
            case 0:
                // A missing cell and a NaN literal both display as the empty string; present
                // values are formatted with the invariant culture, so the output does not depend
                // on the machine locale.
                return typedValue.cellValue == null ? com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions.EMPTY : com.belvovio.comparison.internal.c.a.s.ms.System.IntegerExtensions.toString(typedValue.cellValue.getValue(), CultureInfo.getInvariantCulture());
            case 1:
                return typedValue.stringValue == null ? com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions.EMPTY : typedValue.stringValue;
            case 2:
                return com.belvovio.comparison.internal.c.a.s.ms.System.DoubleExtensions.isNaN(typedValue.doubleValue) ? com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions.EMPTY : com.belvovio.comparison.internal.c.a.s.ms.System.IntegerExtensions.formatDouble(Double.valueOf(typedValue.doubleValue), CultureInfo.getInvariantCulture());
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    static double getDoubleOrDefault(IStringOrDoubleChartValue value, double defaultValue) {
        StringOrDoubleChartValue typedValue = (StringOrDoubleChartValue) value;
        switch (typedValue.getDataSourceType()) {
            case 0:
                // Falls back to the default when there is no cell, the cell holds null, or the
                // cell's data type is 3; otherwise the value is converted under the invariant
                // culture.
                return ((typedValue.cellValue == null) || (typedValue.cellValue.getValue() == null) ||
                        (typedValue.cellValue.getDataType() == 3))
                        ? defaultValue
                        : IntegerExtensions.toDouble(typedValue.cellValue.getValue(),
                        CultureInfo.getInvariantCulture());
            case 1:
                // Any RuntimeException thrown while parsing is caught and turned into
                // defaultValue, so a string the parser rejects gives the default instead of an
                // error.
                try {
                    return IntegerExtensions.parseDouble(typedValue.stringValue,
                            CultureInfo.getInvariantCulture());
                } catch (RuntimeException e) {
                    return defaultValue;
                }
            case 2:
                // With defaultValue 0, a NaN literal returns 0 while 4.25 returns 4.25.
                return DoubleExtensions.isNaN(typedValue.doubleValue) ? defaultValue : typedValue.doubleValue;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }


    static boolean isBlank(ISingleCellChartValue value) {
        // Whitespace counts as blank here, so a string literal of three spaces is blank.
        return isBlankValue(value, true);
    }

    static boolean isBlankValue(ISingleCellChartValue value, boolean checkWhitespace) {
        // A value of any other class is never reported blank.
        StringOrDoubleChartValue typedValue = ObjectExtensions.as(value, StringOrDoubleChartValue.class);
        if (typedValue == null) {
            return false;
        }

        switch (typedValue.getDataSourceType()) {
            case 0:
                if ((typedValue.cellValue == null) || (typedValue.cellValue.getValue() == null)) {
                    return true;
                }
                // Whitespace is judged on the cell value's toString, so a cell holding two spaces
                // is blank only when checkWhitespace is true.
                if (checkWhitespace &&
                        StringExtensions.isNullOrWhitespace(typedValue.cellValue.getValue().toString())) {
                    return true;
                }
                return false;

            case 1:
                // With checkWhitespace false only null counts, so an empty or all-space string is
                // not blank; with it true both are.
                return checkWhitespace
                        ? StringExtensions.isNullOrWhitespace(typedValue.stringValue)
                        : typedValue.stringValue == null;

            case 2:
                // The whitespace flag has no effect on double literals; only NaN is blank.
                return DoubleExtensions.isNaN(typedValue.doubleValue);
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }


    /**
     * Tries to convert the underlinked value of object to double.
     *
     * @return If conversion possible, returns converted double value,
     * otherwise returns <c>Double.NaN</c>.
     */
    @Override
    public final double toDouble() {
        // Because NaN is also the default, a failed conversion and a missing value look the same
        // to the caller.
        return getDoubleOrDefault(this, Double.NaN);
    }

    StringOrDoubleChartValue(ParentElement parentImmediate, DefaultStringSource dataSourceTypeHolder,
                             boolean centralizedTypeChangingRestriction) {
        // The source type lives in the base class; the three value fields start unset as null,
        // null and NaN.
        super(parentImmediate, dataSourceTypeHolder, centralizedTypeChangingRestriction);
    }
}
