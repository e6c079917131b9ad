/*
 * Extends w with an accessor returning an IfcCollection of aM.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface al extends w {
    IfcCollection<aM> c();
}
