package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 The IfcConstructionEquipmentResources are used in the production of the construction products.  Examples for construction equipment resources are machines, logistical equipments and tools.
 
*/
public class IfcConstructionEquipmentResource extends IfcConstructionResource implements b
{
}
