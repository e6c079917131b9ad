/*
 * Holds the layout-specific values of a CAD layout object on top of the inherited plot settings.
 * Each value is exposed as a getter and setter pair whose annotations give its group code (or x, y
 * and z codes for points) and the AcDbLayout subclass marker. The constructor sets the type id and
 * allocates empty point objects. copyFrom runs the base copy first and then copies the layout
 * fields. The control flag and the UCS orthographic type each have an internal accessor pair that
 * carries the annotations and a plain pair that delegates to it, so both names read and write one
 * field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.ClassHelper;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Cad2DPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Cad3DPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.MemberAlias;

/**
 * Object contains information about layouts.
 */
public class CadLayout extends CadPlotSettings {
    /**
     * Subclass marker passed to every attribute annotation in this class; changing it moves all of
     * the layout's group codes under a different subclass name.
     */
    private static final String SUBCLASS_NAME = "AcDbLayout";
    
    /**
     * Starts with the type id and fresh point instances for all eight point properties, so a new
     * layout returns non-null points until a caller replaces them. The name, the handles and the
     * numeric fields keep Java's defaults: null, zero and 0.0.
     */
    public CadLayout() {
        setTypeId(56);
        setMinLimits(new Cad2DPoint());
        setMaxLimits(new Cad2DPoint());
        setInsertionBasePoint(new Cad3DPoint());
        setMinExtents(new Cad3DPoint());
        setMaxExtents(new Cad3DPoint());
        setUcsOrigin(new Cad3DPoint());
        setUcsXAxis(new Cad3DPoint());
        setUcsYAxis(new Cad3DPoint());
    }
    /**
     * Layout name
     */
    @CadStringAttribute(code = 1, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getLayoutName")
    public final String getLayoutName() {
        return this.layoutName;
    }
    /**
     * The setter carries the same annotation as its getter; if a group code or subclass changes,
     * both must change so the pair stays matched.
     */
    @CadStringAttribute(code = 1, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setLayoutName")
    public final void setLayoutName(String value) {
        this.layoutName = value;
    }
    
    private String layoutName;
    /**
     * Backing field for both the internal and the plain control flag accessors; it holds the bits
     * exactly as set, with no masking in this class.
     */
    private short internalControlFlag;
    /**
     * Bit-coded control flag
     */
    @CadShortAttribute(code = 70, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getInternalControlFlag")
    public short getInternalControlFlag() {
        // Left non-final, unlike most accessors here, so a subclass override also changes what
        // getControlFlag returns.
        return this.internalControlFlag;
    }
    @CadShortAttribute(code = 70, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setInternalControlFlag")
    public void setInternalControlFlag(short value) {
        this.internalControlFlag = value;
    }
    /**
     * Bit-coded control flag
     */
    public final short getControlFlag() {
        // Delegates instead of reading the field, so it follows any override of the internal
        // getter. It has no annotation of its own, so only the internal pair is tied to group code
        // 70.
        return this.getInternalControlFlag();
    }
    
    public final void setControlFlag(short value) {
        // Goes through the internal setter for the same reason, so an override of
        // setInternalControlFlag also covers this path.
        this.setInternalControlFlag(value);
    }
    
    /**
     * Stored as given; this class imposes no range and no uniqueness of tab order across layouts.
     */
    private short tabOrder;
    /**
     * Layout's tab order
     */
    @CadShortAttribute(code = 71, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getTabOrder")
    public final short getTabOrder() {
        return this.tabOrder;
    }
    
    @CadShortAttribute(code = 71, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setTabOrder")
    public final void setTabOrder(short value) {
        this.tabOrder = value;
    }
    
    /**
     * The limits are the only 2D points in this class; the extents and the other points below are
     * 3D.
     */
    private Cad2DPoint minLimits;
    /**
     * <p>
     * Minimum X, Y limits
     */
    @Cad2DPointAttribute(xCode = 10, yCode = 20, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getMinLimits")
    public final Cad2DPoint getMinLimits() {
        return this.minLimits;
    }
    
    @Cad2DPointAttribute(xCode = 10, yCode = 20, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setMinLimits")
    public final void setMinLimits(Cad2DPoint value) {
        // Stores the given reference without copying, so later changes to the caller's point show
        // up here. Null is accepted and replaces the point allocated by the constructor.
        this.minLimits = value;
    }
    
    private Cad2DPoint maxLimits;
    /**
     * <p>
     * Maximum X, Y limits
     */
    @Cad2DPointAttribute(xCode = 11, yCode = 21, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getMaxLimits")
    public final Cad2DPoint getMaxLimits() {
        return this.maxLimits;
    }
    
    @Cad2DPointAttribute(xCode = 11, yCode = 21, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setMaxLimits")
    public final void setMaxLimits(Cad2DPoint value) {
        this.maxLimits = value;
    }
    
    private Cad3DPoint insertionBasePoint;
    /**
     * <p>
     * Insertion base point
     */
    @Cad3DPointAttribute(xCode = 12, yCode = 22, zCode = 32, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getInsertionBasePoint")
    public final Cad3DPoint getInsertionBasePoint() {
        return this.insertionBasePoint;
    }
    
    @Cad3DPointAttribute(xCode = 12, yCode = 22, zCode = 32, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setInsertionBasePoint")
    public final void setInsertionBasePoint(Cad3DPoint value) {
        this.insertionBasePoint = value;
    }
    
    /**
     * Minimum and maximum extents are independent fields; nothing here checks that each minimum
     * coordinate stays at or below the matching maximum.
     */
    private Cad3DPoint minExtents;
    /**
     * <p>
     * Minimum X, Y, and Z extents
     */
    @Cad3DPointAttribute(xCode = 14, yCode = 24, zCode = 34, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getMinExtents")
    public final Cad3DPoint getMinExtents() {
        return this.minExtents;
    }
    
    @Cad3DPointAttribute(xCode = 14, yCode = 24, zCode = 34, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setMinExtents")
    public final void setMinExtents(Cad3DPoint value) {
        this.minExtents = value;
    }
    
    private Cad3DPoint maxExtents;
    /**
     * <p>
     * Maximum X, Y, and Z extents
     */
    @Cad3DPointAttribute(xCode = 15, yCode = 25, zCode = 35, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getMaxExtents")
    public final Cad3DPoint getMaxExtents() {
        return this.maxExtents;
    }
    
    @Cad3DPointAttribute(xCode = 15, yCode = 25, zCode = 35, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setMaxExtents")
    public final void setMaxExtents(Cad3DPoint value) {
        this.maxExtents = value;
    }
    
    /**
     * Plain double that defaults to 0.0 until set.
     */
    private double elevation;
    /**
     * <p>
     * Elevation (stored in group 146)
     */
    @CadDoubleAttribute(code = 146, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getElevation")
    public final double getElevation() {
        return this.elevation;
    }
    
    @CadDoubleAttribute(code = 146, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setElevation")
    public final void setElevation(double value) {
        this.elevation = value;
    }
    
    private Cad3DPoint ucsOrigin;
    /**
     * <p>
     * UCS origin
     */
    @Cad3DPointAttribute(xCode = 13, yCode = 23, zCode = 33, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getUcsOrigin")
    public final Cad3DPoint getUcsOrigin() {
        return this.ucsOrigin;
    }
    
    @Cad3DPointAttribute(xCode = 13, yCode = 23, zCode = 33, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setUcsOrigin")
    public final void setUcsOrigin(Cad3DPoint value) {
        this.ucsOrigin = value;
    }
    
    private Cad3DPoint ucsXAxis;
    /**
     * <p>
     * UCS X-axis
     */
    @Cad3DPointAttribute(xCode = 16, yCode = 26, zCode = 36, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getUcsXAxis")
    public final Cad3DPoint getUcsXAxis() {
        return this.ucsXAxis;
    }
    
    @Cad3DPointAttribute(xCode = 16, yCode = 26, zCode = 36, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setUcsXAxis")
    public final void setUcsXAxis(Cad3DPoint value) {
        this.ucsXAxis = value;
    }
    
    private Cad3DPoint ucsYAxis;
    /**
     * <p>
     * UCS Y-axis
     */
    @Cad3DPointAttribute(xCode = 17, yCode = 27, zCode = 37, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getUcsYAxis")
    public final Cad3DPoint getUcsYAxis() {
        return this.ucsYAxis;
    }
    
    @Cad3DPointAttribute(xCode = 17, yCode = 27, zCode = 37, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setUcsYAxis")
    public final void setUcsYAxis(Cad3DPoint value) {
        this.ucsYAxis = value;
    }
    
    /**
     * Shared by the internal and the plain UCS orthographic type accessors, in the same way as the
     * control flag.
     */
    private short internalUcsOrthographicType;
    /**
     * <p>
     * Orthographic type of UCS
     */
    @CadShortAttribute(code = 76, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getInternalUcsOrthographicType")
    public short getInternalUcsOrthographicType() {
        return this.internalUcsOrthographicType;
    }
    @CadShortAttribute(code = 76, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setInternalUcsOrthographicType")
    public void setInternalUcsOrthographicType(short value) {
        this.internalUcsOrthographicType = value;
    }
    /**
     * <p>
     * Orthographic type of UCS
     */
    public final short getUcsOrthographicType() {
        // Delegates to the overridable internal getter, so both names report the same value even
        // when a subclass overrides it.
        return this.getInternalUcsOrthographicType();
    }
    
    public final void setUcsOrthographicType(short value) {
        this.setInternalUcsOrthographicType(value);
    }
    
    /**
     * Handles are kept as strings; nothing in this class resolves them to the objects they refer
     * to.
     */
    private String blockTableRecordHandle;
    /**
     * <p>
     * Block table record ID
     */
    @CadStringAttribute(code = 330, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getBlockTableRecordHandle")
    public final String getBlockTableRecordHandle() {
        return this.blockTableRecordHandle;
    }
    
    @CadStringAttribute(code = 330, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setBlockTableRecordHandle")
    public final void setBlockTableRecordHandle(String value) {
        this.blockTableRecordHandle = value;
    }
    
    /**
     * This handle and the three string properties after it use mode 1 in their annotations, while
     * the properties above use mode 0.
     */
    private String lastActiveViewportHandle;
    /**
     * <p>
     * Last active viewport handle
     */
    @CadStringAttribute(code = 331, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getLastActiveViewportHandle")
    public final String getLastActiveViewportHandle() {
        return this.lastActiveViewportHandle;
    }
    
    @CadStringAttribute(code = 331, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setLastActiveViewportHandle")
    public final void setLastActiveViewportHandle(String value) {
        this.lastActiveViewportHandle = value;
    }
    
    private String ucsTableRecordHandleWhenUcsNamed;
    /**
     * <p>
     * UCS table record ID used when the UCS is named
     */
    @CadStringAttribute(code = 345, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getUcsTableRecordHandleWhenUcsNamed")
    public final String getUcsTableRecordHandleWhenUcsNamed() {
        return this.ucsTableRecordHandleWhenUcsNamed;
    }
    
    @CadStringAttribute(code = 345, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setUcsTableRecordHandleWhenUcsNamed")
    public final void setUcsTableRecordHandleWhenUcsNamed(String value) {
        this.ucsTableRecordHandleWhenUcsNamed = value;
    }
    
    private String ucsTableRecordHandleWhenOrthographicUcs;
    /**
     * <p>
     * UCS table record ID used when the UCS is orthographic
     */
    @CadStringAttribute(code = 346, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getUcsTableRecordHandleWhenOrthographicUcs")
    public final String getUcsTableRecordHandleWhenOrthographicUcs() {
        return this.ucsTableRecordHandleWhenOrthographicUcs;
    }
    
    @CadStringAttribute(code = 346, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setUcsTableRecordHandleWhenOrthographicUcs")
    public final void setUcsTableRecordHandleWhenOrthographicUcs(String value) {
        this.ucsTableRecordHandleWhenOrthographicUcs = value;
    }
    
    private String shadePlotId;
    /**
     * <p>
     * ShadePlot ID
     */
    @CadStringAttribute(code = 333, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getShadePlotId")
    public final String getShadePlotId() {
        return this.shadePlotId;
    }
    
    @CadStringAttribute(code = 333, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setShadePlotId")
    public final void setShadePlotId(String value) {
        this.shadePlotId = value;
    }
    
    @Override
    public int getObjectTypeCode() {
        // Returns a fixed object type code, which is a different constant from the type id set in
        // the constructor.
        return 82;
    }
    
    @Override
    public void copyFrom(CadBase baseObject) {
        // The base state is copied first, so the layout fields below are applied on top of it.
        super.copyFrom(baseObject);
        // When tryCast yields null, only the inherited state from the super call is copied.
        CadLayout tmp = ClassHelper.tryCast(baseObject, CadLayout.class);
        if (tmp != null) {
            setLayoutName(tmp.getLayoutName());
            // Copies through the internal accessors. This also covers getControlFlag and
            // getUcsOrthographicType, because their plain accessors share the same fields.
            setInternalControlFlag(tmp.getInternalControlFlag());
            setTabOrder(tmp.getTabOrder());
            // Points are copied by reference, so after copyFrom this layout and the source share
            // the same point objects, and a change made through one shows in the other.
            setMinLimits(tmp.getMinLimits());
            setMaxLimits(tmp.getMaxLimits());
            setInsertionBasePoint(tmp.getInsertionBasePoint());
            setMinExtents(tmp.getMinExtents());
            setMaxExtents(tmp.getMaxExtents());
            setElevation(tmp.getElevation());
            setUcsOrigin(tmp.getUcsOrigin());
            setUcsXAxis(tmp.getUcsXAxis());
            setUcsYAxis(tmp.getUcsYAxis());
            setInternalUcsOrthographicType(tmp.getInternalUcsOrthographicType());
            setBlockTableRecordHandle(tmp.getBlockTableRecordHandle());
            setLastActiveViewportHandle(tmp.getLastActiveViewportHandle());
            setUcsTableRecordHandleWhenUcsNamed(tmp.getUcsTableRecordHandleWhenUcsNamed());
            setUcsTableRecordHandleWhenOrthographicUcs(tmp.getUcsTableRecordHandleWhenOrthographicUcs());
            setShadePlotId(tmp.getShadePlotId());
        }
    }
}
