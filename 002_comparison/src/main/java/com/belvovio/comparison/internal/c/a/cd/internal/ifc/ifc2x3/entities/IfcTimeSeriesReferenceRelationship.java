package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 A reference relationship assigns one or several time series to historical or future time series, so that entities planned and executed historical data pickings can be associated and compared. For example in order to compare an energy status with the planned or a historical past value (within the same time series) etc. Such a relationship covers comparisons between time series assigned to different entities (i.e. actual power supply of one or several pieces of heating to be compared with the single theoretically used capacity and loss of the target entity). NOTE: For each "planned" or compared time series a relationship has to be defined. Please refer to IfcObjectRelationship for an overview.
 </summary>
*/

public class IfcTimeSeriesReferenceRelationship implements IfcEntity
{
}
