/*
 * Models a raster image definition reactor: it holds the associated object's handle text and a
 * class version, each with a getter and setter carrying attribute annotations under this class's
 * subclass marker, and its constructor sets the type name to 53.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.common.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.common.utils.MemberAlias;

/**
 * Raster image definition reactor.
 */
public class CadRasterImageDefReactor extends CadBaseObject{
    private static final String subclassName = "AcDbRasterImageDefReactor";

    private String associatedObjectID;
    private int classVersion2;

    public CadRasterImageDefReactor() {
        // Unlike the raster image definition, this class has a public no-argument constructor and
        // no create() factory.
        setTypeName(53);
    }

    @MemberAlias(name = "getAssociatedObjectID")
    @CadStringAttribute(code = 330, optional = 0, subclass = subclassName)
    public final String getAssociatedObjectID() {
        return associatedObjectID;
    }

    @MemberAlias(name = "setAssociatedObjectID")
    @CadStringAttribute(code = 330, optional = 0, subclass = subclassName)
    public final void setAssociatedObjectID(String value) {
        associatedObjectID = value;
    }

    /**
     * Class version
     */
    @MemberAlias(name = "getClassVersion2")
    @CadIntAttribute(code = 90, optional = 0, subclass = subclassName)
    public final int getClassVersion2() {
        return classVersion2;
    }

    /**
     * Class version
     */
    @MemberAlias(name = "setClassVersion2")
    @CadIntAttribute(code = 90, optional = 0, subclass = subclassName)
    public final void setClassVersion2(int value) {
        classVersion2 = value;
    }
}
