/*
 * Reads one XML element's graphic-style settings into a flat set of fields and writes the same
 * element back out. The reader constructor first puts every field at its unset marker. It then
 * sends each attribute through the shared attributeNames table, where the switch turns the value
 * into an int code, a tri-state byte, an unsigned count in a long, or keeps the raw text. Nested
 * elements are gathered into two lists. write emits only the fields that differ from their unset
 * marker, in the table's order, followed by the three known child kinds and then every other
 * child. The no-argument constructor and the setters build the same state without a reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.UnsignedText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Parsing and formatting helpers come from ElementBase (parseAttributes, parseBoolean,
 * parseUnsignedLong, parseDuration, formatDuration). write overrides an inherited method, so the
 * caller always chooses the element's prefix and local name.
 */
public class GraphicStyleProperties extends ElementBase {
    /**
     * Enum-like int fields such as this one use 0 as "not set". initDefaults stores 0, and write
     * skips the attribute while the field is 0. A parsed value that maps to code 0 therefore looks
     * the same as an absent attribute and is not written back.
     */
    private int stroke;
    /**
     * String fields keep the attribute text exactly as read, with no unit, range or syntax check.
     * They stay null when the attribute is absent. write emits any non-null value, including an
     * empty string.
     */
    private String strokeDash;
    private String strokeDashNames;
    private String strokeWidth;
    private String strokeColor;
    private String markerStart;
    private String markerEnd;
    private String markerStartWidth;
    private String markerEndWidth;
    /**
     * Tri-state flag: -1 means absent, 1 is written as "true" and any other value as "false".
     * Whatever byte parseBoolean returns is stored unchecked, so its result for unexpected text
     * decides which of the three states the field ends up in.
     */
    private byte markerStartCenter;
    private byte markerEndCenter;
    private String strokeOpacity;
    private int strokeLinejoin;
    private String symbolColor;
    private int animation;
    private int animationDirection;
    private byte animationStartInside;
    private byte animationStopInside;
    /**
     * Unsigned 32-bit count kept in a long, with 4294967295L (0xFFFFFFFF) meaning unset. write
     * compares only the low 32 bits against that marker, so both the default and 8589934591L count
     * as unset.
     */
    private long animationRepeat;
    /**
     * Created by the field initialiser so that initDefaults and the text:animation-delay case have
     * an object to assign into. The shown code never replaces this reference; it only receives
     * values through assign calls.
     */
    private Duration2 animationDelay = new Duration2();
    private String animationSteps;
    private byte autoGrowWidth;
    private byte autoGrowHeight;
    private byte fitToSize;
    private byte fitToContour;
    private int textareaVerticalAlign;
    private int textareaHorizontalAlign;
    private int wrapOption;
    private int colorMode;
    private byte colorInversion;
    private String luminance;
    private String contrast;
    private String gamma;
    private String red;
    private String green;
    private String blue;
    private String imageOpacity;
    private int shadow;
    private String shadowOffsetX;
    private String shadowOffsetY;
    private String shadowColor;
    private String shadowOpacity;
    private String startLineSpacingHorizontal;
    private String startLineSpacingVertical;
    private String endLineSpacingHorizontal;
    private String endLineSpacingVertical;
    private String lineDistance;
    private String guideOverhang;
    private String guideDistance;
    private String startGuide;
    private String endGuide;
    private int placing;
    private byte parallel;
    private int measureAlign;
    private int measureVerticalAlign;
    private int unit;
    private byte showUnit;
    private long decimalPlaces;
    private int captionType;
    private int captionAngleType;
    private long captionAngle;
    private String captionGap;
    private int captionEscapeDirection;
    private String captionEscape;
    private String captionLineLength;
    private byte captionFitLineLength;
    private long horizontalSegments;
    private long verticalSegments;
    private String edgeRounding;
    private int edgeRoundingMode;
    private String backScale;
    private String depth;
    private int backfaceCulling;
    private long endAngle;
    private byte closeFront;
    private byte closeBack;
    private int lightingMode;
    private int normalsKind;
    private int normalsDirection;
    private int textureGenerationModeX;
    private int textureGenerationModeY;
    private int textureKind;
    private int textureFilter;
    private int textureMode;
    private String ambientColor;
    private String emissiveColor;
    private String specularColor;
    private String diffuseColor;
    private String shininess;
    private int dr3dShadow;
    private String width;
    private String height;
    private String relWidth;
    private String relHeight;
    private String minWidth;
    private String minHeight;
    private String maxHeight;
    private String maxWidth;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    /**
     * Holds the fo:margin shorthand separately from the four side fields above. Parsing and
     * writing treat them independently, so both the shorthand and the sides can be present, and
     * can disagree, in the output.
     */
    private String margin;
    private byte printContent;
    private String protect;
    private int horizontalPos;
    private String x;
    private int horizontalRel;
    private int verticalPos;
    private String y;
    private int verticalRel;
    private int anchorType;
    private long anchorPageNumber;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    /**
     * Raw text of style:shadow. It is distinct from the draw:shadow code in shadow and the
     * dr3d:shadow code in dr3dShadow: the three names are separate table entries feeding three
     * separate fields.
     */
    private String styleShadow;
    private String backgroundColor;
    private byte editable;
    private int wrap;
    private String wrapDynamicThreshold;
    private String numberWrappedParagraphs;
    private byte wrapContour;
    private int wrapContourMode;
    private int runThrough;
    private byte flowWithText;
    private int overflowBehavior;
    private String mirror;
    private String clip;
    /**
     * Unlike the other int codes, its unset value is defaultWrapInfluence (the CalcMode code for
     * "iterative"), not 0. Both initDefaults and write use that same value.
     */
    private int wrapInfluenceOnPosition;
    private int writingMode;
    private byte frameDisplayScrollbar;
    private byte frameDisplayBorder;
    private String frameMarginHorizontal;
    private String frameMarginVertical;
    private String visibleAreaLeft;
    private String visibleAreaTop;
    private String visibleAreaWidth;
    private String visibleAreaHeight;
    private long oleDrawAspect;
    private int fill;
    private String fillColor;
    private String secondaryFillColor;
    private String fillGradientName;
    private long gradientStepCount;
    private String fillHatchName;
    private byte fillHatchSolid;
    private String fillImageName;
    private int repeat;
    private String fillImageWidth;
    private String fillImageHeight;
    private String refPointX;
    private String refPointY;
    private int refPoint;
    private String tileRepeatOffset;
    private String opacity;
    private String opacityName;
    private int fillRule;
    /**
     * Children named list-style, background-image or columns. Each is wrapped in a NamedObject
     * whose id is that element name, and write looks the id up in attributeNames again to decide
     * which type to cast to.
     */
    private ItemList<NamedObject> styleChildren;
    /**
     * Every other child element, parsed generically by ChildElement2. write emits them after all
     * styleChildren.
     */
    private ItemList<ChildElement2> textChildren;
    /**
     * Shared by all instances. initDefaults assigns from it, and write's notEqual check compares
     * against it, so the starting value and the "omit on output" value stay the same.
     */
    public static final Duration2 defaultAnimationDelay;
    /**
     * CalcMode code for "iterative". It serves as both the starting value and the
     * omitted-on-output value of wrapInfluenceOnPosition.
     */
    public static final int defaultWrapInfluence;
    /**
     * Positional name table. Positions 0–169 are the attribute names matched by the constructor's
     * handler, and 170–172 are the child element names matched by the child loop and by write.
     * Every case label in those three switches depends on these positions.
     */
    private static final NameIndex attributeNames;

    /**
     * Builds the object from the element the reader is on: defaults first, then attributes, then
     * children up to the matching end node. initDefaults must run before parseAttributes, because
     * it also creates the child lists and would overwrite any code, flag or count parsed earlier.
     */
    public GraphicStyleProperties(XmlReader source) {
        this.initDefaults();
        // The anonymous handler writes straight into this instance through
        // GraphicStyleProperties.this. It returns true for a name it stores and false otherwise;
        // what parseAttributes does with false is left to that method.
        this.parseAttributes(source, new ElementBase.AttributeHandler(){
            
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                // indexOf gives the name's position in attributeNames. A name outside positions
                // 0–169, including the child names at 170–172, matches no case and reaches the
                // final return false.
                switch (GraphicStyleProperties.attributeNames.indexOf(attrName)) {
                    // Case labels are table positions: 0 is "draw:stroke". Adding or removing a
                    // name in attributeNames shifts every later position, and all three switches
                    // must be renumbered to match.
                    case 0: {
                        // Stores LineDash's code for the text. write converts it back with
                        // LineDash.nameOf, so the two lookups must stay a matching pair, and any
                        // text that maps to 0 is dropped on output.
                        GraphicStyleProperties.this.stroke = LineDash.indexOf(attrValue);
                        return true;
                    }
                    case 1: {
                        // Text attributes such as this one are stored verbatim and echoed
                        // unchanged by write. A second occurrence, if the reader delivered one,
                        // would simply overwrite the first.
                        GraphicStyleProperties.this.strokeDash = attrValue;
                        return true;
                    }
                    case 2: {
                        GraphicStyleProperties.this.strokeDashNames = attrValue;
                        return true;
                    }
                    case 3: {
                        GraphicStyleProperties.this.strokeWidth = attrValue;
                        return true;
                    }
                    case 4: {
                        GraphicStyleProperties.this.strokeColor = attrValue;
                        return true;
                    }
                    case 5: {
                        GraphicStyleProperties.this.markerStart = attrValue;
                        return true;
                    }
                    case 6: {
                        GraphicStyleProperties.this.markerEnd = attrValue;
                        return true;
                    }
                    case 7: {
                        GraphicStyleProperties.this.markerStartWidth = attrValue;
                        return true;
                    }
                    case 8: {
                        GraphicStyleProperties.this.markerEndWidth = attrValue;
                        return true;
                    }
                    case 9: {
                        // The parseBoolean byte replaces the -1 set by initDefaults. Once the
                        // attribute has been seen, write emits it, as "true" only when the stored
                        // byte is 1.
                        GraphicStyleProperties.this.markerStartCenter = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 10: {
                        GraphicStyleProperties.this.markerEndCenter = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 11: {
                        GraphicStyleProperties.this.strokeOpacity = attrValue;
                        return true;
                    }
                    case 12: {
                        // Parsed with LineJoinValues.parseLineJoin and written with
                        // LineJoinValues.formatLineJoin. The method names differ from the other
                        // lookups, but they form one pair.
                        GraphicStyleProperties.this.strokeLinejoin = LineJoinValues.parseLineJoin(attrValue);
                        return true;
                    }
                    case 13: {
                        GraphicStyleProperties.this.symbolColor = attrValue;
                        return true;
                    }
                    case 14: {
                        // MarqueeBehavior.parse here pairs with MarqueeBehavior.toText in write.
                        GraphicStyleProperties.this.animation = MarqueeBehavior.parse(attrValue);
                        return true;
                    }
                    case 15: {
                        GraphicStyleProperties.this.animationDirection = DirectionType2.parse(attrValue);
                        return true;
                    }
                    case 16: {
                        GraphicStyleProperties.this.animationStartInside = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 17: {
                        GraphicStyleProperties.this.animationStopInside = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 18: {
                        // The parseUnsignedLong result replaces the 4294967295L default. If
                        // parsing itself yields that value, or any value whose low 32 bits are all
                        // ones, write treats the attribute as absent.
                        GraphicStyleProperties.this.animationRepeat = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 19: {
                        // parseDuration builds a Duration2 that is assigned into the existing
                        // animationDelay rather than replacing the field. A parsed delay equal to
                        // defaultAnimationDelay is later skipped by write, so it is not echoed.
                        ElementBase.parseDuration(attrValue).assign(GraphicStyleProperties.this.animationDelay);
                        return true;
                    }
                    case 20: {
                        GraphicStyleProperties.this.animationSteps = attrValue;
                        return true;
                    }
                    case 21: {
                        GraphicStyleProperties.this.autoGrowWidth = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 22: {
                        GraphicStyleProperties.this.autoGrowHeight = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 23: {
                        GraphicStyleProperties.this.fitToSize = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 24: {
                        GraphicStyleProperties.this.fitToContour = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 25: {
                        // VerticalAlignment5.parse pairs with VerticalAlignment5.format in write.
                        // Code 0 is not written back.
                        GraphicStyleProperties.this.textareaVerticalAlign = VerticalAlignment5.parse(attrValue);
                        return true;
                    }
                    case 26: {
                        GraphicStyleProperties.this.textareaHorizontalAlign = TextAlignMap.parse(attrValue);
                        return true;
                    }
                    case 27: {
                        GraphicStyleProperties.this.wrapOption = WrapType.parseWrap(attrValue);
                        return true;
                    }
                    case 28: {
                        // ColorModeKinds.parseIndex pairs with ColorModeKinds.formatName in write.
                        GraphicStyleProperties.this.colorMode = ColorModeKinds.parseIndex(attrValue);
                        return true;
                    }
                    case 29: {
                        GraphicStyleProperties.this.colorInversion = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 30: {
                        GraphicStyleProperties.this.luminance = attrValue;
                        return true;
                    }
                    case 31: {
                        GraphicStyleProperties.this.contrast = attrValue;
                        return true;
                    }
                    case 32: {
                        GraphicStyleProperties.this.gamma = attrValue;
                        return true;
                    }
                    case 33: {
                        GraphicStyleProperties.this.red = attrValue;
                        return true;
                    }
                    case 34: {
                        GraphicStyleProperties.this.green = attrValue;
                        return true;
                    }
                    case 35: {
                        GraphicStyleProperties.this.blue = attrValue;
                        return true;
                    }
                    case 36: {
                        GraphicStyleProperties.this.imageOpacity = attrValue;
                        return true;
                    }
                    case 37: {
                        // draw:shadow is mapped through Visibility into shadow. dr3d:shadow (case
                        // 89) goes through VisibilityValues into dr3dShadow, and style:shadow
                        // (case 128) stays text in styleShadow.
                        GraphicStyleProperties.this.shadow = Visibility.parseVisibility(attrValue);
                        return true;
                    }
                    case 38: {
                        GraphicStyleProperties.this.shadowOffsetX = attrValue;
                        return true;
                    }
                    case 39: {
                        GraphicStyleProperties.this.shadowOffsetY = attrValue;
                        return true;
                    }
                    case 40: {
                        GraphicStyleProperties.this.shadowColor = attrValue;
                        return true;
                    }
                    case 41: {
                        GraphicStyleProperties.this.shadowOpacity = attrValue;
                        return true;
                    }
                    case 42: {
                        GraphicStyleProperties.this.startLineSpacingHorizontal = attrValue;
                        return true;
                    }
                    case 43: {
                        GraphicStyleProperties.this.startLineSpacingVertical = attrValue;
                        return true;
                    }
                    case 44: {
                        GraphicStyleProperties.this.endLineSpacingHorizontal = attrValue;
                        return true;
                    }
                    case 45: {
                        GraphicStyleProperties.this.endLineSpacingVertical = attrValue;
                        return true;
                    }
                    case 46: {
                        GraphicStyleProperties.this.lineDistance = attrValue;
                        return true;
                    }
                    case 47: {
                        GraphicStyleProperties.this.guideOverhang = attrValue;
                        return true;
                    }
                    case 48: {
                        GraphicStyleProperties.this.guideDistance = attrValue;
                        return true;
                    }
                    case 49: {
                        GraphicStyleProperties.this.startGuide = attrValue;
                        return true;
                    }
                    case 50: {
                        GraphicStyleProperties.this.endGuide = attrValue;
                        return true;
                    }
                    case 51: {
                        // PositionConverter.parsePosition pairs with formatPosition in write.
                        GraphicStyleProperties.this.placing = PositionConverter.parsePosition(attrValue);
                        return true;
                    }
                    case 52: {
                        GraphicStyleProperties.this.parallel = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 53: {
                        GraphicStyleProperties.this.measureAlign = MeasureAlignMap.parse(attrValue);
                        return true;
                    }
                    case 54: {
                        GraphicStyleProperties.this.measureVerticalAlign = LabelPositionMapper.parse(attrValue);
                        return true;
                    }
                    case 55: {
                        GraphicStyleProperties.this.unit = MeasureUnits.parseUnit(attrValue);
                        return true;
                    }
                    case 56: {
                        GraphicStyleProperties.this.showUnit = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 57: {
                        GraphicStyleProperties.this.decimalPlaces = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 58: {
                        // ConnectorType2.parseConnectorType pairs with formatConnectorType in
                        // write.
                        GraphicStyleProperties.this.captionType = ConnectorType2.parseConnectorType(attrValue);
                        return true;
                    }
                    case 59: {
                        GraphicStyleProperties.this.captionAngleType = LockTypeMap.parse(attrValue);
                        return true;
                    }
                    case 60: {
                        // caption-angle is an unsigned count here, so it shares the 4294967295L
                        // unset rule and the masked check in write.
                        GraphicStyleProperties.this.captionAngle = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 61: {
                        GraphicStyleProperties.this.captionGap = attrValue;
                        return true;
                    }
                    case 62: {
                        // OrientationMapping.indexOfName pairs with OrientationMapping.nameOf in
                        // write.
                        GraphicStyleProperties.this.captionEscapeDirection = OrientationMapping.indexOfName(attrValue);
                        return true;
                    }
                    case 63: {
                        GraphicStyleProperties.this.captionEscape = attrValue;
                        return true;
                    }
                    case 64: {
                        GraphicStyleProperties.this.captionLineLength = attrValue;
                        return true;
                    }
                    case 65: {
                        GraphicStyleProperties.this.captionFitLineLength = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 66: {
                        GraphicStyleProperties.this.horizontalSegments = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 67: {
                        GraphicStyleProperties.this.verticalSegments = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 68: {
                        GraphicStyleProperties.this.edgeRounding = attrValue;
                        return true;
                    }
                    case 69: {
                        // CorrectionMode.indexOfCorrectionMode pairs with nameOfCorrectionMode in
                        // write.
                        GraphicStyleProperties.this.edgeRoundingMode = CorrectionMode.indexOfCorrectionMode(attrValue);
                        return true;
                    }
                    case 70: {
                        GraphicStyleProperties.this.backScale = attrValue;
                        return true;
                    }
                    case 71: {
                        GraphicStyleProperties.this.depth = attrValue;
                        return true;
                    }
                    case 72: {
                        GraphicStyleProperties.this.backfaceCulling = EnabledState.indexOf(attrValue);
                        return true;
                    }
                    case 73: {
                        GraphicStyleProperties.this.endAngle = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 74: {
                        GraphicStyleProperties.this.closeFront = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 75: {
                        GraphicStyleProperties.this.closeBack = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 76: {
                        // PrintSidesCodes.fromName pairs with PrintSidesCodes.toName in write.
                        GraphicStyleProperties.this.lightingMode = PrintSidesCodes.fromName(attrValue);
                        return true;
                    }
                    case 77: {
                        GraphicStyleProperties.this.normalsKind = ShadeMode.indexOf(attrValue);
                        return true;
                    }
                    case 78: {
                        GraphicStyleProperties.this.normalsDirection = InversionMode.parseMode(attrValue);
                        return true;
                    }
                    case 79: {
                        // The X and Y texture modes use different lookup classes: ProjectionType2
                        // for X and SceneType2 for Y. Each pairs with its own formatter in write.
                        GraphicStyleProperties.this.textureGenerationModeX = ProjectionType2.parse(attrValue);
                        return true;
                    }
                    case 80: {
                        GraphicStyleProperties.this.textureGenerationModeY = SceneType2.parse(attrValue);
                        return true;
                    }
                    case 81: {
                        GraphicStyleProperties.this.textureKind = ColorModeCodes.parseCode(attrValue);
                        return true;
                    }
                    case 82: {
                        GraphicStyleProperties.this.textureFilter = EnabledStateEnum.parse(attrValue);
                        return true;
                    }
                    case 83: {
                        GraphicStyleProperties.this.textureMode = BlendModeCodec.parseBlendMode(attrValue);
                        return true;
                    }
                    case 84: {
                        GraphicStyleProperties.this.ambientColor = attrValue;
                        return true;
                    }
                    case 85: {
                        GraphicStyleProperties.this.emissiveColor = attrValue;
                        return true;
                    }
                    case 86: {
                        GraphicStyleProperties.this.specularColor = attrValue;
                        return true;
                    }
                    case 87: {
                        GraphicStyleProperties.this.diffuseColor = attrValue;
                        return true;
                    }
                    case 88: {
                        GraphicStyleProperties.this.shininess = attrValue;
                        return true;
                    }
                    case 89: {
                        // VisibilityValues.indexOf pairs with VisibilityValues.nameOf. This is a
                        // different table from the Visibility class used for draw:shadow.
                        GraphicStyleProperties.this.dr3dShadow = VisibilityValues.indexOf(attrValue);
                        return true;
                    }
                    case 90: {
                        GraphicStyleProperties.this.width = attrValue;
                        return true;
                    }
                    case 91: {
                        GraphicStyleProperties.this.height = attrValue;
                        return true;
                    }
                    case 92: {
                        GraphicStyleProperties.this.relWidth = attrValue;
                        return true;
                    }
                    case 93: {
                        GraphicStyleProperties.this.relHeight = attrValue;
                        return true;
                    }
                    case 94: {
                        GraphicStyleProperties.this.minWidth = attrValue;
                        return true;
                    }
                    case 95: {
                        GraphicStyleProperties.this.minHeight = attrValue;
                        return true;
                    }
                    case 96: {
                        GraphicStyleProperties.this.maxHeight = attrValue;
                        return true;
                    }
                    case 97: {
                        GraphicStyleProperties.this.maxWidth = attrValue;
                        return true;
                    }
                    case 98: {
                        GraphicStyleProperties.this.marginLeft = attrValue;
                        return true;
                    }
                    case 99: {
                        GraphicStyleProperties.this.marginRight = attrValue;
                        return true;
                    }
                    case 100: {
                        GraphicStyleProperties.this.marginTop = attrValue;
                        return true;
                    }
                    case 101: {
                        GraphicStyleProperties.this.marginBottom = attrValue;
                        return true;
                    }
                    case 102: {
                        // The shorthand is stored apart from marginLeft, marginRight, marginTop
                        // and marginBottom. The side getters never fall back to it.
                        GraphicStyleProperties.this.margin = attrValue;
                        return true;
                    }
                    case 103: {
                        GraphicStyleProperties.this.printContent = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 104: {
                        GraphicStyleProperties.this.protect = attrValue;
                        return true;
                    }
                    case 105: {
                        GraphicStyleProperties.this.horizontalPos = AlignmentCodes.parse(attrValue);
                        return true;
                    }
                    case 106: {
                        GraphicStyleProperties.this.x = attrValue;
                        return true;
                    }
                    case 107: {
                        // StyleScopeMapper.parseScope pairs with formatScope in write.
                        GraphicStyleProperties.this.horizontalRel = StyleScopeMapper.parseScope(attrValue);
                        return true;
                    }
                    case 108: {
                        GraphicStyleProperties.this.verticalPos = VerticalPositionMap.parse(attrValue);
                        return true;
                    }
                    case 109: {
                        GraphicStyleProperties.this.y = attrValue;
                        return true;
                    }
                    case 110: {
                        // ElementKind.indexOf pairs with ElementKind.nameOf in write.
                        GraphicStyleProperties.this.verticalRel = ElementKind.indexOf(attrValue);
                        return true;
                    }
                    case 111: {
                        GraphicStyleProperties.this.anchorType = AnchorType2.parseAnchor(attrValue);
                        return true;
                    }
                    case 112: {
                        // The anchor page number follows the same unsigned-count rule as the other
                        // long fields.
                        GraphicStyleProperties.this.anchorPageNumber = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 113: {
                        GraphicStyleProperties.this.border = attrValue;
                        return true;
                    }
                    case 114: {
                        GraphicStyleProperties.this.borderTop = attrValue;
                        return true;
                    }
                    case 115: {
                        GraphicStyleProperties.this.borderBottom = attrValue;
                        return true;
                    }
                    case 116: {
                        GraphicStyleProperties.this.borderLeft = attrValue;
                        return true;
                    }
                    case 117: {
                        GraphicStyleProperties.this.borderRight = attrValue;
                        return true;
                    }
                    case 118: {
                        GraphicStyleProperties.this.borderLineWidth = attrValue;
                        return true;
                    }
                    case 119: {
                        GraphicStyleProperties.this.borderLineWidthTop = attrValue;
                        return true;
                    }
                    case 120: {
                        GraphicStyleProperties.this.borderLineWidthBottom = attrValue;
                        return true;
                    }
                    case 121: {
                        GraphicStyleProperties.this.borderLineWidthLeft = attrValue;
                        return true;
                    }
                    case 122: {
                        GraphicStyleProperties.this.borderLineWidthRight = attrValue;
                        return true;
                    }
                    case 123: {
                        GraphicStyleProperties.this.padding = attrValue;
                        return true;
                    }
                    case 124: {
                        GraphicStyleProperties.this.paddingTop = attrValue;
                        return true;
                    }
                    case 125: {
                        GraphicStyleProperties.this.paddingBottom = attrValue;
                        return true;
                    }
                    case 126: {
                        GraphicStyleProperties.this.paddingLeft = attrValue;
                        return true;
                    }
                    case 127: {
                        GraphicStyleProperties.this.paddingRight = attrValue;
                        return true;
                    }
                    case 128: {
                        GraphicStyleProperties.this.styleShadow = attrValue;
                        return true;
                    }
                    case 129: {
                        GraphicStyleProperties.this.backgroundColor = attrValue;
                        return true;
                    }
                    case 130: {
                        GraphicStyleProperties.this.editable = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 131: {
                        // ConnectorMode.fromName pairs with ConnectorMode.toName in write.
                        GraphicStyleProperties.this.wrap = ConnectorMode.fromName(attrValue);
                        return true;
                    }
                    case 132: {
                        GraphicStyleProperties.this.wrapDynamicThreshold = attrValue;
                        return true;
                    }
                    case 133: {
                        GraphicStyleProperties.this.numberWrappedParagraphs = attrValue;
                        return true;
                    }
                    case 134: {
                        GraphicStyleProperties.this.wrapContour = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 135: {
                        // OverflowType.parseValue pairs with OverflowType.formatValue in write.
                        GraphicStyleProperties.this.wrapContourMode = OverflowType.parseValue(attrValue);
                        return true;
                    }
                    case 136: {
                        GraphicStyleProperties.this.runThrough = RunThroughValues.parseValue(attrValue);
                        return true;
                    }
                    case 137: {
                        GraphicStyleProperties.this.flowWithText = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 138: {
                        GraphicStyleProperties.this.overflowBehavior = FrameSettingsEnum.parse(attrValue);
                        return true;
                    }
                    case 139: {
                        GraphicStyleProperties.this.mirror = attrValue;
                        return true;
                    }
                    case 140: {
                        GraphicStyleProperties.this.clip = attrValue;
                        return true;
                    }
                    case 141: {
                        // Parsing "iterative" gives the same CalcMode index as
                        // defaultWrapInfluence, so write later omits the attribute. An explicit
                        // default in the input is therefore not echoed.
                        GraphicStyleProperties.this.wrapInfluenceOnPosition = CalcMode.indexOf(attrValue);
                        return true;
                    }
                    case 142: {
                        GraphicStyleProperties.this.writingMode = TextDirection.parse(attrValue);
                        return true;
                    }
                    case 143: {
                        GraphicStyleProperties.this.frameDisplayScrollbar = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 144: {
                        GraphicStyleProperties.this.frameDisplayBorder = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 145: {
                        GraphicStyleProperties.this.frameMarginHorizontal = attrValue;
                        return true;
                    }
                    case 146: {
                        GraphicStyleProperties.this.frameMarginVertical = attrValue;
                        return true;
                    }
                    case 147: {
                        GraphicStyleProperties.this.visibleAreaLeft = attrValue;
                        return true;
                    }
                    case 148: {
                        GraphicStyleProperties.this.visibleAreaTop = attrValue;
                        return true;
                    }
                    case 149: {
                        GraphicStyleProperties.this.visibleAreaWidth = attrValue;
                        return true;
                    }
                    case 150: {
                        GraphicStyleProperties.this.visibleAreaHeight = attrValue;
                        return true;
                    }
                    case 151: {
                        GraphicStyleProperties.this.oleDrawAspect = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 152: {
                        // FillType.fillTypeIndex pairs with FillType.fillTypeName in write.
                        GraphicStyleProperties.this.fill = FillType.fillTypeIndex(attrValue);
                        return true;
                    }
                    case 153: {
                        GraphicStyleProperties.this.fillColor = attrValue;
                        return true;
                    }
                    case 154: {
                        GraphicStyleProperties.this.secondaryFillColor = attrValue;
                        return true;
                    }
                    case 155: {
                        GraphicStyleProperties.this.fillGradientName = attrValue;
                        return true;
                    }
                    case 156: {
                        GraphicStyleProperties.this.gradientStepCount = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 157: {
                        GraphicStyleProperties.this.fillHatchName = attrValue;
                        return true;
                    }
                    case 158: {
                        GraphicStyleProperties.this.fillHatchSolid = ElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 159: {
                        GraphicStyleProperties.this.fillImageName = attrValue;
                        return true;
                    }
                    case 160: {
                        // ImageRepeat.parseImageRepeat pairs with formatImageRepeat in write.
                        GraphicStyleProperties.this.repeat = ImageRepeat.parseImageRepeat(attrValue);
                        return true;
                    }
                    case 161: {
                        GraphicStyleProperties.this.fillImageWidth = attrValue;
                        return true;
                    }
                    case 162: {
                        GraphicStyleProperties.this.fillImageHeight = attrValue;
                        return true;
                    }
                    case 163: {
                        // The draw:fill-image-ref-point-x and -y texts go to refPointX and
                        // refPointY, separate from the refPoint code in case 165.
                        GraphicStyleProperties.this.refPointX = attrValue;
                        return true;
                    }
                    case 164: {
                        GraphicStyleProperties.this.refPointY = attrValue;
                        return true;
                    }
                    case 165: {
                        GraphicStyleProperties.this.refPoint = RefPointMap.parse(attrValue);
                        return true;
                    }
                    case 166: {
                        GraphicStyleProperties.this.tileRepeatOffset = attrValue;
                        return true;
                    }
                    case 167: {
                        GraphicStyleProperties.this.opacity = attrValue;
                        return true;
                    }
                    case 168: {
                        GraphicStyleProperties.this.opacityName = attrValue;
                        return true;
                    }
                    case 169: {
                        // Position 169 is the last attribute name. Positions from 170 on belong to
                        // child elements and have no case in this switch.
                        GraphicStyleProperties.this.fillRule = FillRuleValues.parse(attrValue);
                        return true;
                    }
                }
                // Reached for any name without a case. The value is not stored in any field here.
                return false;
            }
        });
        // An element with no content has no children to collect. Returning here keeps the child
        // loop, which ends only at a type-15 node named rootName, from being entered.
        if (source.isEmptyElement()) {
            return;
        }
        // The element name is captured before the loop because the reader's getName changes as it
        // moves through the children.
        String rootName = source.getName();
        // True after a ChildElement2 has parsed its element. It makes the next loop test skip
        // hasNext while the reader is not at EOF, so the node that child left the reader on is
        // examined instead of being stepped over.
        boolean read = false;
        // Reads child elements until the end tag of this element; a parsed unknown child already advanced the reader.
        while ((read && !source.isEof() || source.hasNext()) && (source.getNodeType() != 15 || !StringUtil.isEqual(source.getName(), rootName))) {
            // Cleared each pass, so only the default branch, which sets it again, can suppress the
            // next hasNext call.
            read = false;
            // Nodes of any type other than 1 are passed over. continue returns to the loop test,
            // which, with read false, calls hasNext to move on.
            if (source.getNodeType() != 1) continue;
            // Element names are looked up in the same attributeNames table. Only positions 170–172
            // have cases, so every other element name, including one spelled like an attribute,
            // goes to default.
            switch (attributeNames.indexOf(source.getName())) {
                case 170: {
                    // ListStyle2 reads from the same reader. read stays false afterwards, so the
                    // loop's hasNext call moves on from wherever ListStyle2 stopped.
                    ListStyle2 listStyle = new ListStyle2(source);
                    // The id must equal entry 170 of attributeNames, because write finds the right
                    // cast and writer by looking this id up again.
                    this.styleChildren.addItem(new NamedObject("list-style", listStyle));
                    continue;
                }
                case 171: {
                    // Same pattern as list-style. The id "background-image" matches entry 171 and
                    // selects the FillImage branch in write.
                    FillImage fillImage = new FillImage(source);
                    this.styleChildren.addItem(new NamedObject("background-image", fillImage));
                    continue;
                }
                case 172: {
                    // Same pattern again. The id "columns" matches entry 172 and selects the
                    // TextColumns branch in write.
                    TextColumns columns = new TextColumns(source);
                    this.styleChildren.addItem(new NamedObject("columns", columns));
                    continue;
                }
                default: {
                    // Unknown elements are parsed generically by ChildElement2. read is then set
                    // so that the loop test does not call hasNext before checking the current
                    // node.
                    ChildElement2 childElement = new ChildElement2(source);
                    this.textChildren.addItem(childElement);
                    read = true;
                }
            }
        }
    }

    /**
     * Builds an empty instance: every string is null, every code, flag and count is at its unset
     * marker, and both child lists are empty. Until setters are used, write emits only the bare
     * element.
     */
    public GraphicStyleProperties() {
        this.initDefaults();
    }

    /**
     * Sets each non-string field to the value write treats as absent and creates fresh child
     * lists; strings are left at Java's null default. Running it after parsing would reset parsed
     * codes, flags and counts and discard collected children, but would leave parsed strings in
     * place.
     */
    private void initDefaults() {
        // 0 is the unset code for every enum-like int except wrapInfluenceOnPosition.
        this.stroke = 0;
        // -1 is the unset marker that write tests for every byte flag.
        this.markerStartCenter = -1;
        this.markerEndCenter = -1;
        this.strokeLinejoin = 0;
        this.animation = 0;
        this.animationDirection = 0;
        this.animationStartInside = -1;
        this.animationStopInside = -1;
        // 4294967295L is the unset marker for every unsigned count. write compares the low 32 bits
        // against it.
        this.animationRepeat = 4294967295L;
        // The shared default is assigned into this instance's own Duration2. The
        // text:animation-delay case also assigns into this field, not into defaultAnimationDelay.
        GraphicStyleProperties.defaultAnimationDelay.assign(this.animationDelay);
        this.autoGrowWidth = -1;
        this.autoGrowHeight = -1;
        this.fitToSize = -1;
        this.fitToContour = -1;
        this.textareaVerticalAlign = 0;
        this.textareaHorizontalAlign = 0;
        this.wrapOption = 0;
        this.colorMode = 0;
        this.colorInversion = -1;
        this.shadow = 0;
        this.placing = 0;
        this.parallel = -1;
        this.measureAlign = 0;
        this.measureVerticalAlign = 0;
        this.unit = 0;
        this.showUnit = -1;
        this.decimalPlaces = 4294967295L;
        this.captionType = 0;
        this.captionAngleType = 0;
        this.captionAngle = 4294967295L;
        this.captionEscapeDirection = 0;
        this.captionFitLineLength = -1;
        this.horizontalSegments = 4294967295L;
        this.verticalSegments = 4294967295L;
        this.edgeRoundingMode = 0;
        this.backfaceCulling = 0;
        this.endAngle = 4294967295L;
        this.closeFront = -1;
        this.closeBack = -1;
        this.lightingMode = 0;
        this.normalsKind = 0;
        this.normalsDirection = 0;
        this.textureGenerationModeX = 0;
        this.textureGenerationModeY = 0;
        this.textureKind = 0;
        this.textureFilter = 0;
        this.textureMode = 0;
        this.dr3dShadow = 0;
        this.printContent = -1;
        this.horizontalPos = 0;
        this.horizontalRel = 0;
        this.verticalPos = 0;
        this.verticalRel = 0;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.editable = -1;
        this.wrap = 0;
        this.wrapContour = -1;
        this.wrapContourMode = 0;
        this.runThrough = 0;
        this.flowWithText = -1;
        this.overflowBehavior = 0;
        // Not 0: the wrap-influence default is the CalcMode code for "iterative", matching the
        // comparison in write.
        this.wrapInfluenceOnPosition = GraphicStyleProperties.defaultWrapInfluence;
        this.writingMode = 0;
        this.frameDisplayScrollbar = -1;
        this.frameDisplayBorder = -1;
        this.oleDrawAspect = 4294967295L;
        this.fill = 0;
        this.gradientStepCount = 4294967295L;
        this.fillHatchSolid = -1;
        this.repeat = 0;
        this.refPoint = 0;
        this.fillRule = 0;
        // Each instance gets its own lists. The reader constructor appends to them and write
        // iterates them.
        this.styleChildren = new ItemList<NamedObject>();
        this.textChildren = new ItemList<ChildElement2>();
    }

    /**
     * Writes one element with a caller-chosen prefix and name. It emits attributes for every field
     * not at its unset marker, in attributeNames order, then the list-style, background-image and
     * columns children, then the generic children, and finally the end tag. The input's attribute
     * order and any explicit default values are not preserved.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // Every attribute call below must come after startElement and before any child element is
        // written.
        writer.startElement(prefix, localName, null);
        // Enum-like codes are written only when non-zero, converted back to text by the class that
        // parsed them.
        if (this.stroke != 0) {
            writer.writeAttribute("draw:stroke", LineDash.nameOf(this.stroke));
        }
        // String fields are written whenever non-null, even when empty, under the same name they
        // were read from.
        if (this.strokeDash != null) {
            writer.writeAttribute("draw:stroke-dash", this.strokeDash);
        }
        if (this.strokeDashNames != null) {
            writer.writeAttribute("draw:stroke-dash-names", this.strokeDashNames);
        }
        if (this.strokeWidth != null) {
            writer.writeAttribute("svg:stroke-width", this.strokeWidth);
        }
        if (this.strokeColor != null) {
            writer.writeAttribute("svg:stroke-color", this.strokeColor);
        }
        if (this.markerStart != null) {
            writer.writeAttribute("draw:marker-start", this.markerStart);
        }
        if (this.markerEnd != null) {
            writer.writeAttribute("draw:marker-end", this.markerEnd);
        }
        if (this.markerStartWidth != null) {
            writer.writeAttribute("draw:marker-start-width", this.markerStartWidth);
        }
        if (this.markerEndWidth != null) {
            writer.writeAttribute("draw:marker-end-width", this.markerEndWidth);
        }
        // Tri-state output: -1 writes nothing, 1 writes "true", and any other byte writes "false".
        // A flag set to 0 and one set to 2 both come out as "false".
        if (this.markerStartCenter != -1) {
            writer.writeAttribute("draw:marker-start-center", this.markerStartCenter == 1 ? "true" : "false");
        }
        if (this.markerEndCenter != -1) {
            writer.writeAttribute("draw:marker-end-center", this.markerEndCenter == 1 ? "true" : "false");
        }
        if (this.strokeOpacity != null) {
            writer.writeAttribute("svg:stroke-opacity", this.strokeOpacity);
        }
        if (this.strokeLinejoin != 0) {
            writer.writeAttribute("draw:stroke-linejoin", LineJoinValues.formatLineJoin(this.strokeLinejoin));
        }
        if (this.symbolColor != null) {
            writer.writeAttribute("draw:symbol-color", this.symbolColor);
        }
        if (this.animation != 0) {
            writer.writeAttribute("text:animation", MarqueeBehavior.toText(this.animation));
        }
        if (this.animationDirection != 0) {
            writer.writeAttribute("text:animation-direction", DirectionType2.format(this.animationDirection));
        }
        if (this.animationStartInside != -1) {
            writer.writeAttribute("text:animation-start-inside", this.animationStartInside == 1 ? "true" : "false");
        }
        if (this.animationStopInside != -1) {
            writer.writeAttribute("text:animation-stop-inside", this.animationStopInside == 1 ? "true" : "false");
        }
        // Masking with 0xFFFFFFFFL compares only the low 32 bits with the unset marker. For
        // example, 4294967295L and 8589934591L are both skipped, while 3 is passed to
        // UnsignedText.format.
        if ((this.animationRepeat & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("text:animation-repeat", UnsignedText.format(this.animationRepeat));
        }
        // Duration2.notEqual compares the field with the shared default. formatDuration receives
        // animationDelay.copy() rather than the field itself.
        if (Duration2.notEqual(this.animationDelay, GraphicStyleProperties.defaultAnimationDelay)) {
            writer.writeAttribute("text:animation-delay", formatDuration(this.animationDelay.copy()));
        }
        if (this.animationSteps != null) {
            writer.writeAttribute("text:animation-steps", this.animationSteps);
        }
        if (this.autoGrowWidth != -1) {
            writer.writeAttribute("draw:auto-grow-width", this.autoGrowWidth == 1 ? "true" : "false");
        }
        if (this.autoGrowHeight != -1) {
            writer.writeAttribute("draw:auto-grow-height", this.autoGrowHeight == 1 ? "true" : "false");
        }
        if (this.fitToSize != -1) {
            writer.writeAttribute("draw:fit-to-size", this.fitToSize == 1 ? "true" : "false");
        }
        if (this.fitToContour != -1) {
            writer.writeAttribute("draw:fit-to-contour", this.fitToContour == 1 ? "true" : "false");
        }
        if (this.textareaVerticalAlign != 0) {
            writer.writeAttribute("draw:textarea-vertical-align", VerticalAlignment5.format(this.textareaVerticalAlign));
        }
        if (this.textareaHorizontalAlign != 0) {
            writer.writeAttribute("draw:textarea-horizontal-align", TextAlignMap.format(this.textareaHorizontalAlign));
        }
        if (this.wrapOption != 0) {
            writer.writeAttribute("fo:wrap-option", WrapType.formatWrap(this.wrapOption));
        }
        if (this.colorMode != 0) {
            writer.writeAttribute("draw:color-mode", ColorModeKinds.formatName(this.colorMode));
        }
        if (this.colorInversion != -1) {
            writer.writeAttribute("draw:color-inversion", this.colorInversion == 1 ? "true" : "false");
        }
        if (this.luminance != null) {
            writer.writeAttribute("draw:luminance", this.luminance);
        }
        if (this.contrast != null) {
            writer.writeAttribute("draw:contrast", this.contrast);
        }
        if (this.gamma != null) {
            writer.writeAttribute("draw:gamma", this.gamma);
        }
        if (this.red != null) {
            writer.writeAttribute("draw:red", this.red);
        }
        if (this.green != null) {
            writer.writeAttribute("draw:green", this.green);
        }
        if (this.blue != null) {
            writer.writeAttribute("draw:blue", this.blue);
        }
        if (this.imageOpacity != null) {
            writer.writeAttribute("draw:image-opacity", this.imageOpacity);
        }
        if (this.shadow != 0) {
            writer.writeAttribute("draw:shadow", Visibility.formatVisibility(this.shadow));
        }
        if (this.shadowOffsetX != null) {
            writer.writeAttribute("draw:shadow-offset-x", this.shadowOffsetX);
        }
        if (this.shadowOffsetY != null) {
            writer.writeAttribute("draw:shadow-offset-y", this.shadowOffsetY);
        }
        if (this.shadowColor != null) {
            writer.writeAttribute("draw:shadow-color", this.shadowColor);
        }
        if (this.shadowOpacity != null) {
            writer.writeAttribute("draw:shadow-opacity", this.shadowOpacity);
        }
        if (this.startLineSpacingHorizontal != null) {
            writer.writeAttribute("draw:start-line-spacing-horizontal", this.startLineSpacingHorizontal);
        }
        if (this.startLineSpacingVertical != null) {
            writer.writeAttribute("draw:start-line-spacing-vertical", this.startLineSpacingVertical);
        }
        if (this.endLineSpacingHorizontal != null) {
            writer.writeAttribute("draw:end-line-spacing-horizontal", this.endLineSpacingHorizontal);
        }
        if (this.endLineSpacingVertical != null) {
            writer.writeAttribute("draw:end-line-spacing-vertical", this.endLineSpacingVertical);
        }
        if (this.lineDistance != null) {
            writer.writeAttribute("draw:line-distance", this.lineDistance);
        }
        if (this.guideOverhang != null) {
            writer.writeAttribute("draw:guide-overhang", this.guideOverhang);
        }
        if (this.guideDistance != null) {
            writer.writeAttribute("draw:guide-distance", this.guideDistance);
        }
        if (this.startGuide != null) {
            writer.writeAttribute("draw:start-guide", this.startGuide);
        }
        if (this.endGuide != null) {
            writer.writeAttribute("draw:end-guide", this.endGuide);
        }
        if (this.placing != 0) {
            writer.writeAttribute("draw:placing", PositionConverter.formatPosition(this.placing));
        }
        if (this.parallel != -1) {
            writer.writeAttribute("draw:parallel", this.parallel == 1 ? "true" : "false");
        }
        if (this.measureAlign != 0) {
            writer.writeAttribute("draw:measure-align", MeasureAlignMap.format(this.measureAlign));
        }
        if (this.measureVerticalAlign != 0) {
            writer.writeAttribute("draw:measure-vertical-align", LabelPositionMapper.format(this.measureVerticalAlign));
        }
        if (this.unit != 0) {
            writer.writeAttribute("draw:unit", MeasureUnits.formatUnit(this.unit));
        }
        if (this.showUnit != -1) {
            writer.writeAttribute("draw:show-unit", this.showUnit == 1 ? "true" : "false");
        }
        // Same masked unset check as text:animation-repeat. Every unsigned count below uses it
        // too.
        if ((this.decimalPlaces & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("draw:decimal-places", UnsignedText.format(this.decimalPlaces));
        }
        if (this.captionType != 0) {
            writer.writeAttribute("draw:caption-type", ConnectorType2.formatConnectorType(this.captionType));
        }
        if (this.captionAngleType != 0) {
            writer.writeAttribute("draw:caption-angle-type", LockTypeMap.format(this.captionAngleType));
        }
        if ((this.captionAngle & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("draw:caption-angle", UnsignedText.format(this.captionAngle));
        }
        if (this.captionGap != null) {
            writer.writeAttribute("draw:caption-gap", this.captionGap);
        }
        if (this.captionEscapeDirection != 0) {
            writer.writeAttribute("draw:caption-escape-direction", OrientationMapping.nameOf(this.captionEscapeDirection));
        }
        if (this.captionEscape != null) {
            writer.writeAttribute("draw:caption-escape", this.captionEscape);
        }
        if (this.captionLineLength != null) {
            writer.writeAttribute("draw:caption-line-length", this.captionLineLength);
        }
        if (this.captionFitLineLength != -1) {
            writer.writeAttribute("draw:caption-fit-line-length", this.captionFitLineLength == 1 ? "true" : "false");
        }
        if ((this.horizontalSegments & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("dr3d:horizontal-segments", UnsignedText.format(this.horizontalSegments));
        }
        if ((this.verticalSegments & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("dr3d:vertical-segments", UnsignedText.format(this.verticalSegments));
        }
        if (this.edgeRounding != null) {
            writer.writeAttribute("dr3d:edge-rounding", this.edgeRounding);
        }
        if (this.edgeRoundingMode != 0) {
            writer.writeAttribute("dr3d:edge-rounding-mode", CorrectionMode.nameOfCorrectionMode(this.edgeRoundingMode));
        }
        if (this.backScale != null) {
            writer.writeAttribute("dr3d:back-scale", this.backScale);
        }
        if (this.depth != null) {
            writer.writeAttribute("dr3d:depth", this.depth);
        }
        if (this.backfaceCulling != 0) {
            writer.writeAttribute("dr3d:backface-culling", EnabledState.nameOf(this.backfaceCulling));
        }
        if ((this.endAngle & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("dr3d:end-angle", UnsignedText.format(this.endAngle));
        }
        if (this.closeFront != -1) {
            writer.writeAttribute("dr3d:close-front", this.closeFront == 1 ? "true" : "false");
        }
        if (this.closeBack != -1) {
            writer.writeAttribute("dr3d:close-back", this.closeBack == 1 ? "true" : "false");
        }
        if (this.lightingMode != 0) {
            writer.writeAttribute("dr3d:lighting-mode", PrintSidesCodes.toName(this.lightingMode));
        }
        if (this.normalsKind != 0) {
            writer.writeAttribute("dr3d:normals-kind", ShadeMode.nameOf(this.normalsKind));
        }
        if (this.normalsDirection != 0) {
            writer.writeAttribute("dr3d:normals-direction", InversionMode.formatMode(this.normalsDirection));
        }
        if (this.textureGenerationModeX != 0) {
            writer.writeAttribute("dr3d:texture-generation-mode-x", ProjectionType2.format(this.textureGenerationModeX));
        }
        if (this.textureGenerationModeY != 0) {
            writer.writeAttribute("dr3d:texture-generation-mode-y", SceneType2.toName(this.textureGenerationModeY));
        }
        if (this.textureKind != 0) {
            writer.writeAttribute("dr3d:texture-kind", ColorModeCodes.formatCode(this.textureKind));
        }
        if (this.textureFilter != 0) {
            writer.writeAttribute("dr3d:texture-filter", EnabledStateEnum.toName(this.textureFilter));
        }
        if (this.textureMode != 0) {
            writer.writeAttribute("dr3d:texture-mode", BlendModeCodec.formatBlendMode(this.textureMode));
        }
        if (this.ambientColor != null) {
            writer.writeAttribute("dr3d:ambient-color", this.ambientColor);
        }
        if (this.emissiveColor != null) {
            writer.writeAttribute("dr3d:emissive-color", this.emissiveColor);
        }
        if (this.specularColor != null) {
            writer.writeAttribute("dr3d:specular-color", this.specularColor);
        }
        if (this.diffuseColor != null) {
            writer.writeAttribute("dr3d:diffuse-color", this.diffuseColor);
        }
        if (this.shininess != null) {
            writer.writeAttribute("dr3d:shininess", this.shininess);
        }
        if (this.dr3dShadow != 0) {
            writer.writeAttribute("dr3d:shadow", VisibilityValues.nameOf(this.dr3dShadow));
        }
        if (this.width != null) {
            writer.writeAttribute("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttribute("svg:height", this.height);
        }
        if (this.relWidth != null) {
            writer.writeAttribute("style:rel-width", this.relWidth);
        }
        if (this.relHeight != null) {
            writer.writeAttribute("style:rel-height", this.relHeight);
        }
        if (this.minWidth != null) {
            writer.writeAttribute("fo:min-width", this.minWidth);
        }
        if (this.minHeight != null) {
            writer.writeAttribute("fo:min-height", this.minHeight);
        }
        if (this.maxHeight != null) {
            writer.writeAttribute("fo:max-height", this.maxHeight);
        }
        if (this.maxWidth != null) {
            writer.writeAttribute("fo:max-width", this.maxWidth);
        }
        if (this.marginLeft != null) {
            writer.writeAttribute("fo:margin-left", this.marginLeft);
        }
        if (this.marginRight != null) {
            writer.writeAttribute("fo:margin-right", this.marginRight);
        }
        if (this.marginTop != null) {
            writer.writeAttribute("fo:margin-top", this.marginTop);
        }
        if (this.marginBottom != null) {
            writer.writeAttribute("fo:margin-bottom", this.marginBottom);
        }
        // fo:margin is written after the four side attributes and independently of them. If both
        // were read or set, both are written.
        if (this.margin != null) {
            writer.writeAttribute("fo:margin", this.margin);
        }
        if (this.printContent != -1) {
            writer.writeAttribute("style:print-content", this.printContent == 1 ? "true" : "false");
        }
        if (this.protect != null) {
            writer.writeAttribute("style:protect", this.protect);
        }
        if (this.horizontalPos != 0) {
            writer.writeAttribute("style:horizontal-pos", AlignmentCodes.format(this.horizontalPos));
        }
        if (this.x != null) {
            writer.writeAttribute("svg:x", this.x);
        }
        if (this.horizontalRel != 0) {
            writer.writeAttribute("style:horizontal-rel", StyleScopeMapper.formatScope(this.horizontalRel));
        }
        if (this.verticalPos != 0) {
            writer.writeAttribute("style:vertical-pos", VerticalPositionMap.format(this.verticalPos));
        }
        if (this.y != null) {
            writer.writeAttribute("svg:y", this.y);
        }
        if (this.verticalRel != 0) {
            writer.writeAttribute("style:vertical-rel", ElementKind.nameOf(this.verticalRel));
        }
        if (this.anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("text:anchor-page-number", UnsignedText.format(this.anchorPageNumber));
        }
        if (this.border != null) {
            writer.writeAttribute("fo:border", this.border);
        }
        if (this.borderTop != null) {
            writer.writeAttribute("fo:border-top", this.borderTop);
        }
        if (this.borderBottom != null) {
            writer.writeAttribute("fo:border-bottom", this.borderBottom);
        }
        if (this.borderLeft != null) {
            writer.writeAttribute("fo:border-left", this.borderLeft);
        }
        if (this.borderRight != null) {
            writer.writeAttribute("fo:border-right", this.borderRight);
        }
        if (this.borderLineWidth != null) {
            writer.writeAttribute("style:border-line-width", this.borderLineWidth);
        }
        if (this.borderLineWidthTop != null) {
            writer.writeAttribute("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (this.borderLineWidthBottom != null) {
            writer.writeAttribute("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (this.borderLineWidthLeft != null) {
            writer.writeAttribute("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (this.borderLineWidthRight != null) {
            writer.writeAttribute("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (this.padding != null) {
            writer.writeAttribute("fo:padding", this.padding);
        }
        if (this.paddingTop != null) {
            writer.writeAttribute("fo:padding-top", this.paddingTop);
        }
        if (this.paddingBottom != null) {
            writer.writeAttribute("fo:padding-bottom", this.paddingBottom);
        }
        if (this.paddingLeft != null) {
            writer.writeAttribute("fo:padding-left", this.paddingLeft);
        }
        if (this.paddingRight != null) {
            writer.writeAttribute("fo:padding-right", this.paddingRight);
        }
        // The style:shadow text is written here, separately from draw:shadow and dr3d:shadow,
        // which were emitted earlier from their own codes.
        if (this.styleShadow != null) {
            writer.writeAttribute("style:shadow", this.styleShadow);
        }
        if (this.backgroundColor != null) {
            writer.writeAttribute("fo:background-color", this.backgroundColor);
        }
        if (this.editable != -1) {
            writer.writeAttribute("style:editable", this.editable == 1 ? "true" : "false");
        }
        if (this.wrap != 0) {
            writer.writeAttribute("style:wrap", ConnectorMode.toName(this.wrap));
        }
        if (this.wrapDynamicThreshold != null) {
            writer.writeAttribute("style:wrap-dynamic-threshold", this.wrapDynamicThreshold);
        }
        if (this.numberWrappedParagraphs != null) {
            writer.writeAttribute("style:number-wrapped-paragraphs", this.numberWrappedParagraphs);
        }
        if (this.wrapContour != -1) {
            writer.writeAttribute("style:wrap-contour", this.wrapContour == 1 ? "true" : "false");
        }
        if (this.wrapContourMode != 0) {
            writer.writeAttribute("style:wrap-contour-mode", OverflowType.formatValue(this.wrapContourMode));
        }
        if (this.runThrough != 0) {
            writer.writeAttribute("style:run-through", RunThroughValues.formatValue(this.runThrough));
        }
        if (this.flowWithText != -1) {
            writer.writeAttribute("style:flow-with-text", this.flowWithText == 1 ? "true" : "false");
        }
        if (this.overflowBehavior != 0) {
            writer.writeAttribute("style:overflow-behavior", FrameSettingsEnum.format(this.overflowBehavior));
        }
        if (this.mirror != null) {
            writer.writeAttribute("style:mirror", this.mirror);
        }
        if (this.clip != null) {
            writer.writeAttribute("fo:clip", this.clip);
        }
        // Compared with defaultWrapInfluence, not 0. A code of 0 is therefore written whenever it
        // differs from the "iterative" code.
        if (this.wrapInfluenceOnPosition != GraphicStyleProperties.defaultWrapInfluence) {
            writer.writeAttribute("draw:wrap-influence-on-position", CalcMode.nameOf(this.wrapInfluenceOnPosition));
        }
        if (this.writingMode != 0) {
            writer.writeAttribute("style:writing-mode", TextDirection.format(this.writingMode));
        }
        if (this.frameDisplayScrollbar != -1) {
            writer.writeAttribute("draw:frame-display-scrollbar", this.frameDisplayScrollbar == 1 ? "true" : "false");
        }
        if (this.frameDisplayBorder != -1) {
            writer.writeAttribute("draw:frame-display-border", this.frameDisplayBorder == 1 ? "true" : "false");
        }
        if (this.frameMarginHorizontal != null) {
            writer.writeAttribute("draw:frame-margin-horizontal", this.frameMarginHorizontal);
        }
        if (this.frameMarginVertical != null) {
            writer.writeAttribute("draw:frame-margin-vertical", this.frameMarginVertical);
        }
        if (this.visibleAreaLeft != null) {
            writer.writeAttribute("draw:visible-area-left", this.visibleAreaLeft);
        }
        if (this.visibleAreaTop != null) {
            writer.writeAttribute("draw:visible-area-top", this.visibleAreaTop);
        }
        if (this.visibleAreaWidth != null) {
            writer.writeAttribute("draw:visible-area-width", this.visibleAreaWidth);
        }
        if (this.visibleAreaHeight != null) {
            writer.writeAttribute("draw:visible-area-height", this.visibleAreaHeight);
        }
        if ((this.oleDrawAspect & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("draw:ole-draw-aspect", UnsignedText.format(this.oleDrawAspect));
        }
        if (this.fill != 0) {
            writer.writeAttribute("draw:fill", FillType.fillTypeName(this.fill));
        }
        if (this.fillColor != null) {
            writer.writeAttribute("draw:fill-color", this.fillColor);
        }
        if (this.secondaryFillColor != null) {
            writer.writeAttribute("draw:secondary-fill-color", this.secondaryFillColor);
        }
        if (this.fillGradientName != null) {
            writer.writeAttribute("draw:fill-gradient-name", this.fillGradientName);
        }
        if ((this.gradientStepCount & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("draw:gradient-step-count", UnsignedText.format(this.gradientStepCount));
        }
        if (this.fillHatchName != null) {
            writer.writeAttribute("draw:fill-hatch-name", this.fillHatchName);
        }
        if (this.fillHatchSolid != -1) {
            writer.writeAttribute("draw:fill-hatch-solid", this.fillHatchSolid == 1 ? "true" : "false");
        }
        if (this.fillImageName != null) {
            writer.writeAttribute("draw:fill-image-name", this.fillImageName);
        }
        if (this.repeat != 0) {
            writer.writeAttribute("style:repeat", ImageRepeat.formatImageRepeat(this.repeat));
        }
        if (this.fillImageWidth != null) {
            writer.writeAttribute("draw:fill-image-width", this.fillImageWidth);
        }
        if (this.fillImageHeight != null) {
            writer.writeAttribute("draw:fill-image-height", this.fillImageHeight);
        }
        // The ref-point texts are written under the same draw:fill-image-ref-point-x and -y names
        // they were read from, so they round-trip.
        if (this.refPointX != null) {
            writer.writeAttribute("draw:fill-image-ref-point-x", this.refPointX);
        }
        if (this.refPointY != null) {
            writer.writeAttribute("draw:fill-image-ref-point-y", this.refPointY);
        }
        if (this.refPoint != 0) {
            writer.writeAttribute("draw:fill-image-ref-point", RefPointMap.format(this.refPoint));
        }
        if (this.tileRepeatOffset != null) {
            writer.writeAttribute("draw:tile-repeat-offset", this.tileRepeatOffset);
        }
        if (this.opacity != null) {
            writer.writeAttribute("draw:opacity", this.opacity);
        }
        if (this.opacityName != null) {
            writer.writeAttribute("draw:opacity-name", this.opacityName);
        }
        if (this.fillRule != 0) {
            writer.writeAttribute("svg:fill-rule", FillRuleValues.format(this.fillRule));
        }
        // Style children are dispatched by looking their ids up in attributeNames. Ids at 170–172
        // pick the cast, and any other id matches no case and produces no output.
        Iterator<NamedObject> enumerator = this.styleChildren.iterator();
        try {
            while (enumerator.hasNext()) {
                NamedObject namedObject = enumerator.next();
                switch (attributeNames.indexOf(namedObject.getId())) {
                    // list-style children are written with the "text" prefix and the other two
                    // kinds with "style". The local name is always the stored id.
                    case 170: {
                        ((ListStyle2) namedObject.getValue()).write("text", writer, namedObject.getId());
                        continue;
                    }
                    case 171: {
                        ((FillImage) namedObject.getValue()).write("style", writer, namedObject.getId());
                        continue;
                    }
                    case 172: {
                        ((TextColumns) namedObject.getValue()).write("style", writer, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a child write throws. The iterator is disposed only when it implements
            // Disposable.
            if (TypeChecks.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        // Generic children are written after all three known kinds, whatever their position among
        // them in the input, so mixed child order is not kept.
        Iterator<ChildElement2> textEnum = this.textChildren.iterator();
        try {
            while (textEnum.hasNext()) {
                ChildElement2 childElement = textEnum.next();
                // Passes empty strings for both prefix and local name instead of a name from this
                // class.
                childElement.write("", writer, "");
            }
        }
        finally {
            // Same disposal rule as for the style-children iterator.
            if (TypeChecks.isInstance(textEnum, Disposable.class)) {
                ((Disposable)textEnum).dispose();
            }
        }
        // Closes the element opened by startElement, after both child lists have been written.
        writer.endElement();
    }

    /**
     * Returns the raw LineDash code; 0 means draw:stroke was absent or has been cleared.
     */
    public final int getStroke() {
        return this.stroke;
    }

    /**
     * Accepts any int without checking it against LineDash. 0 suppresses draw:stroke on write, and
     * any other value is passed to LineDash.nameOf.
     */
    public final void setStroke(int value) {
        this.stroke = value;
    }

    public final String getStrokeDash() {
        return this.strokeDash;
    }

    /**
     * null removes draw:stroke-dash from the output; any other text is written verbatim.
     */
    public final void setStrokeDash(String value) {
        this.strokeDash = value;
    }

    public final String getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * The width text is not validated or normalised and is written exactly as given.
     */
    public final void setStrokeWidth(String value) {
        this.strokeWidth = value;
    }

    public final String getStrokeColor() {
        return this.strokeColor;
    }

    /**
     * Stored as given and written under svg:stroke-color when non-null.
     */
    public final void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    public final String getMarkerStart() {
        return this.markerStart;
    }

    /**
     * Setting null removes draw:marker-start from the output. The matching width and center
     * settings are separate fields, unaffected by this call.
     */
    public final void setMarkerStart(String value) {
        this.markerStart = value;
    }

    public final String getMarkerEnd() {
        return this.markerEnd;
    }

    public final void setMarkerEnd(String value) {
        this.markerEnd = value;
    }

    public final String getMarkerStartWidth() {
        return this.markerStartWidth;
    }

    public final void setMarkerStartWidth(String value) {
        this.markerStartWidth = value;
    }

    public final String getMarkerEndWidth() {
        return this.markerEndWidth;
    }

    public final void setMarkerEndWidth(String value) {
        this.markerEndWidth = value;
    }

    public final String getStrokeOpacity() {
        return this.strokeOpacity;
    }

    /**
     * Opacity is kept as text, so no range check applies here or on write.
     */
    public final void setStrokeOpacity(String value) {
        this.strokeOpacity = value;
    }

    /**
     * Returns the LineJoinValues code, 0 when draw:stroke-linejoin was absent.
     */
    public final int getStrokeLinejoin() {
        return this.strokeLinejoin;
    }

    /**
     * Tri-state byte: -1 when absent, 1 for true, and any other value is written as false.
     */
    public final byte getAutoGrowWidth() {
        return this.autoGrowWidth;
    }

    /**
     * -1 removes draw:auto-grow-width from the output, 1 writes "true", and other values write
     * "false".
     */
    public final void setAutoGrowWidth(byte value) {
        this.autoGrowWidth = value;
    }

    /**
     * Same tri-state rule as setAutoGrowWidth, applied to draw:auto-grow-height.
     */
    public final void setAutoGrowHeight(byte value) {
        this.autoGrowHeight = value;
    }

    /**
     * Returns the VerticalAlignment5 code; 0 means unset.
     */
    public final int getTextareaVerticalAlign() {
        return this.textareaVerticalAlign;
    }

    /**
     * Stored unchecked. write formats it with VerticalAlignment5.format only when it is non-zero.
     */
    public final void setTextareaVerticalAlign(int value) {
        this.textareaVerticalAlign = value;
    }

    /**
     * TextAlignMap code. 0 keeps draw:textarea-horizontal-align out of the output.
     */
    public final void setTextareaHorizontalAlign(int value) {
        this.textareaHorizontalAlign = value;
    }

    public final int getWrapOption() {
        return this.wrapOption;
    }

    /**
     * WrapType code, written through WrapType.formatWrap only when non-zero.
     */
    public final void setWrapOption(int value) {
        this.wrapOption = value;
    }

    public final String getImageOpacity() {
        return this.imageOpacity;
    }

    /**
     * Stored as text and written under draw:image-opacity when non-null.
     */
    public final void setImageOpacity(String value) {
        this.imageOpacity = value;
    }

    /**
     * Visibility code for draw:shadow only. The style:shadow text and the dr3d:shadow code are
     * held in other fields.
     */
    public final int getShadow() {
        return this.shadow;
    }

    /**
     * 0 suppresses draw:shadow. This does not touch styleShadow or dr3dShadow.
     */
    public final void setShadow(int value) {
        this.shadow = value;
    }

    public final String getShadowOffsetX() {
        return this.shadowOffsetX;
    }

    /**
     * Offset text is written verbatim under draw:shadow-offset-x. The Y offset is set
     * independently.
     */
    public final void setShadowOffsetX(String value) {
        this.shadowOffsetX = value;
    }

    public final String getShadowOffsetY() {
        return this.shadowOffsetY;
    }

    public final void setShadowOffsetY(String value) {
        this.shadowOffsetY = value;
    }

    public final String getShadowColor() {
        return this.shadowColor;
    }

    public final void setShadowColor(String value) {
        this.shadowColor = value;
    }

    public final String getShadowOpacity() {
        return this.shadowOpacity;
    }

    public final void setShadowOpacity(String value) {
        this.shadowOpacity = value;
    }

    /**
     * Returns only the fo:margin-left value. The fo:margin shorthand in margin is not consulted.
     */
    public final String getMarginLeft() {
        return this.marginLeft;
    }

    public final String getMarginRight() {
        return this.marginRight;
    }

    public final String getMarginTop() {
        return this.marginTop;
    }

    /**
     * As with the other side getters, null here does not mean no margin applies, since the
     * shorthand may still be set.
     */
    public final String getMarginBottom() {
        return this.marginBottom;
    }

    /**
     * Stored verbatim and written under style:protect when non-null.
     */
    public final void setProtect(String value) {
        this.protect = value;
    }

    /**
     * Returns only the fo:padding-top value. The fo:padding shorthand is held separately and not
     * consulted.
     */
    public final String getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Updates only the top side. The padding shorthand, if present, is still written as well.
     */
    public final void setPaddingTop(String value) {
        this.paddingTop = value;
    }

    public final String getPaddingBottom() {
        return this.paddingBottom;
    }

    public final void setPaddingBottom(String value) {
        this.paddingBottom = value;
    }

    public final String getPaddingLeft() {
        return this.paddingLeft;
    }

    public final void setPaddingLeft(String value) {
        this.paddingLeft = value;
    }

    public final String getPaddingRight() {
        return this.paddingRight;
    }

    public final void setPaddingRight(String value) {
        this.paddingRight = value;
    }

    /**
     * Tri-state: -1 removes style:editable, 1 writes "true", and other values write "false".
     */
    public final void setEditable(byte value) {
        this.editable = value;
    }

    public final String getMirror() {
        return this.mirror;
    }

    /**
     * Kept as text, so any value given here reaches style:mirror unchanged.
     */
    public final void setMirror(String value) {
        this.mirror = value;
    }

    public final String getClip() {
        return this.clip;
    }

    /**
     * Stored as given and written under fo:clip when non-null.
     */
    public final void setClip(String clip) {
        this.clip = clip;
    }

    /**
     * Returns the FillType code; 0 means draw:fill was absent.
     */
    public final int getFill() {
        return this.fill;
    }

    /**
     * 0 suppresses draw:fill. Other values are passed to FillType.fillTypeName on write.
     */
    public final void setFill(int value) {
        this.fill = value;
    }

    public final String getFillColor() {
        return this.fillColor;
    }

    /**
     * Colour text is written verbatim under draw:fill-color.
     */
    public final void setFillColor(String value) {
        this.fillColor = value;
    }

    public final String getFillGradientName() {
        return this.fillGradientName;
    }

    public final void setFillGradientName(String value) {
        this.fillGradientName = value;
    }

    public final String getFillHatchName() {
        return this.fillHatchName;
    }

    public final String getFillImageName() {
        return this.fillImageName;
    }

    /**
     * Only the name is stored. Any background-image child collected in styleChildren is separate
     * and is not affected.
     */
    public final void setFillImageName(String value) {
        this.fillImageName = value;
    }

    /**
     * Returns the ImageRepeat code; 0 means style:repeat was absent.
     */
    public final int getRepeat() {
        return this.repeat;
    }

    /**
     * 0 suppresses style:repeat; other values go through ImageRepeat.formatImageRepeat.
     */
    public final void setRepeat(int value) {
        this.repeat = value;
    }

    public final String getFillImageWidth() {
        return this.fillImageWidth;
    }

    public final void setFillImageWidth(String value) {
        this.fillImageWidth = value;
    }

    public final String getFillImageHeight() {
        return this.fillImageHeight;
    }

    public final void setFillImageHeight(String value) {
        this.fillImageHeight = value;
    }

    public final String getRefPointX() {
        return this.refPointX;
    }

    /**
     * Text for draw:fill-image-ref-point-x, independent of the refPoint code.
     */
    public final void setRefPointX(String value) {
        this.refPointX = value;
    }

    public final String getRefPointY() {
        return this.refPointY;
    }

    public final void setRefPointY(String value) {
        this.refPointY = value;
    }

    /**
     * Returns the RefPointMap code for draw:fill-image-ref-point, separate from the X and Y texts.
     */
    public final int getRefPoint() {
        return this.refPoint;
    }

    /**
     * 0 suppresses draw:fill-image-ref-point; other codes go through RefPointMap.format.
     */
    public final void setRefPoint(int value) {
        this.refPoint = value;
    }

    public final String getOpacity() {
        return this.opacity;
    }

    /**
     * Text for draw:opacity. opacityName is a separate attribute and is not updated by this
     * setter.
     */
    public final void setOpacity(String value) {
        this.opacity = value;
    }

    public final String getOpacityName() {
        return this.opacityName;
    }

    public final void setOpacityName(String value) {
        this.opacityName = value;
    }

    static {
        // Assigned during class initialisation, before any constructor's initDefaults reads it.
        // Its value comes from Duration2.ZERO.copy().
        defaultAnimationDelay = Duration2.ZERO.copy();
        // Resolved once through CalcMode, so the default code matches what parsing "iterative"
        // produces.
        defaultWrapInfluence = CalcMode.indexOf("iterative");
        // Order is significant: the constructor's switch, the child loop and write depend on each
        // name's position, from 0 for "draw:stroke" through 169 for "svg:fill-rule", with 170–172
        // for the three child names. The field declarations and the attribute order in write
        // follow this same list.
        attributeNames = new NameIndex("draw:stroke", "draw:stroke-dash", "draw:stroke-dash-names", "svg:stroke-width", "svg:stroke-color", "draw:marker-start", "draw:marker-end", "draw:marker-start-width", "draw:marker-end-width", "draw:marker-start-center", "draw:marker-end-center", "svg:stroke-opacity", "draw:stroke-linejoin", "draw:symbol-color", "text:animation", "text:animation-direction", "text:animation-start-inside", "text:animation-stop-inside", "text:animation-repeat", "text:animation-delay", "text:animation-steps", "draw:auto-grow-width", "draw:auto-grow-height", "draw:fit-to-size", "draw:fit-to-contour", "draw:textarea-vertical-align", "draw:textarea-horizontal-align", "fo:wrap-option", "draw:color-mode", "draw:color-inversion", "draw:luminance", "draw:contrast", "draw:gamma", "draw:red", "draw:green", "draw:blue", "draw:image-opacity", "draw:shadow", "draw:shadow-offset-x", "draw:shadow-offset-y", "draw:shadow-color", "draw:shadow-opacity", "draw:start-line-spacing-horizontal", "draw:start-line-spacing-vertical", "draw:end-line-spacing-horizontal", "draw:end-line-spacing-vertical", "draw:line-distance", "draw:guide-overhang", "draw:guide-distance", "draw:start-guide", "draw:end-guide", "draw:placing", "draw:parallel", "draw:measure-align", "draw:measure-vertical-align", "draw:unit", "draw:show-unit", "draw:decimal-places", "draw:caption-type", "draw:caption-angle-type", "draw:caption-angle", "draw:caption-gap", "draw:caption-escape-direction", "draw:caption-escape", "draw:caption-line-length", "draw:caption-fit-line-length", "dr3d:horizontal-segments", "dr3d:vertical-segments", "dr3d:edge-rounding", "dr3d:edge-rounding-mode", "dr3d:back-scale", "dr3d:depth", "dr3d:backface-culling", "dr3d:end-angle", "dr3d:close-front", "dr3d:close-back", "dr3d:lighting-mode", "dr3d:normals-kind", "dr3d:normals-direction", "dr3d:texture-generation-mode-x", "dr3d:texture-generation-mode-y", "dr3d:texture-kind", "dr3d:texture-filter", "dr3d:texture-mode", "dr3d:ambient-color", "dr3d:emissive-color", "dr3d:specular-color", "dr3d:diffuse-color", "dr3d:shininess", "dr3d:shadow", "svg:width", "svg:height", "style:rel-width", "style:rel-height", "fo:min-width", "fo:min-height", "fo:max-height", "fo:max-width", "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "style:print-content", "style:protect", "style:horizontal-pos", "svg:x", "style:horizontal-rel", "style:vertical-pos", "svg:y", "style:vertical-rel", "text:anchor-type", "text:anchor-page-number", "fo:border", "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow", "fo:background-color", "style:editable", "style:wrap", "style:wrap-dynamic-threshold", "style:number-wrapped-paragraphs", "style:wrap-contour", "style:wrap-contour-mode", "style:run-through", "style:flow-with-text", "style:overflow-behavior", "style:mirror", "fo:clip", "draw:wrap-influence-on-position", "style:writing-mode", "draw:frame-display-scrollbar", "draw:frame-display-border", "draw:frame-margin-horizontal", "draw:frame-margin-vertical", "draw:visible-area-left", "draw:visible-area-top", "draw:visible-area-width", "draw:visible-area-height", "draw:ole-draw-aspect", "draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule", "list-style", "background-image", "columns");
    }
}
