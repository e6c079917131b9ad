/*
 * Base entity whose getNodes returns a collection of other base entities.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Tree2 extends IfcBaseEntity {
    IfcCollection<IfcBaseEntity> getNodes();
}
