package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.b.ec.d;

/**
 * Base class for 3D layered entities
 */
public abstract class CadBaseExtrudedEntity extends CadBaseEntity {
    /**
     * Extrusion direction
     */
    private Cad3DPoint extrusionDirection;

    /**
     * Starts with a new Cad3DPoint, so the getter returns a point until it is replaced.
     */
    public CadBaseExtrudedEntity() {
        this.setExtrusionDirection(new Cad3DPoint());
    }

    /**
     * Extrusion direction
     *
     * @return Returns extrusion direction point
     */
    public Cad3DPoint getExtrusionDirection() {
        return extrusionDirection;
    }

    /**
     * Extrusion direction
     *
     * @param value Extrusion direction point
     */
    public void setExtrusionDirection(Cad3DPoint value) {
        extrusionDirection = value;
    }

    @Override
    public void copyFrom(CadBase source) {
        super.copyFrom(source);

        CadBaseExtrudedEntity extrudedEntity = d.a(source, CadBaseExtrudedEntity.class);
        if (extrudedEntity != null) {
            // Takes the source's point instance itself, so both entities then share one
            // Cad3DPoint.
            this.setExtrusionDirection(extrudedEntity.getExtrusionDirection());
        }
    }
}
