/*
 * Stores two strings for an underlay definition, a path-and-file name and a name, and sets the
 * UNDERLAYDEFINITION type name at construction. The subclasses call super first and then overwrite
 * that type name in their own constructors. In each getter and setter pair, both methods carry
 * matching alias and marker annotations with the same code and label.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

/**
 * AcDbUnderlayDefinition
 */
@CadSerializable
public class CadUnderlayDefinition extends CadBaseObject {
    /**
     * Every marker annotation in this class uses this as its label, so changing it changes all
     * four at once.
     */
    private final static String CLASS_NAME = "AcDbUnderlayDefinition";

    private String underlayPathAndFileName;
    private String underlayName;

    public CadUnderlayDefinition() {
        super();
        setTypeName(CadObjectTypeName.UNDERLAYDEFINITION);
    }

    @CadPropertyAlias("getUnderlayPathAndFileName")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = CadUnderlayDefinition.CLASS_NAME)
    public final String getUnderlayPathAndFileName() {
        return underlayPathAndFileName;
    }

    @CadPropertyAlias("setUnderlayPathAndFileName")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = CadUnderlayDefinition.CLASS_NAME)
    public final void setUnderlayPathAndFileName(String value) {
        underlayPathAndFileName = value;
    }

    @CadPropertyAlias("getUnderlayName")
    @CadNamedMarker(minCode = 2, maxCode = 0, label = CadUnderlayDefinition.CLASS_NAME)
    public final String getUnderlayName() {
        return underlayName;
    }

    @CadPropertyAlias("setUnderlayName")
    @CadNamedMarker(minCode = 2, maxCode = 0, label = CadUnderlayDefinition.CLASS_NAME)
    public final void setUnderlayName(String value) {
        underlayName = value;
    }
}
