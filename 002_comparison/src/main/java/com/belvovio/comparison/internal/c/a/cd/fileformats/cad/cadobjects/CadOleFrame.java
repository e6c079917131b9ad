/*
 * Models the older OLE frame entity with four DXF-mapped properties in the AcDbOleFrame subclass:
 * an end-marker string, a binary payload, its declared length and a version number. Unlike
 * CadOle2Frame, it has no corner points, keeps the inherited type code and dispatches only through
 * an extended visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.engine.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfBinaryValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfDefaults;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfIntValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfShortValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfStringValue;
import com.belvovio.comparison.internal.imaging.cad.engine.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.imaging.cad.engine.visitors.ExtendedEntityVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;

public class CadOleFrame extends CadEntityBase {
    private static final String dxfTypeName = "AcDbOleFrame";
    private String oleDataEnd;
    private byte[] binaryData;
    private int binaryDataLength;
    private short versionNumber;

    public CadOleFrame() {
        // The payload starts as the array referenced by DxfDefaults.BINARY_DATA rather than null,
        // stored without copying.
        setBinaryData(DxfDefaults.BINARY_DATA);
    }

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.OLEFRAME;
    }

    /**
     * Group code 1 is mapped here with flags 0, while CadOle2Frame maps the same code with flags
     * 1.
     */
    @Accessor(name = "getOleDataEnd")
    @DxfStringValue(code = 1, flags = 0, subclass = dxfTypeName)
    public final String getOleDataEnd() {
        return oleDataEnd;
    }

    @Accessor(name = "setOleDataEnd")
    @DxfStringValue(code = 1, flags = 0, subclass = dxfTypeName)
    public final void setOleDataEnd(String value) {
        oleDataEnd = value;
    }

    @Accessor(name = "getBinaryData")
    @DxfBinaryValue(code = 310, flags = 0, subclass = dxfTypeName)
    public final byte[] getBinaryData() {
        return binaryData;
    }

    @Accessor(name = "setBinaryData")
    @DxfBinaryValue(code = 310, flags = 0, subclass = dxfTypeName)
    public final void setBinaryData(byte[] value) {
        binaryData = value;
    }

    /**
     * The declared length is kept separately and never recomputed from binaryData. Setting a new
     * payload leaves it unchanged until it is set as well.
     */
    @Accessor(name = "getBinaryDataLength")
    @DxfIntValue(code = 90, flags = 0, subclass = dxfTypeName)
    public final int getBinaryDataLength() {
        return binaryDataLength;
    }

    @Accessor(name = "setBinaryDataLength")
    @DxfIntValue(code = 90, flags = 0, subclass = dxfTypeName)
    public final void setBinaryDataLength(int value) {
        binaryDataLength = value;
    }

    @Accessor(name = "getVersionNumber")
    @DxfShortValue(code = 70, flags = 0, subclass = dxfTypeName)
    public final short getVersionNumber() {
        return versionNumber;
    }

    @Accessor(name = "setVersionNumber")
    @DxfShortValue(code = 70, flags = 0, subclass = dxfTypeName)
    public final void setVersionNumber(short value) {
        versionNumber = value;
    }

    /**
     * The visitor is cast to ExtendedEntityVisitor, so passing a CadEntityVisitor that is not one
     * throws ClassCastException.
     */
    @Override
    public void accept(CadEntityVisitor v) {
        ((ExtendedEntityVisitor) v).visit(this);
    }
}
