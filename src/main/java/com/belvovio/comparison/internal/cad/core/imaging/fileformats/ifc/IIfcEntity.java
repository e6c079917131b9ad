package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

import com.belvovio.comparison.internal.imaging.Entity;

/**
    Base object class of resource model

*/
public interface IIfcEntity extends Entity {
    /**
     * IfcEntityBase bases equality, hashing and its id on this label.
     */
    int getEntityLabel();
}
