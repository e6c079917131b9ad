/*
 * Extends U with an accessor returning an IfcCollection of k, itself a U.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface i extends U {
    IfcCollection<k> c();
}
