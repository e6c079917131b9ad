/*
 * Holds the attributes shared by every drawing entity and exposes them through getter and setter
 * pairs. Each tagged pair carries a DXF group code under the AcDbEntity subclass. Optional numbers
 * are kept in primitive fields, where an out-of-range sentinel means unset. Getters turn that
 * sentinel into null, or into a fallback value where the tag has hasDefault. Four booleans share
 * one indexed holder. An entity can copy another, accept a visitor, and be measured for area and
 * length by a GeometryCalculator taken from the service locator.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.CadNode;
import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.core.errors.CadException;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.runtime.ServiceLocator;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.runtime.TreeUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.runtime.Deadline;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.runtime.CadVisitable;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.cadmatch.CadMatchVisitor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.ByteConstants;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.DoubleTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.IntTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.ShortTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.StringTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.BinaryTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.dxf.LongTag;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.geometry.GeometryCalculator;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.util.Accessor;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.util.HandleUtils;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.impl.util.DoubleUtils;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadShadowMode;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.flags.StorageFlagHolder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.collections.generic.lists.GenericList;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.processing.WatermarkGuardService;

import java.util.List;

/**
 * Base class for Autodesk DXF entities
 * */
public abstract class CadEntityBase extends CadOwnedObjectBase implements CadNode, StorageFlagHolder {
    /**
     * Subclass name placed on every group-code tag in this class, so all these attributes are
     * grouped under the same DXF subclass.
     */
    private static final String DXF_TYPE_NAME = "AcDbEntity";
    /**
     * Created lazily by getChildObjectList; null until first requested or set.
     */
    private GenericList<CadEntityBase> childObjectList;
    private String layerName;
    /**
     * Public and copied raw by copyFrom; a null here makes getLineTypeName report BYLAYER.
     */
    public String lineTypeName;
    public String material;
    /**
     * Long.MIN_VALUE marks an unset size, which getObjectSize turns into null.
     */
    private long objectSize = Long.MIN_VALUE;
    /**
     * Public field where -32768 marks unset; getColorId then reports 256. Writing -32768 directly
     * has the same effect as never setting it.
     */
    public short colorId = -32768;
    private int colorValue = Integer.MIN_VALUE;
    /**
     * NaN marks unset, and getLineScale then reports 1.
     */
    public double lineScale = Double.NaN;
    /**
     * -32768 marks unset; getLineWeight then reports 0.
     */
    public short lineWeight = -32768;
    private int proxyBytesCount = Integer.MIN_VALUE;
    /**
     * Stored as a byte with -128 as unset. A code therefore survives the Short accessors only if
     * it lies in -127..127.
     */
    private byte shadowModeCode = -128;
    private byte spaceModeCode = -128;
    private int transparency = Integer.MIN_VALUE;
    /**
     * Public byte where -128 marks unset; getVisible then reports 0.
     */
    public byte visibleFlag = -128;
    /**
     * Holds four booleans by index: 0 is X direction missing, 1 is storage, 2 is by-layer and 3 is
     * no-links.
     */
    Deadline boolFlags = new Deadline();
    private String visualStyle;
    private String layoutTabName;
    private String colorName;
    private String viewportHandle;
    private String colorHandle;
    private String plotStyle;
    private byte[] proxyData;
    private GenericList<Cad3DPoint> boundsList;
    /**
     * These flag bytes and booleans have no sentinel: they start at 0 or false, and copyFrom
     * leaves them untouched.
     */
    private byte flagsByte;
    private byte lType;
    private byte plotStyleFlag;
    private boolean proxyFlag;
    private boolean hideOtherEntities;
    private String assocViewPortHandle;

    /**
     * Initializes new instance of CadEntityBase
     * */
    public CadEntityBase() {
        // Starts each entity with the ByteConstants.DEFAULT_BYTES array rather than null.
        // getProxyData therefore returns that array until something else is set.
        setProxyData(ByteConstants.DEFAULT_BYTES);
    }

    /**
     * Node ID
     * */
    public String getId() {
        // The node id is the object handle; this class has no separate id field.
        return getObjectHandle();
    }

    /**
     * Node ID
     * */
    public void setId(String value) {
        // Always throws NotImplementedException, so the id cannot be changed through the node
        // interface.
        throw new NotImplementedException();
    }

    /**
     * Gets the Cad Entity Base childs. .
     * */
    public final List<CadNode> getChilds() {
        // Returns a new empty list on each call, not childObjectList, so entries added to the
        // result are not kept anywhere.
        return createChildList();
    }

    public final GenericList<CadNode> createChildList() {
        return new GenericList<CadNode>();
    }

    /**
     * Visual style
     * */
    @Accessor(name = "getAttribute348")
    @StringTag(code = 348, mode = 1, subclass = DXF_TYPE_NAME)
    public final String getVisualStyle() {
        return visualStyle;
    }

    /**
     * Visual style
     * */
    @Accessor(name = "setAttribute348")
    @StringTag(code = 348, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setVisualStyle(String value) {
        visualStyle = value;
    }

    /**
     * Object Size
     * */
    @Accessor(name = "getAttribute160")
    @LongTag(code = 160, mode = 1, subclass = DXF_TYPE_NAME)
    public final Long getObjectSize() {
        // The sentinel doubles as the unset marker, so a real size of Long.MIN_VALUE reads back as
        // null.
        if (objectSize == Long.MIN_VALUE) {
            return null;
        }
        return objectSize;
    }

    /**
     * Object Size
     * */
    @Accessor(name = "setAttribute160")
    @LongTag(code = 160, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setObjectSize(Long value) {
        this.objectSize = value == null ? Long.MIN_VALUE : value;
    }

    /**
     * Type name of current entity.
     * */
    public CadEntityTypeName getTypeName() {
        // Not final, so a subclass can report its own type; the base reports NONE.
        return CadEntityTypeName.NONE;
    }

    /**
     * Child entities
     * */
    public final List<CadEntityBase> getChildObjects() {
        // Goes through getChildObjectList, so calling it creates the backing list if none exists.
        return GenericList.toJava(getChildObjectList());
    }

    /**
     * Child entities
     * */
    public final GenericList<CadEntityBase> getChildObjectList() {
        // Never returns null: a missing list, including one cleared with setChildObjectList(null),
        // is replaced by a new empty one.
        if (childObjectList == null) {
            childObjectList = new GenericList<CadEntityBase>();
        }
        return childObjectList;
    }

    /**
     * Child entities
     * */
    public final void setChildObjects(List<CadEntityBase> value) {
        setChildObjectList(GenericList.fromJava(value));
    }

    /**
     * Child entities
     * */
    public final void setChildObjectList(GenericList<CadEntityBase> value) {
        // Stores the given list itself, so later changes to that list show up in this entity.
        childObjectList = value;
    }

    /**
     * (Dxf: 62). Color ID
     * */
    @Accessor(name = "getColorId")
    @ShortTag(code = 62, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final short getColorId() {
        // Unset reads as 256; for example, a fresh entity reports colour 256 although nothing was
        // written.
        if (colorId == -32768) {
            return 256;
        }
        return colorId;
    }

    /**
     * (Dxf: 62). Color ID
     * */
    @Accessor(name = "setColorId")
    @ShortTag(code = 62, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setColorId(short value) {
        colorId = value;
    }

    /**
     * (Dxf: 410). Layout tab name
     * */
    @Accessor(name = "getLayoutTabName")
    @StringTag(code = 410, mode = 1, subclass = DXF_TYPE_NAME)
    public final String getLayoutTabName() {
        return layoutTabName;
    }

    /**
     * (Dxf: 410). Layout tab name
     * */
    @Accessor(name = "setLayoutTabName")
    @StringTag(code = 410, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setLayoutTabName(String value) {
        layoutTabName = value;
    }

    /**
     * (Dxf: 430). Color name
     * */
    @Accessor(name = "getColorName")
    @StringTag(code = 430, mode = 1, subclass = DXF_TYPE_NAME)
    public final String getColorName() {
        return colorName;
    }

    /**
     * (Dxf: 430). Color name
     * */
    @Accessor(name = "setColorName")
    @StringTag(code = 430, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setColorName(String value) {
        colorName = value;
    }

    /**
     * TrueColor value of the entity
     * */
    @Accessor(name = "getColorValue")
    @IntTag(code = 420, mode = 1, subclass = DXF_TYPE_NAME)
    public final Integer getColorValue() {
        // Integer.MIN_VALUE is the unset marker and reads back as null.
        if (colorValue == Integer.MIN_VALUE) {
            return null;
        }
        return colorValue;
    }

    /**
     * TrueColor value of the entity
     * */
    @Accessor(name = "setColorValue")
    @IntTag(code = 420, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setColorValue(Integer value) {
        this.colorValue = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * (Dxf: 8). Layer name
     * */
    @Accessor(name = "getLayerName")
    @StringTag(code = 8, mode = 0, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final String getLayerName() {
        // A null layer reads as "0". copyFrom copies the raw field, so this fallback is not frozen
        // into a copy.
        return layerName == null ? "0" : layerName;
    }

    /**
     * (Dxf: 8). Layer name
     * */
    @Accessor(name = "setLayerName")
    @StringTag(code = 8, mode = 0, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setLayerName(String value) {
        layerName = value;
    }

    /**
     * (Dxf: 48). Object line scale
     * */
    @Accessor(name = "getLineScale")
    @DoubleTag(code = 48, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final double getLineScale() {
        // The NaN check covers both the unset marker and an explicit NaN: after
        // setLineScale(Double.NaN), getLineScale() gives 1.
        return DoubleUtils.isNaN(lineScale) ? 1 : lineScale;
    }

    /**
     * (Dxf: 48). Object line scale
     * */
    @Accessor(name = "setLineScale")
    @DoubleTag(code = 48, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setLineScale(double value) {
        lineScale = value;
    }

    /**
     * (Dxf: 6). Line type name
     * */
    @Accessor(name = "getLineTypeName")
    @StringTag(code = 6, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final String getLineTypeName() {
        // A null name reads as BYLAYER.
        return lineTypeName == null ? "BYLAYER" : lineTypeName;
    }

    /**
     * (Dxf: 6). Line type name
     * */
    @Accessor(name = "setLineTypeName")
    @StringTag(code = 6, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setLineTypeName(String value) {
        lineTypeName = value;
    }

    /**
     * (Dxf: 370). Line weight
     * */
    @Accessor(name = "getLineWeight")
    @ShortTag(code = 370, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final short getLineWeight() {
        // Unset reads as 0.
        if (lineWeight == -32768) {
            return 0;
        }
        return lineWeight;
    }

    /**
     * (Dxf: 370). Line weight
     * */
    @Accessor(name = "setLineWeight")
    @ShortTag(code = 370, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setLineWeight(short value) {
        lineWeight = value;
    }

    /**
     * (Dxf: 347). Material ID
     * */
    @Accessor(name = "getMaterial")
    @StringTag(code = 347, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final String getMaterial() {
        // A null material reads as BYLAYER, the same fallback as the line type.
        return material == null ? "BYLAYER" : material;
    }

    /**
     * (Dxf: 347). Material ID
     * */
    @Accessor(name = "setMaterial")
    @StringTag(code = 347, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public final void setMaterial(String value) {
        material = value;
    }

    /**
     * Handle of a viewport that entity is assigned to
     * */
    public final String getViewportHandle() {
        return viewportHandle;
    }

    public final void setViewportHandle(String value) {
        viewportHandle = value;
    }

    public final String getColorHandle() {
        return this.colorHandle;
    }

    public final void setColorHandle(String value) {
        colorHandle = value;
    }

    /**
     * (Dxf: 390). Plotstyle Handle
     * */
    @Accessor(name = "getPlotStyle")
    @StringTag(code = 390, mode = 1, subclass = DXF_TYPE_NAME)
    public final String getPlotStyle() {
        return plotStyle;
    }

    /**
     * (Dxf: 390). Plotstyle Handle
     * */
    @Accessor(name = "setPlotStyle")
    @StringTag(code = 390, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setPlotStyle(String value) {
        plotStyle = value;
    }

    /**
     * (Dxf: 92). Proxy entity bytes count
     * */
    @Accessor(name = "getProxyBytesCount")
    @IntTag(code = 92, mode = 1, subclass = DXF_TYPE_NAME)
    public final Integer getProxyBytesCount() {
        if (proxyBytesCount == Integer.MIN_VALUE) {
            return null;
        }
        return proxyBytesCount;
    }

    /**
     * (Dxf: 92). Proxy entity bytes count
     * */
    @Accessor(name = "setProxyBytesCount")
    @IntTag(code = 92, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setProxyBytesCount(Integer value) {
        // The count is kept as an int. Integer.MIN_VALUE is the unset marker and reads back as
        // null.
        proxyBytesCount = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * (Dxf: 310). Proxy entity data
     * */
    @Accessor(name = "getProxyData")
    @BinaryTag(code = 310, mode = 1, subclass = DXF_TYPE_NAME)
    public final byte[] getProxyData() {
        // Returns the stored array itself, so a caller changing it changes this entity's data.
        return proxyData;
    }

    /**
     * (Dxf: 310). Proxy entity data
     * */
    @Accessor(name = "setProxyData")
    @BinaryTag(code = 310, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setProxyData(byte[] value) {
        // Keeps the reference without copying it. A null is accepted and returned as it was given.
        proxyData = value;
    }

    /**
     * (Dxf: 284). Shadow mode code
     * */
    @Accessor(name = "getInternalShadowMode")
    @ShortTag(code = 284, mode = 1, subclass = DXF_TYPE_NAME)
    public final Short getShadowModeCode() {
        // -128 is the unset marker.
        if (shadowModeCode == -128) {
            return null;
        }
        return (short) shadowModeCode;
    }

    /**
     * (Dxf: 284). Shadow mode code
     * */
    @Accessor(name = "setInternalShadowMode")
    @ShortTag(code = 284, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setShadowModeCode(Short value) {
        // The short is narrowed to a byte, so values outside -128..127 wrap. For example, 200 is
        // stored as -56, and 128 becomes -128 and then reads back as null.
        shadowModeCode = (byte) (value == null ? (short) -128 : value);
    }

    /**
     * (Dxf: 284). Shadow mode (code) enumeration
     * */
    public final CadShadowMode getShadowMode() {
        // Uses the code directly as an index into CadShadowMode.values(): code 0 gives the first
        // constant and code 1 the second. A null code gives null.
        return getShadowModeCode() != null
                ? CadShadowMode.values()[getShadowModeCode()]
                : null;
    }

    /**
     * (Dxf: 284). Shadow mode (code) enumeration
     * */
    public final void setShadowMode(CadShadowMode value) {
        // Stores the constant's ordinal, the reverse of the lookup in getShadowMode.
        setShadowModeCode((short) value.ordinal());
    }

    /**
     * (Dxf: 67). Space mode code
     * */
    @Accessor(name = "getInternalSpaceMode")
    @ShortTag(code = 67, mode = 1, subclass = DXF_TYPE_NAME)
    public final Short getSpaceModeCode() {
        // -128 is the unset marker.
        if (spaceModeCode == -128) {
            return null;
        }
        return (short) spaceModeCode;
    }

    /**
     * (Dxf: 67). Space mode code
     * */
    @Accessor(name = "setInternalSpaceMode")
    @ShortTag(code = 67, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setSpaceModeCode(Short value) {
        // Narrowed to a byte in the same way as the shadow mode code, with the same wrapping.
        spaceModeCode = (byte) (value == null ? (short) -128 : value);
    }

    /**
     * (Dxf: 67). Space mode enumeration
     * */
    public final CadEntitySpaceMode getSpaceMode() {
        // An unset code is read as 0, so a fresh entity reports the first CadEntitySpaceMode
        // constant rather than null.
        return CadEntitySpaceMode.values()[(getSpaceModeCode() != null ? getSpaceModeCode() : ((short) 0))];
    }

    /**
     * (Dxf: 67). Space mode enumeration
     * */
    public final void setSpaceMode(CadEntitySpaceMode value) {
        // Only ModelSpace and PaperSpace map to codes, 0 and 1 respectively. Any other constant
        // throws CadException and leaves the stored code unchanged.
        switch (value) {
            case ModelSpace:
                setSpaceModeCode((short) 0);
                break;
            case PaperSpace:
                setSpaceModeCode((short) 1);
                break;
            default:
                throw new CadException("Space mode is not valid");
        }
    }

    /**
     * Bounds for entity or group
     * */
    public final List<Cad3DPoint> getBounds() {
        return GenericList.toJava(getBoundsList());
    }

    /**
     * Bounds for entity or group
     * */
    public final GenericList<Cad3DPoint> getBoundsList() {
        // Unlike the child list, this is not created lazily: it returns null until bounds are set.
        return boundsList;
    }

    /**
     * Bounds for entity or group
     * */
    public final void setBounds(List<Cad3DPoint> value) {
        setBoundsList(GenericList.fromJava(value));
    }

    /**
     * Bounds for entity or group
     * */
    public final void setBoundsList(GenericList<Cad3DPoint> value) {
        boundsList = value;
    }

    /**
     * (Dxf: 440). Transparency level
     * */
    @Accessor(name = "getTransparency")
    @IntTag(code = 440, mode = 1, subclass = DXF_TYPE_NAME)
    public final Integer getTransparency() {
        // Integer.MIN_VALUE is the unset marker and reads back as null.
        if (transparency == Integer.MIN_VALUE) {
            return null;
        }
        return transparency;
    }

    /**
     * (Dxf: 440). Transparency level
     * */
    @Accessor(name = "setTransparency")
    @IntTag(code = 440, mode = 1, subclass = DXF_TYPE_NAME)
    public final void setTransparency(Integer value) {
        this.transparency = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * (Dxf: 60). Object visibility
     * */
    @Accessor(name = "getVisible")
    @ShortTag(code = 60, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public short getVisible() {
        // -128 reads as 0, so a fresh entity reports visibility 0.
        return visibleFlag == -128 ? 0 : visibleFlag;
    }

    /**
     * (Dxf: 60). Object visibility
     * */
    @Accessor(name = "setVisible")
    @ShortTag(code = 60, mode = 1, subclass = DXF_TYPE_NAME, hasDefault = true)
    public void setVisible(short value) {
        // Narrowed to a byte: 300 is stored as 44, and 128 or -128 are stored as -128 and then
        // read as 0.
        visibleFlag = (byte) value;
    }

    /**
     * Hyperlink
     * */
    public final String getHyperlink() {
        // Kept in the extended data container, not in a field of this class; the setter below
        // writes to the same container.
        return getXdataContainer().getHyperlink();
    }

    public final void setHyperlink(String value) {
        getXdataContainer().setHyperlink(value);
    }

    /**
     * Flags as shortbyte
     * */
    public final byte getFlagsByte() {
        return flagsByte;
    }

    public final void setFlagsByte(byte value) {
        flagsByte = value;
    }

    /**
     * X direction missing marker
     * */
    public final boolean getXDirMissingFlag() {
        // Uses bit index 0 of boolFlags; the setter writes the same index.
        return boolFlags.getValue(0);
    }

    public final void setXDirMissingFlag(boolean value) {
        boolFlags.setValue(0, value);
    }

    /**
     * Storage flag
     * */
    @Override
    public final boolean getStorageFlag() {
        // Uses bit index 1 of the shared boolFlags holder.
        return boolFlags.getValue(1);
    }

    @Override
    public final void setStorageFlag(boolean value) {
        boolFlags.setValue(1, value);
    }

    /**
     * Marker for bylayer line types
     * */
    public final boolean isByLayer() {
        // Uses bit index 2 of the shared boolFlags holder.
        return boolFlags.getValue(2);
    }

    public final void setByLayer(boolean value) {
        boolFlags.setValue(2, value);
    }

    /**
     * Marker for hyperlinks entities
     * */
    public final boolean isNoLinks() {
        // Uses bit index 3 of the shared boolFlags holder.
        return boolFlags.getValue(3);
    }

    public final void setNoLinks(boolean value) {
        boolFlags.setValue(3, value);
    }

    /**
     * Linetype Type flag code
     * */
    public final byte getLType() {
        return this.lType;
    }

    public final void setLType(byte value) {
        this.lType = value;
    }

    /**
     * Plot style flags
     * */
    public final byte getPlotStyleFlag() {
        return plotStyleFlag;
    }

    public final void setPlotStyleFlag(byte value) {
        plotStyleFlag = value;
    }

    /**
     * Proxy flag
     * */
    public final boolean getProxyFlag() {
        return proxyFlag;
    }

    public final void setProxyFlag(boolean value) {
        proxyFlag = value;
    }

    /**
     * Hide other entities
     * */
    public final boolean getHideOtherEntities() {
        return hideOtherEntities;
    }

    /**
     * Package-private setter, so only code in this package can change the flag, while the getter
     * is public.
     */
    final void setHideOtherEntities(boolean value) {
        hideOtherEntities = value;
    }

    /**
     * Handle of viewport where correspondent drawing is bounded
     * */
    public final String getAssocViewPortHandle() {
        return assocViewPortHandle;
    }

    public final void setAssocViewPortHandle(String value) {
        assocViewPortHandle = value;
    }

    /// <summary>
    /// Check if AssocViewportHandle is set
    /// </summary>
    public final boolean isAssocViewPortHandleSet() {
        // True only when HandleUtils.isNullOrEmpty rejects the handle, that is, for a non-null,
        // non-empty handle.
        return !HandleUtils.isNullOrEmpty(getAssocViewPortHandle());
    }

    public final double getArea() {
        // The calculator is looked up from the ServiceLocator singleton on every call and given
        // this entity; nothing is cached here.
        GeometryCalculator calculator = ((GeometryCalculator) ServiceLocator.getInstance().getService(TypeUtils.typeOf(GeometryCalculator.class)));
        return calculator.calculateArea(this);
    }

    public final double getLength() {
        // Same lookup as getArea; the calculator is fetched again on each call.
        GeometryCalculator calculator = ((GeometryCalculator) ServiceLocator.getInstance().getService(TypeUtils.typeOf(GeometryCalculator.class)));
        return calculator.calculateLength(this);
    }

    /**
     * Double dispatch
     * */
    public final void acceptVisitor(Image cadImage, int step) {
        // Takes the visitable at index 0 of the image's tree; when none is found, the call does
        // nothing.
        CadVisitable visitable = TreeUtils.getVisitable(cadImage, 0);
        if (visitable != null) {
            // A CadMatchVisitor is handed this entity and the step is ignored; any other visitable
            // receives only the step number.
            if (TypeUtils.isInstance(visitable, CadMatchVisitor.class)) {
                ((CadMatchVisitor) visitable).visitEntity(this);
            } else {
                visitable.visit(step);
            }
        }
    }

    @Override
    public void copyFrom(CadObjectBase other) {
        // Base fields are copied first. The entity part runs only when asType yields a
        // CadEntityBase; otherwise only the base copy happens.
        super.copyFrom(other);
        CadEntityBase entityBase = TypeUtils.asType(other, CadEntityBase.class);
        // Children, bounds, handles, the layout tab name, the boolean flags and the flag bytes are
        // not copied here.
        if (entityBase != null) {
            setSpaceModeCode(entityBase.getSpaceModeCode());
            // These fields are copied raw rather than through their getters, so unset markers stay
            // unset. Going through getLayerName or getColorId would turn them into "0" or 256 in
            // the copy.
            layerName = entityBase.layerName;
            lineTypeName = entityBase.lineTypeName;
            material = entityBase.material;
            colorId = entityBase.colorId;
            lineWeight = entityBase.lineWeight;
            lineScale = entityBase.lineScale;
            visibleFlag = entityBase.visibleFlag;
            // The nullable attributes go through getter and setter pairs that map the sentinel to
            // null and back, so unset values stay unset.
            setProxyBytesCount(entityBase.getProxyBytesCount());
            // The proxy byte array is shared with the source by reference, not duplicated.
            setProxyData(entityBase.getProxyData());
            setColorValue(entityBase.getColorValue());
            setColorName(entityBase.getColorName());
            setTransparency(entityBase.getTransparency());
            setPlotStyle(entityBase.getPlotStyle());
            setShadowModeCode(entityBase.getShadowModeCode());
            setObjectSize(entityBase.getObjectSize());
            setVisualStyle(entityBase.getVisualStyle());
        }
    }

    public double computeLength(GeometryCalculator geometryCalculator) {
        // Throws NotImplementedException unless a subclass overrides it.
        throw new NotImplementedException();
    }

    public double computeArea(GeometryCalculator geometryCalculator) {
        // Throws NotImplementedException unless a subclass overrides it.
        throw new NotImplementedException();
    }

    public void processEntity(WatermarkGuardService processor) {
        // Throws NotImplementedException unless a subclass overrides it.
        throw new NotImplementedException();
    }
}
