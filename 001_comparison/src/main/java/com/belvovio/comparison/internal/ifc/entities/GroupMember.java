/*
 * Any IFC entity that exposes a collection of Member entities; Member itself extends this type, so
 * members can hold further members.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface GroupMember extends IIfcEntity {
    IfcCollection<Member> getMembers();
}
