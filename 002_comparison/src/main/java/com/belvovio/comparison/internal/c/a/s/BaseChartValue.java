/*
 * Holds a chart value's data source type, either in its own field or in a shared
 * DefaultStringSource holder, and links the value to its parent chain. The getter and setter go to
 * the holder when one was passed to the constructor and to the local field otherwise. When the
 * restriction flag is set, the setter refuses any change. updateChartData and getChart both climb
 * through getParent_Immediate to reach the enclosing ChartData or Chart.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public abstract class BaseChartValue implements IBaseChartValue, ParentElement
{
	/**
	 * Shared holder; when non-null it takes precedence over dataSourceType for both reads and
	 * writes.
	 */
	private com.belvovio.comparison.internal.c.a.s.DefaultStringSource dataSourceTypeHolder;
	private int dataSourceType;
	private boolean centralizedTypeChangingRestriction;
	ParentElement parentImmediate;

	// Notifies the nearest ChartData among the parents.
	final void updateChartData()
	{
		ParentElement parentImm = this.parentImmediate;
		// Stops at the first ChartData ancestor, or when the chain ends in a null parent; if none
		// is found, nothing is updated.
		while (!TypeChecks.isInstance(parentImm, ChartData.class) && parentImm != null)
		{
			parentImm = parentImm.getParent_Immediate();
		}
		if (TypeChecks.isInstance(parentImm, ChartData.class))
		{
			(TypeChecks.castOrNull(parentImm, ChartData.class)).update();
		}
	}

	@Override
	public final int getDataSourceType()
	{
		return dataSourceTypeHolder != null ? dataSourceTypeHolder.getDataSourceType() : dataSourceType;
	}

	@Override
	public final void setDataSourceType(int value)
	{
		// With the restriction set, every call throws, even when the value equals the current one.
		if (!centralizedTypeChangingRestriction)
		{
			if (dataSourceTypeHolder != null)
			{
				dataSourceTypeHolder.setDataSourceType(value);
			}
			else
			{
				dataSourceType = value;
			}
		}
		else
		{
			throw new InvalidOperationException(StringUtil.concat("This BaseChartValue instance is created with ", "CentralizedTypeChangingRestriction and so DataSourceType is ", "centralized managed with dataSourceTypeHolder whitch is passed as parameter into constructor."));
		}
	}

	BaseChartValue(ParentElement parentImm, com.belvovio.comparison.internal.c.a.s.DefaultStringSource dataSourceTypeHolder, boolean centralizedTypeChangingRestriction)
	{
		if (this.centralizedTypeChangingRestriction && dataSourceTypeHolder == null)
		{
			throw new ArgumentException(StringUtil.concat("centralizedTypeChangingRestriction paranenter is true ", "and so dataSourceTypeHolder can't be null"));
		}
		this.parentImmediate = parentImm;
		this.centralizedTypeChangingRestriction = centralizedTypeChangingRestriction;
		this.dataSourceTypeHolder = dataSourceTypeHolder;
	}

	@Override
	public final ParentElement getParent_Immediate()
	{
		return parentImmediate;
	}

	private Chart chart = null;

	// Lazily looks up the owning chart among the parents.
	final Chart getChart()
	{
		if (chart == null)
		{
			// The one-element array carries the resolved chart out of resolve. A null result
			// leaves the cache empty, so the lookup repeats on the next call.
			Chart[] tempVar = new Chart[] {chart};
			ComponentResolver.resolve(Chart.class, this.parentImmediate, tempVar);
			chart = tempVar[0];
		}
		return chart;
	}

}
