/*
 * Marker interface over IIfcEntity; ah and d build on it.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;

public interface ax extends IIfcEntity {
}
