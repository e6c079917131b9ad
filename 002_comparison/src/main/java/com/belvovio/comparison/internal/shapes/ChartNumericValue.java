/*
 * Stores one chart value in one of three ways, chosen by the base class's data-source type: 0 is a
 * worksheet cell, 1 is literal text, and 2 is a literal double where NaN means no value. The
 * instance accessors check the type and throw LicenseException when it doesn't match. The static
 * helpers toText, toNumber, getNumber and isEmptyValueCheck cast their source to this class and
 * branch on the same code. They render the value as text, read it as a number with a fallback the
 * caller chooses, or test whether it is empty.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.BinaryUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.DoubleUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.InvalidElementException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.LicenseException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.presentation.shapes.system.types.BitOps;

public class ChartNumericValue extends BaseChartValue implements IChartValue {
    @Override
    public TextBody getWorksheetValue() {
        if (this.getDataSourceType() != 0) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            return this.worksheetValue;
        }
    }

    @Override
    public void setWorksheetValue(TextBody value) {
        if (this.getDataSourceType() != 0) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            // The cell is stored cast to ChartCell and may be null; the static helpers treat a
            // null cell as empty or as the fallback.
            this.worksheetValue = (ChartCell) value;
        }
    }

    @Override
    public void setAsLiteralString(String value) {
        if (this.getDataSourceType() != 1) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            this.literalText = value;
        }
    }

    @Override
    public double getAsLiteralDouble() {
        if (this.getDataSourceType() != 2) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            return this.literalNumber;
        }
    }

    @Override
    public void setAsLiteralDouble(double value) {
        if (this.getDataSourceType() != 2) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            this.literalNumber = value;
        }
    }

    /**
     * A null cell, null text and a NaN number all render as the empty string. A cell value is
     * converted, and a number formatted, using the current culture.
     */
    static String toText(IChartValue source) {
        // Any other IChartValue implementation fails this cast with ClassCastException; toNumber
        // does the same.
        ChartNumericValue that = (ChartNumericValue) source;
        switch (that.getDataSourceType()) {
            case 0:
                return that.worksheetValue == null ? StringUtil.empty : BinaryUtil.toStringValue(that.worksheetValue.getValue(), CultureProvider.getCurrent());
            case 1:
                return that.literalText == null ? StringUtil.empty : that.literalText;
            case 2:
                return DoubleUtil.isNaN(that.literalNumber) ? StringUtil.empty : BinaryUtil.formatValue(Double.valueOf(that.literalNumber), CultureProvider.getCurrent());
            default:
                throw new InvalidElementException();
        }
    }

    @Override
    public double toDouble() {
        return toNumber(this, Double.NaN);
    }

    static double getNumber(IChartValue source) {
        return toNumber(source, 0.0D);
    }

    static double toNumber(IChartValue source, double defaultNumber) {
        ChartNumericValue that = (ChartNumericValue) source;
        switch (that.getDataSourceType()) {
            case 0:
                // A missing cell, a null cell value or a value type of 3 yields defaultNumber. Any
                // other cell value is converted to a double with the current culture.
                return that.worksheetValue != null && that.worksheetValue.getValue() != null && that.worksheetValue.getValueType() != 3 ? BinaryUtil.toDouble(that.worksheetValue.getValue(), CultureProvider.getCurrent()) : defaultNumber;
            case 1:
                // defaultNumber isn't used in this case; the literal text goes straight to
                // BinaryUtil.parseDouble with the current culture.
                return BinaryUtil.parseDouble(that.literalText, CultureProvider.getCurrent());
            case 2:
                return DoubleUtil.isNaN(that.literalNumber) ? defaultNumber : that.literalNumber;
            default:
                throw new InvalidElementException();
        }
    }

    /**
     * Uses the stricter check, in which text that prints as empty also counts as empty.
     */
    static boolean isEmptyValue(ShapeTextHolder source) {
        return isEmptyValueCheck(source, true);
    }

    /**
     * Returns false for any source that isn't a ChartNumericValue, since tryCast yields null. With
     * checkText, a cell whose value prints as an empty string, or empty literal text, counts as
     * empty. Without it, only a null cell, a null cell value or null text counts. A NaN literal
     * double always counts as empty.
     */
    static boolean isEmptyValueCheck(ShapeTextHolder source, boolean checkText) {
        ChartNumericValue that = BitOps.tryCast(source, ChartNumericValue.class);
        if (that == null) {
            return false;
        } else {
            switch (that.getDataSourceType()) {
                case 0:
                    if (that.worksheetValue == null || that.worksheetValue.getValue() == null) {
                        return true;
                    } else {
                        return checkText && StringUtil.isEmpty(that.worksheetValue.getValue().toString()) ? true : false;
                    }
                case 1:
                    return !checkText ? that.literalText == null : StringUtil.isEmpty(that.literalText);
                case 2:
                    return DoubleUtil.isNaN(that.literalNumber);
                default:
                    throw new InvalidElementException();
            }
        }
    }

    ChartNumericValue(Nestable owner, IntHolder idCounter, boolean autoDispose) {
        super(owner, idCounter, autoDispose);
    }

    private ChartCell worksheetValue = null;
    private String literalText = null;
    /**
     * NaN marks the double slot as unset; toText, toNumber and isEmptyValueCheck each test for it.
     */
    private double literalNumber = Double.NaN;
}
