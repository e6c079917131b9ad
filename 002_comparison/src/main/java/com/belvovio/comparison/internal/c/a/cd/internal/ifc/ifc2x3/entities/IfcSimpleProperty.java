package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * The IfcSimpleProperty entity is an abstract supertype of IfcPropertySingleValue and other
 * subtypes, which define single properties with specific data types and with or without a defined
 * unit of measure. The IfcSimpleproperty may be used to specify attributive information for a
 * project item.
 */
public abstract class IfcSimpleProperty extends IfcProperty
    implements IfcEntity
{
}
