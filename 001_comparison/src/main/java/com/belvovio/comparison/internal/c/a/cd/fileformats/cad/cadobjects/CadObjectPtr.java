/*
 * Tags a CAD object as an object pointer; the class adds no state of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

/**
 * Object representation for CadObjectPtr
 */
@CadSerializable
public class CadObjectPtr extends CadBaseObject {
    /**
     * Initializes a new CadObjectPtr
     */
    public CadObjectPtr() {
        // The type name is set in the constructor, so each instance carries it from creation.
        this.setTypeName(CadObjectTypeName.OBJECT_PTR);
    }
}
