/*
 * Holds a region entity: the ACIS data it inherits from CadObjectWithAcisData, a public list of
 * points, and a modeler format version number tied to DXF group code 70 under the
 * AcDbModelerGeometry subclass. accept hands the region to the visitor's visit overload for this
 * type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadShortProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.embedded.graphics.cad.lang.collections.generic.GenericList;

public class CadRegion extends CadObjectWithAcisData {
    /**
     * Public and not annotated, so callers read or replace it directly; the constructor gives it a
     * new list so it is non-null right after construction.
     */
    public GenericList<CadPoint> acisEntries;
    
    public CadRegion() {
        acisEntries = new GenericList<CadPoint>();
    }
    
    @Override
    public com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName getTypeName() {
        return CadEntityTypeName.REGION;
    }
    
    /**
     * Plain short with no range check; it reads 0 until set.
     */
    private short modelerFormatVersionNumber;
    
    /**
     * Gets the DXF: Group Code 70.
     */
    @CadShortProperty(code = 70, flags = 0, subclass = "AcDbModelerGeometry")
    @Accessor(name = "getModelerFormatVersionNumber")
    public final short getModelerFormatVersionNumber() {
        return modelerFormatVersionNumber;
    }
    
    /**
     * Sets the DXF: Group Code 70.
     */
    @CadShortProperty(code = 70, flags = 0, subclass = "AcDbModelerGeometry")
    @Accessor(name = "setModelerFormatVersionNumber")
    public final void setModelerFormatVersionNumber(short value) {
        modelerFormatVersionNumber = value;
    }
    
    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
