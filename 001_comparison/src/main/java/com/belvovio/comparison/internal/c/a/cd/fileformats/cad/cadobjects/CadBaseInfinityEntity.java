package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * CadBaseInfinityEntity Entity class
 * 
 */
@CadSerializable
public abstract class CadBaseInfinityEntity extends CadEntityBase {

    /**
     * Every subclass starts with a fresh Cad3DPoint for both the first point and the direction
     * vector. Both are stored through the subclass's own setters, so the getters are not null
     * after construction.
     */
    protected CadBaseInfinityEntity() {
        this.setFirstPoint(new Cad3DPoint());
        this.setUnitDirectionVector(new Cad3DPoint());
    }
	
    /**
     * Gets the first point.
     *
     * @return Returns first point of Line which is 3D point (X,Y, Z)
     */
    public abstract Cad3DPoint getFirstPoint();
    /**
     * Sets the first point.
     *
     * @param value Sets first point of Line which is 3D point (X,Y, Z)
     */
    public abstract void setFirstPoint(Cad3DPoint value);
	/**
	 * Gets the unit direction vector.
	 *
	 * @return Returns unit direction vector of the line.
	 */
    public abstract Cad3DPoint getUnitDirectionVector();
    /**
     * Sets the unit direction vector.
     *
     * @param value Specifies the unit direction vector of the line.
     */
    public abstract void setUnitDirectionVector(Cad3DPoint value);
	

}
