package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTimeSeriesschedule represents a collection of time series sets that shall be used for planning relative to object types. It is a scheduling entity for time series related to the context of facility management. 
 </summary>
*/

public class IfcTimeSeriesSchedule extends IfcControl implements IfcEntity
{
}
