/*
 * Holds one viewport table entry: view geometry, snap and grid settings, UCS axes, clipping,
 * lighting and several handle strings. Each property is a get/set pair that carries the same
 * attribute annotation, with a numeric code and the shared subclass name, so code that reads those
 * annotations can match a code to its accessor pair. Optional values are boxed fields where null
 * marks an absent attribute, and required values are primitives or objects created in the
 * constructor. The object reports a fixed type code and passes itself to a visitor through accept.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables;

import com.belvovio.comparison.internal.c.a.cd.core.annotations.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadPoint2DAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cad.format.registry.CadValueUtils;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseOwned;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

/**
 * Extends CadBaseOwned and adds only state and accessors. Apart from the constructor,
 * getObjectTypeCode and accept, no method reads or writes more than one setting, so setting order
 * never matters.
 */
public class CadVportTableObject extends CadBaseOwned {
    /**
     * Must be a compile-time constant because annotation element values have to be constants.
     * Every attribute annotation below passes it as subclass, so changing this one string rebinds
     * all of them at once.
     */
    private static final String recordTypeName = "AcDbViewportTableRecord";
    // Optional values: null means the attribute is absent and the getter falls back to a default.
    public Double viewAspectRatio = null;
    public Short fastZoom = null;
    public Short gridOnOff = null;
    public Short renderMode = null;
    public Short snapOnOff = null;
    public Short snapStyle = null;
    public Short snapIsopair = null;
    public Short ucsType = null;
    public Double elevation = null;

    /**
     * Second group of public optional fields, following the same null-means-absent pattern.
     * ambientColor2 is the only Integer here and pairs with the CadIntAttribute on code 421; all
     * the others are Short, Double or Boolean.
     */
    public Short majorGridLines = null;
    public Boolean defaultLights = null;
    public Short defaultLightType = null;
    public Double tableContrast = null;
    public Double tableBrightness = null;
    public Short ambientColor1 = null;
    public Integer ambientColor2 = null;
    /**
     * Private strings are never initialised, so each one reads as null until its setter or a
     * reader assigns it.
     */
    private String styleSheet;
    /**
     * These boxed private fields carry no nullable flag in their annotations, and their getters
     * return the boxed value as is, so callers receive null directly rather than a substituted
     * default.
     */
    private Short attribute1070 = null;
    private String attribute361;
    private Short attribute65 = null;
    private Short attribute60 = null;
    /**
     * Neither handle list has an attribute annotation. Both are created empty in the constructor,
     * so a fresh object never returns null from their getters.
     */
    private ItemList<String> softFrozenLayerHandles;
    private ItemList<String> hardFrozenLayerHandles;
    private Double attribute45 = null;
    private String name;
    /**
     * Primitive required values default to 0 or 0.0 and can never hold null, unlike the boxed
     * optional fields above.
     */
    private short flags;
    /**
     * The point fields are reassigned in the constructor with new instances, so every object owns
     * its own points instead of sharing one default instance.
     */
    private Cad2DPoint lowerLeft;
    private Cad2DPoint upperRight;
    private Cad2DPoint centerPoint;
    private Cad2DPoint snapPoint;
    private Cad2DPoint snapSpacing;
    private Cad2DPoint gridSpacing;
    private Cad3DPoint viewDirection;
    private Cad3DPoint viewTargetPoint;
    private double lensLength;
    private double frontClipping;
    private double backClipping;
    private double viewHeight;
    private double snapRotationAngle;
    private double viewTwistAngle;
    private short circleSides;
    private String attribute1001;
    private short viewMode;
    private short ucsIcon;
    private Cad3DPoint ucsOrigin;
    private Cad3DPoint ucsXaxis;
    private Cad3DPoint ucsYaxis;
    private String ucsHandle;
    private String ucsBaseHandle;
    private Short shadePlotSetting = null;
    private String backgroundHandle;
    private String shadeHandle;
    private String visualStyleHandle;
    private String ambientColor3;
    /**
     * The field initializer starts this flag at true. It has no attribute annotation, so no code
     * is bound to it in this class.
     */
    private boolean useAspectRatio = true;

    /**
     * Goes through the setters rather than the fields, giving every point and both handle lists a
     * fresh instance. A new object can therefore have its coordinates or list items changed
     * without a null check. Strings and boxed optional fields are left null.
     */
    public CadVportTableObject() {
        this.setLowerLeft(new Cad2DPoint());
        this.setUpperRight(new Cad2DPoint());
        this.setCenterPoint(new Cad2DPoint());
        this.setSnapPoint(new Cad2DPoint());
        this.setSnapSpacing(new Cad2DPoint());
        this.setGridSpacing(new Cad2DPoint());
        this.setViewDirection(new Cad3DPoint());
        this.setViewTargetPoint(new Cad3DPoint());
        this.setSoftFrozenLayerHandles(new ItemList<String>());
        this.setHardFrozenLayerHandles(new ItemList<String>());
        this.setUcsOrigin(new Cad3DPoint());
        this.setUcsXaxis(new Cad3DPoint());
        this.setUcsYaxis(new Cad3DPoint());
    }

    /**
     * Unlike the named properties further down, whose alias equals the method name, these raw
     * code-named accessors use an alias ending in _internalized. The alias string is the only
     * thing telling the two groups apart.
     */
    @MemberAlias(name = "getAttribute1001_internalized")
    @CadStringAttribute(code = 1001, parameterType = 1, subclass = recordTypeName)
    public final String getAttribute1001() {
        return this.attribute1001;
    }

    @MemberAlias(name = "setAttribute1001_internalized")
    @CadStringAttribute(code = 1001, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute1001(String attribute1001) {
        this.attribute1001 = attribute1001;
    }

    /**
     * Returns the boxed field unchanged, so an unset value reaches the caller as null rather than
     * 0.
     */
    @MemberAlias(name = "getAttribute1070_internalized")
    @CadShortAttribute(code = 1070, parameterType = 1, subclass = recordTypeName)
    public final Short getAttribute1070() {
        return this.attribute1070;
    }

    @MemberAlias(name = "setAttribute1070_internalized")
    @CadShortAttribute(code = 1070, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute1070(Short attribute1070) {
        this.attribute1070 = attribute1070;
    }

    /**
     * Stored as a plain string, like the other handle-style values; nothing here checks its
     * format.
     */
    @MemberAlias(name = "getAttribute361_internalized")
    @CadStringAttribute(code = 361, parameterType = 1, subclass = recordTypeName)
    public final String getAttribute361() {
        return this.attribute361;
    }

    @MemberAlias(name = "setAttribute361_internalized")
    @CadStringAttribute(code = 361, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute361(String attribute361) {
        this.attribute361 = attribute361;
    }

    @MemberAlias(name = "getAttribute65_internalized")
    @CadShortAttribute(code = 65, parameterType = 1, subclass = recordTypeName)
    public final Short getAttribute65() {
        return this.attribute65;
    }

    @MemberAlias(name = "setAttribute65_internalized")
    @CadShortAttribute(code = 65, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute65(Short attribute65) {
        this.attribute65 = attribute65;
    }

    @MemberAlias(name = "getAttribute60_internalized")
    @CadShortAttribute(code = 60, parameterType = 1, subclass = recordTypeName)
    public final Short getAttribute60() {
        return this.attribute60;
    }

    @MemberAlias(name = "setAttribute60_internalized")
    @CadShortAttribute(code = 60, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute60(Short attribute60) {
        this.attribute60 = attribute60;
    }

    /**
     * Exposes the handle list as a java.util.List by passing the stored ItemList through
     * ItemList.toJava. The result is whatever that conversion returns for the current list.
     */
    public final List<String> getSoftFrozenLayerObject() {
        return ItemList.toJava(this.getSoftFrozenLayerHandles());
    }

    /**
     * Returns the stored ItemList itself, the same object the constructor or the last setter
     * assigned.
     */
    public final ItemList<String> getSoftFrozenLayerHandles() {
        return softFrozenLayerHandles;
    }

    /**
     * Replaces the whole stored list with the result of ItemList.fromJava, so any earlier ItemList
     * reference held by a caller is no longer the one this object uses.
     */
    public final void setSoftFrozenLayerObject(List<String> objList) {
        this.setSoftFrozenLayerHandles(ItemList.fromJava(objList));
    }

    public final void setSoftFrozenLayerHandles(ItemList<String> value) {
        softFrozenLayerHandles = value;
    }

    /**
     * Same conversion as the soft-frozen pair, but applied to the hard-frozen list. The two lists
     * are independent, and nothing here stops one handle from appearing in both.
     */
    public final List<String> getHardFrozenLayerObject() {
        return ItemList.toJava(this.getHardFrozenLayerHandles());
    }

    public final ItemList<String> getHardFrozenLayerHandles() {
        return hardFrozenLayerHandles;
    }

    /**
     * Replaces the hard-frozen list entirely through its setter; the soft-frozen list is left
     * untouched.
     */
    public final void setHardFrozenLayerObject(List<String> objList) {
        setHardFrozenLayerHandles(ItemList.fromJava(objList));
    }

    public final void setHardFrozenLayerHandles(ItemList<String> value) {
        hardFrozenLayerHandles = value;
    }

    /**
     * Boxed Double with no nullable flag, so the getter passes null straight to the caller when
     * the value was never set.
     */
    @MemberAlias(name = "getAttribute45_internalized")
    @CadDoubleAttribute(code = 45, parameterType = 1, subclass = recordTypeName)
    public final Double getAttribute45() {
        return this.attribute45;
    }

    @MemberAlias(name = "setAttribute45_internalized")
    @CadDoubleAttribute(code = 45, parameterType = 1, subclass = recordTypeName)
    public final void setAttribute45(Double attribute45) {
        this.attribute45 = attribute45;
    }

    /**
     * Name and flags use parameterType 0, the same as the other primitive and point values that
     * the constructor or the Java defaults always fill.
     */
    @MemberAlias(name = "getName")
    @CadStringAttribute(code = 2, parameterType = 0, subclass = recordTypeName)
    public final String getName() {
        return this.name;
    }

    @MemberAlias(name = "setName")
    @CadStringAttribute(code = 2, parameterType = 0, subclass = recordTypeName)
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * A primitive short, so an entry that never had code 70 assigned reads as 0, and that is
     * indistinguishable from an explicit 0.
     */
    @MemberAlias(name = "getFlags")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = recordTypeName)
    public final short getFlags() {
        return this.flags;
    }

    @MemberAlias(name = "setFlags")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = recordTypeName)
    public final void setFlags(short value) {
        this.flags = value;
    }

    /**
     * The 2D points use x codes 10 through 15, each with its y code 10 higher. Here x is 10 and y
     * is 20; grid spacing, the last of them, is 15 and 25.
     */
    @MemberAlias(name = "getLowerLeft")
    @CadPoint2DAttribute(xCode = 10, yCode = 20, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getLowerLeft() {
        return this.lowerLeft;
    }

    @MemberAlias(name = "setLowerLeft")
    @CadPoint2DAttribute(xCode = 10, yCode = 20, parameterType = 0, subclass = recordTypeName)
    public final void setLowerLeft(Cad2DPoint value) {
        this.lowerLeft = value;
    }

    /**
     * Upper right follows the same scheme one step on: x on 11 and y on 21.
     */
    @MemberAlias(name = "getUpperRight")
    @CadPoint2DAttribute(xCode = 11, yCode = 21, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getUpperRight() {
        return this.upperRight;
    }

    @MemberAlias(name = "setUpperRight")
    @CadPoint2DAttribute(xCode = 11, yCode = 21, parameterType = 0, subclass = recordTypeName)
    public final void setUpperRight(Cad2DPoint value) {
        this.upperRight = value;
    }

    @MemberAlias(name = "getCenterPoint")
    @CadPoint2DAttribute(xCode = 12, yCode = 22, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getCenterPoint() {
        return this.centerPoint;
    }

    @MemberAlias(name = "setCenterPoint")
    @CadPoint2DAttribute(xCode = 12, yCode = 22, parameterType = 0, subclass = recordTypeName)
    public final void setCenterPoint(Cad2DPoint value) {
        this.centerPoint = value;
    }

    @MemberAlias(name = "getSnapPoint")
    @CadPoint2DAttribute(xCode = 13, yCode = 23, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getSnapPoint() {
        return this.snapPoint;
    }

    @MemberAlias(name = "setSnapPoint")
    @CadPoint2DAttribute(xCode = 13, yCode = 23, parameterType = 0, subclass = recordTypeName)
    public final void setSnapPoint(Cad2DPoint value) {
        this.snapPoint = value;
    }

    @MemberAlias(name = "getSnapSpacing")
    @CadPoint2DAttribute(xCode = 14, yCode = 24, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getSnapSpacing() {
        return this.snapSpacing;
    }

    @MemberAlias(name = "setSnapSpacing")
    @CadPoint2DAttribute(xCode = 14, yCode = 24, parameterType = 0, subclass = recordTypeName)
    public final void setSnapSpacing(Cad2DPoint value) {
        this.snapSpacing = value;
    }

    @MemberAlias(name = "getGridSpacing")
    @CadPoint2DAttribute(xCode = 15, yCode = 25, parameterType = 0, subclass = recordTypeName)
    public final Cad2DPoint getGridSpacing() {
        return this.gridSpacing;
    }

    @MemberAlias(name = "setGridSpacing")
    @CadPoint2DAttribute(xCode = 15, yCode = 25, parameterType = 0, subclass = recordTypeName)
    public final void setGridSpacing(Cad2DPoint value) {
        this.gridSpacing = value;
    }

    /**
     * 3D points extend the scheme with z 20 above x. The view direction uses 16, 26 and 36, and
     * the target point below uses 17, 27 and 37.
     */
    @MemberAlias(name = "getViewDirection")
    @CadPoint3DAttribute(xCode = 16, yCode = 26, zCode = 36, parameterType = 0, subclass = recordTypeName)
    public final Cad3DPoint getViewDirection() {
        return this.viewDirection;
    }

    @MemberAlias(name = "setViewDirection")
    @CadPoint3DAttribute(xCode = 16, yCode = 26, zCode = 36, parameterType = 0, subclass = recordTypeName)
    public final void setViewDirection(Cad3DPoint value) {
        this.viewDirection = value;
    }

    @MemberAlias(name = "getViewTargetPoint")
    @CadPoint3DAttribute(xCode = 17, yCode = 27, zCode = 37, parameterType = 0, subclass = recordTypeName)
    public final Cad3DPoint getViewTargetPoint() {
        return this.viewTargetPoint;
    }

    @MemberAlias(name = "setViewTargetPoint")
    @CadPoint3DAttribute(xCode = 17, yCode = 27, zCode = 37, parameterType = 0, subclass = recordTypeName)
    public final void setViewTargetPoint(Cad3DPoint value) {
        this.viewTargetPoint = value;
    }

    /**
     * A plain primitive double bound to code 42, so it never reads as absent. An unset value
     * returns 0.0.
     */
    @MemberAlias(name = "getLensLength")
    @CadDoubleAttribute(code = 42, parameterType = 0, subclass = recordTypeName)
    public final double getLensLength() {
        return this.lensLength;
    }

    @MemberAlias(name = "setLensLength")
    @CadDoubleAttribute(code = 42, parameterType = 0, subclass = recordTypeName)
    public final void setLensLength(double value) {
        this.lensLength = value;
    }

    /**
     * Code 41 sits between view height (40) and lens length (42) but, unlike them, is optional.
     * For example, with viewAspectRatio null the call returns the 0.0 default; after
     * setViewAspectRatio(1.5) it returns 1.5.
     */
    @MemberAlias(name = "getViewAspectRatio")
    @CadDoubleAttribute(code = 41, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final double getViewAspectRatio() {
        return CadValueUtils.valueOrDefault(viewAspectRatio, 0.0);
    }

    /**
     * Takes a primitive, so the autoboxed value is never null. An absent state can be restored
     * only by writing null to the public field directly.
     */
    @MemberAlias(name = "setViewAspectRatio")
    @CadDoubleAttribute(code = 41, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setViewAspectRatio(double value) {
        viewAspectRatio = value;
    }

    /**
     * Reads only its own flag. No accessor in this class links it to viewAspectRatio, so toggling
     * it changes neither the value getViewAspectRatio returns nor its code binding.
     */
    public final boolean getUseAspectRatio() {
        return useAspectRatio;
    }

    public final void setUseAspectRatio(boolean value) {
        useAspectRatio = value;
    }

    /**
     * Front and back clipping are consecutive codes 43 and 44, both required primitives that
     * default to 0.0.
     */
    @MemberAlias(name = "getFrontClipping")
    @CadDoubleAttribute(code = 43, parameterType = 0, subclass = recordTypeName)
    public final double getFrontClipping() {
        return this.frontClipping;
    }

    @MemberAlias(name = "setFrontClipping")
    @CadDoubleAttribute(code = 43, parameterType = 0, subclass = recordTypeName)
    public final void setFrontClipping(double value) {
        this.frontClipping = value;
    }

    @MemberAlias(name = "getBackClipping")
    @CadDoubleAttribute(code = 44, parameterType = 0, subclass = recordTypeName)
    public final double getBackClipping() {
        return this.backClipping;
    }

    @MemberAlias(name = "setBackClipping")
    @CadDoubleAttribute(code = 44, parameterType = 0, subclass = recordTypeName)
    public final void setBackClipping(double value) {
        this.backClipping = value;
    }

    /**
     * View height is bound to code 40, the lowest of the view doubles. It has no bounds check, so
     * zero or negative values are stored as given.
     */
    @MemberAlias(name = "getViewHeight")
    @CadDoubleAttribute(code = 40, parameterType = 0, subclass = recordTypeName)
    public final double getViewHeight() {
        return this.viewHeight;
    }

    @MemberAlias(name = "setViewHeight")
    @CadDoubleAttribute(code = 40, parameterType = 0, subclass = recordTypeName)
    public final void setViewHeight(double value) {
        this.viewHeight = value;
    }

    /**
     * Snap rotation on code 50 and view twist on code 51 are both stored exactly as passed.
     * Nothing here normalises their range.
     */
    @MemberAlias(name = "getSnapRotationAngle")
    @CadDoubleAttribute(code = 50, parameterType = 0, subclass = recordTypeName)
    public final double getSnapRotationAngle() {
        return this.snapRotationAngle;
    }

    @MemberAlias(name = "setSnapRotationAngle")
    @CadDoubleAttribute(code = 50, parameterType = 0, subclass = recordTypeName)
    public final void setSnapRotationAngle(double value) {
        this.snapRotationAngle = value;
    }

    @MemberAlias(name = "getViewTwistAngle")
    @CadDoubleAttribute(code = 51, parameterType = 0, subclass = recordTypeName)
    public final double getViewTwistAngle() {
        return this.viewTwistAngle;
    }

    @MemberAlias(name = "setViewTwistAngle")
    @CadDoubleAttribute(code = 51, parameterType = 0, subclass = recordTypeName)
    public final void setViewTwistAngle(double value) {
        this.viewTwistAngle = value;
    }

    /**
     * A required short on code 72, so a fresh object reports 0 sides until a value is assigned.
     */
    @MemberAlias(name = "getCircleSides")
    @CadShortAttribute(code = 72, parameterType = 0, subclass = recordTypeName)
    public final short getCircleSides() {
        return this.circleSides;
    }

    @MemberAlias(name = "setCircleSides")
    @CadShortAttribute(code = 72, parameterType = 0, subclass = recordTypeName)
    public final void setCircleSides(short value) {
        this.circleSides = value;
    }

    /**
     * Optional short on code 73. With fastZoom null the getter returns 0; after
     * setFastZoom((short) 1) it returns 1. A caller that must tell absent apart from an explicit 0
     * has to read the public field.
     */
    @MemberAlias(name = "getFastZoom")
    @CadShortAttribute(code = 73, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getFastZoom() {
        return CadValueUtils.valueOrDefault(fastZoom, (short) 0);
    }

    @MemberAlias(name = "setFastZoom")
    @CadShortAttribute(code = 73, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setFastZoom(short value) {
        fastZoom = value;
    }

    /**
     * Same optional pattern on code 76. Both null and an explicit 0 come back as 0 from this
     * getter.
     */
    @MemberAlias(name = "getGridOnOff")
    @CadShortAttribute(code = 76, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getGridOnOff() {
        return CadValueUtils.valueOrDefault(gridOnOff, (short) 0);
    }

    @MemberAlias(name = "setGridOnOff")
    @CadShortAttribute(code = 76, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setGridOnOff(short value) {
        gridOnOff = value;
    }

    /**
     * Code 1 with parameterType 1 but no nullable flag. The getter returns the raw string, so it
     * is null until set.
     */
    @MemberAlias(name = "getStyleSheet")
    @CadStringAttribute(code = 1, parameterType = 1, subclass = recordTypeName)
    public final String getStyleSheet() {
        return this.styleSheet;
    }

    @MemberAlias(name = "setStyleSheet")
    @CadStringAttribute(code = 1, parameterType = 1, subclass = recordTypeName)
    public final void setStyleSheet(String value) {
        this.styleSheet = value;
    }

    /**
     * Optional render mode on code 281. The getter substitutes 0 for null, and the setter's
     * primitive argument can only store a non-null value.
     */
    @MemberAlias(name = "getRenderMode")
    @CadShortAttribute(code = 281, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getRenderMode() {
        return CadValueUtils.valueOrDefault(renderMode, (short) 0);
    }

    @MemberAlias(name = "setRenderMode")
    @CadShortAttribute(code = 281, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setRenderMode(short value) {
        renderMode = value;
    }

    /**
     * View mode (71) and UCS icon (74) are required shorts between the optional snap and grid
     * codes, so their unset value is the Java default 0.
     */
    @MemberAlias(name = "getViewMode")
    @CadShortAttribute(code = 71, parameterType = 0, subclass = recordTypeName)
    public final short getViewMode() {
        return this.viewMode;
    }

    @MemberAlias(name = "setViewMode")
    @CadShortAttribute(code = 71, parameterType = 0, subclass = recordTypeName)
    public final void setViewMode(short value) {
        this.viewMode = value;
    }

    @MemberAlias(name = "getUcsIcon")
    @CadShortAttribute(code = 74, parameterType = 0, subclass = recordTypeName)
    public final short getUcsIcon() {
        return this.ucsIcon;
    }

    @MemberAlias(name = "setUcsIcon")
    @CadShortAttribute(code = 74, parameterType = 0, subclass = recordTypeName)
    public final void setUcsIcon(short value) {
        this.ucsIcon = value;
    }

    /**
     * Snap on/off (75), snap style (77) and snap isopair (78) all follow the optional pattern with
     * a default of 0. Codes 75 to 78 alternate between these and the grid on/off code 76.
     */
    @MemberAlias(name = "getSnapOnOff")
    @CadShortAttribute(code = 75, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getSnapOnOff() {
        return CadValueUtils.valueOrDefault(snapOnOff, (short) 0);
    }

    @MemberAlias(name = "setSnapOnOff")
    @CadShortAttribute(code = 75, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setSnapOnOff(short value) {
        snapOnOff = value;
    }

    @MemberAlias(name = "getSnapStyle")
    @CadShortAttribute(code = 77, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getSnapStyle() {
        return CadValueUtils.valueOrDefault(snapStyle, (short) 0);
    }

    @MemberAlias(name = "setSnapStyle")
    @CadShortAttribute(code = 77, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setSnapStyle(short value) {
        snapStyle = value;
    }

    @MemberAlias(name = "getSnapIsopair")
    @CadShortAttribute(code = 78, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getSnapIsopair() {
        return CadValueUtils.valueOrDefault(snapIsopair, (short) 0);
    }

    @MemberAlias(name = "setSnapIsopair")
    @CadShortAttribute(code = 78, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setSnapIsopair(short value) {
        snapIsopair = value;
    }

    /**
     * UCS points are optional (parameterType 1) yet are still created by the constructor, so they
     * are never null on a fresh object. Origin uses codes 110, 120 and 130; the X and Y axes
     * follow at 111 and 112.
     */
    @MemberAlias(name = "getUcsOrigin")
    @CadPoint3DAttribute(xCode = 110, yCode = 120, zCode = 130, parameterType = 1, subclass = recordTypeName)
    public final Cad3DPoint getUcsOrigin() {
        return this.ucsOrigin;
    }

    @MemberAlias(name = "setUcsOrigin")
    @CadPoint3DAttribute(xCode = 110, yCode = 120, zCode = 130, parameterType = 1, subclass = recordTypeName)
    public final void setUcsOrigin(Cad3DPoint value) {
        this.ucsOrigin = value;
    }

    @MemberAlias(name = "getUcsXaxis")
    @CadPoint3DAttribute(xCode = 111, yCode = 121, zCode = 131, parameterType = 1, subclass = recordTypeName)
    public final Cad3DPoint getUcsXaxis() {
        return this.ucsXaxis;
    }

    @MemberAlias(name = "setUcsXaxis")
    @CadPoint3DAttribute(xCode = 111, yCode = 121, zCode = 131, parameterType = 1, subclass = recordTypeName)
    public final void setUcsXaxis(Cad3DPoint value) {
        this.ucsXaxis = value;
    }

    @MemberAlias(name = "getUcsYaxis")
    @CadPoint3DAttribute(xCode = 112, yCode = 122, zCode = 132, parameterType = 1, subclass = recordTypeName)
    public final Cad3DPoint getUcsYaxis() {
        return this.ucsYaxis;
    }

    @MemberAlias(name = "setUcsYaxis")
    @CadPoint3DAttribute(xCode = 112, yCode = 122, zCode = 132, parameterType = 1, subclass = recordTypeName)
    public final void setUcsYaxis(Cad3DPoint value) {
        this.ucsYaxis = value;
    }

    /**
     * UCS handle (345) and base handle (346) are plain strings that stay null until assigned,
     * unlike the UCS point fields.
     */
    @MemberAlias(name = "getUcsHandle")
    @CadStringAttribute(code = 345, parameterType = 1, subclass = recordTypeName)
    public final String getUcsHandle() {
        return this.ucsHandle;
    }

    @MemberAlias(name = "setUcsHandle")
    @CadStringAttribute(code = 345, parameterType = 1, subclass = recordTypeName)
    public final void setUcsHandle(String value) {
        this.ucsHandle = value;
    }

    @MemberAlias(name = "getUcsBaseHandle")
    @CadStringAttribute(code = 346, parameterType = 1, subclass = recordTypeName)
    public final String getUcsBaseHandle() {
        return this.ucsBaseHandle;
    }

    @MemberAlias(name = "setUcsBaseHandle")
    @CadStringAttribute(code = 346, parameterType = 1, subclass = recordTypeName)
    public final void setUcsBaseHandle(String value) {
        this.ucsBaseHandle = value;
    }

    /**
     * Optional UCS type on code 79; a null field reads as 0.
     */
    @MemberAlias(name = "getUcsType")
    @CadShortAttribute(code = 79, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getUcsType() {
        return CadValueUtils.valueOrDefault(ucsType, (short) 0);
    }

    @MemberAlias(name = "setUcsType")
    @CadShortAttribute(code = 79, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setUcsType(short value) {
        ucsType = value;
    }

    /**
     * Optional double on code 146. With elevation null the getter yields 0.0; after
     * setElevation(-2.5) it yields -2.5.
     */
    @MemberAlias(name = "getElevation")
    @CadDoubleAttribute(code = 146, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final double getElevation() {
        return CadValueUtils.valueOrDefault(elevation, 0.0);
    }

    @MemberAlias(name = "setElevation")
    @CadDoubleAttribute(code = 146, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setElevation(double value) {
        elevation = value;
    }

    /**
     * Unlike most optional values, this boxed Short has no nullable flag and no default, so an
     * unset value is returned as null.
     */
    @MemberAlias(name = "getShadePlotSetting")
    @CadShortAttribute(code = 170, parameterType = 1, subclass = recordTypeName)
    public final Short getShadePlotSetting() {
        return this.shadePlotSetting;
    }

    @MemberAlias(name = "setShadePlotSetting")
    @CadShortAttribute(code = 170, parameterType = 1, subclass = recordTypeName)
    public final void setShadePlotSetting(Short value) {
        this.shadePlotSetting = value;
    }

    /**
     * Optional short on code 61. It reads as 0 when unset, and only a direct write to the public
     * field can make it null again.
     */
    @MemberAlias(name = "getMajorGridLines")
    @CadShortAttribute(code = 61, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getMajorGridLines() {
        return CadValueUtils.valueOrDefault(majorGridLines, (short) 0);
    }

    @MemberAlias(name = "setMajorGridLines")
    @CadShortAttribute(code = 61, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setMajorGridLines(short value) {
        majorGridLines = value;
    }

    /**
     * Background (332), shade (333) and visual style (348) handles are independent strings.
     * Nothing here checks that any of them refers to an existing object.
     */
    @MemberAlias(name = "getBackgroundHandle")
    @CadStringAttribute(code = 332, parameterType = 1, subclass = recordTypeName)
    public final String getBackgroundHandle() {
        return backgroundHandle;
    }

    @MemberAlias(name = "setBackgroundHandle")
    @CadStringAttribute(code = 332, parameterType = 1, subclass = recordTypeName)
    public final void setBackgroundHandle(String value) {
        backgroundHandle = value;
    }

    @MemberAlias(name = "getShadeHandle")
    @CadStringAttribute(code = 333, parameterType = 1, subclass = recordTypeName)
    public final String getShadeHandle() {
        return shadeHandle;
    }

    @MemberAlias(name = "setShadeHandle")
    @CadStringAttribute(code = 333, parameterType = 1, subclass = recordTypeName)
    public final void setShadeHandle(String value) {
        shadeHandle = value;
    }

    @MemberAlias(name = "getVisualStyleHandle")
    @CadStringAttribute(code = 348, parameterType = 1, subclass = recordTypeName)
    public final String getVisualStyleHandle() {
        return visualStyleHandle;
    }

    @MemberAlias(name = "setVisualStyleHandle")
    @CadStringAttribute(code = 348, parameterType = 1, subclass = recordTypeName)
    public final void setVisualStyleHandle(String value) {
        visualStyleHandle = value;
    }

    /**
     * The only Boolean setting. A null field reads as false, so an absent value and an explicit
     * false look the same through this getter.
     */
    @MemberAlias(name = "getDefaultLights")
    @CadBoolAttribute(code = 292, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final boolean getDefaultLights() {
        return CadValueUtils.valueOrDefault(defaultLights, false);
    }

    @MemberAlias(name = "setDefaultLights")
    @CadBoolAttribute(code = 292, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setDefaultLights(boolean value) {
        defaultLights = value;
    }

    /**
     * Optional light type on code 282, next to defaultLights on 292, with 0 returned when null.
     */
    @MemberAlias(name = "getDefaultLightType")
    @CadShortAttribute(code = 282, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getDefaultLightType() {
        return CadValueUtils.valueOrDefault(defaultLightType, (short) 0);
    }

    @MemberAlias(name = "setDefaultLightType")
    @CadShortAttribute(code = 282, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setDefaultLightType(short value) {
        defaultLightType = value;
    }

    /**
     * Contrast (142) and brightness (141) are optional doubles. Each one reads as 0.0 when null
     * and is stored without a range check when set.
     */
    @MemberAlias(name = "getTableContrast")
    @CadDoubleAttribute(code = 142, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final double getTableContrast() {
        return CadValueUtils.valueOrDefault(tableContrast, 0.0);
    }

    @MemberAlias(name = "setTableContrast")
    @CadDoubleAttribute(code = 142, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setTableContrast(double value) {
        tableContrast = value;
    }

    @MemberAlias(name = "getTableBrightness")
    @CadDoubleAttribute(code = 141, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final double getTableBrightness() {
        return CadValueUtils.valueOrDefault(tableBrightness, 0.0);
    }

    @MemberAlias(name = "setTableBrightness")
    @CadDoubleAttribute(code = 141, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setTableBrightness(double value) {
        tableBrightness = value;
    }

    /**
     * Ambient colour is split across three codes: 63 as a Short, 421 as an Integer and 431 as a
     * String. Each is stored separately and none is derived from another.
     */
    @MemberAlias(name = "getAmbientColor1")
    @CadShortAttribute(code = 63, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final short getAmbientColor1() {
        return CadValueUtils.valueOrDefault(ambientColor1, (short) 0);
    }

    @MemberAlias(name = "setAmbientColor1")
    @CadShortAttribute(code = 63, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setAmbientColor1(short value) {
        ambientColor1 = value;
    }

    /**
     * Returns the int default 0 when ambientColor2 is null. The setter boxes its primitive
     * argument, so a value assigned through it is never null.
     */
    @MemberAlias(name = "getAmbientColor2")
    @CadIntAttribute(code = 421, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final int getAmbientColor2() {
        return CadValueUtils.valueOrDefault(ambientColor2, 0);
    }

    @MemberAlias(name = "setAmbientColor2")
    @CadIntAttribute(code = 421, parameterType = 1, subclass = recordTypeName, nullable = true)
    public final void setAmbientColor2(int value) {
        ambientColor2 = value;
    }

    /**
     * A plain string with no nullable flag or default, so it is null until assigned.
     */
    @MemberAlias(name = "getAmbientColor3")
    @CadStringAttribute(code = 431, parameterType = 1, subclass = recordTypeName)
    public final String getAmbientColor3() {
        return ambientColor3;
    }

    @MemberAlias(name = "setAmbientColor3")
    @CadStringAttribute(code = 431, parameterType = 1, subclass = recordTypeName)
    public final void setAmbientColor3(String value) {
        ambientColor3 = value;
    }

    /**
     * Returns a fixed constant rather than a stored field, so every instance reports the same type
     * code regardless of its contents.
     */
    @Override
    public int getObjectTypeCode() {
        return 0x41;
    }

    /**
     * Because this is static type CadVportTableObject, Java selects the visit overload for this
     * class at compile time. A subclass that wants a different overload must override accept
     * itself.
     */
    @Override
    public void accept(CadVisitor visitor) {
        visitor.visit(this);
    }

}
