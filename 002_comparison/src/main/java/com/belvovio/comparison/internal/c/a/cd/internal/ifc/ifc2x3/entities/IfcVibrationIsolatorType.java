package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 An IfcVibrationIsolatorType is the type information for an IfcVibrationIsolator, this is the specification of the catalogue data for the element.
 </summary>
*/

public class IfcVibrationIsolatorType extends IfcDiscreteAccessoryType implements IfcEntity
{
}
