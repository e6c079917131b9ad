package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class DoubleChartValue extends BaseChartValue implements IDoubleChartValue {
    /**
     * Stays null until setAsCell stores a cell; while null, the value reads as null, empty or the
     * caller's default.
     */
    private ChartDataCell cell = null;
    private double literalValue = Double.NaN;


    @Override
    public final IChartDataCell getAsCell() {
        if (getDataSourceType() != 0) {
            throw new InvalidOperationException(
                    StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        }
        // updateChartData runs before the field is read, the same order getData uses in worksheet
        // mode.
        updateChartData();
        return cell;
    }

    @Override
    public final void setAsCell(IChartDataCell value) {
        if (getDataSourceType() != 0) {
            throw new InvalidOperationException(
                    StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        }
        // Validation goes through the chart's ChartData before the field is written, so the cell
        // is stored only after validateCell returns normally.
        TypeChecks.tryCast(getChart().getChartData(), ChartData.class).validateCell((ChartDataCell) value);
        cell = (ChartDataCell) value;
    }

    @Override
    public final double getAsLiteralDouble() {
        if (getDataSourceType() != 2) {
            throw new InvalidOperationException(
                    StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        }
        return literalValue;
    }

    @Override
    public final void setAsLiteralDouble(double value) {
        if (getDataSourceType() != 2) {
            throw new InvalidOperationException(
                    StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
                            "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        }
        literalValue = value;
    }

    @Override
    public Object getData() {
        switch (getDataSourceType()) {
            case 0: // worksheet
                updateChartData();
                return cell == null ? null : cell.getValue();
            case 2: // double literals
                // The NaN sentinel maps to null instead of being boxed as a Double.
                return DoubleUtils.isNaN(literalValue) ? null : literalValue;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    static String toStringForm(IDoubleChartValue container) {
        DoubleChartValue container2 = (DoubleChartValue) container;
        // A missing cell or a NaN literal gives an empty string; otherwise the value is formatted
        // with the invariant culture, so the text does not depend on the current locale.
        switch (container2.getDataSourceType()) {
            case 0: // worksheet
                return container2.cell == null ? StringUtil.EMPTY : IntUtils.toStringInvariant(container2.cell.getValue(), InvariantCulture.getInstance());
            case 2: // double literals
                return DoubleUtils.isNaN(container2.literalValue) ? StringUtil.EMPTY : IntUtils.toStringInvariant(Double.valueOf(container2.literalValue), InvariantCulture.getInstance());
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    static double toDoubleOrZero(IDoubleChartValue container) {
        // Zero is what callers get for a missing or unparsable value.
        return toDoubleOrDefault(container, 0);
    }

    /**
     * Worksheet mode resolves in this order: a null cell or value gives defaultValue, and a boxed
     * numeric type converts directly. Anything else becomes a string: an empty string gives 0
     * rather than the default, and other text is parsed with the invariant culture, falling back
     * to defaultValue. Example with default NaN: Integer 5 gives 5.0, "2.5" gives 2.5, "" gives 0
     * and "abc" gives NaN.
     */
    static double toDoubleOrDefault(IDoubleChartValue container, double defaultValue) {
        DoubleChartValue container2 = (DoubleChartValue) container;
        switch (container2.getDataSourceType()) {
            case 0: // worksheet
                TypeChecks.tryCast(container2.getChart().getChartData(), ChartData.class).getWorkbook();
                if (container2.cell == null || container2.cell.getValue() == null) {
                    return defaultValue;
                }
                if (isNumeric(container2.cell.getValue())) {
                    return IntUtils.toDoubleInvariant(container2.cell.getValue(), InvariantCulture.getInstance());
                }
                // Values that are not strings fall back to toString, so they can still be parsed.
                String number = TypeChecks.tryCast(container2.cell.getValue(), String.class);
                if (number == null) {
                    number = container2.cell.getValue().toString();
                }
                if (StringUtil.isEqual(number, StringUtil.EMPTY)) {
                    return 0;
                }
                double value[] = {0};
                boolean __result = DoubleUtils.tryParse(number, 511, InvariantCulture.getInstance(), value);
                return __result ? value[0] : defaultValue;
            case 2: // double literals
                return DoubleUtils.isNaN(container2.literalValue) ? defaultValue : container2.literalValue;
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    static boolean isEmpty(ISingleCellChartValue container) {
        // Passes true, so a cell whose value prints as whitespace counts as empty.
        return isEmptyCell(container, true);
    }

    /**
     * Returns false for any container that is not a DoubleChartValue, because tryCast yields null.
     * Example: a cell value of "  " is empty when emptyCellIsWhiteSpace is true and not empty when
     * it is false; in literal mode only NaN counts as empty.
     */
    static boolean isEmptyCell(ISingleCellChartValue container, boolean emptyCellIsWhiteSpace) {
        DoubleChartValue container2 = TypeChecks.tryCast(container, DoubleChartValue.class);
        if (container2 == null) {
            return false;
        }
        switch (container2.getDataSourceType()) {
            case 0: // worksheet
                TypeChecks.tryCast(container2.getChart().getChartData(), ChartData.class).getWorkbook();
                if (container2.cell == null || container2.cell.getValue() == null) {
                    return true;
                }
                if (emptyCellIsWhiteSpace) {
                    if (StringUtil.isBlank(container2.cell.getValue().toString())) {
                        return true;
                    }
                }
                return false;
            case 2: // double literals
                return DoubleUtils.isNaN(container2.literalValue);
            default:
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
        }
    }

    @Override
    public final double toDouble() {
        // NaN as the default lets callers tell a missing or unparsable value from a real zero,
        // although an empty string still yields 0.
        return toDoubleOrDefault(this, Double.NaN);
    }

    DoubleChartValue(ParentElement parentImmediate, DefaultStringSource dataSourceTypeHolder, boolean centralizedTypeChangingRestriction) {
        super(parentImmediate, dataSourceTypeHolder, centralizedTypeChangingRestriction);
    }

    private static boolean isNumeric(Object value) {
        return TypeChecks.isInstance(value, Byte.class) || TypeChecks.isInstance(value, Integer.class) ||
                TypeChecks.isInstance(value, Long.class) || TypeChecks.isInstance(value, Short.class) ||
                TypeChecks.isInstance(value, Decimal.class) || TypeChecks.isInstance(value, Double.class) ||
                TypeChecks.isInstance(value, Float.class);
    }
}
