/*
 * Models a multi-leader drawing entity as a mutable bean with paired getters and setters. Most
 * pairs carry a typed attribute annotation that gives a numeric code, a default flag and the
 * shared subclass marker, plus a MemberAlias repeating the method's own name. The constructor
 * fills the scale point, the context data and the block list, so a new object starts with those
 * composite parts set. Blocks are held in an ItemList and exposed as a java.util.List through
 * conversion helpers. Two properties read back differently from what is stored: a null style
 * description comes back as the standard style, and attribute 270 uses a sentinel to mean unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cad.format.registry.CadValueUtils;
import com.belvovio.comparison.internal.c.a.cd.core.handlers.Record;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemList;

import java.util.List;

/// <summary>
/// Multi-Leader object
/// </summary>
public class CadMLeader extends CadBaseEntity {
    /**
     * Every attribute annotation in this class passes this constant as its subclassMarker, so
     * changing it changes the marker for all annotated properties together.
     */
    private static final String SUBCLASS_MARKER = "AcDbMLeader";
    /**
     * May hold null; the getter substitutes the standard style, so the null is visible only inside
     * this class.
     */
    private String styleDescription;
    /**
     * Short.MIN_VALUE is the sentinel for unset, so a new instance reports attribute 270 as null
     * until a real value is assigned.
     */
    private short attribute270 = Short.MIN_VALUE;
    /**
     * Filled by the constructor and replaced wholesale by either setter; the java.util.List view
     * is produced on demand rather than stored.
     */
    private ItemList<CadMLeaderBlock> blockList;
    /**
     * Bound by its annotation to three codes at once (10, 20 and 30 under different attribute
     * names), unlike the single-code scalar properties.
     */
    private Cad3DPoint blockContentScale;
    private boolean textDirectionNegative;
    private short textAlignInIpe;
    private short textAttachmentPoint;
    private short textAttachmentDirection;
    private short bottomTextAttachmentDirection;
    private short topTextAttachmentDirection;
    private double blockContentRotation;
    private short blockContentConnectionType;
    private boolean enableAnnotationScale;
    private int arrowheadIndex;
    private String arrowHeadId2;
    private short contentType;
    private String textStyleId;
    private short textLeftAttachmentType;
    /**
     * Declared int to match its CadIntAttribute on code 95, while the left counterpart is a short
     * on code 173; field type, annotation kind and accessor signatures have to change together.
     */
    private int textRightAttachmentType;
    private short textAngleType;
    private short textAlignmentType;
    private int textColor;
    private boolean enableFrameText;
    private String blockContentId;
    private int propertyOverrideFlag;
    private String leaderLineTypeId;
    private short leaderLineWeight;
    private boolean enableLanding;
    private boolean enableDogleg;
    private double doglegLength;
    private double arrowheadSize;
    private String leaderStyleId;
    /**
     * Carries no attribute annotation anywhere in this class, so it is not tied to a code here; it
     * is created by the constructor and replaced only by its setter.
     */
    private CadMLeaderContextData contextData;
    private String arrowHeadId1;
    private short leaderType;
    private int blockContentColor;
    private int leaderLineColor;
    private double textHeight;
    /**
     * This field and landingDistance have unannotated accessors, so neither is bound to a code
     * here; both start at 0.0.
     */
    private double leaderScale;
    private double landingDistance;


    /**
     * Initializes a new instance of the <see cref="CadMLeader"/> class.
     */
    public CadMLeader() {
        // The setters called here are final, so a subclass cannot override them and see a
        // half-built object during construction. After this block, getBlockContentScale,
        // getContextData and getBlockList return non-null on a fresh instance.
        setBlockContentScale(new Cad3DPoint());
        setContextData(new CadMLeaderContextData());
        setBlockList(new ItemList<CadMLeaderBlock>());
    }

    /**
     * Gets the type name.
     */
    @Override
    public int getTypeName() {
        // Fixed per class and independent of any field; it differs from the value returned by
        // getObjectType.
        return 25;
    }

    /**
     * Gets a block array.
     */
    public final List<CadMLeaderBlock> getBlocks() {
        // Converts the current block list at each call, so the result reflects whatever list the
        // setters last installed.
        return ItemList.toJava(getBlockList());
    }

    /**
     * Returns the held ItemList reference itself, so changes made through it act on this object's
     * blocks.
     */
    public final ItemList<CadMLeaderBlock> getBlockList() {
        return blockList;
    }

    /**
     * Sets a block array.
     */
    public final void setBlocks(List<CadMLeaderBlock> value) {
        // Converts the caller's list with fromJava and replaces the stored ItemList rather than
        // adding to it.
        setBlockList(ItemList.fromJava(value));
    }

    public final void setBlockList(ItemList<CadMLeaderBlock> value) {
        // Accepts any reference, including null; only the constructor guarantees a non-null list,
        // and getBlocks then converts whatever is stored here.
        blockList = value;
    }

    /// <summary>
    /// Gets the block content scale.
    /// </summary>
    @MemberAlias("getBlockContentScale")
    @CadPointAttribute(value = 10, dwgValue = 20, a2004CodeValue = 30, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final Cad3DPoint getBlockContentScale() {
        return blockContentScale;
    }

    /**
     * Each setter repeats its getter's alias style and annotation with identical code values; keep
     * both in step when editing so the pair still describes one code.
     */
    @MemberAlias("setBlockContentScale")
    @CadPointAttribute(value = 10, dwgValue = 20, a2004CodeValue = 30, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setBlockContentScale(Cad3DPoint value) {
        blockContentScale = value;
    }

    /// <summary>
    /// Gets the text direction negative flag.
    /// </summary>
    @MemberAlias("getTextDirectionNegative")
    @CadBooleanAttribute(value = 294, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final boolean getTextDirectionNegative() {
        return textDirectionNegative;
    }

    /**
     * The flag properties of this class are annotated with the 290 to 294 range, each as a
     * CadBooleanAttribute.
     */
    @MemberAlias("setTextDirectionNegative")
    @CadBooleanAttribute(value = 294, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextDirectionNegative(boolean value) {
        textDirectionNegative = value;
    }

    /// <summary>
    /// Gets the text align in IPE.
    /// </summary>
    @MemberAlias("getTextAlignInIpe")
    @CadShortAttribute(value = 178, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextAlignInIpe() {
        return textAlignInIpe;
    }

    /**
     * The short properties use codes 170 to 179 and 270 to 273, all with defaultValue 0 except
     * attribute 270, which has 1.
     */
    @MemberAlias("setTextAlignInIpe")
    @CadShortAttribute(value = 178, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextAlignInIpe(short value) {
        textAlignInIpe = value;
    }

    /// <summary>
    /// Gets the text attachment point.
    /// </summary>
    @MemberAlias("getTextAttachmentPoint")
    @CadShortAttribute(value = 179, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextAttachmentPoint() {
        return textAttachmentPoint;
    }

    @MemberAlias("setTextAttachmentPoint")
    @CadShortAttribute(value = 179, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextAttachmentPoint(short value) {
        textAttachmentPoint = value;
    }

    /// <summary>
    /// Gets the text attachment direction.
    /// </summary>
    @MemberAlias("getTextAttachmentDirection")
    @CadShortAttribute(value = 271, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextAttachmentDirection() {
        return textAttachmentDirection;
    }

    @MemberAlias("setTextAttachmentDirection")
    @CadShortAttribute(value = 271, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextAttachmentDirection(short value) {
        textAttachmentDirection = value;
    }

    /// <summary>
    /// Gets the bottom text attachment direction.
    /// </summary>
    @MemberAlias("getBottomTextAttachmentDirection")
    @CadShortAttribute(value = 272, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getBottomTextAttachmentDirection() {
        return bottomTextAttachmentDirection;
    }

    @MemberAlias("setBottomTextAttachmentDirection")
    @CadShortAttribute(value = 272, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setBottomTextAttachmentDirection(short value) {
        bottomTextAttachmentDirection = value;
    }

    /// <summary>
    /// Gets the top text attachment direction.
    /// </summary>
    @MemberAlias("getTopTextAttachmentDirection")
    @CadShortAttribute(value = 273, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTopTextAttachmentDirection() {
        return topTextAttachmentDirection;
    }

    @MemberAlias("setTopTextAttachmentDirection")
    @CadShortAttribute(value = 273, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTopTextAttachmentDirection(short value) {
        topTextAttachmentDirection = value;
    }

    /// <summary>
    /// Gets the block content rotation.
    /// </summary>
    @MemberAlias("getBlockContentRotation")
    @CadDoubleAttribute(value = 43, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final double getBlockContentRotation() {
        // The double properties here use codes 41, 42, 43 and 45; code 44 appears only in the
        // block reader, not on this class.
        return blockContentRotation;
    }

    @MemberAlias("setBlockContentRotation")
    @CadDoubleAttribute(value = 43, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setBlockContentRotation(double value) {
        blockContentRotation = value;
    }

    /// <summary>
    /// Gets the block content connection type.
    /// </summary>
    @MemberAlias("getBlockContentConnectionType")
    @CadShortAttribute(value = 176, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getBlockContentConnectionType() {
        return blockContentConnectionType;
    }

    @MemberAlias("setBlockContentConnectionType")
    @CadShortAttribute(value = 176, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setBlockContentConnectionType(short value) {
        blockContentConnectionType = value;
    }

    /// <summary>
    /// Gets the enable annotation scale flag.
    /// </summary>
    @MemberAlias("getEnableAnnotationScale")
    @CadBooleanAttribute(value = 293, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final boolean getEnableAnnotationScale() {
        return enableAnnotationScale;
    }

    @MemberAlias("setEnableAnnotationScale")
    @CadBooleanAttribute(value = 293, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setEnableAnnotationScale(boolean value) {
        enableAnnotationScale = value;
    }

    /// <summary>
    /// Gets the arrowhead index.
    /// </summary>
    @MemberAlias("getArrowheadIndex")
    @CadIntAttribute(value = 94, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getArrowheadIndex() {
        // The int properties use codes 90 to 95 through CadIntAttribute, so their fields are int
        // rather than short.
        return arrowheadIndex;
    }

    @MemberAlias("setArrowheadIndex")
    @CadIntAttribute(value = 94, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setArrowheadIndex(int value) {
        arrowheadIndex = value;
    }

    /// <summary>
    /// Gets the second arrowhead ID.
    /// </summary>
    @MemberAlias("getArrowHeadId2")
    @CadStringAttribute(value = 345, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final String getArrowHeadId2() {
        // Among the string ID codes, 342, 344 and 345 declare defaultValue 1 while 340, 341 and
        // 343 declare 0; the flag is kept per property.
        return arrowHeadId2;
    }

    @MemberAlias("setArrowHeadId2")
    @CadStringAttribute(value = 345, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final void setArrowHeadId2(String value) {
        arrowHeadId2 = value;
    }

    /// <summary>
    /// Gets the content type.
    /// </summary>
    @MemberAlias("getContentType")
    @CadShortAttribute(value = 172, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getContentType() {
        return contentType;
    }

    @MemberAlias("setContentType")
    @CadShortAttribute(value = 172, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setContentType(short value) {
        contentType = value;
    }

    /// <summary>
    /// Gets the text style ID.
    /// </summary>
    @MemberAlias("getTextStyleId")
    @CadStringAttribute(value = 343, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final String getTextStyleId() {
        // Stored and returned as the given string, with no check on its content or null-ness.
        return textStyleId;
    }

    @MemberAlias("setTextStyleId")
    @CadStringAttribute(value = 343, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextStyleId(String value) {
        textStyleId = value;
    }

    /// <summary>
    /// Gets the text left attachment type.
    /// </summary>
    @MemberAlias("getTextLeftAttachmentType")
    @CadShortAttribute(value = 173, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextLeftAttachmentType() {
        return textLeftAttachmentType;
    }

    @MemberAlias("setTextLeftAttachmentType")
    @CadShortAttribute(value = 173, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextLeftAttachmentType(short value) {
        textLeftAttachmentType = value;
    }

    /// <summary>
    /// Gets the text right attachment type.
    /// </summary>
    @MemberAlias("getTextRightAttachmentType")
    @CadIntAttribute(value = 95, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getTextRightAttachmentType() {
        return textRightAttachmentType;
    }

    @MemberAlias("setTextRightAttachmentType")
    @CadIntAttribute(value = 95, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextRightAttachmentType(int value) {
        textRightAttachmentType = value;
    }

    /// <summary>
    /// Gets the text angle type.
    /// </summary>
    @MemberAlias("getTextAngleType")
    @CadShortAttribute(value = 174, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextAngleType() {
        return textAngleType;
    }

    @MemberAlias("setTextAngleType")
    @CadShortAttribute(value = 174, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextAngleType(short value) {
        textAngleType = value;
    }

    /// <summary>
    /// Gets the text alignment type.
    /// </summary>
    @MemberAlias("getTextAlignmentType")
    @CadShortAttribute(value = 175, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getTextAlignmentType() {
        return textAlignmentType;
    }

    @MemberAlias("setTextAlignmentType")
    @CadShortAttribute(value = 175, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextAlignmentType(short value) {
        textAlignmentType = value;
    }

    /// <summary>
    /// Gets the text color.
    /// </summary>
    @MemberAlias("getTextColor")
    @CadIntAttribute(value = 92, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getTextColor() {
        // The color properties (codes 91, 92 and 93) are plain ints copied in and out unchanged.
        return textColor;
    }

    @MemberAlias("setTextColor")
    @CadIntAttribute(value = 92, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextColor(int value) {
        textColor = value;
    }

    /// <summary>
    /// Gets the enable frame text flag.
    /// </summary>
    @MemberAlias("getEnableFrameText")
    @CadBooleanAttribute(value = 292, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final boolean getEnableFrameText() {
        return enableFrameText;
    }

    @MemberAlias("setEnableFrameText")
    @CadBooleanAttribute(value = 292, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setEnableFrameText(boolean value) {
        enableFrameText = value;
    }

    /// <summary>
    /// Gets the block content ID.
    /// </summary>
    @MemberAlias("getBlockContentId")
    @CadStringAttribute(value = 344, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final String getBlockContentId() {
        return blockContentId;
    }

    @MemberAlias("setBlockContentId")
    @CadStringAttribute(value = 344, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final void setBlockContentId(String value) {
        blockContentId = value;
    }

    /// <summary>
    /// Gets the property override flag.
    /// </summary>
    @MemberAlias("getPropertyOverrideFlag")
    @CadIntAttribute(value = 90, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getPropertyOverrideFlag() {
        // Held as an int on code 90 and returned as stored; this class does not test its bits.
        return propertyOverrideFlag;
    }

    @MemberAlias("setPropertyOverrideFlag")
    @CadIntAttribute(value = 90, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setPropertyOverrideFlag(int value) {
        propertyOverrideFlag = value;
    }

    /// <summary>
    /// Gets the leader line type ID.
    /// </summary>
    @MemberAlias("getLeaderLineTypeID")
    @CadStringAttribute(value = 341, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final String getLeaderLineTypeID() {
        // The accessor spells the suffix "ID" while the field uses "Id"; the alias string follows
        // the method name, not the field.
        return leaderLineTypeId;
    }

    @MemberAlias("setLeaderLineTypeID")
    @CadStringAttribute(value = 341, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setLeaderLineTypeID(String value) {
        leaderLineTypeId = value;
    }

    /// <summary>
    /// Gets the leader line weight.
    /// </summary>
    @MemberAlias("getLeaderLineWeight")
    @CadShortAttribute(value = 171, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getLeaderLineWeight() {
        return leaderLineWeight;
    }

    @MemberAlias("setLeaderLineWeight")
    @CadShortAttribute(value = 171, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setLeaderLineWeight(short value) {
        leaderLineWeight = value;
    }

    /// <summary>
    /// Gets the enable landing flag.
    /// </summary>
    @MemberAlias("getEnableLanding")
    @CadBooleanAttribute(value = 290, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final boolean getEnableLanding() {
        return enableLanding;
    }

    @MemberAlias("setEnableLanding")
    @CadBooleanAttribute(value = 290, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setEnableLanding(boolean value) {
        enableLanding = value;
    }

    /// <summary>
    /// Gets the enable dogleg flag.
    /// </summary>
    @MemberAlias("getEnableDogleg")
    @CadBooleanAttribute(value = 291, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final boolean getEnableDogleg() {
        return enableDogleg;
    }

    @MemberAlias("setEnableDogleg")
    @CadBooleanAttribute(value = 291, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setEnableDogleg(boolean value) {
        enableDogleg = value;
    }

    /// <summary>
    /// Gets the dogleg length.
    /// </summary>
    @MemberAlias("getDoglegLength")
    @CadDoubleAttribute(value = 41, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final double getDoglegLength() {
        return doglegLength;
    }

    @MemberAlias("setDoglegLength")
    @CadDoubleAttribute(value = 41, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setDoglegLength(double value) {
        doglegLength = value;
    }

    /// <summary>
    /// Gets the arrowhead size.
    /// </summary>
    @MemberAlias("getArrowheadSize")
    @CadDoubleAttribute(value = 42, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final double getArrowheadSize() {
        return arrowheadSize;
    }

    @MemberAlias("setArrowheadSize")
    @CadDoubleAttribute(value = 42, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setArrowheadSize(double value) {
        arrowheadSize = value;
    }

    /// <summary>
    /// Gets the style description.
    /// Falls back to the standard style when not set.
    /// </summary>
    @MemberAlias("getStyleDescription")
    @CadStringAttribute(value = 3, defaultValue = 1, subclassMarker = SUBCLASS_MARKER, isStringValueNullable = true)
    public final String getStyleDescription() {
        // Only null triggers the fallback: after setStyleDescription(null) this returns
        // CadCommon.STANDARD_STYLE, while after setStyleDescription("") it returns the empty
        // string.
        return styleDescription != null ? styleDescription : CadCommon.STANDARD_STYLE;
    }

    @MemberAlias("setStyleDescription")
    @CadStringAttribute(value = 3, defaultValue = 1, subclassMarker = SUBCLASS_MARKER, isStringValueNullable = true)
    public final void setStyleDescription(String value) {
        // Stores null unchanged, so an unset value and an explicit standard-style name read back
        // the same although the field differs. The annotation marks this code as nullable.
        styleDescription = value;
    }

    /// <summary>
    /// Gets the leader style ID.
    /// </summary>
    @MemberAlias("getLeaderStyleId")
    @CadStringAttribute(value = 340, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final String getLeaderStyleId() {
        return leaderStyleId;
    }

    @MemberAlias("setLeaderStyleId")
    @CadStringAttribute(value = 340, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setLeaderStyleId(String value) {
        leaderStyleId = value;
    }

    /// <summary>
    /// Gets the context data.
    /// </summary>
    public final CadMLeaderContextData getContextData() {
        // Returned by reference; changes to the returned object act on this leader's context data.
        return contextData;
    }

    public final void setContextData(CadMLeaderContextData value) {
        contextData = value;
    }

    /// <summary>
    /// Gets the first arrowhead ID.
    /// </summary>
    @MemberAlias("getArrowHeadId1")
    @CadStringAttribute(value = 342, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final String getArrowHeadId1() {
        return arrowHeadId1;
    }

    @MemberAlias("setArrowHeadId1")
    @CadStringAttribute(value = 342, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final void setArrowHeadId1(String value) {
        arrowHeadId1 = value;
    }

    /// <summary>
    /// Gets the leader type.
    /// </summary>
    @MemberAlias("getLeaderType")
    @CadShortAttribute(value = 170, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final short getLeaderType() {
        // Returned as stored on code 170; no range is enforced here.
        return leaderType;
    }

    @MemberAlias("setLeaderType")
    @CadShortAttribute(value = 170, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setLeaderType(short value) {
        leaderType = value;
    }

    /// <summary>
    /// Gets the block content color.
    /// </summary>
    @MemberAlias("getBlockContentColor")
    @CadIntAttribute(value = 93, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getBlockContentColor() {
        return blockContentColor;
    }

    @MemberAlias("setBlockContentColor")
    @CadIntAttribute(value = 93, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setBlockContentColor(int value) {
        blockContentColor = value;
    }

    /// <summary>
    /// Gets the leader line color.
    /// </summary>
    @MemberAlias("getLeaderLineColor")
    @CadIntAttribute(value = 91, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final int getLeaderLineColor() {
        return leaderLineColor;
    }

    @MemberAlias("setLeaderLineColor")
    @CadIntAttribute(value = 91, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setLeaderLineColor(int value) {
        leaderLineColor = value;
    }

    /// <summary>
    /// Gets the text height.
    /// </summary>
    @MemberAlias("getTextHeight")
    @CadDoubleAttribute(value = 45, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final double getTextHeight() {
        return textHeight;
    }

    @MemberAlias("setTextHeight")
    @CadDoubleAttribute(value = 45, defaultValue = 0, subclassMarker = SUBCLASS_MARKER)
    public final void setTextHeight(double value) {
        textHeight = value;
    }

    /// <summary>
    /// Gets the leader scale.
    /// </summary>
    public final double getLeaderScale() {
        // Not part of the annotated code mapping; it keeps whatever the setter last assigned, 0.0
        // by default.
        return leaderScale;
    }

    public final void setLeaderScale(double value) {
        leaderScale = value;
    }

    /// <summary>
    /// Gets the landing distance.
    /// </summary>
    public final double getLandingDistance() {
        // Like the leader scale, this is an unannotated plain value with no validation.
        return landingDistance;
    }

    public final void setLandingDistance(double value) {
        landingDistance = value;
    }

    /// <summary>
    /// Gets attribute 270, or null when it is not set.
    /// </summary>
    @MemberAlias("getAttribute270")
    @CadShortAttribute(value = 270, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final Short getAttribute270() {
        // Maps the sentinel back to null. For example, a stored -32768 returns null, and a stored
        // 5 returns Short.valueOf(5).
        return (Short.MIN_VALUE == this.attribute270) ? (Short) null : Short.valueOf(this.attribute270);
    }

    @MemberAlias("setAttribute270")
    @CadShortAttribute(value = 270, defaultValue = 1, subclassMarker = SUBCLASS_MARKER)
    public final void setAttribute270(Short value) {
        // A null argument is replaced by the sentinel, so it reads back as null. Passing
        // Short.MIN_VALUE itself gives the same result, so -32768 can never be read back as a real
        // value.
        this.attribute270 = CadValueUtils.valueOrDefault(value, Short.MIN_VALUE).shortValue();
    }

    @Override
    public int getObjectType() {
        // Fixed per class, separate from the constant returned by getTypeName.
        return 99;
    }

    @Override
    public void accept(Record recordHandler) {
        // Because this is statically typed as CadMLeader here, Java picks the most specific
        // process overload that Record offers for this class, which gives the handler its
        // type-specific entry point.
        recordHandler.process(this);
    }
}
