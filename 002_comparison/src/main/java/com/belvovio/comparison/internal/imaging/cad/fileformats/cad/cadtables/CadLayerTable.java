/*
 * Holds one layer table record for the AcDbLayerTableRecord subclass: name, flags, color id, line
 * type name, line weight, plot flag and several handle strings, each exposed through a
 * getter/setter pair annotated with its group code and mode. Fields of boxed type (attribute420,
 * lineWeight, plotFlag) start as null so an unset value differs from zero or false.
 * getObjectTypeId reports 51 for this record kind.
 */
package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadtables;

import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.meta.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;

public class CadLayerTable extends CadOwnedObjectBase {

    private static final String RECORD_TYPE = "AcDbLayerTableRecord";
    private String attribute005;
    /**
     * Null until a value is assigned; the getter hands the boxed value back, so callers must check
     * for null before unboxing.
     */
    private Integer attribute420 = null;
    private short colorId;
    private short flags;
    private String lineTypeName;
    /**
     * Public and nullable, unlike the other fields: getLineWeight turns null into 0, so only a
     * direct read of this field can tell an unset line weight from one set to 0.
     */
    public Short lineWeight = null;
    private String attribute348;
    private String materialHandle;
    private String name;
    /**
     * Boolean rather than boolean so an absent plot flag stays null instead of reading as false.
     */
    private Boolean plotFlag = null;
    private String plotStyleHandle;

    /**
     * The strings under codes 5, 348, 347 and 390 all use mode 1, as do codes 420, 370 and 290;
     * only name, flags, color id and line type name use mode 0.
     */
    @Accessor(methodName = "getAttribute005")
    @CadStringAttribute(code = 5, mode = 1, subclass = RECORD_TYPE)
    public final String getAttribute005() {
        return attribute005;
    }


    @Accessor(methodName = "setAttribute005")
    @CadStringAttribute(code = 5, mode = 1, subclass = RECORD_TYPE)
    public final void setAttribute005(String value) {
        attribute005 = value;
    }


    @Accessor(methodName = "getAttribute420")
    @CadIntAttribute(code = 420, mode = 1, subclass = RECORD_TYPE)
    public final Integer getAttribute420() {
        return attribute420;
    }

    @Accessor(methodName = "setAttribute420")
    @CadIntAttribute(code = 420, mode = 1, subclass = RECORD_TYPE)
    public final void setAttribute420(Integer value) {
        attribute420 = value;
    }

    @Accessor(methodName = "getColorId")
    @CadShortAttribute(code = 62, mode = 0, subclass = RECORD_TYPE)
    public final short getColorId() {
        return colorId;
    }

    @Accessor(methodName = "setColorId")
    @CadShortAttribute(code = 62, mode = 0, subclass = RECORD_TYPE)
    public final void setColorId(short value) {
        colorId = value;
    }

    /**
     * Flags is a plain short, read and written whole; no bit of it is interpreted in this class.
     */
    @Accessor(methodName = "getFlags")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final short getFlags() {
        return flags;
    }

    @Accessor(methodName = "setFlags")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final void setFlags(short value) {
        flags = value;
    }

    @Accessor(methodName = "getLineTypeName")
    @CadStringAttribute(code = 6, mode = 0, subclass = RECORD_TYPE)
    public final String getLineTypeName() {
        return lineTypeName;
    }

    @Accessor(methodName = "setLineTypeName")
    @CadStringAttribute(code = 6, mode = 0, subclass = RECORD_TYPE)
    public final void setLineTypeName(String value) {
        lineTypeName = value;
    }

    /**
     * Example: with lineWeight null the getter returns 0; after setLineWeight((short) 25) it
     * returns 25. This is the only attribute here marked nullable = true.
     */
    @Accessor(methodName = "getLineWeight")
    @CadShortAttribute(code = 370, mode = 1, subclass = RECORD_TYPE, nullable = true)
    public final short getLineWeight() {
        return lineWeight == null ? (short) 0 : lineWeight.shortValue();
    }

    @Accessor(methodName = "setLineWeight")
    @CadShortAttribute(code = 370, mode = 1, subclass = RECORD_TYPE, nullable = true)
    public final void setLineWeight(short value) {
        // Autoboxes the argument, so once this runs the field is never null again through the
        // setter; going back to unset needs a direct write of null to the public field.
        lineWeight = value;
    }

    @Accessor(methodName = "getAttribute348")
    @CadStringAttribute(code = 348, mode = 1, subclass = RECORD_TYPE)
    public final String getAttribute348() {
        return attribute348;
    }


    @Accessor(methodName = "setAttribute348")
    @CadStringAttribute(code = 348, mode = 1, subclass = RECORD_TYPE)
    public final void setAttribute348(String value) {
        attribute348 = value;
    }

    /**
     * Accessor name strings repeat the method names exactly, spelling included, so renaming the
     * method means changing the string too.
     */
    @Accessor(methodName = "getMaterialHanlde")
    @CadStringAttribute(code = 347, mode = 1, subclass = RECORD_TYPE)
    public final String getMaterialHanlde() {
        return materialHandle;
    }

    @Accessor(methodName = "setMaterialHanlde")
    @CadStringAttribute(code = 347, mode = 1, subclass = RECORD_TYPE)
    public final void setMaterialHanlde(String value) {
        materialHandle = value;
    }

    @Accessor(methodName = "getName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final String getName() {
        return name;
    }

    @Accessor(methodName = "setName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final void setName(String value) {
        name = value;
    }

    @Accessor(methodName = "getPlotFlag")
    @CadBoolAttribute(code = 290, mode = 1, subclass = RECORD_TYPE)
    public final Boolean getPlotFlag() {
        return plotFlag;
    }

    @Accessor(methodName = "setPlotFlag")
    @CadBoolAttribute(code = 290, mode = 1, subclass = RECORD_TYPE)
    public final void setPlotFlag(Boolean value) {
        plotFlag = value;
    }

    @Accessor(methodName = "getPlotStyleHandle")
    @CadStringAttribute(code = 390, mode = 1, subclass = RECORD_TYPE)
    public final String getPlotStyleHandle() {
        return plotStyleHandle;
    }

    @Accessor(methodName = "setPlotStyleHandle")
    @CadStringAttribute(code = 390, mode = 1, subclass = RECORD_TYPE)
    public final void setPlotStyleHandle(String value) {
        plotStyleHandle = value;
    }

    @Override
    public int getObjectTypeId() {
        // Fixed type id for layer records.
        return 51;
    }
}
