/*
 * Reuses IfcArbitraryClosedProfileDef unchanged, so it draws only the outer curve.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcArbitraryProfileDefWithVoids extends IfcArbitraryClosedProfileDef implements IfcEntity
{
}
