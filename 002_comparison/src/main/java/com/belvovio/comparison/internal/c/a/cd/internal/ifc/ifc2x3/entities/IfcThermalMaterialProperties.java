package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 This entity defines thermal-specific properties for a material.
 </summary>
*/

public class IfcThermalMaterialProperties extends IfcMaterialProperties implements IfcEntity
{
}
