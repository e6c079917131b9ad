/*
 * Marker interface over IIfcEntity, at the root of ap and aq.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;

public interface ar extends IIfcEntity {
}
