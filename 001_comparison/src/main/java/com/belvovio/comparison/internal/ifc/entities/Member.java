/*
 * Group member that also lists IfcSelectCollection sub-entities and can itself hold members.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Member extends GroupMember {
    IfcCollection<IfcSelectCollection> getSubEntities();
}
