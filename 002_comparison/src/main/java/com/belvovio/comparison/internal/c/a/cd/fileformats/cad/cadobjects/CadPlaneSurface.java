/*
 * Adds surface-specific DXF properties to an entity whose ACIS data and proprietary-data handling
 * come from CadObjectWithAcisData. Its values span two DXF subclasses: the isoline counts are
 * tagged AcDbSurface and the modeler format version is tagged AcDbModelerGeometry. All three are
 * shorts that stay zero until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.engine.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfShortValue;
import com.belvovio.comparison.internal.imaging.cad.engine.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;

public class CadPlaneSurface extends CadObjectWithAcisData {
    private short countIsolinesU;
    private short countIsolinesV;
    private short modelerFormatVersion;

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.PLANESURFACE;
    }

    /**
     * The U and V isoline counts map to codes 71 and 72 of AcDbSurface. They are stored exactly as
     * given, with no range or sign check.
     */
    @Accessor(name = "getCountIsolinesU")
    @DxfShortValue(code = 71, flags = 0, subclass = "AcDbSurface")
    public final short getCountIsolinesU() {
        return countIsolinesU;
    }

    @Accessor(name = "setCountIsolinesU")
    @DxfShortValue(code = 71, flags = 0, subclass = "AcDbSurface")
    public final void setCountIsolinesU(short value) {
        countIsolinesU = value;
    }

    @Accessor(name = "getCountIsolinesV")
    @DxfShortValue(code = 72, flags = 0, subclass = "AcDbSurface")
    public final short getCountIsolinesV() {
        return countIsolinesV;
    }

    @Accessor(name = "setCountIsolinesV")
    @DxfShortValue(code = 72, flags = 0, subclass = "AcDbSurface")
    public final void setCountIsolinesV(short value) {
        countIsolinesV = value;
    }

    /**
     * Code 70 is tagged with the AcDbModelerGeometry subclass rather than AcDbSurface, so it sits
     * under a different subclass marker than the isoline counts.
     */
    @Accessor(name = "getModelerFormatVersion")
    @DxfShortValue(code = 70, flags = 0, subclass = "AcDbModelerGeometry")
    public final short getModelerFormatVersion() {
        return modelerFormatVersion;
    }

    @Accessor(name = "setModelerFormatVersion")
    @DxfShortValue(code = 70, flags = 0, subclass = "AcDbModelerGeometry")
    public final void setModelerFormatVersion(short value) {
        modelerFormatVersion = value;
    }

    /**
     * Dispatches to the visitor's overload for CadPlaneSurface on a plain CadEntityVisitor.
     */
    @Override
    public void accept(CadEntityVisitor v) {
        v.visit(this);
    }
}
