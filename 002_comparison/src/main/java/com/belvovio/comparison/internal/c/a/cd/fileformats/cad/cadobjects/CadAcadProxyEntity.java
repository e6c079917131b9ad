/*
 * Models an ACAD_PROXY_ENTITY: class identifiers, size counts, raw binary blocks for entity data
 * and graphics, and four lists of handle strings. Most properties are getter/setter pairs whose
 * annotations bind them to a group code and the AcDbProxyEntity subclass marker. Optional int and
 * long values are held in primitive fields that use the minimum value of their type to mean
 * absent. The raw graphics bytes are turned into elements only on demand, by decodeGraphicsData
 * through ProxyGraphicsReader. accept hands the entity to the visitor's matching visit overload.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.graphics.GraphicsOptions;
import com.belvovio.comparison.internal.c.a.cd.internal.proxygraphics.ProxyGraphicsElement;
import com.belvovio.comparison.internal.c.a.cd.internal.proxygraphics.ProxyGraphicsReader;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadDefaults;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadBinaryAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadLongAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.internal.annotations.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.GenericList;

import java.util.List;

public class CadAcadProxyEntity extends CadEntityBase {
    /**
     * The three optional sizes start at the minimum value of their type, which the nullable
     * getters report as null. A freshly built entity therefore has no value for codes 162, 161 and
     * 0x5d until a setter stores one.
     */
    private long binaryDataSize = Long.MIN_VALUE;
    private long entityDataSize161 = Long.MIN_VALUE;
    private int entityDataSize93 = Integer.MIN_VALUE;

    private String entityName;

    /**
     * Required values have no sentinel: they read as 0 until set, and an unset value cannot be
     * told apart from a stored 0.
     */
    private int proxyEntityClassId;
    private int applicationEntityClassId;
    private int graphicsDataSize92;
    private long graphicsDataSize160;
    /**
     * Byte arrays are held by reference: setters store the array passed in and getters return that
     * same array, so a caller that changes it changes this entity.
     */
    private byte[] binaryEntityData;
    private byte[] binaryGraphicsData;
    private byte[] binaryDataAttribute311;

    /**
     * One list per handle group code; each list has a java.util.List form through
     * GenericList.toJava/fromJava and direct access to the stored GenericList.
     */
    private GenericList<String> objectId330Values;
    private GenericList<String> objectId340Values;
    private GenericList<String> objectId350Values;
    private GenericList<String> objectId360Values;

    private int objectIdSectionEnd;
    private int objectDrawingFormat;
    private short customObjectDataFormat;

    private String subClassName;

    /**
     * All three binary fields start out pointing at the same CadDefaults.DEFAULT_BYTES object, so
     * give an entity new bytes through a setter rather than by writing into that shared value. The
     * four handle lists each get their own empty list. entityName, subClassName and the required
     * numbers keep Java defaults.
     */
    public CadAcadProxyEntity() {
        this.setBinaryGraphicsData(CadDefaults.DEFAULT_BYTES);
        this.setBinaryDataAttribute311(CadDefaults.DEFAULT_BYTES);
        this.setBinaryEntityData(CadDefaults.DEFAULT_BYTES);

        this.setObjectId330Values(new GenericList<String>());
        this.setObjectId340Values(new GenericList<String>());
        this.setObjectId350Values(new GenericList<String>());
        this.setObjectId360Values(new GenericList<String>());
    }


    /**
     * entityName and subClassName carry no attribute annotation, unlike the AcDbProxyEntity
     * properties below.
     */
    public String getEntityName() {
        return this.entityName;
    }


    public void setEntityName(String value) {
        this.entityName = value;
    }


    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.ACAD_PROXY_ENTITY;
    }

    /**
     * Each getter/setter pair below carries the same attribute annotation (code, optional flag and
     * subclass marker); keep both sides matching when changing either one.
     */
    @Accessor(name = "getProxyEntityClassId")
    @CadIntAttribute(code = 0x5a, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final int getProxyEntityClassId() {
        return this.proxyEntityClassId;
    }

    @Accessor(name = "setProxyEntityClassId")
    @CadIntAttribute(code = 0x5a, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setProxyEntityClassId(int value) {
        this.proxyEntityClassId = value;
    }

    @Accessor(name = "getApplicationEntityClassId")
    @CadIntAttribute(code = 0x5b, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final int getApplicationEntityClassId() {
        return this.applicationEntityClassId;
    }

    @Accessor(name = "setApplicationEntityClassId")
    @CadIntAttribute(code = 0x5b, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setApplicationEntityClassId(int value) {
        this.applicationEntityClassId = value;
    }


    @Accessor(name = "getGraphicsDataSizeAttribute92")
    @CadIntAttribute(code = 0x5c, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final int getGraphicsDataSizeAttribute92() {
        return this.graphicsDataSize92;
    }

    @Accessor(name = "setGraphicsDataSizeAttribute92")
    @CadIntAttribute(code = 0x5c, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setGraphicsDataSizeAttribute92(int value) {
        this.graphicsDataSize92 = value;
    }

    /**
     * The long-valued size uses CadLongAttribute with code 160 and is a separate field from the
     * code 0x5c int; neither setter updates the other.
     */
    @Accessor(name = "getGraphicsDataSizeAttribute160")
    @CadLongAttribute(code = 160, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final long getGraphicsDataSizeAttribute160() {
        return this.graphicsDataSize160;
    }

    @Accessor(name = "setGraphicsDataSizeAttribute160")
    @CadLongAttribute(code = 160, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setGraphicsDataSizeAttribute160(long value) {
        this.graphicsDataSize160 = value;
    }

    /**
     * Marked optional, so the getter returns a boxed Integer. It is null when the field holds the
     * Integer.MIN_VALUE sentinel and the stored number otherwise; a stored value of exactly
     * Integer.MIN_VALUE therefore reads back as null.
     */
    @Accessor(name = "getEntityDataSizeAttribute93")
    @CadIntAttribute(code = 0x5d, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final Integer getEntityDataSizeAttribute93() {
        if (Integer.MIN_VALUE == this.entityDataSize93) {
            return null;
        }

        return Integer.valueOf(this.entityDataSize93);
    }

    @Accessor(name = "setEntityDataSizeAttribute93")
    @CadIntAttribute(code = 0x5d, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final void setEntityDataSizeAttribute93(Integer value) {
        // null maps to the sentinel, so set(null) followed by the getter yields null. Setting 42
        // stores 42, and the getter then returns Integer.valueOf(42).
        this.entityDataSize93 = null == value ? Integer.MIN_VALUE : value.intValue();
    }

    /**
     * Same sentinel scheme as code 0x5d, using Long.MIN_VALUE for the long field.
     */
    @Accessor(name = "getEntityDataSizeAttribute161")
    @CadLongAttribute(code = 161, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final Long getEntityDataSizeAttribute161() {
        if (Long.MIN_VALUE == this.entityDataSize161) {
            return null;
        }

        return Long.valueOf(this.entityDataSize161);
    }

    @Accessor(name = "setEntityDataSizeAttribute161")
    @CadLongAttribute(code = 161, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final void setEntityDataSizeAttribute161(Long value) {
        this.entityDataSize161 = null == value ? Long.MIN_VALUE : value.longValue();
    }

    /**
     * Also uses the Long.MIN_VALUE sentinel; the field is declared with that initial value, so a
     * new entity reports null here.
     */
    @Accessor(name = "getBinaryDataSize")
    @CadLongAttribute(code = 162, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final Long getBinaryDataSize() {
        if (Long.MIN_VALUE == this.binaryDataSize) {
            return null;
        }

        return Long.valueOf(this.binaryDataSize);
    }

    @Accessor(name = "setBinaryDataSize")
    @CadLongAttribute(code = 162, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final void setBinaryDataSize(Long value) {
        this.binaryDataSize = null == value ? Long.MIN_VALUE : value.longValue();
    }

    @Accessor(name = "getBinaryEntityData")
    @CadBinaryAttribute(code = 310, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final byte[] getBinaryEntityData() {
        return this.binaryEntityData;
    }

    /**
     * Stores the reference given; null is accepted, and the getter then returns null.
     */
    @Accessor(name = "setBinaryEntityData")
    @CadBinaryAttribute(code = 310, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final void setBinaryEntityData(byte[] value) {
        this.binaryEntityData = value;
    }

    /**
     * No attribute annotation is attached to the graphics bytes; they are the input that
     * decodeGraphicsData reads.
     */
    public final byte[] getBinaryGraphicsData() {
        return this.binaryGraphicsData;
    }

    public final void setBinaryGraphicsData(byte[] value) {
        this.binaryGraphicsData = value;
    }

    @Accessor(name = "getBinaryDataAttribute311")
    @CadBinaryAttribute(code = 311, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final byte[] getBinaryDataAttribute311() {
        return this.binaryDataAttribute311;
    }

    @Accessor(name = "setBinaryDataAttribute311")
    @CadBinaryAttribute(code = 311, optional = 1, subclassMarker = "AcDbProxyEntity")
    public final void setBinaryDataAttribute311(byte[] value) {
        this.binaryDataAttribute311 = value;
    }

    /**
     * Converts the stored GenericList for callers that use java.util.List; setObjectId330 converts
     * back with GenericList.fromJava and replaces the stored list.
     */
    public final List<String> getObjectId330() {
        return GenericList.toJava(this.getObjectId330Values());
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by later calls to both
     * getters.
     */
    public final GenericList<String> getObjectId330Values() {
        return this.objectId330Values;
    }

    public final void setObjectId330(List<String> list) {
        this.setObjectId330Values(GenericList.fromJava(list));
    }

    public final void setObjectId330Values(GenericList<String> array) {
        this.objectId330Values = array;
    }

    public final List<String> getObjectId340() {
        return GenericList.toJava(this.getObjectId340Values());
    }

    public final GenericList<String> getObjectId340Values() {
        return this.objectId340Values;
    }

    public final void setObjectId340(List<String> list) {
        this.setObjectId340Values(GenericList.fromJava(list));
    }

    public final void setObjectId340Values(GenericList<String> array) {
        this.objectId340Values = array;
    }

    public final List<String> getObjectId350() {
        return GenericList.toJava(this.getObjectId350Values());
    }

    public final GenericList<String> getObjectId350Values() {
        return this.objectId350Values;
    }

    public final void setObjectId350(List<String> list) {
        this.setObjectId350Values(GenericList.fromJava(list));
    }

    public final void setObjectId350Values(GenericList<String> array) {
        this.objectId350Values = array;
    }

    public final List<String> getObjectId360() {
        return GenericList.toJava(this.getObjectId360Values());
    }

    public final GenericList<String> getObjectId360Values() {
        return this.objectId360Values;
    }

    public final void setObjectId360(List<String> list) {
        this.setObjectId360Values(GenericList.fromJava(list));
    }

    public final void setObjectId360Values(GenericList<String> array) {
        this.objectId360Values = array;
    }

    @Accessor(name = "getObjectIdSectionEnd")
    @CadIntAttribute(code = 0x5e, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final int getObjectIdSectionEnd() {
        return this.objectIdSectionEnd;
    }

    @Accessor(name = "setObjectIdSectionEnd")
    @CadIntAttribute(code = 0x5e, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setObjectIdSectionEnd(int value) {
        this.objectIdSectionEnd = value;
    }

    @Accessor(name = "getObjectDrawingFormat")
    @CadIntAttribute(code = 0x5f, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final int getObjectDrawingFormat() {
        return this.objectDrawingFormat;
    }

    @Accessor(name = "setObjectDrawingFormat")
    @CadIntAttribute(code = 0x5f, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setObjectDrawingFormat(int value) {
        this.objectDrawingFormat = value;
    }

    /**
     * Declared as short with CadShortAttribute, unlike the int-valued codes around it; a caller
     * holding an int must narrow it before calling the setter.
     */
    @Accessor(name = "getCustomObjectDataFormat")
    @CadShortAttribute(code = 70, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final short getCustomObjectDataFormat() {
        return this.customObjectDataFormat;
    }

    @Accessor(name = "setCustomObjectDataFormat")
    @CadShortAttribute(code = 70, optional = 0, subclassMarker = "AcDbProxyEntity")
    public final void setCustomObjectDataFormat(short value) {
        this.customObjectDataFormat = value;
    }

    public final String getSubClassName() {
        return this.subClassName;
    }

    public final void setSubClassName(String value) {
        this.subClassName = value;
    }

    /**
     * Builds a new ProxyGraphicsReader over the current graphics bytes on every call, so nothing
     * is cached. Changing the bytes with setBinaryGraphicsData changes what the next call returns,
     * and each call decodes again. The options are passed straight to the reader.
     */
    public final GenericList<ProxyGraphicsElement> decodeGraphicsData(GraphicsOptions options) {
        return new ProxyGraphicsReader(this.getBinaryGraphicsData(), options).read();
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
