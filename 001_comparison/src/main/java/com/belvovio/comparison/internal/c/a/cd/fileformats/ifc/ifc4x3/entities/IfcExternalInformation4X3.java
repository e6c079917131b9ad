/*
 * An empty abstract root over IfcEntityBase, adding no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

public abstract class IfcExternalInformation4X3 extends IfcEntityBase {
}
