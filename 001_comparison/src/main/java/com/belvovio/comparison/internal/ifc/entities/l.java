/*
 * Extends x, adding a collection of aS beside x's single aS.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface l extends x {
    IfcCollection<aS> c();
}
