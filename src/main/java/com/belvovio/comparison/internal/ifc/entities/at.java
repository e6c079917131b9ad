/*
 * Marker interface adding no members beyond those inherited from IIfcEntity.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;

public interface at extends IIfcEntity {
}
