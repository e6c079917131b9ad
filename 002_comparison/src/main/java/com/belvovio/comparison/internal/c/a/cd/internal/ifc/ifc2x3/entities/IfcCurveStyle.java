/*
 * Entity type extending IfcPresentationStyle that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcCurveStyle extends IfcPresentationStyle implements IfcEntity {

}
