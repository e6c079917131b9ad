/*
 * Extends aK with an accessor returning an IfcCollection of aM.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface ao extends aK {
    IfcCollection<aM> c();
}
