/*
 * Named IFC entity holding group members; ModelImpl maps its entity label to a layer name when a
 * layer selects it.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface NamedGroup extends IIfcEntity {
    String getName();

    IfcCollection<GroupMember> getChildren();
}
