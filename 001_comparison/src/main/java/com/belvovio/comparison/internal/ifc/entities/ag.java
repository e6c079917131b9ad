/*
 * Extends IIfcType with a single accessor returning a double value.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public interface ag extends IIfcType {
    double a();
}
