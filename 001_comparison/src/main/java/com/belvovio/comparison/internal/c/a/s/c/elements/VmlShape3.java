/*
 * Reads a shape element from an XmlReader into typed attribute fields plus an ordered list of
 * named child objects, and writes the same structure back out through an XmlWriter. One shared
 * name table maps attribute names and child element names to integer positions. The reading
 * constructor, writeElement and createChild all switch on those positions. initFields must run
 * before anything else touches the object: it sets the "absent" defaults (0 for int fields, NaN
 * for float fields) and creates the child list that parsing and createChild append to.
 * writeElement emits only fields that differ from those defaults, then each child in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * VML shape element
 */
public class VmlShape3 extends TextElementBase {
    // Attributes
    private String id;
    private String style;
    private String href;
    private String target;
    private String cssClass;
    private String title;
    private String alt;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * Flag parsed and formatted through BooleanFlagCodec. The value 0 is the unset state, so
     * writeElement omits the attribute when it is 0.
     */
    private int print;
    private String spid;
    /**
     * Token index from BooleanTokens2.indexOf. It is written back with BooleanTokens2.toToken only
     * when non-zero. Read and write must use the same codec for a value to survive a round trip.
     */
    private int oned;
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int hr;
    private int hrStd;
    private int hrNoShade;
    /**
     * Parsed as a double and narrowed to float. NaN marks the attribute as absent, and only a
     * non-NaN value is written.
     */
    private float hrPct;
    private int hrAlign;
    private int allowInCell;
    private int allowOverlap;
    private int userDrawn;
    private String borderTopColor;
    private String borderLeftColor;
    private String borderBottomColor;
    private String borderRightColor;
    private int dgmLayout;
    private int dgmNodeKind;
    private int dgmLayoutMru;
    private int insetMode;
    private String chromaKey;
    private int filled;
    private String fillColor;
    private String opacity;
    private int stroked;
    private String strokeColor;
    private String strokeWeight;
    private int insetPen;
    /**
     * Same NaN-means-absent convention as hrPct. It is exposed through getSpt and setSpt, so
     * callers may see NaN.
     */
    private float spt;
    private int connectorType;
    private int bwMode;
    private int bwPure;
    private int bwNormal;
    private int forceDash;
    private int oleIcon;
    private int ole;
    private int preferRelative;
    private int clipToWrap;
    private int clip;
    private String src;
    private String cropLeft;
    private String cropTop;
    private String cropRight;
    private String cropBottom;
    private String gain;
    private String blackLevel;
    private String gamma;
    private int grayscale;
    private int bilevel;
    
    // Content
    private ItemList<NamedObject> children;
    
    /**
     * Positions in this table are the case labels used throughout the class. Entries 0–62 are
     * attribute names (prefix included, such as "o:spid" at 11). Entries 63–86 are child element
     * local names, from "path" at 63 to "recolorinfo" at 86. Inserting or removing a name shifts
     * every later index and silently breaks all four switches. Because one table serves both
     * roles, an attribute named "path" gets 63 and is rejected by the attribute handler. A child
     * element named "id" gets 0 and is skipped.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "id", "style", "href", "target", "class", "title", "alt",
        "coordsize", "coordorigin", "wrapcoords", "print",
        "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button",
        "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign",
        "o:allowincell", "o:allowoverlap", "o:userdrawn",
        "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor",
        "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode",
        "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen",
        "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole",
        "o:preferrelative", "o:cliptowrap", "o:clip",
        "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel",
        "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata",
        "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock",
        "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo");

    /**
     * Creates from XML reader
     */
    public VmlShape3(XmlReader reader) {
        // Defaults and the child list must exist before parsing, because attributes only overwrite
        // fields that are present and child parsing appends to children.
        initFields();
        
        // The handler returns true for a name it stored and false for any name whose index is not
        // 0–62. That includes the child-element names 63–86.
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Matching uses the full qualified name, so "o:spt" resolves to 42. The same local
                // name under any other prefix falls to the default case.
                switch (attributeNames.indexOf(name)) {
                    case 0: id = value; return true;
                    case 1: style = value; return true;
                    case 2: href = value; return true;
                    case 3: target = value; return true;
                    case 4: cssClass = value; return true;
                    case 5: title = value; return true;
                    case 6: alt = value; return true;
                    case 7: coordSize = value; return true;
                    case 8: coordOrigin = value; return true;
                    case 9: wrapCoords = value; return true;
                    // print, filled, stroked, insetpen, grayscale and bilevel go through
                    // BooleanFlagCodec. Most "o:" flags go through BooleanTokens2, and ole uses
                    // BooleanValues. Each field's writer call uses the matching formatter, so the
                    // pairs must stay aligned.
                    case 10: print = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    case 11: spid = value; return true;
                    case 12: oned = BooleanTokens2.indexOf(value); return true;
                    case 13: regroupId = com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.parseInt(value); return true;
                    case 14: doubleClickNotify = BooleanTokens2.indexOf(value); return true;
                    case 15: button = BooleanTokens2.indexOf(value); return true;
                    case 16: userHidden = BooleanTokens2.indexOf(value); return true;
                    case 17: bullet = BooleanTokens2.indexOf(value); return true;
                    case 18: hr = BooleanTokens2.indexOf(value); return true;
                    case 19: hrStd = BooleanTokens2.indexOf(value); return true;
                    case 20: hrNoShade = BooleanTokens2.indexOf(value); return true;
                    // XML text is parsed at double precision and then cast to float, so very
                    // precise values can lose digits on a round trip.
                    case 21: hrPct = (float) OdfElementBase.parseDouble(value); return true;
                    case 22: hrAlign = AlignmentValues3.parse(value); return true;
                    case 23: allowInCell = BooleanTokens2.indexOf(value); return true;
                    case 24: allowOverlap = BooleanTokens2.indexOf(value); return true;
                    case 25: userDrawn = BooleanTokens2.indexOf(value); return true;
                    case 26: borderTopColor = value; return true;
                    case 27: borderLeftColor = value; return true;
                    case 28: borderBottomColor = value; return true;
                    case 29: borderRightColor = value; return true;
                    case 30: dgmLayout = com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.parseInt(value); return true;
                    case 31: dgmNodeKind = com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.parseInt(value); return true;
                    case 32: dgmLayoutMru = com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.parseInt(value); return true;
                    // insetMode, hrAlign, connectorType and the bw* fields are stored as the
                    // integer codes returned by their parse helpers. writeElement turns a non-zero
                    // code back into text with the matching format helper.
                    case 33: insetMode = ModeValues.parseMode(value); return true;
                    case 34: chromaKey = value; return true;
                    case 35: filled = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    case 36: fillColor = value; return true;
                    case 37: opacity = value; return true;
                    case 38: stroked = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    case 39: strokeColor = value; return true;
                    case 40: strokeWeight = value; return true;
                    case 41: insetPen = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    case 42: spt = (float) OdfElementBase.parseDouble(value); return true;
                    case 43: connectorType = ConnectorType.parseConnectorType(value); return true;
                    case 44: bwMode = DrawColorMode.parseMode(value); return true;
                    case 45: bwPure = DrawColorMode.parseMode(value); return true;
                    case 46: bwNormal = DrawColorMode.parseMode(value); return true;
                    case 47: forceDash = BooleanTokens2.indexOf(value); return true;
                    case 48: oleIcon = BooleanTokens2.indexOf(value); return true;
                    case 49: ole = BooleanValues.parse(value); return true;
                    case 50: preferRelative = BooleanTokens2.indexOf(value); return true;
                    case 51: clipToWrap = BooleanTokens2.indexOf(value); return true;
                    case 52: clip = BooleanTokens2.indexOf(value); return true;
                    case 53: src = value; return true;
                    case 54: cropLeft = value; return true;
                    case 55: cropTop = value; return true;
                    case 56: cropRight = value; return true;
                    case 57: cropBottom = value; return true;
                    case 58: gain = value; return true;
                    case 59: blackLevel = value; return true;
                    case 60: gamma = value; return true;
                    case 61: grayscale = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    case 62: bilevel = BooleanFlagCodec.parseBooleanFlag(value); return true;
                    default: return false;
                }
            }
        });

        // A self-closing element has no content to read, and the reader already stands on it, so
        // the child loop is skipped entirely.
        if (!reader.isEmptyElement()) {
            // The end name is captured before the reader moves. The loop stops only on an end tag
            // with this exact name, so a nested end tag with a different name does not end it.
            String endName = reader.getName();
            boolean slip = false;
            // Reads child elements up to the matching end tag (node type 15); when 'slip' is set
            // the reader already stands on the next node and is not advanced again.
            while ((slip && !reader.isEOF() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), endName))) {
                // Once the loop condition has accepted the current node, the flag is cleared. The
                // next iteration then calls reader.read() unless this node's handler sets it
                // again. If the reader is at EOF while the flag is set, the condition falls
                // through to reader.read().
                slip = false;
                // Only element start nodes (type 1) are dispatched. Text, whitespace, comments and
                // other node types are passed over by the next read.
                if (reader.getNodeType() == 1) {
                    // Children are looked up by local name, so any namespace prefix on the element
                    // is ignored. A child named "fill" maps to 66 whatever its prefix.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 63:
                            // Each child is stored under its canonical name, which writeElement
                            // later looks up again in the same table to choose the type and the
                            // output prefix.
                            children.addItem(new NamedObject("path", new VmlShapeElement(reader)));
                            break;
                        case 64:
                            children.addItem(new NamedObject("formulas", new FormulaList(reader)));
                            break;
                        case 65:
                            children.addItem(new NamedObject("handles", new HeaderList(reader)));
                            break;
                        case 66:
                            children.addItem(new NamedObject("fill", new VmlShape5(reader)));
                            break;
                        case 67:
                            children.addItem(new NamedObject("stroke", new ShapeStyle2(reader)));
                            break;
                        case 68:
                            children.addItem(new NamedObject("shadow", new FillEffect(reader)));
                            break;
                        case 69:
                            children.addItem(new NamedObject("textbox", new FormControlWrapper(reader)));
                            // Setting slip keeps the next loop test from calling read(). This case
                            // therefore relies on the child's constructor having moved past its
                            // own content. Otherwise the loop would re-examine the node it is on.
                            // ClientData at 84 follows the same rule.
                            slip = true;
                            break;
                        case 70:
                            children.addItem(new NamedObject("textpath", new BehaviorProperties(reader)));
                            break;
                        case 71:
                            children.addItem(new NamedObject("imagedata", new ImageData(reader)));
                            break;
                        case 72:
                            children.addItem(new NamedObject("skew", new VmlShape11(reader)));
                            break;
                        case 73:
                            children.addItem(new NamedObject("extrusion", new ExtrusionShape(reader)));
                            break;
                        case 74:
                            children.addItem(new NamedObject("callout", new ShapeProperties6(reader)));
                            break;
                        case 75:
                            children.addItem(new NamedObject("lock", new VmlShapeProps(reader)));
                            break;
                        case 76:
                            children.addItem(new NamedObject("clippath", new VmlValue(reader)));
                            break;
                        case 77:
                            children.addItem(new NamedObject("signatureline", new SignatureLineProperties(reader)));
                            break;
                        case 78:
                            children.addItem(new NamedObject("wrap", new ShapeAnchor(reader)));
                            break;
                        case 79:
                            children.addItem(new NamedObject("anchorlock", new PlaceholderElement(reader)));
                            break;
                        case 80:
                            // All four border children use LineFormat and differ only in the
                            // stored name. That name alone decides which element name is written
                            // back.
                            children.addItem(new NamedObject("bordertop", new LineFormat(reader)));
                            break;
                        case 81:
                            children.addItem(new NamedObject("borderbottom", new LineFormat(reader)));
                            break;
                        case 82:
                            children.addItem(new NamedObject("borderleft", new LineFormat(reader)));
                            break;
                        case 83:
                            children.addItem(new NamedObject("borderright", new LineFormat(reader)));
                            break;
                        case 84:
                            children.addItem(new NamedObject("ClientData", new ExtendedElement3(reader)));
                            slip = true;
                            break;
                        case 85:
                            children.addItem(new NamedObject("textdata", new IdentifiedElement2(reader)));
                            break;
                        case 86:
                            children.addItem(new NamedObject("recolorinfo", new RecolorSettings(reader)));
                            break;
                        default:
                            // An unrecognised element, including its whole subtree, is skipped.
                            // Without slip, the loop's read() would step over the node that skip()
                            // leaves the reader on, which could be this element's own end tag.
                            reader.skip();
                            slip = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Creates empty
     */
    public VmlShape3() {
        // An element built this way has every attribute absent and no children until setters or
        // createChild fill it in.
        initFields();
    }

    /**
     * Every int field is reset to 0, its "not present" value, and the float fields to NaN. String
     * fields keep Java's null default, which writeElement also treats as absent.
     */
    private void initFields() {
        this.print = 0;
        this.oned = 0;
        this.regroupId = 0;
        this.doubleClickNotify = 0;
        this.button = 0;
        this.userHidden = 0;
        this.bullet = 0;
        this.hr = 0;
        this.hrStd = 0;
        this.hrNoShade = 0;
        // 0 is a legitimate percentage, so NaN rather than 0 marks "not set" for this float.
        this.hrPct = Float.NaN;
        this.hrAlign = 0;
        this.allowInCell = 0;
        this.allowOverlap = 0;
        this.userDrawn = 0;
        this.dgmLayout = 0;
        this.dgmNodeKind = 0;
        this.dgmLayoutMru = 0;
        this.insetMode = 0;
        this.filled = 0;
        this.stroked = 0;
        this.insetPen = 0;
        this.spt = Float.NaN;
        this.connectorType = 0;
        this.bwMode = 0;
        this.bwPure = 0;
        this.bwNormal = 0;
        this.forceDash = 0;
        this.oleIcon = 0;
        this.ole = 0;
        this.preferRelative = 0;
        this.clipToWrap = 0;
        this.clip = 0;
        this.grayscale = 0;
        this.bilevel = 0;
        // Each instance gets its own list. Children appended by parsing or createChild keep
        // insertion order, and that order is the output order.
        this.children = new ItemList<NamedObject>();
    }

    /**
     * Writes element to XML
     */
    @Override
    public void writeElement(String nsUri, XmlWriter writer, String name) {
        // Attributes must all be written after the start element and before any child element. The
        // order of the following lines is therefore required, not cosmetic.
        writer.writeStartElement(nsUri, name, null);
        if (id != null) writer.writeAttributeString("id", id);
        if (style != null) writer.writeAttributeString("style", style);
        if (href != null) writer.writeAttributeString("href", href);
        if (target != null) writer.writeAttributeString("target", target);
        if (cssClass != null) writer.writeAttributeString("class", cssClass);
        if (title != null) writer.writeAttributeString("title", title);
        if (alt != null) writer.writeAttributeString("alt", alt);
        if (coordSize != null) writer.writeAttributeString("coordsize", coordSize);
        if (coordOrigin != null) writer.writeAttributeString("coordorigin", coordOrigin);
        if (wrapCoords != null) writer.writeAttributeString("wrapcoords", wrapCoords);
        // A flag is written only when non-zero. A value explicitly parsed as 0 is therefore
        // dropped on output, just like an absent one.
        if (print != 0) writer.writeAttributeString("print", BooleanFlagCodec.formatBooleanFlag(print));
        if (spid != null) writer.writeAttributeString("o:spid", spid);
        if (oned != 0) writer.writeAttributeString("o:oned", BooleanTokens2.toToken(oned));
        if (regroupId != 0) writer.writeAttributeString("o:regroupid", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatInt(regroupId));
        if (doubleClickNotify != 0) writer.writeAttributeString("o:doubleclicknotify", BooleanTokens2.toToken(doubleClickNotify));
        if (button != 0) writer.writeAttributeString("o:button", BooleanTokens2.toToken(button));
        if (userHidden != 0) writer.writeAttributeString("o:userhidden", BooleanTokens2.toToken(userHidden));
        if (bullet != 0) writer.writeAttributeString("o:bullet", BooleanTokens2.toToken(bullet));
        if (hr != 0) writer.writeAttributeString("o:hr", BooleanTokens2.toToken(hr));
        if (hrStd != 0) writer.writeAttributeString("o:hrstd", BooleanTokens2.toToken(hrStd));
        if (hrNoShade != 0) writer.writeAttributeString("o:hrnoshade", BooleanTokens2.toToken(hrNoShade));
        // FloatHelper.isNaN is the presence test for the float fields. Setting hrPct or spt to NaN
        // removes the attribute from the output.
        if (!FloatHelper.isNaN(hrPct)) writer.writeAttributeString("o:hrpct", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatFloat(hrPct));
        if (hrAlign != 0) writer.writeAttributeString("o:hralign", AlignmentValues3.format(hrAlign));
        if (allowInCell != 0) writer.writeAttributeString("o:allowincell", BooleanTokens2.toToken(allowInCell));
        if (allowOverlap != 0) writer.writeAttributeString("o:allowoverlap", BooleanTokens2.toToken(allowOverlap));
        if (userDrawn != 0) writer.writeAttributeString("o:userdrawn", BooleanTokens2.toToken(userDrawn));
        if (borderTopColor != null) writer.writeAttributeString("o:bordertopcolor", borderTopColor);
        if (borderLeftColor != null) writer.writeAttributeString("o:borderleftcolor", borderLeftColor);
        if (borderBottomColor != null) writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        if (borderRightColor != null) writer.writeAttributeString("o:borderrightcolor", borderRightColor);
        if (dgmLayout != 0) writer.writeAttributeString("o:dgmlayout", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatInt(dgmLayout));
        if (dgmNodeKind != 0) writer.writeAttributeString("o:dgmnodekind", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatInt(dgmNodeKind));
        if (dgmLayoutMru != 0) writer.writeAttributeString("o:dgmlayoutmru", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatInt(dgmLayoutMru));
        if (insetMode != 0) writer.writeAttributeString("o:insetmode", ModeValues.formatMode(insetMode));
        if (chromaKey != null) writer.writeAttributeString("chromakey", chromaKey);
        if (filled != 0) writer.writeAttributeString("filled", BooleanFlagCodec.formatBooleanFlag(filled));
        if (fillColor != null) writer.writeAttributeString("fillcolor", fillColor);
        if (opacity != null) writer.writeAttributeString("opacity", opacity);
        if (stroked != 0) writer.writeAttributeString("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
        if (strokeColor != null) writer.writeAttributeString("strokecolor", strokeColor);
        if (strokeWeight != null) writer.writeAttributeString("strokeweight", strokeWeight);
        if (insetPen != 0) writer.writeAttributeString("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
        if (!FloatHelper.isNaN(spt)) writer.writeAttributeString("o:spt", com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert.formatFloat(spt));
        if (connectorType != 0) writer.writeAttributeString("o:connectortype", ConnectorType.formatConnectorType(connectorType));
        if (bwMode != 0) writer.writeAttributeString("o:bwmode", DrawColorMode.formatMode(bwMode));
        if (bwPure != 0) writer.writeAttributeString("o:bwpure", DrawColorMode.formatMode(bwPure));
        if (bwNormal != 0) writer.writeAttributeString("o:bwnormal", DrawColorMode.formatMode(bwNormal));
        if (forceDash != 0) writer.writeAttributeString("o:forcedash", BooleanTokens2.toToken(forceDash));
        if (oleIcon != 0) writer.writeAttributeString("o:oleicon", BooleanTokens2.toToken(oleIcon));
        if (ole != 0) writer.writeAttributeString("o:ole", BooleanValues.format(ole));
        if (preferRelative != 0) writer.writeAttributeString("o:preferrelative", BooleanTokens2.toToken(preferRelative));
        if (clipToWrap != 0) writer.writeAttributeString("o:cliptowrap", BooleanTokens2.toToken(clipToWrap));
        if (clip != 0) writer.writeAttributeString("o:clip", BooleanTokens2.toToken(clip));
        if (src != null) writer.writeAttributeString("src", src);
        if (cropLeft != null) writer.writeAttributeString("cropleft", cropLeft);
        if (cropTop != null) writer.writeAttributeString("croptop", cropTop);
        if (cropRight != null) writer.writeAttributeString("cropright", cropRight);
        if (cropBottom != null) writer.writeAttributeString("cropbottom", cropBottom);
        if (gain != null) writer.writeAttributeString("gain", gain);
        if (blackLevel != null) writer.writeAttributeString("blacklevel", blackLevel);
        if (gamma != null) writer.writeAttributeString("gamma", gamma);
        if (grayscale != 0) writer.writeAttributeString("grayscale", BooleanFlagCodec.formatBooleanFlag(grayscale));
        if (bilevel != 0) writer.writeAttributeString("bilevel", BooleanFlagCodec.formatBooleanFlag(bilevel));

        // The raw iterator yields Object, so each element is cast back to NamedObject. Anything
        // else in the list would fail the cast.
        Iterator i = children.iterator();
        try {
            while (i.hasNext()) {
                NamedObject child = (NamedObject) i.next();
                // The prefix passed to each child depends on its index range. 63–71 use "v", 72–77
                // use "o", 78–83 use "wvml", 84 uses "x", and 85–86 use "ppt". A child whose id is
                // outside 63–86 matches no case and is not written at all.
                switch (attributeNames.indexOf(child.getId())) {
                case 63: ((VmlShapeElement) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 64: ((FormulaList) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 65: ((HeaderList) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 66: ((VmlShape5) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 67: ((ShapeStyle2) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 68: ((FillEffect) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 69: ((FormControlWrapper) child.getValue()).writeElement("v", writer, child.getId()); break;
                case 70: ((BehaviorProperties) child.getValue()).writeElement("v", writer, child.getId()); break;
                // The child types do not share one write method. ImageData uses writeXml, VmlValue
                // uses writeTo and LineFormat uses writeContent, so changing a child's type means
                // changing its call here too.
                case 71: ((ImageData) child.getValue()).writeXml("v", writer, child.getId()); break;
                case 72: ((VmlShape11) child.getValue()).writeElement("o", writer, child.getId()); break;
                case 73: ((ExtrusionShape) child.getValue()).writeElement("o", writer, child.getId()); break;
                case 74: ((ShapeProperties6) child.getValue()).writeElement("o", writer, child.getId()); break;
                case 75: ((VmlShapeProps) child.getValue()).writeElement("o", writer, child.getId()); break;
                case 76: ((VmlValue) child.getValue()).writeTo("o", writer, child.getId()); break;
                case 77: ((SignatureLineProperties) child.getValue()).writeElement("o", writer, child.getId()); break;
                case 78: ((ShapeAnchor) child.getValue()).writeElement("wvml", writer, child.getId()); break;
                case 79: ((PlaceholderElement) child.getValue()).writeElement("wvml", writer, child.getId()); break;
                case 80: ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId()); break;
                case 81: ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId()); break;
                case 82: ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId()); break;
                case 83: ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId()); break;
                case 84: ((ExtendedElement3) child.getValue()).writeElement("x", writer, child.getId()); break;
                case 85: ((IdentifiedElement2) child.getValue()).writeElement("ppt", writer, child.getId()); break;
                case 86: ((RecolorSettings) child.getValue()).writeElement("ppt", writer, child.getId()); break;
                }
            }
        } finally {
            // The finally block releases the iterator even when a child write throws. The check is
            // made because only some iterator implementations are Disposable.
            if (TypeChecks.isInstanceOf(i, Disposable.class)) {
                ((Disposable) i).dispose();
            }
        }
        // The end element closes this shape only after all children have been written. Moving it
        // earlier would emit the children as siblings.
        writer.writeEndElement();
    }

    /**
     * Creates child element
     */
    @Override
    public NamedObject createChild(String name) {
        // Accepts the same child local names as the parser, index 63 to 86. It creates an empty
        // child of the matching type under its canonical name.
        NamedObject child;
        switch (attributeNames.indexOf(name)) {
            case 63: child = new NamedObject("path", new VmlShapeElement()); break;
            case 64: child = new NamedObject("formulas", new FormulaList()); break;
            case 65: child = new NamedObject("handles", new HeaderList()); break;
            case 66: child = new NamedObject("fill", new VmlShape5()); break;
            case 67: child = new NamedObject("stroke", new ShapeStyle2()); break;
            case 68: child = new NamedObject("shadow", new FillEffect()); break;
            case 69: child = new NamedObject("textbox", new FormControlWrapper()); break;
            case 70: child = new NamedObject("textpath", new BehaviorProperties()); break;
            case 71: child = new NamedObject("imagedata", new ImageData()); break;
            case 72: child = new NamedObject("skew", new VmlShape11()); break;
            case 73: child = new NamedObject("extrusion", new ExtrusionShape()); break;
            case 74: child = new NamedObject("callout", new ShapeProperties6()); break;
            case 75: child = new NamedObject("lock", new VmlShapeProps()); break;
            case 76: child = new NamedObject("clippath", new VmlValue()); break;
            case 77: child = new NamedObject("signatureline", new SignatureLineProperties()); break;
            case 78: child = new NamedObject("wrap", new ShapeAnchor()); break;
            case 79: child = new NamedObject("anchorlock", new PlaceholderElement()); break;
            case 80: child = new NamedObject("bordertop", new LineFormat()); break;
            case 81: child = new NamedObject("borderbottom", new LineFormat()); break;
            case 82: child = new NamedObject("borderleft", new LineFormat()); break;
            case 83: child = new NamedObject("borderright", new LineFormat()); break;
            case 84: child = new NamedObject("ClientData", new ExtendedElement3()); break;
            case 85: child = new NamedObject("textdata", new IdentifiedElement2()); break;
            case 86: child = new NamedObject("recolorinfo", new RecolorSettings()); break;
            // Any other name throws, including attribute names at indices 0–62. For example,
            // createChild("id") fails with "Wrong element: id".
            default: throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // The new child is appended, so it is written after every existing child. The caller
        // populates it through the returned holder.
        children.addItem(child);
        return child;
    }

    // Property accessors

    @Override
    public String getId() { return id; }
    /**
     * Stores the value as given. null makes writeElement omit the id attribute.
     */
    @Override
    public void setId(String v) { id = v; }
    @Override
    public String getStyle() { return style; }
    @Override
    public void setStyle(String v) { style = v; }
    /**
     * Returns the raw attribute text as read, or null when absent. No parsing is applied.
     */
    @Override
    public String getCoordSize() { return coordSize; }
    @Override
    public String getCoordOrigin() { return coordOrigin; }
    /**
     * The spid value is written under the "o:spid" attribute name. null omits it.
     */
    @Override
    public void setSpid(String v) { spid = v; }
    @Override
    public int getDgmLayout() { return dgmLayout; }
    /**
     * Setting 0 is indistinguishable from unset: the "o:dgmlayout" attribute will not be written.
     */
    @Override
    public void setDgmLayout(int v) { dgmLayout = v; }
    @Override
    public int getDgmNodeKind() { return dgmNodeKind; }
    @Override
    public void setDgmNodeKind(int v) { dgmNodeKind = v; }
    @Override
    public int getFilled() { return filled; }
    /**
     * The value is later formatted with BooleanFlagCodec.formatBooleanFlag, and 0 suppresses the
     * "filled" attribute.
     */
    @Override
    public void setFilled(int v) { filled = v; }
    @Override
    public String getFillColor() { return fillColor; }
    @Override
    public void setFillColor(String v) { fillColor = v; }
    @Override
    public int getStroked() { return stroked; }
    /**
     * Uses the same codec and 0-means-absent rule as setFilled, for the "stroked" attribute.
     */
    @Override
    public void setStroked(int v) { stroked = v; }
    @Override
    public String getStrokeColor() { return strokeColor; }
    @Override
    public void setStrokeColor(String v) { strokeColor = v; }
    @Override
    public String getStrokeWeight() { return strokeWeight; }
    /**
     * Stored and written verbatim as text, so no unit conversion or validation happens here.
     */
    @Override
    public void setStrokeWeight(String v) { strokeWeight = v; }
    /**
     * Returns NaN when "o:spt" was absent and never set, so callers must test for NaN before using
     * the number.
     */
    @Override
    public float getSpt() { return spt; }
    /**
     * Passing NaN clears the attribute from the output. Any other value is written via
     * XmlConvert.formatFloat.
     */
    @Override
    public void setSpt(float v) { spt = v; }
    /**
     * The integer code is turned into text only on write, through
     * ConnectorType.formatConnectorType, and 0 omits the attribute.
     */
    @Override
    public void setConnectorType(int v) { connectorType = v; }
    /**
     * Stored as a BooleanTokens2 index. A non-zero value is written through
     * BooleanTokens2.toToken, and 0 omits "o:preferrelative".
     */
    @Override
    public void setPreferRelative(int v) { preferRelative = v; }
    
    @Override
    public ItemList<NamedObject> getChildren() {
        // Returns the list this object owns, not a copy. Items added or removed through it change
        // what writeElement emits.
        return children;
    }
}
