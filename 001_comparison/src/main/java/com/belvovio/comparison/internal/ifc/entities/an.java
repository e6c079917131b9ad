/*
 * Extends m with a collection of r, a nested collection of t, and a boolean.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface an extends m {
    IfcCollection<r> c();

    IfcCollection<IfcCollection<t>> d();

    boolean e();
}
