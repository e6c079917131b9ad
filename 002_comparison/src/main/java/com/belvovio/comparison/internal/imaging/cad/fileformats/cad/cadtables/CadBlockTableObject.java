/*
 * Holds one block table record for the AcDbBlockTableRecord subclass: insertion units, scalability
 * and explodability as shorts, the block name, a layout pointer, extended-data strings and bitmap
 * preview bytes, each exposed as a getter/setter pair annotated with its group code and mode.
 * Beside these it keeps unannotated state, namely the original name, the anonymous and att-def
 * flags and an optional extra short value with its code, which only callers set. A visitor reaches
 * the record through accept, and getObjectTypeId reports 49.
 */
package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadtables;

import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadBinaryAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadDefaults;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.meta.Accessor;
import com.belvovio.comparison.internal.imaging.cad.common.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;

public class CadBlockTableObject extends CadOwnedObjectBase {

    /**
     * Subclass name shared by every attribute annotation in this class; changing it moves all of
     * them at once.
     */
    private static final String RECORD_TYPE = "AcDbBlockTableRecord";
    private short blockInsertionUnits;
    private byte[] bitmapPreviewData;
    private short blockScalability;
    private short blockExplodability;
    private String blockName;
    private String hardPointerToLayout;
    private String xDataAppName;
    private String xDataStringData;
    private String originalBlockName;
    private boolean anonymous;
    private boolean hasAttDefs;
    /**
     * Null means no extra value was set, which a primitive short could not tell apart from 0;
     * extraShortCode has no such marker and defaults to 0.
     */
    private Short extraShortValue = null;
    private short extraShortCode;

    /**
     * Starts the preview from the shared CadDefaults.DEFAULT_BINARY_DATA array rather than null;
     * since the setter keeps the reference as given, every new record holds that same array object
     * until it is replaced.
     */
    public CadBlockTableObject() {
        setBitmapPreviewData(CadDefaults.DEFAULT_BINARY_DATA);
    }

    @Accessor(methodName = "getBlockInsertionUnits")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final short getBlockInsertionUnits() {
        return blockInsertionUnits;
    }

    @Accessor(methodName = "setBlockInsertionUnits")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final void setBlockInsertionUnits(short value) {
        blockInsertionUnits = value;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this record and,
     * before any setBitmapPreviewData call, the shared default array.
     */
    @Accessor(methodName = "getBitmapPreviewData")
    @CadBinaryAttribute(code = 310, mode = 1, subclass = RECORD_TYPE)
    public final byte[] getBitmapPreviewData() {
        return bitmapPreviewData;
    }

    @Accessor(methodName = "setBitmapPreviewData")
    @CadBinaryAttribute(code = 310, mode = 1, subclass = RECORD_TYPE)
    public final void setBitmapPreviewData(byte[] value) {
        bitmapPreviewData = value;
    }

    @Accessor(methodName = "getBlockScalability")
    @CadShortAttribute(code = 281, mode = 0, subclass = RECORD_TYPE)
    public final short getBlockScalability() {
        return blockScalability;
    }

    @Accessor(methodName = "setBlockScalability")
    @CadShortAttribute(code = 281, mode = 0, subclass = RECORD_TYPE)
    public final void setBlockScalability(short value) {
        blockScalability = value;
    }

    @Accessor(methodName = "getBlockExplodability")
    @CadShortAttribute(code = 280, mode = 0, subclass = RECORD_TYPE)
    public final short getBlockExplodability() {
        return blockExplodability;
    }

    @Accessor(methodName = "setBlockExplodability")
    @CadShortAttribute(code = 280, mode = 0, subclass = RECORD_TYPE)
    public final void setBlockExplodability(short value) {
        blockExplodability = value;
    }

    @Accessor(methodName = "getBlockName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final String getBlockName() {
        return blockName;
    }

    @Accessor(methodName = "setBlockName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final void setBlockName(String value) {
        blockName = value;
    }

    @Accessor(methodName = "getHardPointerToLayout")
    @CadStringAttribute(code = 340, mode = 1, subclass = RECORD_TYPE)
    public final String getHardPointerToLayout() {
        return hardPointerToLayout;
    }

    @Accessor(methodName = "setHardPointerToLayout")
    @CadStringAttribute(code = 340, mode = 1, subclass = RECORD_TYPE)
    public final void setHardPointerToLayout(String value) {
        hardPointerToLayout = value;
    }

    @Accessor(methodName = "getXDataAppName")
    @CadStringAttribute(code = 1001, mode = 1, subclass = RECORD_TYPE)
    public final String getXDataAppName() {
        return xDataAppName;
    }

    @Accessor(methodName = "setXDataAppName")
    @CadStringAttribute(code = 1001, mode = 1, subclass = RECORD_TYPE)
    public final void setXDataAppName(String value) {
        xDataAppName = value;
    }

    @Accessor(methodName = "getXDataStringData")
    @CadStringAttribute(code = 1000, mode = 1, subclass = RECORD_TYPE)
    public final String getXDataStringData() {
        return xDataStringData;
    }

    @Accessor(methodName = "setXDataStringData")
    @CadStringAttribute(code = 1000, mode = 1, subclass = RECORD_TYPE)
    public final void setXDataStringData(String value) {
        xDataStringData = value;
    }


    /**
     * Gets the original name of the block.
     */
    public final String getOriginalBlockName() {
        return this.originalBlockName;
    }

    public final void setOriginalBlockName(String value) {
        this.originalBlockName = value;
    }

    /**
     * Indicates this block is anonymous.
     */
    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public final void setAnonymous(boolean value) {
        this.anonymous = value;
    }

    /**
     * Indicates this block has attribute definitions.
     */
    public final boolean hasAttDefs() {
        return this.hasAttDefs;
    }

    /**
     * Sets the flag read by hasAttDefs, whose name does not follow the get/set pattern of the
     * other members.
     */
    public final void setAttDefs(boolean value) {
        this.hasAttDefs = value;
    }

    @Override
    public int getObjectTypeId() {
        // Fixed type id for block table records, distinct from the 67 and 51 used by the sibling
        // table classes.
        return 49;
    }

    public final Short getExtraShortValue() {
        return extraShortValue;
    }

    public final void setExtraShortValue(Short value) {
        extraShortValue = value;
    }

    public final short getExtraShortCode() {
        return extraShortCode;
    }

    public final void setExtraShortCode(short value) {
        extraShortCode = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor){
        // Double dispatch: the visitor picks its block-table handling through
        // visitBlockTableObject rather than through a type check.
        visitor.visitBlockTableObject(this);
    }
}
