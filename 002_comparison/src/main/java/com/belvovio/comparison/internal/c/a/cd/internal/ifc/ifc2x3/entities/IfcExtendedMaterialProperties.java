package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcExtendedMaterialProperties relates the more detailed (than indicated in IfcMaterialProperties) information about product physical properties.</para>
*/
public class IfcExtendedMaterialProperties extends IfcMaterialProperties implements IfcEntity
{
}
