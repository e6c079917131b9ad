/*
 * Abstract IfcEntity base class declaring no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

public abstract class IfcExternalReference implements IfcEntity {
}
