package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDuctSilencerType specifies the type for duct silencer.</para>
*/
public class IfcDuctSilencerType extends IfcFlowTreatmentDeviceType implements IfcEntity
{
}
