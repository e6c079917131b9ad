/*
 * Holds the viewport entity's properties in memory and maps each one to numbered attribute codes
 * through annotations on its getter and setter pairs, all tagged with the one subclass name.
 * Optional values are kept as primitives that hold a sentinel: -32768 for shorts,
 * Integer.MIN_VALUE for ints and NaN for doubles. Their boxed getters turn that sentinel into
 * null, and their setters turn null back into it. The constructor sets those sentinels and gives
 * every point and the frozen-layer list a fresh empty instance, so a new viewport starts with
 * non-null containers. accept hands the instance to a visitor's viewport-specific method.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.external.engines.cad.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadPoint2DAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadBooleanAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.external.engines.cad.core.runtime.MemberAlias;
import com.belvovio.comparison.internal.external.engines.cad.core.runtime.LocalizedFormat;
import com.belvovio.comparison.internal.external.engines.cad.util.collections.generic.ItemList;

import java.util.List;

public class CadViewport extends CadBaseEntity {
    /**
     * Optional short: -32768 means unset. The constructor sets it, and setAmbientElement1(null)
     * writes it back; getAmbientElement1 reports it as null.
     */
    private short ambientElement1;
    /**
     * Optional int: Integer.MIN_VALUE means unset, read back as null by getAmbientElement2.
     */
    private int ambientElement2;
    private String ambientElement3;
    /**
     * Point-valued fields start as new instances in the constructor; their setters store whatever
     * reference they are given, null included.
     */
    private Cad3DPoint axisXOfUcs;
    private Cad3DPoint axisYOfUcs;
    private double backClipZValue;
    private String backgroundHandle;
    private Cad3DPoint centerPoint;
    /**
     * A plain short with no sentinel: an unset value reads as Java's default 0, not as null.
     */
    private short circleZoomPresent;
    /**
     * A boxed Boolean with no sentinel: the constructor leaves it null, and null is passed
     * straight through both accessors.
     */
    private Boolean defaultLightingFlag;
    private short defaultLightingType;
    private short displayUcs;
    private double elevation;
    private double frontClipZValue;
    /**
     * Frozen-layer entries, reachable either as this ItemList or through the java.util.List view
     * pair further down.
     */
    private ItemList<String> frozenLayerObjects;
    private short gridFrequency;
    private Cad2DPoint gridSpacing;
    private double height;
    private Cad3DPoint originUcs;
    private short orthographic;
    private double perspectiveLensLength;
    private String plotStyleSheetName;
    private String referenceToTableRecord;
    private String referenceToTableRecordOrthoGraphic;
    private short renderMode;
    private String shadeHandle;
    private short shadePlotMode;
    private double snapAngle;
    private Cad2DPoint snapBasePoint;
    private Cad2DPoint snapSpacing;
    private short status;
    private String sunHandle;
    private double twistAngle;
    private short ucsPerViewPort;
    private double viewHeight;
    /**
     * Optional doubles such as this one use NaN as the unset marker, because no ordinary number
     * can be spared.
     */
    private double viewBrightness;
    private Cad2DPoint viewCenterPoint;
    private double viewContrast;
    private Cad3DPoint viewDirectionVector;
    private String viewPointRef1;
    private String viewPointRef2;
    private String viewPointRef3;
    /**
     * Optional int with the Integer.MIN_VALUE sentinel, handled like ambientElement2.
     */
    private int viewPointRef4;
    private short viewPortId;
    /**
     * viewPortStatus and newStatus are independent: no code here derives one from the other.
     */
    private int viewPortStatus;
    private boolean newStatus;
    private Cad3DPoint viewTargetVector;
    private String viewportClippingObjectId;
    private String visualStyleHandle;
    private double width;
    /**
     * Starts as NaN, but unlike viewBrightness its getter hands NaN back unchanged rather than
     * mapping it to null.
     */
    private double viewDepth;

    /**
     * Passed as className in every attribute annotation below, so all the mapped properties share
     * this one subclass name.
     */
    private static final String subclassName = "AcDbViewport";

    /**
     * Only the sentinel fields and the object-valued fields are set here; other primitives keep
     * Java defaults (0, 0.0, false), and the remaining strings and Boolean stay null.
     */
    public  CadViewport() {
        // Sentinel values mark optional properties as unset
        this.ambientElement1 = -32768;
        this.ambientElement2 = Integer.MIN_VALUE;
        this.defaultLightingType = -32768;
        this.gridFrequency = -32768;
        // NaN is the only double sentinel here; getters detect it with an isNaN check, since NaN
        // == NaN is false in Java and an equality test would never match.
        this.viewBrightness = Double.NaN;
        this.viewContrast = Double.NaN;
        this.viewPointRef4 = Integer.MIN_VALUE;
        this.viewDepth = Double.NaN;

        // Going through the setters rather than the fields gives each viewport its own point
        // objects, so two viewports never share one by default.
        this.setViewCenterPoint(new Cad2DPoint());
        this.setSnapBasePoint(new Cad2DPoint());
        this.setSnapSpacing(new Cad2DPoint());
        this.setGridSpacing(new Cad2DPoint());
        this.setCenterPoint(new Cad3DPoint());
        this.setViewDirectionVector(new Cad3DPoint());
        this.setViewTargetVector(new Cad3DPoint());
        this.setOriginUcs(new Cad3DPoint());
        this.setAxisXOfUcs(new Cad3DPoint());
        this.setAxisYOfUcs(new Cad3DPoint());
        // An empty list, so getFrozenLayerObjectIdList has something to convert before any setter
        // runs.
        this.setFrozenLayerObjects(new ItemList<String>());
    }

    /**
     * Returns a fixed number that does not depend on instance state; it overrides the base
     * entity's value.
     */
    @Override
    public int getTypeName() {
        return 47;
    }

    /**
     * Getter and setter of each property carry identical annotations, so both map to the same
     * code; no two properties in this class share a code.
     */
    @CadShortAttribute(code = 63, order = 1, className = subclassName)
    @MemberAlias("getAmbientElement1")
    public final Short getAmbientElement1() {
        // (short)0xFFFF8000 truncates to the low 16 bits, 0x8000, which is -32768, the same
        // sentinel the constructor and setter store.
        if ((short)0xFFFF8000 == this.ambientElement1) {
            return null;
        }

        // Any other value is autoboxed to Short; for example, a stored 5 returns Short 5.
        return this.ambientElement1;
    }

    @CadShortAttribute(code = 63, order = 1, className = subclassName)
    @MemberAlias("setAmbientElement1")
    public final void setAmbientElement1(Short value) {
        // Null becomes -32768, so the field is never left without a value. Setting -32768
        // explicitly also reads back as null.
        this.ambientElement1 = value == null ? (short)-32768 : value;
    }

    @CadIntAttribute(code = 421, order = 1, className = subclassName)
    @MemberAlias("getAmbientElement2")
    public final Integer getAmbientElement2() {
        // For example, after setAmbientElement2(Integer.MIN_VALUE) this returns null, exactly as
        // after setAmbientElement2(null).
        if (Integer.MIN_VALUE == this.ambientElement2) {
            return null;
        }

        return this.ambientElement2;
    }

    @CadIntAttribute(code = 421, order = 1, className = subclassName)
    @MemberAlias("setAmbientElement2")
    public final void setAmbientElement2(Integer value) {
        // The ternary unboxes only when value is non-null, so a null argument cannot throw here.
        this.ambientElement2 = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * A plain String property: null is stored and returned as is, with no sentinel.
     */
    @CadStringAttribute(code = 431, order = 1, className = subclassName)
    @MemberAlias("getAmbientElement3")
    public final String getAmbientElement3() {
        return this.ambientElement3;
    }

    @CadStringAttribute(code = 431, order = 1, className = subclassName)
    @MemberAlias("setAmbientElement3")
    public final void setAmbientElement3(String value) {
        this.ambientElement3 = value;
    }

    /**
     * Point attributes spread their coordinates over codes ten apart; here X is 111, Y is 121 and
     * Z is 131.
     */
    @CadPoint3DAttribute(codeX = 111, codeY = 121, codeZ = 131, order = 0, className = subclassName)
    @MemberAlias("getAxisXOfUcs")
    public final Cad3DPoint getAxisXOfUcs() {
        return this.axisXOfUcs;
    }

    /**
     * Stores the reference as given; a null here makes getAxisXOfUcs return null, despite the
     * constructor's default.
     */
    @CadPoint3DAttribute(codeX = 111, codeY = 121, codeZ = 131, order = 0, className = subclassName)
    @MemberAlias("setAxisXOfUcs")
    public final void setAxisXOfUcs(Cad3DPoint value) {
        this.axisXOfUcs = value;
    }

    @CadPoint3DAttribute(codeX = 112, codeY = 122, codeZ = 132, order = 0, className = subclassName)
    @MemberAlias("getAxisYOfUcs")
    public final Cad3DPoint getAxisYOfUcs() {
        return this.axisYOfUcs;
    }

    @CadPoint3DAttribute(codeX = 112, codeY = 122, codeZ = 132, order = 0, className = subclassName)
    @MemberAlias("setAxisYOfUcs")
    public final void setAxisYOfUcs(Cad3DPoint value) {
        this.axisYOfUcs = value;
    }

    /**
     * Primitive double with no sentinel: unset reads as 0.0, and the getter cannot report absence.
     */
    @CadDoubleAttribute(code = 44, order = 0, className = subclassName)
    @MemberAlias("getBackClipZValue")
    public final double getBackClipZValue() {
        return backClipZValue;
    }

    @CadDoubleAttribute(code = 44, order = 0, className = subclassName)
    @MemberAlias("setBackClipZValue")
    public final void setBackClipZValue(double value) {
        this.backClipZValue = value;
    }

    @CadStringAttribute(code = 332, order = 1, className = subclassName)
    @MemberAlias("getBackgroundHandle")
    public final String getBackgroundHandle() {
        return this.backgroundHandle;
    }

    @CadStringAttribute(code = 332, order = 1, className = subclassName)
    @MemberAlias("setBackgroundHandle")
    public final void setBackgroundHandle(String value) {
        this.backgroundHandle = value;
    }

    @CadPoint3DAttribute(codeX = 10, codeY = 20, codeZ = 30, order = 0, className = subclassName)
    @MemberAlias("getCenterPoint")
    public final Cad3DPoint getCenterPoint() {
        return this.centerPoint;
    }

    @CadPoint3DAttribute(codeX = 10, codeY = 20, codeZ = 30, order = 0, className = subclassName)
    @MemberAlias("setCenterPoint")
    public final void setCenterPoint(Cad3DPoint value) {
        this.centerPoint = value;
    }

    /**
     * Primitive short: no null mapping, unlike the boxed Short getters.
     */
    @CadShortAttribute(code = 72, order = 0, className = subclassName)
    @MemberAlias("getCircleZoomPresent")
    public final short getCircleZoomPresent() {
        return this.circleZoomPresent;
    }

    @CadShortAttribute(code = 72, order = 0, className = subclassName)
    @MemberAlias("setCircleZoomPresent")
    public final void setCircleZoomPresent(short value) {
        this.circleZoomPresent = value;
    }

    /**
     * Null passes through unchanged, so callers must handle a null Boolean instead of a sentinel.
     */
    @CadBooleanAttribute(code = 292, order = 1, className = subclassName)
    @MemberAlias("getDefaultLigtingFlag")
    public final Boolean getDefaultLigtingFlag() {
        return this.defaultLightingFlag;
    }

    @CadBooleanAttribute(code = 292, order = 1, className = subclassName)
    @MemberAlias("setDefaultLigtingFlag")
    public final void setDefaultLigtingFlag(Boolean value) {
        this.defaultLightingFlag = value;
    }

    @CadShortAttribute(code = 282, order = 1, className = subclassName)
    @MemberAlias("getDefaultLigtingType")
    public final Short getDefaultLigtingType() {
        // Same -32768 test as getAmbientElement1.
        if ((short)0xFFFF8000 == this.defaultLightingType) {
            return null;
        }

        return this.defaultLightingType;
    }

    @CadShortAttribute(code = 282, order = 1, className = subclassName)
    @MemberAlias("setDefaultLigtingType")
    public final void setDefaultLigtingType(Short value) {
        // Null maps to -32768; a caller-supplied -32768 is indistinguishable from null afterwards.
        this.defaultLightingType = value == null ? (short)-32768 : value;
    }

    @CadShortAttribute(code = 74, order = 0, className = subclassName)
    @MemberAlias("getDisplayUcs")
    public final short getDisplayUcs() {
        return this.displayUcs;
    }

    @CadShortAttribute(code = 74, order = 0, className = subclassName)
    @MemberAlias("setDisplayUcs")
    public final void setDisplayUcs(short value) {
        this.displayUcs = value;
    }

    @CadDoubleAttribute(code = 146, order = 0, className = subclassName)
    @MemberAlias("getElevation")
    public final double getElevation() {
        return this.elevation;
    }

    @CadDoubleAttribute(code = 146, order = 0, className = subclassName)
    @MemberAlias("setElevation")
    public final void setElevation(double value) {
        this.elevation = value;
    }

    @CadDoubleAttribute(code = 43, order = 0, className = subclassName)
    @MemberAlias("getFrontClipZValue")
    public final double getFrontClipZValue() {
        return this.frontClipZValue;
    }

    @CadDoubleAttribute(code = 43, order = 0, className = subclassName)
    @MemberAlias("setFrontClipZValue")
    public final void setFrontClipZValue(double value) {
        this.frontClipZValue = value;
    }

    /**
     * Returns a java.util.List built by ItemList.toJava from the current ItemList; unlike the
     * annotated properties, this pair carries no attribute annotation.
     */
    public final List<String> getFrozenLayerObjectIdList() {
        return ItemList.toJava(getFrozenLayerObjects());
    }

    /**
     * Returns the stored ItemList reference itself.
     */
    public final ItemList<String> getFrozenLayerObjects() {
        return this.frozenLayerObjects;
    }

    /**
     * Converts with ItemList.fromJava and stores the result through setFrozenLayerObjects, so both
     * pairs write the same field.
     */
    public final void setFrozenLayerObjectIdList(List<String> value) {
        setFrozenLayerObjects(ItemList.fromJava(value));
    }

    /**
     * Replaces the list reference; passing null leaves getFrozenLayerObjectIdList to call toJava
     * on null.
     */
    public final void setFrozenLayerObjects(ItemList<String> value) {
        this.frozenLayerObjects = value;
    }

    @CadShortAttribute(code = 61, order = 1, className = subclassName)
    @MemberAlias("getGridFrequency")
    public final Short getGridFrequency() {
        // Same -32768 sentinel test as the other optional shorts.
        if ((short)0xFFFF8000 == this.gridFrequency) {
            return null;
        }

        return this.gridFrequency;
    }

    @CadShortAttribute(code = 61, order = 1, className = subclassName)
    @MemberAlias("setGridFrequency")
    public final void setGridFrequency(Short value) {
        // Null stores -32768, which the getter reports as null.
        this.gridFrequency = value == null ? (short)-32768 : value;
    }

    /**
     * A 2D point uses two codes ten apart: 15 for X and 25 for Y.
     */
    @CadPoint2DAttribute(codeX = 15, codeY = 25, order = 0, className = subclassName)
    @MemberAlias("getGridSpacing")
    public final Cad2DPoint getGridSpacing() {
        return this.gridSpacing;
    }

    @CadPoint2DAttribute(codeX = 15, codeY = 25, order = 0, className = subclassName)
    @MemberAlias("setGridSpacing")
    public final void setGridSpacing(Cad2DPoint value) {
        this.gridSpacing = value;
    }

    @CadDoubleAttribute(code = 41, order = 0, className = subclassName)
    @MemberAlias("getHeight")
    public final double getHeight() {
        return this.height;
    }

    @CadDoubleAttribute(code = 41, order = 0, className = subclassName)
    @MemberAlias("setHeight")
    public final void setHeight(double value) {
        this.height = value;
    }

    /**
     * Coordinates map to 110, 120 and 130, following the ten-apart pattern.
     */
    @CadPoint3DAttribute(codeX = 110, codeY = 120, codeZ = 130, order = 0, className = subclassName)
    @MemberAlias("getOriginUcs")
    public final Cad3DPoint getOriginUcs() {
        return this.originUcs;
    }

    @CadPoint3DAttribute(codeX = 110, codeY = 120, codeZ = 130, order = 0, className = subclassName)
    @MemberAlias("setOriginUcs")
    public final void setOriginUcs(Cad3DPoint value) {
        this.originUcs = value;
    }

    @CadShortAttribute(code = 79, order = 0, className = subclassName)
    @MemberAlias("getOrthographic")
    public final short getOrthographic() {
        return this.orthographic;
    }

    @CadShortAttribute(code = 79, order = 0, className = subclassName)
    @MemberAlias("setOrthographic")
    public final void setOrthographic(short value) {
        this.orthographic = value;
    }

    @CadDoubleAttribute(code = 42, order = 0, className = subclassName)
    @MemberAlias("getPerspectiveLensLength")
    public final double getPerspectiveLensLength() {
        return perspectiveLensLength;
    }

    @CadDoubleAttribute(code = 42, order = 0, className = subclassName)
    @MemberAlias("setPerspectiveLensLength")
    public final void setPerspectiveLensLength(double value) {
        this.perspectiveLensLength = value;
    }

    /**
     * String property with order 0 rather than the 1 used by most string properties in this class;
     * null is stored as is.
     */
    @CadStringAttribute(code = 1, order = 0, className = subclassName)
    @MemberAlias("getPlotStyleSheetName")
    public final String getPlotStyleSheetName() {
        return plotStyleSheetName;
    }

    @CadStringAttribute(code = 1, order = 0, className = subclassName)
    @MemberAlias("setPlotStyleSheetName")
    public final void setPlotStyleSheetName(String value) {
        this.plotStyleSheetName = value;
    }

    /**
     * Stored and returned as an unprocessed String; nothing here resolves it to another object.
     */
    @CadStringAttribute(code = 345, order = 1, className = subclassName)
    @MemberAlias("getReferenceToTableRecord")
    public final String getReferenceToTableRecord() {
        return this.referenceToTableRecord;
    }

    @CadStringAttribute(code = 345, order = 1, className = subclassName)
    @MemberAlias("setReferenceToTableRecord")
    public final void setReferenceToTableRecord(String value) {
        this.referenceToTableRecord = value;
    }

    @CadStringAttribute(code = 346, order = 1, className = subclassName)
    @MemberAlias("getReferenceToTableRecordOrthoGraphic")
    public final String getReferenceToTableRecordOrthoGraphic() {
        return referenceToTableRecordOrthoGraphic;
    }

    @CadStringAttribute(code = 346, order = 1, className = subclassName)
    @MemberAlias("setReferenceToTableRecordOrthoGraphic")
    public final void setReferenceToTableRecordOrthoGraphic(String value) {
        this.referenceToTableRecordOrthoGraphic = value;
    }

    /**
     * Primitive short with default 0; no sentinel check.
     */
    @CadShortAttribute(code = 281, order = 0, className = subclassName)
    @MemberAlias("getRenderMode")
    public final short getRenderMode() {
        return this.renderMode;
    }

    @CadShortAttribute(code = 281, order = 0, className = subclassName)
    @MemberAlias("setRenderMode")
    public final void setRenderMode(short value) {
        this.renderMode = value;
    }

    @CadStringAttribute(code = 333, order = 1, className = subclassName)
    @MemberAlias("getShadeHandle")
    public final String getShadeHandle() {
        return shadeHandle;
    }

    @CadStringAttribute(code = 333, order = 1, className = subclassName)
    @MemberAlias("setShadeHandle")
    public final void setShadeHandle(String value) {
        this.shadeHandle = value;
    }

    @CadShortAttribute(code = 170, order = 0, className = subclassName)
    @MemberAlias("getShadePlotMode")
    public final short getShadePlotMode() {
        return shadePlotMode;
    }

    @CadShortAttribute(code = 170, order = 0, className = subclassName)
    @MemberAlias("setShadePlotMode")
    public final void setShadePlotMode(short value) {
        this.shadePlotMode = value;
    }

    /**
     * Plain double with no unit conversion in the accessors.
     */
    @CadDoubleAttribute(code = 50, order = 0, className = subclassName)
    @MemberAlias("getSnapAngle")
    public final double getSnapAngle() {
        return this.snapAngle;
    }

    @CadDoubleAttribute(code = 50, order = 0, className = subclassName)
    @MemberAlias("setSnapAngle")
    public final void setSnapAngle(double value) {
        this.snapAngle = value;
    }

    @CadPoint2DAttribute(codeX = 13, codeY = 23, order = 0, className = subclassName)
    @MemberAlias("getSnapBasePoint")
    public final Cad2DPoint getSnapBasePoint() {
        return this.snapBasePoint;
    }

    @CadPoint2DAttribute(codeX = 13, codeY = 23, order = 0, className = subclassName)
    @MemberAlias("setSnapBasePoint")
    public final void setSnapBasePoint(Cad2DPoint value) {
        this.snapBasePoint = value;
    }

    @CadPoint2DAttribute(codeX = 14, codeY = 24, order = 0, className = subclassName)
    @MemberAlias("getSnapSpacing")
    public final Cad2DPoint getSnapSpacing() {
        return this.snapSpacing;
    }

    @CadPoint2DAttribute(codeX = 14, codeY = 24, order = 0, className = subclassName)
    @MemberAlias("setSnapSpacing")
    public final void setSnapSpacing(Cad2DPoint value) {
        this.snapSpacing = value;
    }

    /**
     * status (code 68) is a separate field from viewPortStatus (code 90) and viewPortId (code 69).
     */
    @CadShortAttribute(code = 68, order = 0, className = subclassName)
    @MemberAlias("getStatus")
    public final short getStatus() {
        return this.status;
    }

    @CadShortAttribute(code = 68, order = 0, className = subclassName)
    @MemberAlias("setStatus")
    public final void setStatus(short value) {
        this.status = value;
    }

    @CadStringAttribute(code = 361, order = 1, className = subclassName)
    @MemberAlias("getSunHandle")
    public final String getSunHandle() {
        return this.sunHandle;
    }

    @CadStringAttribute(code = 361, order = 1, className = subclassName)
    @MemberAlias("setSunHandle")
    public final void setSunHandle(String value) {
        this.sunHandle = value;
    }

    /**
     * Stored exactly as passed; no normalisation of the value happens here.
     */
    @CadDoubleAttribute(code = 51, order = 0, className = subclassName)
    @MemberAlias("getTwistAngle")
    public final double getTwistAngle() {
        return this.twistAngle;
    }

    @CadDoubleAttribute(code = 51, order = 0, className = subclassName)
    @MemberAlias("setTwistAngle")
    public final void setTwistAngle(double value) {
        this.twistAngle = value;
    }

    @CadShortAttribute(code = 71, order = 0, className = subclassName)
    @MemberAlias("getUcsPerViewPort")
    public final short getUcsPerViewPort() {
        return this.ucsPerViewPort;
    }

    @CadShortAttribute(code = 71, order = 0, className = subclassName)
    @MemberAlias("setUcsPerViewPort")
    public final void setUcsPerViewPort(short value) {
        this.ucsPerViewPort = value;
    }

    @CadDoubleAttribute(code = 45, order = 0, className = subclassName)
    @MemberAlias("getViewHeight")
    public final double getViewHeight() {
        return this.viewHeight;
    }

    @CadDoubleAttribute(code = 45, order = 0, className = subclassName)
    @MemberAlias("setViewHeight")
    public final void setViewHeight(double value) {
        this.viewHeight = value;
    }

    @CadDoubleAttribute(code = 141, order = 1, className = subclassName)
    @MemberAlias("getViewBrigtness")
    public final Double getViewBrigtness() {
        // NaN, the constructor's default, is reported as null; any finite or infinite value is
        // autoboxed.
        if (LocalizedFormat.isNaN(this.viewBrightness))
            return null;

        return this.viewBrightness;
    }

    @CadDoubleAttribute(code = 141, order = 1, className = subclassName)
    @MemberAlias("setViewBrigtness")
    public final void setViewBrigtness(Double value) {
        // Null becomes NaN, so a later getViewBrigtness returns null; passing Double.NaN directly
        // gives the same result.
        this.viewBrightness = value == null ? Double.NaN : value;
    }

    @CadPoint2DAttribute(codeX = 12, codeY = 22, order = 0, className = subclassName)
    @MemberAlias("getViewCenterPoint")
    public final Cad2DPoint getViewCenterPoint() {
        return this.viewCenterPoint;
    }

    @CadPoint2DAttribute(codeX = 12, codeY = 22, order = 0, className = subclassName)
    @MemberAlias("setViewCenterPoint")
    public final void setViewCenterPoint(Cad2DPoint value) {
        this.viewCenterPoint = value;
    }

    @CadDoubleAttribute(code = 142, order = 1, className = subclassName)
    @MemberAlias("getViewContrast")
    public final Double getViewContrast() {
        // Same NaN-to-null mapping as getViewBrigtness.
        if (LocalizedFormat.isNaN(this.viewContrast))
            return null;

        return this.viewContrast;
    }

    @CadDoubleAttribute(code = 142, order = 1, className = subclassName)
    @MemberAlias("setViewContrast")
    public final void setViewContrast(Double value) {
        // Null is stored as NaN so the primitive field always holds a value.
        this.viewContrast = value == null ? Double.NaN : value;
    }

    /**
     * Coordinates map to 16, 26 and 36.
     */
    @CadPoint3DAttribute(codeX = 16, codeY = 26, codeZ = 36, order = 0, className = subclassName)
    @MemberAlias("getViewDirectionVector")
    public final Cad3DPoint getViewDirectionVector() {
        return this.viewDirectionVector;
    }

    @CadPoint3DAttribute(codeX = 16, codeY = 26, codeZ = 36, order = 0, className = subclassName)
    @MemberAlias("setViewDirectionVector")
    public final void setViewDirectionVector(Cad3DPoint value) {
        this.viewDirectionVector = value;
    }

    /**
     * viewPointRef1 to viewPointRef3 are plain Strings on codes 335, 343 and 344; viewPointRef4 is
     * an optional int on code 91.
     */
    @CadStringAttribute(code = 335, order = 1, className = subclassName)
    @MemberAlias("getViewPointRef1")
    public final String getViewPointRef1() {
        return this.viewPointRef1;
    }

    @CadStringAttribute(code = 335, order = 1, className = subclassName)
    @MemberAlias("setViewPointRef1")
    public final void setViewPointRef1(String value) {
        this.viewPointRef1 = value;
    }

    @CadStringAttribute(code = 343, order = 1, className = subclassName)
    @MemberAlias("getViewPointRef2")
    public final String getViewPointRef2() {
        return viewPointRef2;
    }

    @CadStringAttribute(code = 343, order = 1, className = subclassName)
    @MemberAlias("setViewPointRef2")
    public final void setViewPointRef2(String value) {
        this.viewPointRef2 = value;
    }

    @CadStringAttribute(code = 344, order = 1, className = subclassName)
    @MemberAlias("getViewPointRef3")
    public final String getViewPointRef3() {
        return viewPointRef3;
    }

    @CadStringAttribute(code = 344, order = 1, className = subclassName)
    @MemberAlias("setViewPointRef3")
    public final void setViewPointRef3(String value) {
        this.viewPointRef3 = value;
    }

    @CadIntAttribute(code = 91, order = 1, className = subclassName)
    @MemberAlias("getViewPointRef4")
    public final Integer getViewPointRef4() {
        // Integer.MIN_VALUE, the constructor's default, returns null.
        if (Integer.MIN_VALUE == this.viewPointRef4)
            return null;

        return this.viewPointRef4;
    }

    @CadIntAttribute(code = 91, order = 1, className = subclassName)
    @MemberAlias("setViewPointRef4")
    public final void setViewPointRef4(Integer value) {
        // Null stores Integer.MIN_VALUE, the value the getter treats as unset.
        this.viewPointRef4 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadShortAttribute(code = 69, order = 0, className = subclassName)
    @MemberAlias("getViewPortId")
    public final short getViewPortId() {
        return this.viewPortId;
    }

    @CadShortAttribute(code = 69, order = 0, className = subclassName)
    @MemberAlias("setViewPortId")
    public final void setViewPortId(short value) {
        this.viewPortId = value;
    }

    /**
     * Primitive int with default 0 and no sentinel, unlike viewPointRef4 on the neighbouring code
     * 91.
     */
    @CadIntAttribute(code = 90, order = 0, className = subclassName)
    @MemberAlias("getViewPortStatus")
    public final int getViewPortStatus() {
        return this.viewPortStatus;
    }

    @CadIntAttribute(code = 90, order = 0, className = subclassName)
    @MemberAlias("setViewPortStatus")
    public final void setViewPortStatus(int value) {
        this.viewPortStatus = value;
    }

    /**
     * Unannotated flag, so it sits outside the code-to-property mapping; defaults to false.
     */
    public final boolean hasNewStatus() {
        return this.newStatus;
    }

    public final void setNewStatus(boolean value) {
        this.newStatus = value;
    }

    /**
     * Coordinates map to 17, 27 and 37.
     */
    @CadPoint3DAttribute(codeX = 17, codeY = 27, codeZ = 37, order = 0, className = subclassName)
    @MemberAlias("getViewTargetVector")
    public final Cad3DPoint getViewTargetVector() {
        return this.viewTargetVector;
    }

    @CadPoint3DAttribute(codeX = 17, codeY = 27, codeZ = 37, order = 0, className = subclassName)
    @MemberAlias("setViewTargetVector")
    public final void setViewTargetVector(Cad3DPoint value) {
        this.viewTargetVector = value;
    }

    /**
     * Plain String on code 340; null is kept as is.
     */
    @CadStringAttribute(code = 340, order = 1, className = subclassName)
    @MemberAlias("getViewportClippingObjectId")
    public final String getViewportClippingObjectId() {
        return this.viewportClippingObjectId;
    }

    @CadStringAttribute(code = 340, order = 1, className = subclassName)
    @MemberAlias("setViewportClippingObjectId")
    public final void setViewportClippingObjectId(String value) {
        this.viewportClippingObjectId = value;
    }

    @CadStringAttribute(code = 348, order = 1, className = subclassName)
    @MemberAlias("getVisualStyleHandle")
    public final String getVisualStyleHandle() {
        return this.visualStyleHandle;
    }

    @CadStringAttribute(code = 348, order = 1, className = subclassName)
    @MemberAlias("setVisualStyleHandle")
    public final void setVisualStyleHandle(String value) {
        this.visualStyleHandle = value;
    }

    /**
     * Default 0.0 when never set.
     */
    @CadDoubleAttribute(code = 40, order = 0, className = subclassName)
    @MemberAlias("getWidth")
    public final double getWidth() {
        return this.width;
    }

    @CadDoubleAttribute(code = 40, order = 0, className = subclassName)
    @MemberAlias("setWidth")
    public final void setWidth(double value) {
        this.width = value;
    }

    /**
     * A second fixed number, separate from getTypeName's 47; both are constant for every viewport.
     */
    @Override
    public int getTypeCode() {
        return 34;
    }

    @Override
    public void accept(CadVisitor visitor) {
        // Double dispatch: the visitor receives this instance through its viewport-specific
        // method, so no type test is needed on the visitor side.
        visitor.visitCadViewport(this);

    }

    /**
     * Unannotated and unboxed, so an unset depth comes back as NaN; test it with Double.isNaN, not
     * with a null check.
     */
    public final double getViewDepth() {
        return this.viewDepth;
    }

    /**
     * Stores the value directly; passing Double.NaN returns the field to its unset state.
     */
    public final void setViewDepth(double value) {
        this.viewDepth = value;
    }
}
