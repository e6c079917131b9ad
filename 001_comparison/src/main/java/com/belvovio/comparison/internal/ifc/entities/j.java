/*
 * Extends m with an accessor returning an IfcCollection of aZ.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface j extends m {
    IfcCollection<aZ> c();
}
