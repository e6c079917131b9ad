/*
 * An abstract IfcEntity with an empty body, usable only through subclasses.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public abstract class IfcAppliedValue implements IfcEntity
{
}
