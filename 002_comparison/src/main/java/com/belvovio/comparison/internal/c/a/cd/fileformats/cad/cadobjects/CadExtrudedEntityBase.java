/*
 * Adds an extrusion direction vector to the shared entity attributes and carries it across in
 * copyFrom, after the base entity copy.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.types.TypeUtils;

/**
 * Base class for CAD objects with an extrusion direction.
 * */
public abstract class CadExtrudedEntityBase extends CadEntityBase {
    /**
     * Each instance starts with its own new Cad3DPoint.
     */
    private Cad3DPoint extrusionDirection = new Cad3DPoint();

    /**
     * Gets extrusion direction vector
     * */
    public Cad3DPoint getExtrusionDirection() {
        return extrusionDirection;
    }

    /**
     * Sets extrusion direction vector
     * */
    public void setExtrusionDirection(Cad3DPoint value) {
        extrusionDirection = value;
    }

    @Override
    public void copyFrom(CadObjectBase entity) {
        super.copyFrom(entity);
        CadExtrudedEntityBase extruded = TypeUtils.asType(entity, CadExtrudedEntityBase.class);
        if (extruded != null) {
            // Assigns the source's vector by reference, so both entities then share one
            // Cad3DPoint.
            setExtrusionDirection(extruded.getExtrusionDirection());
        }
    }
}
