package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTimeSeriesValue is a value table cell valid for a certain time in terms of time series (collection of series values) that shall be used for comparing and planning relative to object types. It is a scheduling entity for time series related to the context of facility management. For example, we have to plan and execute three time series: Monday power supply to the entity (IfcPlannedTimeSeries and IfcExecutedTimeSeries). Then these series needs to be compared with theoretically possibly power supply and usage. The latter could be for example one or several machines or building processes. 
 </summary>
*/

public class IfcTimeSeriesValue implements IfcEntity
{
}
