package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcValue;

/**
 * One sample of an irregular time series: a time stamp plus one value per series column.
 */
public class IfcIrregularTimeSeriesValue extends IfcEntityBase
{
	/**
	*  The date and time of the sampled value, or its storage, acquisition, or 
	*  observation.

	*/ 
	private IfcDateTime timeStamp;
	/**
	*  The list of values corresponding to the individual TimeSeries columns. In case 
	*  a single value is carried in the sampled time series, a list of values is 
	*  still employed, but only the first list item is referenced.

	*/ 
	private IfcCollection<IfcValue> listValues;
	
	/**
	*  The date and time of the sampled value, or its storage, acquisition, or 
	*  observation.

	*/ 
	@d
	@Y(a = 0)
	@E(a = "getTimeStamp")
	public final IfcDateTime getTimeStamp()
	{
		return timeStamp;
	}
	/**
	 * Time stamps are not checked for order against the other samples of the series.
	 */
	@d
	@Y(a = 1)
	@E(a = "setTimeStamp")
	public final void setTimeStamp(IfcDateTime value)
	{
		timeStamp = value;
	}

	/**
	*  The list of values corresponding to the individual TimeSeries columns. In case 
	*  a single value is carried in the sampled time series, a list of values is 
	*  still employed, but only the first list item is referenced.

	*/ 
	@d
	@b(a = IfcValue.class)
	@Y(a = 2)
	@E(a = "getListValues")
	public final IfcCollection<IfcValue> getListValues()
	{
		return listValues;
	}
	@d
	@b(a = IfcValue.class)
	@Y(a = 3)
	@E(a = "setListValues")
	public final void setListValues(IfcCollection<IfcValue> value)
	{
		// The caller's collection reference is kept, and the value count is not checked against
		// the series' columns.
		listValues = value;
	}
}
