package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * IfcPropertySetDefinition is used to define a set of properties to be associated to an object.
 */
public class IfcSoundValue extends IfcPropertySetDefinition
    implements IfcEntity
{
}
