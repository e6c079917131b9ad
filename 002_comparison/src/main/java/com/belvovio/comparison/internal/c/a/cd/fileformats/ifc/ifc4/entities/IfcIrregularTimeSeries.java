package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
 * A time series whose samples need not be evenly spaced. Each value carries its own time stamp, so
 * spacing and order come only from the entries.
 */
public class IfcIrregularTimeSeries extends IfcTimeSeries
{
	/**
	*  The individual value items that are populating the irregular time series.

	*/ 
	private IfcCollection<IfcIrregularTimeSeriesValue> values;
	
	/**
	*  The individual value items that are populating the irregular time series.

	*/ 
	@d
	@b(a = IfcIrregularTimeSeriesValue.class)
	@Y(a = 0)
	@E(a = "getValues")
	public final IfcCollection<IfcIrregularTimeSeriesValue> getValues()
	{
		return values;
	}
	@d
	@b(a = IfcIrregularTimeSeriesValue.class)
	@Y(a = 1)
	@E(a = "setValues")
	public final void setValues(IfcCollection<IfcIrregularTimeSeriesValue> value)
	{
		values = value;
	}
}
