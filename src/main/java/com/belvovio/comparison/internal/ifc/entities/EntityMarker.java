/*
 * Adds no members to IIfcEntity; Identifiable extends it.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;

public interface EntityMarker extends IIfcEntity {
}
