/*
 * Extends m with one accessor returning an IfcCollection of IIfcSelect values, with no further
 * members.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface n extends m {
    IfcCollection<IIfcSelect> c();
}
