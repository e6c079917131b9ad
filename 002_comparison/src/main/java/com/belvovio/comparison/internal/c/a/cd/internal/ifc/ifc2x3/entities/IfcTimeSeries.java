package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTimeSeries is a list of IfcTimeSeriesValues mapped to (historical) time or any other relative or absolute reference. The IfcTimeSeriesValue is an intrinsic part of the IfcTimeSeries, that is IfcTimeSeriesValue and its attributes are only valid within a certain IfcTimeSeries that represent its historical and other information (i.e. Samples, Statistical information of a data picking operation at a pre-determined time). Samples are represented outside the time series by the entity IfcRepresentationMap. 
 </summary>
*/

public abstract class IfcTimeSeries implements IfcEntity
{
}
