package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.office.slides.exceptions.InvalidEnumArgumentException;
import com.belvovio.comparison.internal.vendor.office.slides.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.office.slides.ms.System.StringUtil;

/** 
 Holds a string chart value, either as worksheet cells or as a literal string,
 depending on <see cref="BaseChartValue.getDataSourceType()"/>.
*/
public class StringChartValue extends BaseChartValue implements IStringChartValue
{
	/**
	 * Created with this value as its owner. The setter rejects null, so the cells are never null.
	 */
	private ChartCellCollection cells = new ChartCellCollection(this);

	private String literalString;

	/** 
	 Cell reference collection
	 identifies a range of cells on some worksheet in the workbook
	 from which the cell data are derived for the chart.
	 
	 The type of this property is <c>DataSourceType.Worksheet</c> only.
	 
	 @return cell reference collection
	*/
	@Override
	public final IChartCellCollection getAsCells()
	{
		// Value 0 is the worksheet source, and 1 is string literals. Each accessor throws for the
		// other source.
		if (getDataSourceType() != 0)
		{
			throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}

		// The chart data is refreshed before the cells are handed out.
		updateChartData();
		return cells;
	}

	@Override
	public final void setAsCells(IChartCellCollection value)
	{
		if (getDataSourceType() != 0)
		{
			throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}

		updateChartData();
		// The null check comes after the refresh, so a null value still triggers an update before
		// it is rejected.
		if (null == value)
		{
			throw new ArgumentNullException();
		}
		// The value must be a ChartCellCollection, or the cast fails.
		cells = (ChartCellCollection) value;
	}

	/** 
	 Value as literal string.
	 
	 The type of this property is <c>DataSourceType.StringLiterals</c> only.
	 
	 @return literal string
	*/
	@Override
	public final String getAsLiteralString()
	{
		if (getDataSourceType() != 1)
		{
			throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}

		return literalString;
	}

	@Override
	public final void setAsLiteralString(String value)
	{
		if (getDataSourceType() != 1)
		{
			throw new InvalidOperationException(StringUtil.concat("DataSourceType property value is not DataSourceType.StringLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}

		// Null is accepted and stored as is.
		literalString = value;
	}

	/** 
	 Gets holden data.
	 
	 @return holden data
	*/
	@Override
	public Object getData()
	{
		switch (getDataSourceType())
		{
			case 0:
				{
					updateChartData();
					return cells;
				}
			case 1:
				{
					return this.literalString;
				}
			default:
				{
					// An unknown source type throws a general exception here, while toString
					// throws InvalidEnumArgumentException.
					throw new com.belvovio.comparison.internal.vendor.office.slides.exceptions.Exception();
				}
		}
	}

	/** 
	 Returns a <see cref="T:System.String" /> that represents this instance.
	 
	 @return
	 A <see cref="T:System.String" /> that represents this instance.
	*/
	@Override
	public String toString()
	{
		switch (getDataSourceType())
		{
			case 0:
				{
					updateChartData();
					return cells.getConcatenatedValuesFromCells();
				}
			case 1:
				{
					return this.literalString;
				}
			default:
				{
					throw new InvalidEnumArgumentException();
				}
		}
	}

	/** 
	 Gets an A1-style string specifying where the values come from.
	 
	 Returns an empty string unless the data source type is <c>DataSourceType.Worksheet</c>.
	 
	 @return A1-style string specifying where the values come from
	*/
	@Override
	public final String getCellsAddressInWorkbook()
	{
		if (getDataSourceType() == 0)
		{
			updateChartData();
			return cells.getCellsAddress();
		}
		else
		{
			// For any source other than the worksheet, the address is empty instead of an
			// exception being thrown.
			return "";
		}
	}

	StringChartValue(IShapeParent parentImmediate, DefaultStringSource dataSourceTypeHolder, boolean centralizedTypeChangingRestriction)
	{
		super(parentImmediate, dataSourceTypeHolder, centralizedTypeChangingRestriction);
	}
}
