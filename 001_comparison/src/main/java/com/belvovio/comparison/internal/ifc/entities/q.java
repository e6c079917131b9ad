/*
 * Extends aK with an accessor returning a nested IfcCollection of t.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface q extends aK {
    IfcCollection<IfcCollection<t>> c();
}
