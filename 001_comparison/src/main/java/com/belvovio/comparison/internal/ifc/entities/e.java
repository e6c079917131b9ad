/*
 * Extends m with one accessor returning an IfcCollection of Double values.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface e extends m {
    IfcCollection<Double> c();
}
