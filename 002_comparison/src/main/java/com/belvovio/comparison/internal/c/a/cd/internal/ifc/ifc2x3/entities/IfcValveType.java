package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 The IfcValveType defines attributes, properties, and behaviour that is common to occurrences of IfcValve that share the same IfcValveType object, in the same way for the IfcValve to the IfcValveType.
 </summary>
*/

public class IfcValveType extends IfcFlowControllerType implements IfcEntity
{
}
