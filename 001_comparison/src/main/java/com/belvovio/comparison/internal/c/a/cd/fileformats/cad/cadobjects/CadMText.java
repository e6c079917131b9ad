/*
 * Holds the properties of an MTEXT CAD entity as annotated getter and setter pairs. Each annotated
 * pair ties a field to numeric codes and the AcDbMText label, while the unannotated pairs hold
 * plain values or convert between types. Optional values are kept in primitive fields holding a
 * marker (NaN, Integer.MIN_VALUE or -32768) and are reported as null through boxed getters, or as
 * 0 by a few getters. setText splits text longer than 250 characters into leading 250-character
 * chunks, kept in the additional text and its item list, and leaves the tail in the internal text;
 * getFullText and getFullClearText join the parts again. The entity reports its type as MTEXT with
 * code 44 and hands itself to a CadVisitor in accept.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.core.text.TextCleaner;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.core.visitor.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Extends CadExtrudedEntityBase and overrides only the extrusion accessors, so that they carry
 * this class's codes and label while the value itself stays in the base class.
 */
@CadSerializable
public class CadMText extends CadExtrudedEntityBase {
    /**
     * Label passed to most of the code annotations below. Several annotations spell the same text
     * as a literal, so a change here has to be made there as well.
     */
    private static final String SUBCLASS_MARKER = "AcDbMText";
    /**
     * Public and may be null. getTextStyleName reports null as STANDARD, so callers that use the
     * getter never see null, but direct readers of the field can.
     */
    public String textStyleName;
    // NaN, Integer.MIN_VALUE and -32768 mark values that are not set
    public double spacingFactor = Double.NaN;
    /**
     * The cast keeps the low 16 bits, 0x8000, so the field starts at -32768, the unset marker.
     * getFillColor reports that marker as 0, but the field is public and reads raw.
     */
    public short fillColor = (short) 0xFF_FF_80_00;
    /**
     * Ten RGB slots for codes 420 to 429, each starting at the Integer.MIN_VALUE marker. A setter
     * given null stores the marker and the getter then returns null, so Integer.MIN_VALUE itself
     * can never be kept as a real colour.
     */
    private int backgroundColorRgb420 = Integer.MIN_VALUE;
    private int backgroundColorRgb421 = Integer.MIN_VALUE;
    private int backgroundColorRgb422 = Integer.MIN_VALUE;
    private int backgroundColorRgb423 = Integer.MIN_VALUE;
    private int backgroundColorRgb424 = Integer.MIN_VALUE;
    private int backgroundColorRgb425 = Integer.MIN_VALUE;
    private int backgroundColorRgb426 = Integer.MIN_VALUE;
    private int backgroundColorRgb427 = Integer.MIN_VALUE;
    private int backgroundColorRgb428 = Integer.MIN_VALUE;
    private int backgroundColorRgb429 = Integer.MIN_VALUE;
    /**
     * NaN means unset, and the boxed getter turns it into null. Passing Double.NaN to the setter
     * therefore also reads back as null, and the same holds for fillBoxScale, horizontalWidth and
     * verticalHeight.
     */
    private double definedAnnotationHeight = Double.NaN;
    private int backgroundTransparency = Integer.MIN_VALUE;
    private double fillBoxScale = Double.NaN;
    private double horizontalWidth = Double.NaN;
    /**
     * Uses the same -32768 marker as fillColor. Here the marker shows up as a null Short from
     * getInternalLineSpacingStyle, and as 0 from getLineSpacingStyle.
     */
    private short internalLineSpacingStyle = (short) 0xFF_FF_80_00;
    private double verticalHeight = Double.NaN;
    /**
     * Ten name slots for codes 430 to 439. They are plain strings with no marker: null when
     * absent, and stored and returned exactly as given.
     */
    private String backgroundColorName430;
    private String backgroundColorName431;
    private String backgroundColorName432;
    private String backgroundColorName433;
    private String backgroundColorName434;
    private String backgroundColorName435;
    private String backgroundColorName436;
    private String backgroundColorName437;
    private String backgroundColorName438;
    private String backgroundColorName439;
    /**
     * setText writes it either as the joined 250-character chunks or as null for short text.
     * getFullText treats null or empty as meaning there are no chunks.
     */
    private String additionalText;
    private ItemList<String> additionalTextItems; // 250-character chunks of a long text
    /**
     * Stored as a short to match its code 71 annotation. getAttachmentPoint and setAttachmentPoint
     * expose it as an int.
     */
    private short internalAttachmentPoint;
    private int internalBackgroundFillSetting;
    private short columnAutoHeight;
    private short columnCount;
    private short columnFlow;
    private double columnGutter;
    private short columnType;
    private double columnWidth;
    /**
     * The constructor fills it with a new point. The getter returns the field itself, so changes
     * made to the returned point change this entity.
     */
    private Cad3DPoint directionVector;
    private short internalDrawingDirection;
    private double initialTextHeight;
    private Cad3DPoint insertionPoint;
    private double referenceRectangleWidth;
    private double rotationAngleRad;
    private String internalText;
    private double referenceRectangleHeight;
    private double extents;
    private short version;
    private boolean defaultFlag;
    private boolean notAnnotative;
    /**
     * The constructor creates it empty, and the class exposes it only through its two accessors.
     */
    private ItemList<Double> doubleList;

    /**
     * Uses the setters to install new points and empty lists. setText's short-text branch calls
     * clear() on the additional-text items, so it relies on that list being non-null, as it is
     * after construction unless a setter later stores null.
     */
    public CadMText() {
        this.setInsertionPoint(new Cad3DPoint());
        this.setDirectionVector(new Cad3DPoint());
        this.setAdditionalTextItems(new ItemList<String>());
        this.setDoubleList(new ItemList<Double>());
    }

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.MTEXT;
    }

    /**
     * Overridden only to attach codes 210, 220 and 230 with this class's label. Storage and
     * behaviour are inherited unchanged.
     */
    @Override
    @CadPropertyAlias("getExtrusionDirection")
    @CadExtendedMarker(firstCode = 210, secondCode = 220, thirdCode = 230, fourthCode = 1, label = SUBCLASS_MARKER)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }

    /**
     * Carries the same annotation as the getter above, so the read side and the write side stay
     * tied to the same codes.
     */
    @Override
    @CadPropertyAlias("setExtrusionDirection")
    @CadExtendedMarker(firstCode = 210, secondCode = 220, thirdCode = 230, fourthCode = 1, label = SUBCLASS_MARKER)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    /**
     * Boxes the stored int and maps the Integer.MIN_VALUE marker to null. The getters for 421 to
     * 429 and for transparency (441) follow the same pattern.
     */
    @CadPropertyAlias("getBackgroundColorRgb420")
    @CadRangeMarker(minCode = 420, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb420() {
        return Integer.MIN_VALUE == backgroundColorRgb420 ? null : backgroundColorRgb420;
    }

    /**
     * null becomes the marker. Each setter carries the same annotation as its getter, and any
     * change to one side needs the same change on the other.
     */
    @CadPropertyAlias("setBackgroundColorRgb420")
    @CadRangeMarker(minCode = 420, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb420(Integer value) {
        backgroundColorRgb420 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb421")
    @CadRangeMarker(minCode = 421, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb421() {
        return Integer.MIN_VALUE == backgroundColorRgb421 ? null : backgroundColorRgb421;
    }

    @CadPropertyAlias("setBackgroundColorRgb421")
    @CadRangeMarker(minCode = 421, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb421(Integer value) {
        backgroundColorRgb421 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb422")
    @CadRangeMarker(minCode = 422, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb422() {
        return Integer.MIN_VALUE == backgroundColorRgb422 ? null : backgroundColorRgb422;
    }

    @CadPropertyAlias("setBackgroundColorRgb422")
    @CadRangeMarker(minCode = 422, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb422(Integer value) {
        backgroundColorRgb422 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb423")
    @CadRangeMarker(minCode = 423, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb423() {
        return Integer.MIN_VALUE == backgroundColorRgb423 ? null : backgroundColorRgb423;
    }

    @CadPropertyAlias("setBackgroundColorRgb423")
    @CadRangeMarker(minCode = 423, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb423(Integer value) {
        backgroundColorRgb423 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb424")
    @CadRangeMarker(minCode = 424, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb424() {
        return Integer.MIN_VALUE == backgroundColorRgb424 ? null : backgroundColorRgb424;
    }

    @CadPropertyAlias("setBackgroundColorRgb424")
    @CadRangeMarker(minCode = 424, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb424(Integer value) {
        backgroundColorRgb424 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb425")
    @CadRangeMarker(minCode = 425, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb425() {
        return Integer.MIN_VALUE == backgroundColorRgb425 ? null : backgroundColorRgb425;
    }

    @CadPropertyAlias("setBackgroundColorRgb425")
    @CadRangeMarker(minCode = 425, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb425(Integer value) {
        backgroundColorRgb425 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb426")
    @CadRangeMarker(minCode = 426, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb426() {
        return Integer.MIN_VALUE == backgroundColorRgb426 ? null : backgroundColorRgb426;
    }

    @CadPropertyAlias("setBackgroundColorRgb426")
    @CadRangeMarker(minCode = 426, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb426(Integer value) {
        backgroundColorRgb426 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb427")
    @CadRangeMarker(minCode = 427, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb427() {
        return Integer.MIN_VALUE == backgroundColorRgb427 ? null : backgroundColorRgb427;
    }

    @CadPropertyAlias("setBackgroundColorRgb427")
    @CadRangeMarker(minCode = 427, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb427(Integer value) {
        backgroundColorRgb427 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb428")
    @CadRangeMarker(minCode = 428, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb428() {
        return Integer.MIN_VALUE == backgroundColorRgb428 ? null : backgroundColorRgb428;
    }

    @CadPropertyAlias("setBackgroundColorRgb428")
    @CadRangeMarker(minCode = 428, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb428(Integer value) {
        backgroundColorRgb428 = value == null ? Integer.MIN_VALUE : value;
    }

    @CadPropertyAlias("getBackgroundColorRgb429")
    @CadRangeMarker(minCode = 429, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundColorRgb429() {
        return Integer.MIN_VALUE == backgroundColorRgb429 ? null : backgroundColorRgb429;
    }

    @CadPropertyAlias("setBackgroundColorRgb429")
    @CadRangeMarker(minCode = 429, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorRgb429(Integer value) {
        backgroundColorRgb429 = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * No marker is involved. The stored string, null included, is returned as it is.
     */
    @CadPropertyAlias("getBackgroundColorName430")
    @CadNamedMarker(minCode = 430, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName430() {
        return backgroundColorName430;
    }

    @CadPropertyAlias("setBackgroundColorName430")
    @CadNamedMarker(minCode = 430, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName430(String value) {
        backgroundColorName430 = value;
    }

    @CadPropertyAlias("getBackgroundColorName431")
    @CadNamedMarker(minCode = 431, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName431() {
        return backgroundColorName431;
    }

    @CadPropertyAlias("setBackgroundColorName431")
    @CadNamedMarker(minCode = 431, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName431(String value) {
        backgroundColorName431 = value;
    }

    @CadPropertyAlias("getBackgroundColorName432")
    @CadNamedMarker(minCode = 432, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName432() {
        return backgroundColorName432;
    }

    @CadPropertyAlias("setBackgroundColorName432")
    @CadNamedMarker(minCode = 432, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName432(String value) {
        backgroundColorName432 = value;
    }

    @CadPropertyAlias("getBackgroundColorName433")
    @CadNamedMarker(minCode = 433, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName433() {
        return backgroundColorName433;
    }

    @CadPropertyAlias("setBackgroundColorName433")
    @CadNamedMarker(minCode = 433, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName433(String value) {
        backgroundColorName433 = value;
    }

    @CadPropertyAlias("getBackgroundColorName434")
    @CadNamedMarker(minCode = 434, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName434() {
        return backgroundColorName434;
    }

    @CadPropertyAlias("setBackgroundColorName434")
    @CadNamedMarker(minCode = 434, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName434(String value) {
        backgroundColorName434 = value;
    }

    @CadPropertyAlias("getBackgroundColorName435")
    @CadNamedMarker(minCode = 435, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName435() {
        return backgroundColorName435;
    }

    @CadPropertyAlias("setBackgroundColorName435")
    @CadNamedMarker(minCode = 435, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName435(String value) {
        backgroundColorName435 = value;
    }

    @CadPropertyAlias("getBackgroundColorName436")
    @CadNamedMarker(minCode = 436, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName436() {
        return backgroundColorName436;
    }

    @CadPropertyAlias("setBackgroundColorName436")
    @CadNamedMarker(minCode = 436, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName436(String value) {
        backgroundColorName436 = value;
    }

    @CadPropertyAlias("getBackgroundColorName437")
    @CadNamedMarker(minCode = 437, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName437() {
        return backgroundColorName437;
    }

    @CadPropertyAlias("setBackgroundColorName437")
    @CadNamedMarker(minCode = 437, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName437(String value) {
        backgroundColorName437 = value;
    }

    @CadPropertyAlias("getBackgroundColorName438")
    @CadNamedMarker(minCode = 438, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName438() {
        return backgroundColorName438;
    }

    @CadPropertyAlias("setBackgroundColorName438")
    @CadNamedMarker(minCode = 438, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName438(String value) {
        backgroundColorName438 = value;
    }

    @CadPropertyAlias("getBackgroundColorName439")
    @CadNamedMarker(minCode = 439, maxCode = 1, label = SUBCLASS_MARKER)
    public final String getBackgroundColorName439() {
        return backgroundColorName439;
    }

    @CadPropertyAlias("setBackgroundColorName439")
    @CadNamedMarker(minCode = 439, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundColorName439(String value) {
        backgroundColorName439 = value;
    }

    /**
     * NaN is returned as null, and the setter maps null back to NaN. This is the same scheme as
     * fillBoxScale, horizontalWidth and verticalHeight.
     */
    @CadPropertyAlias("getDefinedAnnotationHeight")
    @CadOperation(minVersion = 46, maxVersion = 1, name = SUBCLASS_MARKER)
    public final Double getDefinedAnnotationHeight() {
        return NumberUtils.isNaN(definedAnnotationHeight) ? null : definedAnnotationHeight;
    }

    @CadPropertyAlias("setDefinedAnnotationHeight")
    @CadOperation(minVersion = 46, maxVersion = 1, name = SUBCLASS_MARKER)
    public final void setDefinedAnnotationHeight(Double value) {
        definedAnnotationHeight = value == null ? Double.NaN : value;
    }

    /**
     * Has no annotation. setText overwrites it on every call, so a value set here directly is lost
     * on the next setText.
     */
    public final String getAdditionalText() {
        return additionalText;
    }

    public final void setAdditionalText(String value) {
        additionalText = value;
    }

    /**
     * Builds a Java List from the items with ItemList.toJava. setAdditionalTextList converts the
     * other way and replaces the items field.
     */
    public final List<String> getAdditionalTextList() {
        return ItemList.toJava(getAdditionalTextItems());
    }

    public final ItemList<String> getAdditionalTextItems() {
        return additionalTextItems;
    }

    public final void setAdditionalTextList(List<String> value) {
        setAdditionalTextItems(ItemList.fromJava(value));
    }

    /**
     * Replacing the list with null would make setText's short-text branch fail when it calls
     * clear().
     */
    public final void setAdditionalTextItems(ItemList<String> value) {
        additionalTextItems = value;
    }

    @CadPropertyAlias("getInternalAttachmentPoint")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = "AcDbMText")
    public final short getInternalAttachmentPoint() {
        return this.internalAttachmentPoint;
    }

    @CadPropertyAlias("setInternalAttachmentPoint")
    @CadFlagMarker(minCode = 71, maxCode = 0, label = "AcDbMText")
    public final void setInternalAttachmentPoint(short value) {
        internalAttachmentPoint = value;
    }

    /**
     * Widens the stored short. setAttachmentPoint narrows with a cast, so 70000 would be stored as
     * 4464 (70000 − 65536).
     */
    public final int getAttachmentPoint() {
        return getInternalAttachmentPoint();
    }

    public final void setAttachmentPoint(int value) {
        setInternalAttachmentPoint((short) value);
    }

    @CadPropertyAlias("getInternalBackgroundFillSetting")
    @CadRangeMarker(minCode = 90, maxCode = 0, label = "AcDbMText")
    public final int getInternalBackgroundFillSetting() {
        return this.internalBackgroundFillSetting;
    }

    @CadPropertyAlias("setInternalBackgroundFillSetting")
    @CadRangeMarker(minCode = 90, maxCode = 0, label = "AcDbMText")
    public final void setInternalBackgroundFillSetting(int value) {
        internalBackgroundFillSetting = value;
    }

    /**
     * Passes the int straight through with no conversion, unlike the short-backed attachment point
     * and drawing direction.
     */
    public final int getBackgroundFillSetting() {
        return this.getInternalBackgroundFillSetting();
    }

    public final void setBackgroundFillSetting(int value) {
        this.setInternalBackgroundFillSetting(value);
    }

    @CadPropertyAlias("getBackgroundTransparency")
    @CadRangeMarker(minCode = 441, maxCode = 1, label = SUBCLASS_MARKER)
    public final Integer getBackgroundTransparency() {
        return Integer.MIN_VALUE == backgroundTransparency ? null : backgroundTransparency;
    }

    @CadPropertyAlias("setBackgroundTransparency")
    @CadRangeMarker(minCode = 441, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setBackgroundTransparency(Integer value) {
        backgroundTransparency = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * Returns 0 while the field holds the -32768 marker. setFillColor stores any short as given,
     * so storing -32768 also reads back as 0.
     */
    @CadPropertyAlias("getFillColor")
    @CadFlagMarker(minCode = 63, maxCode = 1, label = SUBCLASS_MARKER, optional = true)
    public final short getFillColor() {
        return fillColor == (short) 0xFF_FF_80_00 ? (short) 0 : fillColor;
    }

    @CadPropertyAlias("setFillColor")
    @CadFlagMarker(minCode = 63, maxCode = 1, label = SUBCLASS_MARKER, optional = true)
    public final void setFillColor(short value) {
        fillColor = value;
    }

    /**
     * The column fields are primitives with no unset marker. They start at 0 and read back exactly
     * as stored.
     */
    @CadPropertyAlias("getColumnAutoHeight")
    @CadFlagMarker(minCode = 79, maxCode = 0, label = SUBCLASS_MARKER)
    public final short getColumnAutoHeight() {
        return columnAutoHeight;
    }

    @CadPropertyAlias("setColumnAutoHeight")
    @CadFlagMarker(minCode = 79, maxCode = 0, label = SUBCLASS_MARKER)
    public final void setColumnAutoHeight(short value) {
        columnAutoHeight = value;
    }

    @CadPropertyAlias("getColumnCount")
    @CadFlagMarker(minCode = 76, maxCode = 0, label = SUBCLASS_MARKER)
    public final short getColumnCount() {
        return columnCount;
    }

    @CadPropertyAlias("setColumnCount")
    @CadFlagMarker(minCode = 76, maxCode = 0, label = SUBCLASS_MARKER)
    public final void setColumnCount(short value) {
        columnCount = value;
    }

    @CadPropertyAlias("getColumnFlow")
    @CadFlagMarker(minCode = 78, maxCode = 0, label = SUBCLASS_MARKER)
    public final short getColumnFlow() {
        return columnFlow;
    }

    @CadPropertyAlias("setColumnFlow")
    @CadFlagMarker(minCode = 78, maxCode = 0, label = SUBCLASS_MARKER)
    public final void setColumnFlow(short value) {
        columnFlow = value;
    }

    @CadPropertyAlias("getColumnGutter")
    @CadOperation(minVersion = 49, maxVersion = 0, name = SUBCLASS_MARKER)
    public final double getColumnGutter() {
        return columnGutter;
    }

    @CadPropertyAlias("setColumnGutter")
    @CadOperation(minVersion = 49, maxVersion = 0, name = SUBCLASS_MARKER)
    public final void setColumnGutter(double value) {
        columnGutter = value;
    }

    @CadPropertyAlias("getColumnType")
    @CadFlagMarker(minCode = 75, maxCode = 0, label = SUBCLASS_MARKER)
    public final short getColumnType() {
        return columnType;
    }

    @CadPropertyAlias("setColumnType")
    @CadFlagMarker(minCode = 75, maxCode = 0, label = SUBCLASS_MARKER)
    public final void setColumnType(short value) {
        columnType = value;
    }

    @CadPropertyAlias("getColumnWidth")
    @CadOperation(minVersion = 48, maxVersion = 0, name = SUBCLASS_MARKER)
    public final double getColumnWidth() {
        return columnWidth;
    }

    @CadPropertyAlias("setColumnWidth")
    @CadOperation(minVersion = 48, maxVersion = 0, name = SUBCLASS_MARKER)
    public final void setColumnWidth(double value) {
        columnWidth = value;
    }

    @CadPropertyAlias("getDirectionVector")
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 1, label = SUBCLASS_MARKER)
    public final Cad3DPoint getDirectionVector() {
        return directionVector;
    }

    @CadPropertyAlias("setDirectionVector")
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 1, label = SUBCLASS_MARKER)
    public final void setDirectionVector(Cad3DPoint value) {
        directionVector = value;
    }

    @CadPropertyAlias("getInternalDrawingDirection")
    @CadFlagMarker(minCode = 72, maxCode = 0, label = "AcDbMText")
    public final short getInternalDrawingDirection() {
        return this.internalDrawingDirection;
    }

    @CadPropertyAlias("setInternalDrawingDirection")
    @CadFlagMarker(minCode = 72, maxCode = 0, label = "AcDbMText")
    public final void setInternalDrawingDirection(short value) {
        internalDrawingDirection = value;
    }

    /**
     * Same narrowing as the attachment point: an int outside the short range wraps when it is
     * stored.
     */
    public final int getDrawingDirection() {
        return getInternalDrawingDirection();
    }

    public final void setDrawingDirection(int value) {
        setInternalDrawingDirection((short) value);
    }

    @CadPropertyAlias("getFillBoxScale")
    @CadOperation(minVersion = 45, maxVersion = 1, name = SUBCLASS_MARKER)
    public final Double getFillBoxScale() {
        return NumberUtils.isNaN(fillBoxScale) ? null : fillBoxScale;
    }

    @CadPropertyAlias("setFillBoxScale")
    @CadOperation(minVersion = 45, maxVersion = 1, name = SUBCLASS_MARKER)
    public final void setFillBoxScale(Double value) {
        fillBoxScale = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias("getHorizontalWidth")
    @CadOperation(minVersion = 42, maxVersion = 1, name = SUBCLASS_MARKER)
    public final Double getHorizontalWidth() {
        return NumberUtils.isNaN(horizontalWidth) ? null : horizontalWidth;
    }

    @CadPropertyAlias("setHorizontalWidth")
    @CadOperation(minVersion = 42, maxVersion = 1, name = SUBCLASS_MARKER)
    public final void setHorizontalWidth(Double value) {
        horizontalWidth = value == null ? Double.NaN : value;
    }

    @CadPropertyAlias("getInitialTextHeight")
    @CadOperation(minVersion = 40, maxVersion = 0, name = SUBCLASS_MARKER)
    public final double getInitialTextHeight() {
        return initialTextHeight;
    }

    @CadPropertyAlias("setInitialTextHeight")
    @CadOperation(minVersion = 40, maxVersion = 0, name = SUBCLASS_MARKER)
    public final void setInitialTextHeight(double value) {
        initialTextHeight = value;
    }

    /**
     * Returns the stored point itself, not a copy made here. Changes to the result move this
     * entity's insertion point.
     */
    @CadPropertyAlias("getInsertionPoint")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = SUBCLASS_MARKER)
    public final Cad3DPoint getInsertionPoint() {
        return insertionPoint;
    }

    @CadPropertyAlias("setInsertionPoint")
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = SUBCLASS_MARKER)
    public final void setInsertionPoint(Cad3DPoint value) {
        insertionPoint = value;
    }

    /**
     * The -32768 marker arrives from the internal getter as null, is coalesced with 0, and the
     * result is widened to int.
     */
    public final int getLineSpacingStyle() {
        return NullCoalescer.coalesce(getInternalLineSpacingStyle(), (short) 0);
    }

    public final void setLineSpacingStyle(int value) {
        setInternalLineSpacingStyle((short) value);
    }

    /**
     * (short) 0xFF_FF_80_00 is -32768. A stored -32768 is returned as null, and any other value is
     * boxed.
     */
    @CadPropertyAlias("getInternalLineSpacingStyle")
    @CadFlagMarker(minCode = 73, maxCode = 1, label = SUBCLASS_MARKER)
    public final Short getInternalLineSpacingStyle() {
        return (short) 0xFF_FF_80_00 == internalLineSpacingStyle ? null : (Short) internalLineSpacingStyle;
    }

    /**
     * null is stored as -32768. The setLineSpacingStyle cast can also produce -32768, for example
     * from 32768, and that value then reads as unset.
     */
    @CadPropertyAlias("setInternalLineSpacingStyle")
    @CadFlagMarker(minCode = 73, maxCode = 1, label = SUBCLASS_MARKER)
    public final void setInternalLineSpacingStyle(Short value) {
        internalLineSpacingStyle = value == null ? (short) 0xFF_FF_80_00 : value;
    }

    @CadPropertyAlias("getReferenceRectangleWidth")
    @CadOperation(minVersion = 41, maxVersion = 0, name = SUBCLASS_MARKER)
    public final double getReferenceRectangleWidth() {
        return referenceRectangleWidth;
    }

    @CadPropertyAlias("setReferenceRectangleWidth")
    @CadOperation(minVersion = 41, maxVersion = 0, name = SUBCLASS_MARKER)
    public final void setReferenceRectangleWidth(double value) {
        referenceRectangleWidth = value;
    }

    @CadPropertyAlias("getRotationAngleRad")
    @CadOperation(minVersion = 50, maxVersion = 0, name = SUBCLASS_MARKER)
    public final double getRotationAngleRad() {
        return rotationAngleRad;
    }

    @CadPropertyAlias("setRotationAngleRad")
    @CadOperation(minVersion = 50, maxVersion = 0, name = SUBCLASS_MARKER)
    public final void setRotationAngleRad(double value) {
        rotationAngleRad = value;
    }

    /**
     * Reads NaN, the field's default, as 0, so unlike the boxed Double getters it never returns
     * null. The setter takes a primitive, so the only way to clear the value is to pass
     * Double.NaN.
     */
    @CadPropertyAlias("getSpacingFactor")
    @CadOperation(minVersion = 44, maxVersion = 1, name = SUBCLASS_MARKER, deprecated = true)
    public final double getSpacingFactor() {
        return !NumberUtils.isNaN(spacingFactor) ? spacingFactor : 0;
    }

    @CadPropertyAlias("setSpacingFactor")
    @CadOperation(minVersion = 44, maxVersion = 1, name = SUBCLASS_MARKER, deprecated = true)
    public final void setSpacingFactor(double value) {
        spacingFactor = value;
    }

    /**
     * After a long setText this holds only the tail that follows the full chunks, so callers
     * wanting the whole string should use getFullText.
     */
    @CadPropertyAlias("getInternalText")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = "AcDbMText")
    public final String getInternalText() {
        return internalText;
    }

    @CadPropertyAlias("setInternalText")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = "AcDbMText")
    public final void setInternalText(String value) {
        this.internalText = value;
    }

    /**
     * Returns only the internal part. For a value longer than 250 characters given to setText,
     * this is not the full string.
     */
    public final String getText() {
        return this.getInternalText();
    }

    /**
     * Every call rewrites the internal text, the additional text and the chunk items together, so
     * the three stay consistent only when they are written through this method.
     */
    public final void setText(String value) {
        // Additional text holds the leading 250-character chunks, text holds the rest
        if (value != null && value.length() > 250) {
            // A one-element array used as an out parameter. After splitCount, the code reads
            // outInt[0] as the length of the tail left after the full chunks.
            int[] outInt = {0};
            int chunksNumber = MathUtils.splitCount(value.length(), 250, outInt);
            int textLength = outInt[0];

            // A new list sized to the chunk count replaces the old one, so chunks from an earlier
            // long value do not remain.
            setAdditionalTextItems(new ItemList<String>(chunksNumber));
            // subStringIndex moves forward 250 per chunk. StringUtils.substring is called with a
            // start and 250 here, the same form as the tail call below, which passes a start and
            // textLength.
            for (int i = 0, subStringIndex = 0; i < chunksNumber; i++, subStringIndex += 250) {
                this.getAdditionalTextItems().addItem(StringUtils.substring(value, subStringIndex, 250));
            }

            // Example: for a 600-character value with chunksNumber 2 and outInt[0] 100, the items
            // hold characters 0–249 and 250–499, the additional text holds 0–499, and the internal
            // text holds the last 100.
            setAdditionalText(StringUtils.substring(value, 0, chunksNumber * 250));
            // When the tail length is 0, the internal text becomes the empty string rather than
            // null. getFullText can then still call length() on it.
            setInternalText(textLength > 0 ? StringUtils.substring(value, chunksNumber * 250, textLength) : StringUtils.Empty);
        } else {
            // null and values of up to 250 characters are stored unchanged. Both chunk stores are
            // cleared, so getFullText returns this text alone.
            setInternalText(value);
            setAdditionalText(null);
            this.getAdditionalTextItems().clear();
        }
    }

    /**
     * Joins the two parts that setText produced. Which part comes first depends on the length of
     * the internal text.
     */
    public final String getFullText() {
        // With no additional text, the result is the internal text as it is, null included.
        if (StringUtils.isNullOrEmpty(this.getAdditionalText())) {
            return getText();
        }

        // In the 600-character example the tail is 100 characters, so the 500 chunk characters go
        // first and the original order is restored.
        if (getText().length() < 250) {
            return StringUtils.join(new String[]{this.getAdditionalText(), getText()});
        }

        // An internal text of 250 characters or more goes ahead of the additional text. setText's
        // example split never gives a tail that long.
        return StringUtils.join(new String[]{this.getText(), this.getAdditionalText()});
    }

    /**
     * Cleans the joined text with TextCleaner, so the cleaning covers the chunks as well as the
     * tail.
     */
    public final String getFullClearText() {
        return TextCleaner.clean(getFullText());
    }

    /**
     * A null style name is reported as STANDARD. The setter stores null unchanged, so the default
     * applies again after a reset.
     */
    @CadPropertyAlias("getTextStyleName")
    @CadNamedMarker(minCode = 7, maxCode = 1, label = "AcDbMText")
    public final String getTextStyleName() {
        return textStyleName == null ? "STANDARD" : textStyleName;
    }

    @CadPropertyAlias("setTextStyleName")
    @CadNamedMarker(minCode = 7, maxCode = 1, label = "AcDbMText")
    public final void setTextStyleName(String textStyleName) {
        this.textStyleName = textStyleName;
    }

    @CadPropertyAlias("getVerticalHeight")
    @CadOperation(minVersion = 43, maxVersion = 1, name = SUBCLASS_MARKER)
    public final Double getVerticalHeight() {
        return NumberUtils.isNaN(verticalHeight) ? null : verticalHeight;
    }

    @CadPropertyAlias("setVerticalHeight")
    @CadOperation(minVersion = 43, maxVersion = 1, name = SUBCLASS_MARKER)
    public final void setVerticalHeight(Double value) {
        verticalHeight = value == null ? Double.NaN : value;
    }

    /**
     * Unlike referenceRectangleWidth, this has no code annotation. It is a plain value that starts
     * at 0.
     */
    public final double getReferenceRectangleHeight() {
        return referenceRectangleHeight;
    }

    public final void setReferenceRectangleHeight(double value) {
        referenceRectangleHeight = value;
    }

    public final double getExtents() {
        return extents;
    }

    public final void setExtents(double value) {
        extents = value;
    }

    /**
     * Not tied to the version-like numbers in the annotations above. It is a separate short that
     * starts at 0.
     */
    public final short getVersion() {
        return version;
    }

    public final void setVersion(short value) {
        version = value;
    }

    public final boolean getDefaultFlag() {
        return defaultFlag;
    }

    public final void setDefaultFlag(boolean value) {
        defaultFlag = value;
    }

    public final boolean isNotAnnotative() {
        return notAnnotative;
    }

    public final void setNotAnnotative(boolean value) {
        notAnnotative = value;
    }

    public final ItemList<Double> getDoubleList() {
        return doubleList;
    }

    public final void setDoubleList(ItemList<Double> value) {
        doubleList = value;
    }

    /**
     * A fixed code paired with the MTEXT type name that getTypeName returns.
     */
    @Override
    public int getTypeCode() {
        return 44;
    }

    /**
     * Double dispatch: the visitor's visitMText receives this entity typed as CadMText, so
     * handling specific to this type lives in the visitor.
     */
    @Override
    public void accept(CadVisitor cadVisitor) {
        cadVisitor.visitMText(this);
    }
}
