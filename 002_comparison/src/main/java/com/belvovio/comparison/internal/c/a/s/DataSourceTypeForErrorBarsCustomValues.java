/*
 * Holds and checks the data source type for each of the four custom error-bar value sets: X minus,
 * X plus, Y minus and Y plus. Each set keeps its value in its own DataSourceTypeHolder. The public
 * setters accept only 0 or 2 and then write to that holder. The package-private
 * getXMinusSource-style accessors return the holder objects themselves, so code in this package
 * can read or change a holder without going through the setter check.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class DataSourceTypeForErrorBarsCustomValues implements IDataSourceTypeForErrorBarsCustomValues
{
	/**
	 * Each holder is created with the object and never replaced, so a reference returned by a
	 * package accessor stays valid for the object's whole life.
	 */
	private DataSourceTypeHolder xMinusSource = new DataSourceTypeHolder();
	private DataSourceTypeHolder xPlusSource = new DataSourceTypeHolder();
	private DataSourceTypeHolder yMinusSource = new DataSourceTypeHolder();
	private DataSourceTypeHolder yPlusSource = new DataSourceTypeHolder();

	@Override
	public final int getDataSourceTypeForXMinusValues()
	{
		return this.xMinusSource.getValue();
	}
	@Override
	public final void setDataSourceTypeForXMinusValues(int value)
	{
		// Only 0 and 2 pass. Any other value, such as 1, throws InvalidOperationException before
		// the holder is touched, so the previous value stays. The other three setters apply the
		// same rule.
		if (value == 0 || value == 2)
			this.xMinusSource.setValue(value);
		else
			throw new InvalidOperationException(StringUtil.concat("DataSourceTypeForXMinus can be ",
					"DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
	}

	@Override
	public final int getDataSourceTypeForXPlusValues()
	{
		return this.xPlusSource.getValue();
	}
	@Override
	public final void setDataSourceTypeForXPlusValues(int value)
	{
		if (value == 0 || value == 2)
			this.xPlusSource.setValue(value);
		else
			throw new InvalidOperationException(StringUtil.concat("DataSourceTypeForXPlus can be ",
					"DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
	}

	@Override
	public final int getDataSourceTypeForYMinusValues()
	{
		return this.yMinusSource.getValue();
	}
	@Override
	public final void setDataSourceTypeForYMinusValues(int value)
	{
		if (value == 0 || value == 2)
			this.yMinusSource.setValue(value);
		else
			throw new InvalidOperationException(StringUtil.concat("DataSourceTypeForYMinus can be ",
					"DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
	}

	@Override
	public final int getDataSourceTypeForYPlusValues()
	{
		return this.yPlusSource.getValue();
	}
	@Override
	public final void setDataSourceTypeForYPlusValues(int value)
	{
		if (value == 0 || value == 2)
			this.yPlusSource.setValue(value);
		else
			throw new InvalidOperationException(StringUtil.concat("DataSourceTypeForYPlus can be ",
					"DataSourceType.Worksheet or DataSourceType.DoubleLiterals"));
	}

	final DataSourceTypeHolder getXMinusSource()
	{
		return this.xMinusSource;
	}

	final DataSourceTypeHolder getXPlusSource()
	{
		return this.xPlusSource;
	}

	final DataSourceTypeHolder getYMinusSource()
	{
		return this.yMinusSource;
	}

	final DataSourceTypeHolder getYPlusSource()
	{
		return this.yPlusSource;
	}
}
