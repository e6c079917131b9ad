/*
 * Models an OLE2 frame entity as a set of plain properties. Most of them are tied by Accessor
 * names and annotations to DXF group codes in the AcDbOle2Frame subclass. The constructor gives
 * each of the four corners its own new point and sets the binary payload to a default, so those
 * getters return non-null values until a caller sets null. Group code 73 is stored as a primitive
 * short holding a sentinel value and is exposed as a nullable Short.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.engine.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfBinaryValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfDefaults;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfIntValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfPointValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfShortValue;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfStringValue;
import com.belvovio.comparison.internal.imaging.cad.engine.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;

public class CadOle2Frame extends CadEntityBase {
    private static final String dxfTypeName = "AcDbOle2Frame";
    /**
     * -32768 (Short.MIN_VALUE) marks group code 73 as absent. The accessors translate it to and
     * from null, so no boxed Short is kept in the field.
     */
    private short attribute73 = -32768;
    private String oleDataEnd;
    private byte[] binaryData;
    private int binaryDataLength2;
    private short tileModeDescriptor;
    private short oleObjectType;
    private Cad3DPoint lowerRightCorner;
    private Cad3DPoint upperLeftCorner;
    private Cad3DPoint upperRightCorner;
    private Cad3DPoint lowerLeftCorner;
    private String binaryDataLength1;
    private short versionNumber;
    private int extents;
    private byte unknown1;

    public CadOle2Frame() {
        setUpperLeftCorner(new Cad3DPoint());
        setUpperRightCorner(new Cad3DPoint());
        setLowerLeftCorner(new Cad3DPoint());
        setLowerRightCorner(new Cad3DPoint());
        // setBinaryData stores the reference it is given without copying, so a new frame holds the
        // same array that DxfDefaults.BINARY_DATA refers to.
        setBinaryData(DxfDefaults.BINARY_DATA);
    }

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.OLE2FRAME;
    }

    /**
     * Returns null when the field holds the -32768 sentinel. For example, after
     * setAttribute073(null) the field is -32768 and this returns null; after
     * setAttribute073((short) 5) it returns 5.
     */
    @Accessor(name = "getAttribute073")
    @DxfShortValue(code = 73, flags = 1, subclass = dxfTypeName)
    public final Short getAttribute073() {
        Short result;
        if (-32768 == attribute73) {
            result = null;
        } else {
            result = attribute73;
        }

        return result;
    }

    @Accessor(name = "setAttribute073")
    @DxfShortValue(code = 73, flags = 1, subclass = dxfTypeName)
    public final void setAttribute073(Short value) {
        // Null is stored as the sentinel. Passing -32768 itself therefore cannot be told apart
        // from null and reads back as null.
        attribute73 = value == null ? -32768 : (short) value;
    }

    @Accessor(name = "getOleDataEnd")
    @DxfStringValue(code = 1, flags = 1, subclass = dxfTypeName)
    public final String getOleDataEnd() {
        return oleDataEnd;
    }

    @Accessor(name = "setOleDataEnd")
    @DxfStringValue(code = 1, flags = 1, subclass = dxfTypeName)
    public final void setOleDataEnd(String value) {
        oleDataEnd = value;
    }

    /**
     * The payload under group code 310 is returned as the stored reference, so changes made by the
     * caller show up in this frame.
     */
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
     * The length under group code 90 is stored on its own. It is not derived from binaryData or
     * checked against it, so replacing the payload leaves this value unchanged.
     */
    @Accessor(name = "getBinaryDataLength2")
    @DxfIntValue(code = 90, flags = 0, subclass = dxfTypeName)
    public final int getBinaryDataLength2() {
        return binaryDataLength2;
    }

    @Accessor(name = "setBinaryDataLength2")
    @DxfIntValue(code = 90, flags = 0, subclass = dxfTypeName)
    public final void setBinaryDataLength2(int value) {
        binaryDataLength2 = value;
    }

    @Accessor(name = "getTileModeDescriptor")
    @DxfShortValue(code = 72, flags = 0, subclass = dxfTypeName)
    public final short getTileModeDescriptor() {
        return tileModeDescriptor;
    }

    @Accessor(name = "setTileModeDescriptor")
    @DxfShortValue(code = 72, flags = 0, subclass = dxfTypeName)
    public final void setTileModeDescriptor(short value) {
        tileModeDescriptor = value;
    }

    @Accessor(name = "getOleObjectType")
    @DxfShortValue(code = 71, flags = 0, subclass = dxfTypeName)
    public final short getOleObjectType() {
        return oleObjectType;
    }

    @Accessor(name = "setOleObjectType")
    @DxfShortValue(code = 71, flags = 0, subclass = dxfTypeName)
    public final void setOleObjectType(short value) {
        oleObjectType = value;
    }

    /**
     * Each corner point uses three group codes, one per axis: lower right is 11/21/31 and upper
     * left is 10/20/30.
     */
    @Accessor(name = "getLowerRightCorner")
    @DxfPointValue(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = dxfTypeName)
    public final Cad3DPoint getLowerRightCorner() {
        return lowerRightCorner;
    }

    @Accessor(name = "setLowerRightCorner")
    @DxfPointValue(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = dxfTypeName)
    public final void setLowerRightCorner(Cad3DPoint value) {
        lowerRightCorner = value;
    }

    @Accessor(name = "getUpperLeftCorner")
    @DxfPointValue(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = dxfTypeName)
    public final Cad3DPoint getUpperLeftCorner() {
        return upperLeftCorner;
    }

    @Accessor(name = "setUpperLeftCorner")
    @DxfPointValue(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = dxfTypeName)
    public final void setUpperLeftCorner(Cad3DPoint value) {
        upperLeftCorner = value;
    }

    /**
     * The upper right and lower left corners carry no Accessor or DXF annotation, unlike the two
     * corners above. The same holds for extents and unknown1 further down.
     */
    public final Cad3DPoint getUpperRightCorner() {
        return upperRightCorner;
    }

    public final void setUpperRightCorner(Cad3DPoint value) {
        upperRightCorner = value;
    }

    public final Cad3DPoint getLowerLeftCorner() {
        return lowerLeftCorner;
    }

    public final void setLowerLeftCorner(Cad3DPoint value) {
        lowerLeftCorner = value;
    }

    /**
     * Kept as a raw String under group code 3, with no numeric parsing or validation.
     */
    @Accessor(name = "getBinaryDataLength1")
    @DxfStringValue(code = 3, flags = 1, subclass = dxfTypeName)
    public final String getBinaryDataLength1() {
        return binaryDataLength1;
    }

    @Accessor(name = "setBinaryDataLength1")
    @DxfStringValue(code = 3, flags = 1, subclass = dxfTypeName)
    public final void setBinaryDataLength1(String value) {
        binaryDataLength1 = value;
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

    public final int getExtents() {
        return extents;
    }

    public final void setExtents(int value) {
        extents = value;
    }

    public final byte getUnknown1() {
        return unknown1;
    }

    public final void setUnknown1(byte value) {
        unknown1 = value;
    }

    /**
     * Returns a fixed type code of 74 in place of the inherited one. CadOleFrame does not override
     * this method.
     */
    @Override
    public int getTypeCode() {
        return 74;
    }

    /**
     * Double dispatch: calls the visitor's overload for CadOle2Frame on a plain CadEntityVisitor,
     * with no cast needed.
     */
    @Override
    public void accept(CadEntityVisitor v) {
        v.visit(this);
    }
}
