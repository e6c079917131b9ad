package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Type Product Definition: Type Product describes a type product, whose occurrences have a common características in common including also a shape representation and material. NOTE  The occurrence of the product may share relationship via IfcRelDefinesByType.
 </summary>
*/

public class IfcTypeProduct extends IfcTypeObject implements IfcEntity
{
}
