/*
 * Entity type extending IIfcEntity whose single accessor returns an IfcCollection of B elements.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface aw extends IIfcEntity {
    IfcCollection<B> c();
}
