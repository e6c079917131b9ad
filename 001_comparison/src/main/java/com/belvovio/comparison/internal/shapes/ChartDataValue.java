package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.shapes.exceptions.InvalidStateException;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.shapes.system.array.NumberFormatter;
import com.belvovio.comparison.internal.shapes.system.array.NumberUtil;
import com.belvovio.comparison.internal.shapes.system.array.DecimalValue;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.common.globalization.FontStyleFlags;

public class ChartDataValue extends ChartValueBase implements ChartValue
{
    /**
     * Stays null until getSourceCache first needs it, then is built from the settings.
     */
    private CellSource sourceCache;
    /**
     * NaN until setDoubleLiteral is called, and every reader treats NaN as no literal value.
     */
    private double doubleLiteral;
    
    @Override
    public final Point2D3 getWorksheetData() {
    	if (this.getDataSourceType() != 0)
    		throw new InvalidStateException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        // The cache may hold no cell, so this can return null; getData and the static helpers
        // check for that case.
        return this.getSourceCache().getCell();
    }
    
    /**
     * The cell is added to the workbook's cell table first and then to this value's cache. The
     * casts require a WorksheetCell argument and a ChartWorkbook, otherwise a ClassCastException
     * is thrown.
     */
    @Override
    public final void setWorksheetData(final Point2D3 value) {
    	if (this.getDataSourceType() != 0)
    		throw new InvalidStateException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
    	
    	((ChartWorkbook)this.getChart().getWorkbook()).getCellTable().add((WorksheetCell)value);
        this.getSourceCache().add((WorksheetCell)value);
    }
    
    @Override
    public final double getDoubleLiteral() {
    	if (this.getDataSourceType() != 2)
    		throw new InvalidStateException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        return this.doubleLiteral;
    }
    
    @Override
    public final void setDoubleLiteral(final double value) {
    	if (this.getDataSourceType() != 2)
    		throw new InvalidStateException(StringUtil.concat("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
        this.doubleLiteral = value;
    }

    @Override
    public Object getData() {
        // A missing cell gives null and a NaN literal gives null. Otherwise the result is the
        // cell's raw value or the boxed double.
        switch (this.getDataSourceType()) {
        case 0: { // worksheet
        	return this.getSourceCache().getCell() == null ? null : this.getSourceCache().getCell().getValue();
        }
        case 2: { // double literals
            return NumberUtil.isNaN(this.doubleLiteral) ? null : Double.valueOf(this.doubleLiteral);
        }
        default: {
            throw new DuplicateElementException();
        }
        }
    }

    /**
     * The cast makes any ChartValue of another class fail with ClassCastException. A missing cell
     * or a NaN literal formats as an empty string.
     */
    static String toText(final ChartValue value) {
        final ChartDataValue dataValue = (ChartDataValue)value;
        switch (dataValue.getDataSourceType()) {
        case 0: {
            return (dataValue.getSourceCache().getCell() == null) ? StringUtil.EMPTY : NumberFormatter.format(dataValue.getSourceCache().getCell().getValue(), FontStyleFlags.defaultFlags());
        }
        case 2: {
            return NumberUtil.isNaN(dataValue.doubleLiteral) ? StringUtil.EMPTY : NumberFormatter.formatDouble(Double.valueOf(dataValue.doubleLiteral), FontStyleFlags.defaultFlags());
        }
        default: {
            throw new DuplicateElementException();
        }
        }
    }

    /**
     * A missing or unparsable value reads as 0.0 here, while getNumericValue returns NaN in the
     * same cases.
     */
    static double toDouble(final ChartValue value) {
        return toDoubleOr(value, 0.0);
    }

    static double toDoubleOr(final ChartValue value, final double defaultValue) {
        final ChartDataValue dataValue = (ChartDataValue)value;
        switch (dataValue.getDataSourceType()) {
        case 0: {
            // A missing cell and a cell holding null both fall back to defaultValue.
            if (dataValue.getSourceCache().getCell() == null || dataValue.getSourceCache().getCell().getValue() == null) {
                return defaultValue;
            }
            // Boxed numbers (see isNumericValue) go through NumberFormatter.parseDouble with
            // default flags instead of the string path.
            if (isNumericValue(dataValue.getSourceCache().getCell().getValue())) {
                return NumberFormatter.parseDouble(dataValue.getSourceCache().getCell().getValue(), FontStyleFlags.defaultFlags());
            }
            // Any other value is read as a String directly, or through toString when it is not
            // one.
            String strValue = TypeChecks.asType(dataValue.getSourceCache().getCell().getValue(), String.class);
            if (strValue == null) {
                strValue = dataValue.getSourceCache().getCell().getValue().toString();
            }
            // An empty string yields 0.0, not defaultValue. So getNumericValue gives 0 for empty
            // cell text but NaN for unparsable text such as "abc".
            if (StringUtil.equals(strValue, StringUtil.EMPTY)) {
                return 0.0;
            }
            // This one-element array is the out parameter for tryParse; if tryParse fails, its
            // content is ignored and defaultValue is returned.
            final double[] parsedValue = { 0.0 };
            final boolean parseStatus = NumberUtil.tryParse(strValue, 511, FontStyleFlags.defaultFlags(), parsedValue);
            return parseStatus ? parsedValue[0] : defaultValue;
        }
        case 2: {
            return NumberUtil.isNaN(dataValue.doubleLiteral) ? defaultValue : dataValue.doubleLiteral;
        }
        default: {
            throw new DuplicateElementException();
        }
        }
    }
    
    /**
     * Both flags are on, so blank text and the text "#N/A" count as empty.
     */
    static boolean isEmpty(final ParentedValue value) {
        return isEmptyOrError(value, true, true);
    }
    
    static boolean isEmptyOrError(ParentedValue value, boolean blankIsEmpty, boolean naIsError) {
    	// A value of any other class never counts as empty.
    	ChartDataValue dataValue = TypeChecks.asType(value, ChartDataValue.class);
    	if (dataValue == null)
    		return false;
    	
        switch (dataValue.getDataSourceType()) {
        case 0: {
            // A missing cell or a null value is empty no matter how the flags are set.
            if (dataValue.getSourceCache().getCell() == null 
            	|| dataValue.getSourceCache().getCell().getValue() == null) {
            	return true;
            }
            
            // The blank test runs on toString, so a non-string cell is blank only when its text
            // form is.
            if (blankIsEmpty && StringUtil.isBlank(dataValue.getSourceCache().getCell().getValue().toString())) {
                return true;
            }
            
            // For example, a cell holding "#N/A" counts as empty when naIsError is true; when it
            // is false, the method returns false.
            if (naIsError && StringUtil.equals(dataValue.getSourceCache().getCell().getValue().toString(), "#N/A")) {
            	return true;
            }
            
            return false;
        }
        case 2: {
            return NumberUtil.isNaN(dataValue.doubleLiteral);
        }
        default: {
            throw new NotSupportedException2(StringUtil.format("Data source '{0}' is not supported", EnumNameUtils.getName(DataSourceType.class, dataValue.getDataSourceType())));
        }
        }
    }

    @Override
    public final double getNumericValue() {
        // Missing and unparsable values come back as NaN instead of 0.0.
        return toDoubleOr(this, Double.NaN);
    }
    
    ChartDataValue(final ChartContext parent, final ChartSettings settings, final boolean readOnly) {
        super(parent, settings, readOnly);
        // A new literal-sourced value therefore reads as empty until a literal is set.
        this.doubleLiteral = Double.NaN;
    }
    
    /**
     * Only these seven boxed types count as numeric. A String such as "5" takes the string-parsing
     * path instead.
     */
    private static boolean isNumericValue(final Object obj) {
        return TypeChecks.isOfType(obj, Byte.class) || TypeChecks.isOfType(obj, Integer.class) || TypeChecks.isOfType(obj, Long.class) || TypeChecks.isOfType(obj, Short.class) || 
            TypeChecks.isOfType(obj, DecimalValue.class) || TypeChecks.isOfType(obj, Double.class) || TypeChecks.isOfType(obj, Float.class);
    }
    
    private CellSource getSourceCache() {
        if (this.sourceCache == null) {
            this.sourceCache = new CellSource(this.settings);
        }
        return this.sourceCache;
    }
}
