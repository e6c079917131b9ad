/*
 * IFC entity that refers to a single NamedGroup through getItem.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;

public interface ItemRelation extends IIfcEntity {
    NamedGroup getItem();
}
