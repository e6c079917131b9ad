package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * SUBTYPE OF (IfcRelConnects);
 */
public class IfcRelVoidsElement extends IfcRelConnects implements IfcEntity
{
}
