/*
 * A chart data source that is either a worksheet cell range or a literal string, chosen by the
 * base class's getDataSourceType: 0 selects the range and 1 the literal. Each typed getter and
 * setter checks the type first and throws LicenseException when it doesn't match, so the type must
 * be set before the matching accessors are used. toString and getCellsAddressInWorkbook branch on
 * the same code.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.LicenseException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.NullArgumentException;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.diagnostics.Check;
import com.belvovio.comparison.internal.core.presentation.shapes.system.runtime.errors.InvalidArgumentException;

public class ChartDataSource extends BaseChartValue implements IChartDataSource {
    @Override
    public IWorksheetValues getWorksheetValues() {
        if (this.getDataSourceType() != 0) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            return this.worksheetValues;
        }
    }

    @Override
    public void setWorksheetValues(IWorksheetValues value) {
        if (this.getDataSourceType() != 0) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else if (value == null) {
            throw new NullArgumentException();
        } else {
            // The value arrives as the interface type but is stored cast to CategoryRange, so any
            // other IWorksheetValues implementation fails here with ClassCastException.
            this.worksheetValues = (CategoryRange) value;
        }
    }

    @Override
    public String getAsLiteralString() {
        if (this.getDataSourceType() != 1) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            return this.literalString;
        }
    }

    @Override
    public void setAsLiteralString(String value) {
        if (this.getDataSourceType() != 1) {
            throw new LicenseException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        } else {
            // Unlike the worksheet setter, this one accepts null, and toString then returns null
            // for type 1.
            this.literalString = value;
        }
    }

    @Override
    public String toString() {
        switch (this.getDataSourceType()) {
            case 0:
                return this.worksheetValues.getConcatenatedValuesFromCells();
            case 1:
                return this.literalString;
            default:
                // Reached only when the type code is neither 0 nor 1; after the diagnostic check
                // the method throws, so it never returns a value for such a type.
                Check.fail("Code inconsistency.");
                throw new InvalidArgumentException();
        }
    }

    @Override
    public String getCellsAddressInWorkbook() {
        // This getter doesn't throw for non-worksheet sources; it returns the empty string
        // instead.
        return this.getDataSourceType() == 0 ? this.worksheetValues.getCellsAddress() : "";
    }

    ChartDataSource(Nestable owner, IntHolder idCounter, boolean autoDispose) {
        super(owner, idCounter, autoDispose);
    }

    private String literalString;
    /**
     * The range is created eagerly with this source as its owner. setWorksheetValues rejects null,
     * so the field never becomes null and toString's case 0 can use it without a check.
     */
    private CategoryRange worksheetValues = new CategoryRange(this);
}
