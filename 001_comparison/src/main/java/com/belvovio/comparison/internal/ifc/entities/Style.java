/*
 * Geometry entity listing Weight parts and a Boolean flag, which may be null because it is boxed.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Style extends Attributed {
    IfcCollection<Weight> getParts();

    Boolean getFlag();
}
