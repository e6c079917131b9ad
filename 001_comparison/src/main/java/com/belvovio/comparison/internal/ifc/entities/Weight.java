/*
 * Item marker holding a collection of boxed Double values.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Weight extends IfcItemMarker {
    IfcCollection<Double> getValues();
}
