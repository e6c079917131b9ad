/*
 * Abstract base for owned CAD objects whose subclasses supply getTypeName. copyFrom runs the
 * inherited copy first and then carries over the acdsTypeName field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.impl.casting.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcdsTypeName;

/**
 * CadBaseAcds Entity class
 */
@CadSerializable
public abstract class CadBaseAcds extends CadOwnedObjectBase {
    
	private CadAcdsTypeName acdsTypeName;
    
    /**
     * Returns the CAD Objects type name.
     * 
     * @return returns type name
     */
    public abstract CadAcdsTypeName getTypeName();

    @Override
    public void copyFrom(CadObjectBase obj) {
        super.copyFrom(obj);
        // When asType gives null, as the check allows, only the state copied by super.copyFrom
        // changes.
        CadBaseAcds baseAcds = TypeUtils.asType(obj, CadBaseAcds.class);
        if (baseAcds != null) {
            this.acdsTypeName = baseAcds.acdsTypeName;
        }
    }
}
