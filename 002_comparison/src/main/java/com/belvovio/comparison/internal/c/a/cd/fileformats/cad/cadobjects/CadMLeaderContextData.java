/*
 * Holds the context data of a multileader entity as a plain property bag: each private field has a
 * getter and setter, and most pairs carry an attribute annotation giving a numeric group code, an
 * optional flag and the shared entity name, plus a MemberName string. The constructor gives every
 * point field, the transformation matrix list and the leader node a fresh object, so those getters
 * return non-null until a caller stores null. Optional numeric attributes keep a sentinel in a
 * primitive field and expose it as null through boxed getters. Setters only assign, with no
 * checks, so calls may come in any order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadPointAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.common.MemberName;
import com.belvovio.comparison.internal.shaded.lib.cadengine.core.common.DoubleHelper;
import com.belvovio.comparison.internal.shaded.lib.cadengine.util.lists.generic.ItemList;

import java.util.List;

/**
 * Fields that get no sentinel and no constructor value start at Java defaults (0, 0.0, false, null
 * for strings), so a new instance reads as zeros and false until something sets them.
 */
public class CadMLeaderContextData extends CadBaseEntity {
   /**
    * Every attribute annotation in the class passes this constant as entityName, so all of them
    * carry the same entity name; changing it changes them all at once.
    */
   private final static String entityTypeName = "MLEADERCONTEXTDATA";            
   
   /**
    * Pre-creating objects lets callers read and mutate, for example, getBasePoint() right after
    * construction without a null check; each field gets its own instance, so changing one point
    * never changes another.
    */
   public CadMLeaderContextData() {
       setBlockContentNormalDirection(new Cad3DPoint());
       setBlockContentPosition(new Cad3DPoint());
       setBlockContentScale(new Cad3DPoint());
       setTextNormalDirection(new Cad3DPoint());
       setBasePoint(new Cad3DPoint());
       setTextLocationPoint(new Cad3DPoint());
       setTextDirectionPoint(new Cad3DPoint());
       
       // The three plane fields are filled as a separate group; the order has no effect because
       // each setter only assigns its own field.
       setPlaneOriginPoint(new Cad3DPoint());
       setPlaneXAxisDirection(new Cad3DPoint());
       setPlaneYAxisDirection(new Cad3DPoint());
       // Starting with a new ItemList means getBlockTransformationMatrixList converts a list
       // rather than null when no setter has run yet.
       setBlockTransformationMatrix(new ItemList<Double>());
       // The leader node is the only object created here whose accessors carry no annotation at
       // all.
       setLeaderNode(new CadMLeaderNode());
 }
  
    /**
     * Non-optional (optional = 0) and kept in a primitive, so an unset value reads as 0 rather
     * than null.
     */
    private short contentType;
    /**
     * This MemberName uses the getAttribute-plus-code form built from code 176 instead of the Java
     * method name; the first four accessor pairs use that form, while later pairs echo their own
     * method names.
     */
    @MemberName(name = "getAttribute176")
    @CadShortAttribute(code = 176, optional = 0, entityName = entityTypeName)
    public final short getContentType() {
        return contentType;
    }
    @MemberName(name = "setAttribute176")
    @CadShortAttribute(code = 176, optional = 0, entityName = entityTypeName)
    public final void setContentType(short value) {
        this.contentType = value;
    }
    
    /**
     * Same scheme as contentType: a non-optional short, with MemberName built from its code, 177.
     */
    private short contentAttachmentType;
   
    @MemberName(name = "getAttribute177")    
    @CadShortAttribute(code = 177, optional = 0, entityName = entityTypeName)
    public final short getContentAttachmentType() {
        return contentAttachmentType;
    }
    @MemberName(name = "setAttribute177")    
    @CadShortAttribute(code = 177, optional = 0, entityName = entityTypeName)
    public final void setContentAttachmentType(short value) {
        this.contentAttachmentType = value;
    }
    
    // Short.MIN_VALUE marks an unset value
    private short leaderLineType = Short.MIN_VALUE;   
    /**
     * Flagged optional = 1, so the getter returns a boxed Short where null means unset;
     * setLeaderLineType(null) stores -32768 and getLeaderLineType() turns that back into null.
     */
    @MemberName(name = "getAttribute273")    
    @CadShortAttribute(code = 273, optional = 1, entityName = entityTypeName)
    public final Short getLeaderLineType() {
        // Any stored value equal to Short.MIN_VALUE reads as null, so passing (short) -32768 to
        // the setter reads back the same as passing null; every other short, e.g. 2, comes back as
        // 2.
        return Short.MIN_VALUE == this.leaderLineType ? null : this.leaderLineType;
    }
    @MemberName(name = "setAttribute273")    
    @CadShortAttribute(code = 273, optional = 1, entityName = entityTypeName)
    public final void setLeaderLineType( Short value) {
        // The ternary maps null to the sentinel before assignment, so a null argument is never
        // unboxed; a non-null Short is unboxed and stored as is.
        this.leaderLineType = null==value? Short.MIN_VALUE : value;
    }
    
    /**
     * Uses the same Short.MIN_VALUE sentinel and null mapping as leaderLineType, under code 272.
     */
    private short leaderLineIndex = Short.MIN_VALUE;
    @MemberName(name = "getAttribute272")    
    @CadShortAttribute(code = 272, optional = 1, entityName = entityTypeName)
    public final Short getLeaderLineIndex() {
        return Short.MIN_VALUE == this.leaderLineIndex ? null : this.leaderLineIndex;
    }
    @MemberName(name = "setAttribute272")    
    @CadShortAttribute(code = 272, optional = 1, entityName = entityTypeName)
    public final void setLeaderLineIndex( Short value) {
        this.leaderLineIndex = null==value? Short.MIN_VALUE : value;
    }
    
    // NaN marks an unset value
    private double doglegLength = Double.NaN;
    @MemberName(name = "getAttribute44")    
    @CadDoubleAttribute(code = 44, optional = 1, entityName = entityTypeName)
    public final Double getDoglegLength() {
        // The getter returns null whenever DoubleHelper.isNaN reports the stored value; after
        // setDoglegLength(2.5) it returns 2.5, and after setDoglegLength(null) it returns null.
        return DoubleHelper.isNaN(this.doglegLength)? null : this.doglegLength;
    }
    @MemberName(name = "setAttribute44")
    @CadDoubleAttribute(code = 44, optional = 1, entityName = entityTypeName)
    public final void setDoglegLength(Double value) {
        // The ternary keeps a null argument from being unboxed; passing Double.NaN stores the same
        // value as passing null, so both read back as null.
        this.doglegLength = null==value? Double.NaN : value;
    }
    
    /**
     * Optional string under code 341; it needs no sentinel because a String field is already null
     * until set.
     */
    private String blockContentId;
    @MemberName(name = "getBlockContentId")
    @CadStringAttribute(code = 341, optional = 1, entityName = entityTypeName)
    public final String getBlockContentId() {
        return blockContentId;
    }
    @MemberName(name = "setBlockContentId")
    @CadStringAttribute(code = 341, optional = 1, entityName = entityTypeName)
    public final void setBlockContentId(String value) {
        this.blockContentId = value;
    }

    /**
     * Point attributes name one code per axis; here y and z are the x code plus 10 and plus 20
     * (14, 24, 34), the same pattern every point attribute in this class follows, e.g. 110, 120,
     * 130 for the plane origin.
     */
    private Cad3DPoint blockContentNormalDirection;
    @MemberName(name = "getBlockContentNormalDirection")
    @CadPointAttribute(xCode = 14, yCode = 24, zCode = 34, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getBlockContentNormalDirection() {
        // Returns the stored instance itself, so changing its coordinates through the result
        // changes this entity's state.
        return blockContentNormalDirection;
    }
    @MemberName(name = "setBlockContentNormalDirection")
    @CadPointAttribute(xCode = 14, yCode = 24, zCode = 34, optional = 0, entityName = entityTypeName)
    public final void setBlockContentNormalDirection(Cad3DPoint value) {
        // Stores the reference as given; a null argument is accepted, after which the getter
        // returns null instead of the point the constructor created.
        this.blockContentNormalDirection = value;
    }

    /**
     * Position point under codes 15, 25, 35, created empty by the constructor.
     */
    private Cad3DPoint blockContentPosition;
    @MemberName(name = "getBlockContentPosition")
    @CadPointAttribute(xCode = 15, yCode = 25, zCode = 35, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getBlockContentPosition() {
        return blockContentPosition;
    }
    @MemberName(name = "setBlockContentPosition")
    @CadPointAttribute(xCode = 15, yCode = 25, zCode = 35, optional = 0, entityName = entityTypeName)
    public final void setBlockContentPosition(Cad3DPoint value) {
        this.blockContentPosition = value;
    }
   

    /**
     * Scale is held as a point under codes 16, 26, 36, one component per axis, created by the
     * constructor.
     */
    private Cad3DPoint blockContentScale;
    @MemberName(name = "getBlockContentScale")
    @CadPointAttribute(xCode = 16, yCode = 26, zCode = 36, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getBlockContentScale() {
        return blockContentScale;
    }
    @MemberName(name = "setBlockContentScale")
    @CadPointAttribute(xCode = 16, yCode = 26, zCode = 36, optional = 0, entityName = entityTypeName)
    public final void setBlockContentScale(Cad3DPoint value) {
        this.blockContentScale = value;
    }
    

    /**
     * Non-optional double under code 46; the value is stored as given, with no unit conversion
     * here.
     */
    private double blockContentRotation;
    @MemberName(name = "getBlockContentRotation")
    @CadDoubleAttribute(code = 46, optional = 0, entityName = entityTypeName)
    public final double getBlockContentRotation() {
        return blockContentRotation;
    }
    @MemberName(name = "setBlockContentRotation")
    @CadDoubleAttribute(code = 46, optional = 0, entityName = entityTypeName)
    public final void setBlockContentRotation(double value) {
        this.blockContentRotation = value;
    }
    
    /**
     * Colour is kept as a raw int under code 93; nothing here decodes or checks its range.
     */
    private int blockContentColor;
    @MemberName(name = "getBlockContentColor")
    @CadIntAttribute(code = 93, optional = 0, entityName = entityTypeName)
    public final int getBlockContentColor() {
        return blockContentColor;
    }
    @MemberName(name = "setBlockContentColor")
    @CadIntAttribute(code = 93, optional = 0, entityName = entityTypeName)
    public final void setBlockContentColor(int value) {
        this.blockContentColor = value;
    }

    /**
     * The matrix has two accessor pairs, one over the library ItemList and one over java.util.List
     * through ItemList.toJava and fromJava; neither pair carries an annotation.
     */
    private ItemList<Double> blockTransformationMatrix;
    public final List<Double> getBlockTransformationMatrixList() {
        // Reads through getBlockTransformationMatrix, so it converts whatever list is stored now,
        // including the new list from the constructor.
        return ItemList.toJava(this.getBlockTransformationMatrix());
    }

    public final ItemList<Double> getBlockTransformationMatrix() {
        return blockTransformationMatrix;
    }
    public final void setBlockTransformationMatrixList(List<Double> value) {
        // Replaces the stored list with the result of ItemList.fromJava, so the ItemList getter
        // afterwards returns that converted list.
        this.setBlockTransformationMatrix(ItemList.fromJava(value));
    }
    
    public final void setBlockTransformationMatrix(ItemList<Double> value) {
        this.blockTransformationMatrix = value;
    }
    

    /**
     * Code 297 is the top of the block of booleans 290 to 297 in this class; like all of them it
     * is non-optional and defaults to false.
     */
    private boolean planeNormalReversed;
    @MemberName(name = "getPlaneNormalReversed")
    @CadBoolAttribute(code = 297, optional = 0, entityName = entityTypeName)
    public final boolean getPlaneNormalReversed() {
        return planeNormalReversed;
    }
    @MemberName(name = "setPlaneNormalReversed")
    @CadBoolAttribute(code = 297, optional = 0, entityName = entityTypeName)
    public final void setPlaneNormalReversed(boolean value) {
        this.planeNormalReversed = value;
    }
    
    /**
     * Declared before the X axis and origin, but declaration order has no effect; only the codes
     * 112, 122, 132 tie it to its attribute.
     */
    private Cad3DPoint planeYAxisDirection;   
    @MemberName(name = "getPlaneYAxisDirection")    
    @CadPointAttribute(xCode = 112, yCode = 122, zCode = 132, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getPlaneYAxisDirection() {
        return planeYAxisDirection;
    }
    @MemberName(name = "setPlaneYAxisDirection")    
    @CadPointAttribute(xCode = 112, yCode = 122, zCode = 132, optional = 0, entityName = entityTypeName)
    public final void setPlaneYAxisDirection(Cad3DPoint value) {
        this.planeYAxisDirection = value;
    }
    
    
    /**
     * X axis direction under codes 111, 121, 131, one below the Y axis codes on each axis.
     */
    private Cad3DPoint planeXAxisDirection;
    @MemberName(name = "getPlaneXAxisDirection")    
    @CadPointAttribute(xCode = 111, yCode = 121, zCode = 131, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getPlaneXAxisDirection() {
        return planeXAxisDirection;
    }
    @MemberName(name = "setPlaneXAxisDirection")    
    @CadPointAttribute(xCode = 111, yCode = 121, zCode = 131, optional = 0, entityName = entityTypeName)
    public final void setPlaneXAxisDirection(Cad3DPoint value) {
        this.planeXAxisDirection = value;
    }
    
    
    /**
     * Origin under codes 110, 120, 130; the three plane points together use codes 110 to 132.
     */
    private Cad3DPoint planeOriginPoint;
    @MemberName(name = "getPlaneOriginPoint")    
    @CadPointAttribute(xCode = 110, yCode = 120, zCode = 130, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getPlaneOriginPoint() {
        return planeOriginPoint;
    }
    @MemberName(name = "setPlaneOriginPoint")    
    @CadPointAttribute(xCode = 110, yCode = 120, zCode = 130, optional = 0, entityName = entityTypeName)
    public final void setPlaneOriginPoint(Cad3DPoint value) {
        this.planeOriginPoint = value;
    }
    
    /**
     * Boolean under code 294; like the other flags it reads false until set.
     */
    private boolean textColumnFlowReversed;
    @MemberName(name = "getTextColumnFlowReversed")
    @CadBoolAttribute(code = 294, optional = 0, entityName = entityTypeName)
    public final boolean getTextColumnFlowReversed() {
        return textColumnFlowReversed;
    }
    @MemberName(name = "setTextColumnFlowReversed")
    @CadBoolAttribute(code = 294, optional = 0, entityName = entityTypeName)
    public final void setTextColumnFlowReversed(boolean value) {
        this.textColumnFlowReversed = value;
    }
    
    /**
     * Boolean under code 295, stored and returned unchanged.
     */
    private boolean textUseWordBreak;
    @MemberName(name = "getTextUseWordBreak")
    @CadBoolAttribute(code = 295, optional = 0, entityName = entityTypeName)
    public final boolean getTextUseWordBreak() {
        return textUseWordBreak;
    }
    @MemberName(name = "setTextUseWordBreak")
    @CadBoolAttribute(code = 295, optional = 0, entityName = entityTypeName)
    public final void setTextUseWordBreak(boolean value) {
        this.textUseWordBreak = value;
    }
    
    /**
     * MemberName here follows the has/set method names rather than a get prefix; the flag itself
     * is code 296.
     */
    private boolean blockEnabled;
    @MemberName(name = "hasBlock")
    @CadBoolAttribute(code = 296, optional = 0, entityName = entityTypeName)
    public final boolean hasBlock() {        
        return blockEnabled;
    }
    @MemberName(name = "setBlock")
    @CadBoolAttribute(code = 296, optional = 0, entityName = entityTypeName)
    public final void setBlock(boolean value) {
        this.blockEnabled = value;
    }
    
    /**
     * Code 290, the lowest of the boolean codes; the accessors use the has/set naming like the
     * block flag.
     */
    private boolean mTextEnabled;
    @MemberName(name = "hasMText")
    @CadBoolAttribute(code = 290, optional = 0, entityName = entityTypeName)
    public final boolean hasMText() {
        return mTextEnabled;
    }
    @MemberName(name = "setMText")
    @CadBoolAttribute(code = 290, optional = 0, entityName = entityTypeName)
    public final void setMText(boolean value) {
        this.mTextEnabled = value;
    }
    
    /**
     * Non-optional shorts in this class use codes 170 to 177; this one is 172, and all of them
     * read 0 until set.
     */
    private short textFlowDirection;
    @MemberName(name = "getTextFlowDirection")
    @CadShortAttribute(code = 172, optional = 0, entityName = entityTypeName)    
    public final short getTextFlowDirection() {
        return textFlowDirection;        
    }
    @MemberName(name = "setTextFlowDirection")
    @CadShortAttribute(code = 172, optional = 0, entityName = entityTypeName)
    public final void setTextFlowDirection(short value) {
        textFlowDirection = value;
    }
    
    /**
     * Short under code 173, held without range checks.
     */
    private short textColumnType;
    @MemberName(name = "getTextColumnType")
    @CadShortAttribute(code = 173, optional = 0, entityName = entityTypeName)
    public final short getTextColumnType() {
        return textColumnType;
    }
    @MemberName(name = "setTextColumnType")
    @CadShortAttribute(code = 173, optional = 0, entityName = entityTypeName)
    public final void setTextColumnType(short value) {
        this.textColumnType = value;
    }
    
    /**
     * Boolean under code 291, independent of the fill flag at 292; nothing here links the two.
     */
    private boolean textBackgroundColorOn;
    @MemberName(name = "getTextBackgroundColorOn")
    @CadBoolAttribute(code = 291, optional = 0, entityName = entityTypeName)
    public final boolean getTextBackgroundColorOn() {
        return textBackgroundColorOn;
    }
    @MemberName(name = "setTextBackgroundColorOn")
    @CadBoolAttribute(code = 291, optional = 0, entityName = entityTypeName)
    public final void setTextBackgroundColorOn(boolean value) {
        this.textBackgroundColorOn = value;
    }
    
    private boolean textBackgroundFillOn;
    @MemberName(name = "getTextBackgroundFillOn")
    @CadBoolAttribute(code = 292, optional = 0, entityName = entityTypeName)
    public final boolean getTextBackgroundFillOn() {
        return textBackgroundFillOn;
    }
    @MemberName(name = "setTextBackgroundFillOn")    
    @CadBoolAttribute(code = 292, optional = 0, entityName = entityTypeName)
    public final void setTextBackgroundFillOn(boolean value) {
        this.textBackgroundFillOn = value;
    }
    
    /**
     * Optional string under code 304; it stays null until set.
     */
    private String defaultText;
    @MemberName(name = "getDefaultText")    
    @CadStringAttribute(code = 304, optional = 1, entityName = entityTypeName)
    public final String getDefaultText() {
        return this.defaultText;
    }
    @MemberName(name = "setDefaultText")    
    @CadStringAttribute(code = 304, optional = 1, entityName = entityTypeName)
    public final void setDefaultText(String value) {
        this.defaultText = value;
    }

    /**
     * Code 170, the lowest of the short codes.
     */
    private short textLineSpacingStyle;
    @MemberName(name = "getTextLineSpacingStyle")
    @CadShortAttribute(code = 170, optional = 0, entityName = entityTypeName)
    public final short getTextLineSpacingStyle() {
        return textLineSpacingStyle;
    }
    @MemberName(name = "setTextLineSpacingStyle")
    @CadShortAttribute(code = 170, optional = 0, entityName = entityTypeName)
    public final void setTextLineSpacingStyle(short value) {
        this.textLineSpacingStyle = value;
    }
    
    /**
     * MemberName spells ID in capitals to match the method names, not the field name textStyleId;
     * the string is optional under code 340.
     */
    private String textStyleId;
    @MemberName(name = "getTextStyleID")    
    @CadStringAttribute(code = 340, optional = 1, entityName = entityTypeName)
    public final String getTextStyleID() {
        return textStyleId;
    }
    @MemberName(name = "setTextStyleID")
    @CadStringAttribute(code = 340, optional = 1, entityName = entityTypeName)
    public final void setTextStyleID(String value) {
        this.textStyleId = value;
    }
    
    /**
     * Doubles here fall into two runs, 40 to 46 and 140 to 145; this one is 43, and only code 44
     * uses the NaN sentinel, the rest read 0.0 until set.
     */
    private double textWidth;
    @MemberName(name = "getTextWidth")
    @CadDoubleAttribute(code = 43, optional = 0, entityName = entityTypeName)
    public final double getTextWidth() {
        return textWidth;
    }
    @MemberName(name = "setTextWidth")
    @CadDoubleAttribute(code = 43, optional = 0, entityName = entityTypeName)
    public final void setTextWidth(double value) {
        this.textWidth = value;
    }
    
    /**
     * Gutter width is code 143, between column width at 142 and column height at 144.
     */
    private double textColumnGutterWidth;
    @MemberName(name = "getTextColumnGutterWidth")
    @CadDoubleAttribute(code = 143, optional = 0, entityName = entityTypeName)
    public final double getTextColumnGutterWidth() {
        return textColumnGutterWidth;
    }
    @MemberName(name = "setTextColumnGutterWidth")
    @CadDoubleAttribute(code = 143, optional = 0, entityName = entityTypeName)
    public final void setTextColumnGutterWidth(double value) {
        this.textColumnGutterWidth = value;
    }
    
    private double textColumnHeight;
    @MemberName(name = "getTextColumnHeight")
    @CadDoubleAttribute(code = 144, optional = 0, entityName = entityTypeName)
    public final double getTextColumnHeight() {
        return textColumnHeight;
    }
    @MemberName(name = "setTextColumnHeight")
    @CadDoubleAttribute(code = 144, optional = 0, entityName = entityTypeName)
    public final void setTextColumnHeight(double value) {
        this.textColumnHeight = value;
    }
    
    /**
     * Code 141; a scale factor of 0.0 is what a new instance holds until set.
     */
    private double textBackgroundScaleFactor;
    @MemberName(name = "getTextBackgroundScaleFactor")
    @CadDoubleAttribute(code = 141, optional = 0, entityName = entityTypeName)
    public final double getTextBackgroundScaleFactor() {
        return textBackgroundScaleFactor;
    }
    @MemberName(name = "setTextBackgroundScaleFactor")
    @CadDoubleAttribute(code = 141, optional = 0, entityName = entityTypeName)
    public final void setTextBackgroundScaleFactor(double value) {
        this.textBackgroundScaleFactor = value;
    }
    
    /**
     * Int codes in this class run 90 to 93; this one is 92, kept as a plain int with no range
     * check.
     */
    private int textBackgroundTransparency;
    @MemberName(name = "getTextBackgroundTransparency")
    @CadIntAttribute(code = 92, optional = 0, entityName = entityTypeName)
    public final int getTextBackgroundTransparency() {
        return textBackgroundTransparency;
    }
    @MemberName(name = "setTextBackgroundTransparency")
    @CadIntAttribute(code = 92, optional = 0, entityName = entityTypeName)
    public final void setTextBackgroundTransparency(int value) {
        this.textBackgroundTransparency = value;
    }
    
    /**
     * Code 145, the highest of the 140 run.
     */
    private double textLandingGap;
    @MemberName(name = "getTextLandingGap")
    @CadDoubleAttribute(code = 145, optional = 0, entityName = entityTypeName)
    public final double getTextLandingGap() {
        return textLandingGap;
    }
    @MemberName(name = "setTextLandingGap")
    @CadDoubleAttribute(code = 145, optional = 0, entityName = entityTypeName)
    public final void setTextLandingGap(double value) {
        this.textLandingGap = value;
    }
    
    /**
     * Boolean under code 293; nothing here changes textHeight when this flag is set.
     */
    private boolean useTextAutoheight;
    @MemberName(name = "getUseTextAutoheight")
    @CadBoolAttribute(code = 293, optional = 0, entityName = entityTypeName)
    public final boolean getUseTextAutoheight() {
        return useTextAutoheight;
    }
    @MemberName(name = "setUseTextAutoheight")
    @CadBoolAttribute(code = 293, optional = 0, entityName = entityTypeName)
    public final void setUseTextAutoheight(boolean value) {
        this.useTextAutoheight = value;
    }
    
    /**
     * Code 142; this field is separate from textWidth at code 43 and is not derived from it.
     */
    private double columnWidth;
    @MemberName(name = "getColumnWidth")
    @CadDoubleAttribute(code = 142, optional = 0, entityName = entityTypeName)    
    public final double getColumnWidth() {
        return columnWidth;
    }
    @MemberName(name = "setColumnWidth")
    @CadDoubleAttribute(code = 142, optional = 0, entityName = entityTypeName)
    public final void setColumnWidth(double value) {
        this.columnWidth = value;
    }
    
    /**
     * Code 45, stored apart from the spacing style short at code 170.
     */
    private double textLineSpacingFactor;
    @MemberName(name = "getTextLineSpacingFactor")
    @CadDoubleAttribute(code = 45, optional = 0, entityName = entityTypeName)
    public final double getTextLineSpacingFactor() {
        return textLineSpacingFactor;
    }
    @MemberName(name = "setTextLineSpacingFactor")
    @CadDoubleAttribute(code = 45, optional = 0, entityName = entityTypeName)
    public final void setTextLineSpacingFactor(double value) {
        this.textLineSpacingFactor = value;
    }
    
    /**
     * Code 40, the lowest double code; no other value here is computed from this scale.
     */
    private double contentScale;
    @MemberName(name = "getContentScale")
    @CadDoubleAttribute(code = 40, optional = 0, entityName = entityTypeName)
    public final double getContentScale() {
        return contentScale;
    }
    @MemberName(name = "setContentScale")
    @CadDoubleAttribute(code = 40, optional = 0, entityName = entityTypeName)
    public final void setContentScale(double value) {
        this.contentScale = value;
    }
    
    /**
     * Code 42, stored as given, in whatever unit the caller supplies.
     */
    private double textRotation;
    @MemberName(name = "getTextRotation")
    @CadDoubleAttribute(code = 42, optional = 0, entityName = entityTypeName)
    public final double getTextRotation() {
        return textRotation;
    }
    @MemberName(name = "setTextRotation")
    @CadDoubleAttribute(code = 42, optional = 0, entityName = entityTypeName)
    public final void setTextRotation(double value) {
        this.textRotation = value;
    }
    
    /**
     * Code 41, read and written unchanged.
     */
    private double textHeight;
    @MemberName(name = "getTextHeight")
    @CadDoubleAttribute(code = 41, optional = 0, entityName = entityTypeName)
    public final double getTextHeight() {
        return textHeight;
    }
    @MemberName(name = "setTextHeight")
    @CadDoubleAttribute(code = 41, optional = 0, entityName = entityTypeName)
    public final void setTextHeight(double value) {
        this.textHeight = value;
    }
    
    /**
     * Code 140, the lowest of the 140 run.
     */
    private double arrowHeadSize;
    @MemberName(name = "getArrowHeadSize")
    @CadDoubleAttribute(code = 140, optional = 0, entityName = entityTypeName)
    public final double getArrowHeadSize() {
        return arrowHeadSize;
    }
    @MemberName(name = "setArrowHeadSize")
    @CadDoubleAttribute(code = 140, optional = 0, entityName = entityTypeName)
    public final void setArrowHeadSize(double value) {
        this.arrowHeadSize = value;
    }
    
    /**
     * Base point under codes 10, 20, 30, the lowest point codes in the class; the constructor
     * creates it.
     */
    private Cad3DPoint basePoint;
    @MemberName(name = "getBasePoint")
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getBasePoint() {
        return basePoint;
    }
    @MemberName(name = "setBasePoint")    
    @CadPointAttribute(xCode = 10, yCode = 20, zCode = 30, optional = 0, entityName = entityTypeName)
    public final void setBasePoint(Cad3DPoint value) {
        this.basePoint = value;
    }
    
    /**
     * Normal direction under codes 11, 21, 31, kept as a point rather than normalised here.
     */
    private Cad3DPoint textNormalDirection;
    @MemberName(name = "getTextNormalDirection")
    @CadPointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getTextNormalDirection() {
        return textNormalDirection;
    }
    @MemberName(name = "setTextNormalDirection")
    @CadPointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, entityName = entityTypeName)
    public final void setTextNormalDirection(Cad3DPoint value) {
        this.textNormalDirection = value;
    }
       
    /**
     * Location point under codes 12, 22, 32.
     */
    private Cad3DPoint textLocationPoint;
    @MemberName(name = "getTextLocationPoint")
    @CadPointAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getTextLocationPoint() {
        return textLocationPoint;
    }
    @MemberName(name = "setTextLocationPoint")
    @CadPointAttribute(xCode = 12, yCode = 22, zCode = 32, optional = 0, entityName = entityTypeName)
    public final void setTextLocationPoint(Cad3DPoint value) {
        this.textLocationPoint = value;
    }

    /**
     * Direction point under codes 13, 23, 33, kept separate from the location point at 12, 22, 32.
     */
    private Cad3DPoint textDirectionPoint;
    @MemberName(name = "getTextDirectionPoint")
    @CadPointAttribute(xCode = 13, yCode = 23, zCode = 33, optional = 0, entityName = entityTypeName)    
    public final Cad3DPoint getTextDirectionPoint() {
        return textDirectionPoint;
    }
    @MemberName(name = "setTextDirectionPoint")
    @CadPointAttribute(xCode = 13, yCode = 23, zCode = 33, optional = 0, entityName = entityTypeName)
    public final void setTextDirectionPoint(Cad3DPoint value) {
        this.textDirectionPoint = value;
    }

    /**
     * Has neither MemberName nor an attribute annotation, so only its plain getter and setter
     * reach it.
     */
    private CadMLeaderNode leaderNode;
    public final CadMLeaderNode getLeaderNode() {
        return this.leaderNode;
    }

    /**
     * The parameter shares the field's name, so this. is needed on the left; without it the
     * assignment would only overwrite the parameter.
     */
    public final void setLeaderNode(CadMLeaderNode leaderNode) {
        this.leaderNode = leaderNode;
    }
   
    /**
     * Int under code 90; the text and background colours use codes 90 and 91 and are stored
     * independently.
     */
    private int textColor;
    @MemberName(name = "getTextColor")
    @CadIntAttribute(code = 90, optional = 0, entityName = entityTypeName)
    public final int getTextColor() {
        return textColor;
    }
    @MemberName(name = "setTextColor")
    @CadIntAttribute(code = 90, optional = 0, entityName = entityTypeName)
    public final void setTextColor(int value) {
        this.textColor = value;
    }
    
    /**
     * Code 91, kept apart from the on flag at code 291 and the transparency at code 92.
     */
    private int textBackgroundColor;
    @MemberName(name = "getTextBackgroundColor")
    @CadIntAttribute(code = 91, optional = 0, entityName = entityTypeName)
    public final int getTextBackgroundColor() {
        return textBackgroundColor;
    }
    @MemberName(name = "setTextBackgroundColor")
    @CadIntAttribute(code = 91, optional = 0, entityName = entityTypeName)
    public final void setTextBackgroundColor(int value) {
        this.textBackgroundColor = value;
    }
    
    /**
     * Code 171; the left and right attachment types that follow use 174 and 175.
     */
    private short textAttachmentType;
    @MemberName(name = "getTextAttachmentType")
    @CadShortAttribute(code = 171, optional = 0, entityName = entityTypeName)
    public final short getTextAttachmentType() {
        return textAttachmentType;
    }
    @MemberName(name = "setTextAttachmentType")
    @CadShortAttribute(code = 171, optional = 0, entityName = entityTypeName)
    public final void setTextAttachmentType(short value) {
        this.textAttachmentType = value;
    }
    
    /**
     * Code 174, held separately from the general attachment type at 171.
     */
    private short textLeftAttachmentType;
    @MemberName(name = "getTextLeftAttachmentType")
    @CadShortAttribute(code = 174, optional = 0, entityName = entityTypeName)
    public final short getTextLeftAttachmentType() {
        return textLeftAttachmentType;
    }
    @MemberName(name = "setTextLeftAttachmentType")
    @CadShortAttribute(code = 174, optional = 0, entityName = entityTypeName)
    public final void setTextLeftAttachmentType(short value) {
        this.textLeftAttachmentType = value;
    }
    
    /**
     * Code 175, the right-side counterpart of code 174.
     */
    private short textRightAttachmentType;
    @MemberName(name = "getTextRightAttachmentType")
    @CadShortAttribute(code = 175, optional = 0, entityName = entityTypeName)
    public final short getTextRightAttachmentType() {
        return textRightAttachmentType;
    }
    @MemberName(name = "setTextRightAttachmentType")
    @CadShortAttribute(code = 175, optional = 0, entityName = entityTypeName)
    public final void setTextRightAttachmentType(short value) {
        this.textRightAttachmentType = value;
    }    
}
