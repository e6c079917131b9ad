/*
 * Reads a VML shape element from an XmlReader into fields and an ordered list of named children,
 * and writes it back out through an XmlWriter. A single name table drives everything: its first 55
 * entries are attribute names and the remaining 24 are child element names. The reading
 * constructor, writeElement and createChild all switch on positions in that table. initDefaults
 * must run first so that the children list exists and every numeric field starts at its unset
 * marker (0 or NaN), which writeElement treats as "omit this attribute".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.impl.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.impl.shared.system.array.xml.IntegerCodec;
import com.belvovio.comparison.internal.core.impl.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class VmlShape6 extends TextElementBase {
    /**
     * String attributes keep the raw attribute text unchanged; null means the attribute was
     * absent, and writeElement skips it.
     */
    private String elementId;
    private String styleAttr;
    private String href;
    private String target;
    private String cssClass;
    private String titleAttr;
    private String altText;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * Each int field holds a value produced by the codec named in its parse case, and 0 is the
     * unset marker: writeElement writes the attribute only when the field is nonzero.
     */
    private int printFlag;
    private String spid;
    /**
     * oneD and the other "o:" flags below hold whatever BooleanTokens2.indexOf returned, and are
     * written back with BooleanTokens2.toToken on the same value, so parse and format must stay
     * paired.
     */
    private int oneD;
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int horizontalRule;
    private int horizontalRuleStd;
    private int horizontalRuleNoShade;
    /**
     * Float attributes use NaN rather than 0 as the unset marker, so that a parsed 0 can still be
     * written back.
     */
    private float horizontalRulePct;
    private int horizontalRuleAlign;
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
     * shapeType is parsed as a double and narrowed to float, so for example "12.5" is stored as
     * 12.5f and later formatted by IntegerCodec.formatFloat.
     */
    private float shapeType;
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
    private String fromAttr;
    private String toAttr;
    /**
     * Ordered name/value pairs, one for each child element read or created. The name is the table
     * spelling of the element and is the only key writeElement uses to choose the cast and the
     * namespace prefix, so the name and the value type must always match.
     */
    private ItemList<NamedObject> children;
    /**
     * Position in this list is the case number used in all three switches: "id" is 0, "to" is 54,
     * "path" is 55 and "recolorinfo" is 78. Inserting or removing a name shifts every later case,
     * so the list and the switches must change together.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin",
            "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify",
            "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct",
            "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor",
            "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout",
            "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor",
            "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt",
            "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon",
            "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "from", "to",
            "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox",
            "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath",
            "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft",
            "borderright", "ClientData", "textdata", "recolorinfo");

    /**
     * Parses attributes first, then child elements up to the matching end tag, leaving each
     * recognized child in children in document order.
     */
    public VmlShape6(XmlReader reader) {
        initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Child element names also resolve through this table, to 55 or above. If such a
                // name appears as an attribute, it falls through to default and is reported as not
                // handled.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        elementId = value;
                        return true;
                    case 1:
                        styleAttr = value;
                        return true;
                    case 2:
                        href = value;
                        return true;
                    case 3:
                        target = value;
                        return true;
                    case 4:
                        cssClass = value;
                        return true;
                    case 5:
                        titleAttr = value;
                        return true;
                    case 6:
                        altText = value;
                        return true;
                    case 7:
                        coordSize = value;
                        return true;
                    case 8:
                        coordOrigin = value;
                        return true;
                    case 9:
                        wrapCoords = value;
                        return true;
                    case 10:
                        // "print" uses BooleanFlagCodec rather than BooleanTokens2, and
                        // writeElement formats it with BooleanFlagCodec.formatBooleanFlag to
                        // match.
                        printFlag = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 11:
                        spid = value;
                        return true;
                    case 12:
                        oneD = BooleanTokens2.indexOf(value);
                        return true;
                    case 13:
                        // Integer attributes go through IntegerCodec in both directions, so a
                        // parsed 0 cannot be told apart from an absent attribute and is not
                        // written back.
                        regroupId = IntegerCodec.parseInteger(value);
                        return true;
                    case 14:
                        doubleClickNotify = BooleanTokens2.indexOf(value);
                        return true;
                    case 15:
                        button = BooleanTokens2.indexOf(value);
                        return true;
                    case 16:
                        userHidden = BooleanTokens2.indexOf(value);
                        return true;
                    case 17:
                        bullet = BooleanTokens2.indexOf(value);
                        return true;
                    case 18:
                        horizontalRule = BooleanTokens2.indexOf(value);
                        return true;
                    case 19:
                        horizontalRuleStd = BooleanTokens2.indexOf(value);
                        return true;
                    case 20:
                        horizontalRuleNoShade = BooleanTokens2.indexOf(value);
                        return true;
                    case 21:
                        // Parsed as a double and narrowed to float, the same path as "o:spt". It
                        // stays NaN unless this attribute is present.
                        horizontalRulePct = (float)ElementBase.parseDouble(value);
                        return true;
                    case 22:
                        // Alignment is kept as the code from AlignmentValues3.parse and turned
                        // back into text with AlignmentValues3.format.
                        horizontalRuleAlign = AlignmentValues3.parse(value);
                        return true;
                    case 23:
                        allowInCell = BooleanTokens2.indexOf(value);
                        return true;
                    case 24:
                        allowOverlap = BooleanTokens2.indexOf(value);
                        return true;
                    case 25:
                        userDrawn = BooleanTokens2.indexOf(value);
                        return true;
                    case 26:
                        borderTopColor = value;
                        return true;
                    case 27:
                        borderLeftColor = value;
                        return true;
                    case 28:
                        borderBottomColor = value;
                        return true;
                    case 29:
                        borderRightColor = value;
                        return true;
                    case 30:
                        dgmLayout = IntegerCodec.parseInteger(value);
                        return true;
                    case 31:
                        dgmNodeKind = IntegerCodec.parseInteger(value);
                        return true;
                    case 32:
                        dgmLayoutMru = IntegerCodec.parseInteger(value);
                        return true;
                    case 33:
                        // ModeValues.parseMode here pairs with ModeValues.formatMode in
                        // writeElement.
                        insetMode = ModeValues.parseMode(value);
                        return true;
                    case 34:
                        chromaKey = value;
                        return true;
                    case 35:
                        filled = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 36:
                        fillColor = value;
                        return true;
                    case 37:
                        opacity = value;
                        return true;
                    case 38:
                        stroked = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 39:
                        strokeColor = value;
                        return true;
                    case 40:
                        strokeWeight = value;
                        return true;
                    case 41:
                        insetPen = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 42:
                        shapeType = (float)ElementBase.parseDouble(value);
                        return true;
                    case 43:
                        // ConnectorType.parseConnectorType here pairs with formatConnectorType in
                        // writeElement.
                        connectorType = ConnectorType.parseConnectorType(value);
                        return true;
                    case 44:
                        // The three black-and-white attributes share the DrawColorMode codec, and
                        // each is written back with DrawColorMode.formatMode.
                        bwMode = DrawColorMode.parseMode(value);
                        return true;
                    case 45:
                        bwPure = DrawColorMode.parseMode(value);
                        return true;
                    case 46:
                        bwNormal = DrawColorMode.parseMode(value);
                        return true;
                    case 47:
                        forceDash = BooleanTokens2.indexOf(value);
                        return true;
                    case 48:
                        oleIcon = BooleanTokens2.indexOf(value);
                        return true;
                    case 49:
                        // "o:ole" uses a third boolean codec, BooleanValues, and writeElement
                        // formats it with BooleanValues.format.
                        ole = BooleanValues.parse(value);
                        return true;
                    case 50:
                        preferRelative = BooleanTokens2.indexOf(value);
                        return true;
                    case 51:
                        clipToWrap = BooleanTokens2.indexOf(value);
                        return true;
                    case 52:
                        clip = BooleanTokens2.indexOf(value);
                        return true;
                    case 53:
                        fromAttr = value;
                        return true;
                    case 54:
                        toAttr = value;
                        return true;
                    // Unknown attributes, and any child-element name used as an attribute, return
                    // false, leaving parseAttributes to decide what to do with them.
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no children and no end tag, so returning here avoids reading
        // past it into the parent's following nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        // The local name is saved before any child reads move the reader, so the loop can stop at
        // the end tag with this same name.
        String elementName = reader.getLocalName();
        // Set when a child already moved the reader to the next node, so the next read is skipped.
        boolean skipRead = false;
        // Reads child nodes until the end tag of this element.
        while ((skipRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.equalsValue(reader.getLocalName(), elementName))) {
            // Cleared on every pass, so the next iteration reads a new node unless this
            // iteration's branch sets the flag again.
            skipRead = false;
            // Only nodes of type 1 are dispatched. Any other node type falls through, and the loop
            // reads the next node.
            if (reader.getNodeType() == 1) {
                // The same table as for attributes. An element whose name sits at position 0 to
                // 54, or is missing from the table, goes to default and is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 55: {
                        // Each child constructor receives the shared reader and parses that child
                        // element from it. The pair's name is a literal that matches the table
                        // entry writeElement will look up.
                        VmlShapeElement pathElement = new VmlShapeElement(reader);
                        children.addItem(new NamedObject("path", pathElement));
                        break;
                    }
                    case 56: {
                        FormulaList formulaList = new FormulaList(reader);
                        children.addItem(new NamedObject("formulas", formulaList));
                        break;
                    }
                    case 57: {
                        HeaderList handleList = new HeaderList(reader);
                        children.addItem(new NamedObject("handles", handleList));
                        break;
                    }
                    case 58: {
                        VmlShape5 fill = new VmlShape5(reader);
                        children.addItem(new NamedObject("fill", fill));
                        break;
                    }
                    case 59: {
                        ShapeStyle2 stroke = new ShapeStyle2(reader);
                        children.addItem(new NamedObject("stroke", stroke));
                        break;
                    }
                    case 60: {
                        FillEffect shadow = new FillEffect(reader);
                        children.addItem(new NamedObject("shadow", shadow));
                        break;
                    }
                    case 61: {
                        FormControlWrapper textbox = new FormControlWrapper(reader);
                        children.addItem(new NamedObject("textbox", textbox));
                        // As with ClientData below, this branch treats the reader as already
                        // positioned on the next node after the textbox constructor returns, so
                        // the loop must examine that node instead of reading past it.
                        skipRead = true;
                        break;
                    }
                    case 62: {
                        BehaviorProperties textPath = new BehaviorProperties(reader);
                        children.addItem(new NamedObject("textpath", textPath));
                        break;
                    }
                    case 63: {
                        ImageData imageData = new ImageData(reader);
                        children.addItem(new NamedObject("imagedata", imageData));
                        break;
                    }
                    case 64: {
                        VmlShape11 skew = new VmlShape11(reader);
                        children.addItem(new NamedObject("skew", skew));
                        break;
                    }
                    case 65: {
                        ExtrusionShape extrusion = new ExtrusionShape(reader);
                        children.addItem(new NamedObject("extrusion", extrusion));
                        break;
                    }
                    case 66: {
                        ShapeProperties6 callout = new ShapeProperties6(reader);
                        children.addItem(new NamedObject("callout", callout));
                        break;
                    }
                    case 67: {
                        VmlShapeProps lock = new VmlShapeProps(reader);
                        children.addItem(new NamedObject("lock", lock));
                        break;
                    }
                    case 68: {
                        VmlValue clipPath = new VmlValue(reader);
                        children.addItem(new NamedObject("clippath", clipPath));
                        break;
                    }
                    case 69: {
                        SignatureLineProperties signatureLine = new SignatureLineProperties(reader);
                        children.addItem(new NamedObject("signatureline", signatureLine));
                        break;
                    }
                    case 70: {
                        ShapeAnchor wrap = new ShapeAnchor(reader);
                        children.addItem(new NamedObject("wrap", wrap));
                        break;
                    }
                    case 71: {
                        PlaceholderElement anchorLock = new PlaceholderElement(reader);
                        children.addItem(new NamedObject("anchorlock", anchorLock));
                        break;
                    }
                    case 72: {
                        // The four border children share LineFormat and differ only in their
                        // stored name, which is what later routes each one back to its own element
                        // name on output.
                        LineFormat borderTop = new LineFormat(reader);
                        children.addItem(new NamedObject("bordertop", borderTop));
                        break;
                    }
                    case 73: {
                        LineFormat borderBottom = new LineFormat(reader);
                        children.addItem(new NamedObject("borderbottom", borderBottom));
                        break;
                    }
                    case 74: {
                        LineFormat borderLeft = new LineFormat(reader);
                        children.addItem(new NamedObject("borderleft", borderLeft));
                        break;
                    }
                    case 75: {
                        LineFormat borderRight = new LineFormat(reader);
                        children.addItem(new NamedObject("borderright", borderRight));
                        break;
                    }
                    case 76: {
                        ExtendedElement3 clientData = new ExtendedElement3(reader);
                        children.addItem(new NamedObject("ClientData", clientData));
                        // Same handling as textbox: after ExtendedElement3 returns, the current
                        // node has not been examined yet, so skipRead stops the loop from
                        // discarding it.
                        skipRead = true;
                        break;
                    }
                    case 77: {
                        IdentifiedElement2 textData = new IdentifiedElement2(reader);
                        children.addItem(new NamedObject("textdata", textData));
                        break;
                    }
                    case 78: {
                        RecolorSettings recolorInfo = new RecolorSettings(reader);
                        children.addItem(new NamedObject("recolorinfo", recolorInfo));
                        break;
                    }
                    // Unrecognized elements are dropped with reader.skip(), and skipRead makes the
                    // loop examine the node skip() left the reader on. The dropped element is not
                    // kept in children, so writeElement will not reproduce it.
                    default:
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Builds an empty shape, with every field at its unset marker and no children, for callers
     * that fill it through setters and createChild.
     */
    public VmlShape6() {
        this.initDefaults();
    }

    /**
     * Resets the int fields to 0 and the two floats to NaN, and creates a fresh children list.
     * String fields are not touched and stay at their Java default of null. Only the constructors
     * call it; a later call would replace the children list.
     */
    private void initDefaults() {
        printFlag = 0;
        oneD = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        horizontalRule = 0;
        horizontalRuleStd = 0;
        horizontalRuleNoShade = 0;
        // NaN here is what writeElement's isNaN test checks, so an unset percentage never reaches
        // the output.
        horizontalRulePct = Float.NaN;
        horizontalRuleAlign = 0;
        allowInCell = 0;
        allowOverlap = 0;
        userDrawn = 0;
        dgmLayout = 0;
        dgmNodeKind = 0;
        dgmLayoutMru = 0;
        insetMode = 0;
        stroked = 0;
        insetPen = 0;
        filled = 0;
        shapeType = Float.NaN;
        connectorType = 0;
        bwMode = 0;
        bwPure = 0;
        bwNormal = 0;
        forceDash = 0;
        oleIcon = 0;
        ole = 0;
        preferRelative = 0;
        clipToWrap = 0;
        clip = 0;
        // Each instance gets its own list, so children created or parsed for one shape are never
        // shared with another.
        children = new ItemList<NamedObject>();
    }

    /**
     * Writes the start tag, then each present attribute in table order, then each child in list
     * order, and finally the end tag. Attribute names are written as literal strings that include
     * any "o:" part, with no namespace argument.
     */
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        // The prefix and local name come from the caller, so the same object can be written under
        // whatever element name its parent chooses.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (elementId != null) {
            xmlWriter.writeAttributeString("id", elementId);
        }
        if (styleAttr != null) {
            xmlWriter.writeAttributeString("style", styleAttr);
        }
        if (href != null) {
            xmlWriter.writeAttributeString("href", href);
        }
        if (target != null) {
            xmlWriter.writeAttributeString("target", target);
        }
        if (cssClass != null) {
            xmlWriter.writeAttributeString("class", cssClass);
        }
        if (titleAttr != null) {
            xmlWriter.writeAttributeString("title", titleAttr);
        }
        if (altText != null) {
            xmlWriter.writeAttributeString("alt", altText);
        }
        if (coordSize != null) {
            xmlWriter.writeAttributeString("coordsize", coordSize);
        }
        if (coordOrigin != null) {
            xmlWriter.writeAttributeString("coordorigin", coordOrigin);
        }
        if (wrapCoords != null) {
            xmlWriter.writeAttributeString("wrapcoords", wrapCoords);
        }
        // The nonzero test means a flag whose codec returned 0 is treated exactly like an absent
        // attribute and produces no output.
        if (printFlag != 0) {
            xmlWriter.writeAttributeString("print", BooleanFlagCodec.formatBooleanFlag(printFlag));
        }
        if (spid != null) {
            xmlWriter.writeAttributeString("o:spid", spid);
        }
        if (oneD != 0) {
            xmlWriter.writeAttributeString("o:oned", BooleanTokens2.toToken(oneD));
        }
        if (regroupId != 0) {
            xmlWriter.writeAttributeString("o:regroupid", IntegerCodec.formatInteger(regroupId));
        }
        if (doubleClickNotify != 0) {
            xmlWriter.writeAttributeString("o:doubleclicknotify", BooleanTokens2.toToken(doubleClickNotify));
        }
        if (button != 0) {
            xmlWriter.writeAttributeString("o:button", BooleanTokens2.toToken(button));
        }
        if (userHidden != 0) {
            xmlWriter.writeAttributeString("o:userhidden", BooleanTokens2.toToken(userHidden));
        }
        if (bullet != 0) {
            xmlWriter.writeAttributeString("o:bullet", BooleanTokens2.toToken(bullet));
        }
        if (horizontalRule != 0) {
            xmlWriter.writeAttributeString("o:hr", BooleanTokens2.toToken(horizontalRule));
        }
        if (horizontalRuleStd != 0) {
            xmlWriter.writeAttributeString("o:hrstd", BooleanTokens2.toToken(horizontalRuleStd));
        }
        if (horizontalRuleNoShade != 0) {
            xmlWriter.writeAttributeString("o:hrnoshade", BooleanTokens2.toToken(horizontalRuleNoShade));
        }
        // Written only when a value was parsed or set. Setting NaN through code removes the
        // attribute from output again.
        if (!FloatHelper.isNaN(horizontalRulePct)) {
            xmlWriter.writeAttributeString("o:hrpct", IntegerCodec.formatFloat(horizontalRulePct));
        }
        if (horizontalRuleAlign != 0) {
            xmlWriter.writeAttributeString("o:hralign", AlignmentValues3.format(horizontalRuleAlign));
        }
        if (allowInCell != 0) {
            xmlWriter.writeAttributeString("o:allowincell", BooleanTokens2.toToken(allowInCell));
        }
        if (allowOverlap != 0) {
            xmlWriter.writeAttributeString("o:allowoverlap", BooleanTokens2.toToken(allowOverlap));
        }
        if (userDrawn != 0) {
            xmlWriter.writeAttributeString("o:userdrawn", BooleanTokens2.toToken(userDrawn));
        }
        if (borderTopColor != null) {
            xmlWriter.writeAttributeString("o:bordertopcolor", borderTopColor);
        }
        if (borderLeftColor != null) {
            xmlWriter.writeAttributeString("o:borderleftcolor", borderLeftColor);
        }
        if (borderBottomColor != null) {
            xmlWriter.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        }
        if (borderRightColor != null) {
            xmlWriter.writeAttributeString("o:borderrightcolor", borderRightColor);
        }
        if (dgmLayout != 0) {
            xmlWriter.writeAttributeString("o:dgmlayout", IntegerCodec.formatInteger(dgmLayout));
        }
        if (dgmNodeKind != 0) {
            xmlWriter.writeAttributeString("o:dgmnodekind", IntegerCodec.formatInteger(dgmNodeKind));
        }
        if (dgmLayoutMru != 0) {
            xmlWriter.writeAttributeString("o:dgmlayoutmru", IntegerCodec.formatInteger(dgmLayoutMru));
        }
        if (insetMode != 0) {
            xmlWriter.writeAttributeString("o:insetmode", ModeValues.formatMode(insetMode));
        }
        if (chromaKey != null) {
            xmlWriter.writeAttributeString("chromakey", chromaKey);
        }
        if (filled != 0) {
            xmlWriter.writeAttributeString("filled", BooleanFlagCodec.formatBooleanFlag(filled));
        }
        if (fillColor != null) {
            xmlWriter.writeAttributeString("fillcolor", fillColor);
        }
        if (opacity != null) {
            xmlWriter.writeAttributeString("opacity", opacity);
        }
        if (stroked != 0) {
            xmlWriter.writeAttributeString("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
        }
        if (strokeColor != null) {
            xmlWriter.writeAttributeString("strokecolor", strokeColor);
        }
        if (strokeWeight != null) {
            xmlWriter.writeAttributeString("strokeweight", strokeWeight);
        }
        if (insetPen != 0) {
            xmlWriter.writeAttributeString("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
        }
        // shapeType follows the same NaN rule; for example, after setShapeType(12.5f) this writes
        // "o:spt" with the text from IntegerCodec.formatFloat(12.5f).
        if (!FloatHelper.isNaN(shapeType)) {
            xmlWriter.writeAttributeString("o:spt", IntegerCodec.formatFloat(shapeType));
        }
        if (connectorType != 0) {
            xmlWriter.writeAttributeString("o:connectortype", ConnectorType.formatConnectorType(connectorType));
        }
        if (bwMode != 0) {
            xmlWriter.writeAttributeString("o:bwmode", DrawColorMode.formatMode(bwMode));
        }
        if (bwPure != 0) {
            xmlWriter.writeAttributeString("o:bwpure", DrawColorMode.formatMode(bwPure));
        }
        if (bwNormal != 0) {
            xmlWriter.writeAttributeString("o:bwnormal", DrawColorMode.formatMode(bwNormal));
        }
        if (forceDash != 0) {
            xmlWriter.writeAttributeString("o:forcedash", BooleanTokens2.toToken(forceDash));
        }
        if (oleIcon != 0) {
            xmlWriter.writeAttributeString("o:oleicon", BooleanTokens2.toToken(oleIcon));
        }
        if (ole != 0) {
            xmlWriter.writeAttributeString("o:ole", BooleanValues.format(ole));
        }
        if (preferRelative != 0) {
            xmlWriter.writeAttributeString("o:preferrelative", BooleanTokens2.toToken(preferRelative));
        }
        if (clipToWrap != 0) {
            xmlWriter.writeAttributeString("o:cliptowrap", BooleanTokens2.toToken(clipToWrap));
        }
        if (clip != 0) {
            xmlWriter.writeAttributeString("o:clip", BooleanTokens2.toToken(clip));
        }
        if (fromAttr != null) {
            xmlWriter.writeAttributeString("from", fromAttr);
        }
        if (toAttr != null) {
            xmlWriter.writeAttributeString("to", toAttr);
        }
        // Children are emitted in list order, meaning parse order first and then any entries
        // appended by createChild.
        Iterator<NamedObject> iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = iterator.next();
                // The child's id selects both the cast and the prefix. Entries 55 to 63 are
                // written with prefix "v", 64 to 69 with "o", 70 to 75 with "wvml", 76 with "x",
                // and 77 and 78 with "ppt". An id that matches none of these cases is silently not
                // written.
                switch (attributeNames.indexOf(child.getId())) {
                    // For example, a child with id "path" resolves to 55, is cast to
                    // VmlShapeElement and is written with prefix "v" and local name "path". The
                    // cast must match the type the constructor and createChild store for that
                    // name, or a ClassCastException is thrown.
                    case 55:
                        ((VmlShapeElement)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 56:
                        ((FormulaList)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 57:
                        ((HeaderList)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 58:
                        ((VmlShape5)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 59:
                        ((ShapeStyle2)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 60:
                        ((FillEffect)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 61:
                        ((FormControlWrapper)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 62:
                        ((BehaviorProperties)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    case 63:
                        ((ImageData)child.getValue()).writeElement("v", xmlWriter, child.getId());
                        break;
                    // From here to the signatureline case the prefix switches to "o" for the
                    // elements that table order places after "imagedata".
                    case 64:
                        ((VmlShape11)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 65:
                        ((ExtrusionShape)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 66:
                        ((ShapeProperties6)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 67:
                        ((VmlShapeProps)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 68:
                        ((VmlValue)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 69:
                        ((SignatureLineProperties)child.getValue()).writeElement("o", xmlWriter, child.getId());
                        break;
                    case 70:
                        ((ShapeAnchor)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    case 71:
                        ((PlaceholderElement)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    // The four LineFormat cases are identical apart from the table position of
                    // their id. The id itself is passed on as the local name, so each border keeps
                    // its own element name.
                    case 72:
                        ((LineFormat)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    case 73:
                        ((LineFormat)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    case 74:
                        ((LineFormat)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    case 75:
                        ((LineFormat)child.getValue()).writeElement("wvml", xmlWriter, child.getId());
                        break;
                    // ClientData is the only child written with prefix "x". The capitalized id is
                    // passed through unchanged as the local name.
                    case 76:
                        ((ExtendedElement3)child.getValue()).writeElement("x", xmlWriter, child.getId());
                        break;
                    case 77:
                        ((IdentifiedElement2)child.getValue()).writeElement("ppt", xmlWriter, child.getId());
                        break;
                    case 78:
                        ((RecolorSettings)child.getValue()).writeElement("ppt", xmlWriter, child.getId());
                        break;
                }
            }
        } finally {
            // Runs in a finally block, so the iterator is disposed when it implements Disposable,
            // even if a child's writeElement throws partway through.
            if (TypeChecks.isInstance((Object)iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Closes the element opened by writeStartElement, after all of its children, so nested
        // output stays balanced.
        xmlWriter.writeEndElement();
    }

    /**
     * Creates an empty child of the type that belongs to the given name, appends it to children
     * and returns it for the caller to fill. Attribute names and unknown names throw
     * DuplicateElementException with the message "Wrong element: " followed by the name. A name
     * that already has an entry gets a second one; nothing checks for an existing child.
     */
    @Override
    public NamedObject createChild(String name) {
        NamedObject child;
        switch (attributeNames.indexOf(name)) {
            case 55:
                // The stored id is the literal table spelling, not the caller's string, so
                // writeElement's lookup will find it under the same position.
                child = new NamedObject("path", new VmlShapeElement());
                break;
            case 56:
                child = new NamedObject("formulas", new FormulaList());
                break;
            case 57:
                child = new NamedObject("handles", new HeaderList());
                break;
            case 58:
                child = new NamedObject("fill", new VmlShape5());
                break;
            case 59:
                child = new NamedObject("stroke", new ShapeStyle2());
                break;
            case 60:
                child = new NamedObject("shadow", new FillEffect());
                break;
            case 61:
                child = new NamedObject("textbox", new FormControlWrapper());
                break;
            case 62:
                child = new NamedObject("textpath", new BehaviorProperties());
                break;
            case 63:
                child = new NamedObject("imagedata", new ImageData());
                break;
            case 64:
                child = new NamedObject("skew", new VmlShape11());
                break;
            case 65:
                child = new NamedObject("extrusion", new ExtrusionShape());
                break;
            case 66:
                child = new NamedObject("callout", new ShapeProperties6());
                break;
            case 67:
                child = new NamedObject("lock", new VmlShapeProps());
                break;
            case 68:
                child = new NamedObject("clippath", new VmlValue());
                break;
            case 69:
                child = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            case 70:
                child = new NamedObject("wrap", new ShapeAnchor());
                break;
            case 71:
                child = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            case 72:
                child = new NamedObject("bordertop", new LineFormat());
                break;
            case 73:
                child = new NamedObject("borderbottom", new LineFormat());
                break;
            case 74:
                child = new NamedObject("borderleft", new LineFormat());
                break;
            case 75:
                child = new NamedObject("borderright", new LineFormat());
                break;
            case 76:
                // Stored with the capitalized id "ClientData", matching the table entry at
                // position 76.
                child = new NamedObject("ClientData", new ExtendedElement3());
                break;
            case 77:
                child = new NamedObject("textdata", new IdentifiedElement2());
                break;
            case 78:
                child = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            default:
                // Nothing is added to children when the name is rejected, so a failed call leaves
                // the list unchanged.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Appended at the end, so the new child is written after every child already in the list.
        children.addItem(child);
        return child;
    }

    @Override
    public String getElementId() {
        // Returns the raw attribute text, or null when no id was parsed or set.
        return elementId;
    }

    @Override
    public void setElementId(String value) {
        elementId = value;
    }

    @Override
    public String getStyleAttr() {
        // Returns the unparsed style string. Nothing in this class interprets its contents.
        return styleAttr;
    }

    @Override
    public void setStyleAttr(String value) {
        styleAttr = value;
    }

    @Override
    public String getCoordSize() {
        // Returns the raw attribute text, which is null when the attribute was absent.
        return coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }

    @Override
    public void setSpid(String value) {
        spid = value;
    }

    @Override
    public int getDgmLayout() {
        // Returns the value from IntegerCodec.parseInteger, or 0 when unset. That 0 is also what
        // causes writeElement to omit the attribute.
        return dgmLayout;
    }

    @Override
    public void setDgmLayout(int value) {
        dgmLayout = value;
    }

    @Override
    public int getDgmNodeKind() {
        return dgmNodeKind;
    }

    @Override
    public void setDgmNodeKind(int value) {
        dgmNodeKind = value;
    }

    @Override
    public int getFilled() {
        // Returns the BooleanFlagCodec value, where 0 means unset. Passing 0 to setFilled removes
        // "filled" from output.
        return filled;
    }

    @Override
    public void setFilled(int value) {
        filled = value;
    }

    @Override
    public String getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(String value) {
        fillColor = value;
    }

    @Override
    public int getStroked() {
        return stroked;
    }

    @Override
    public void setStroked(int value) {
        stroked = value;
    }

    @Override
    public String getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(String value) {
        strokeColor = value;
    }

    @Override
    public String getStrokeWeight() {
        return strokeWeight;
    }

    @Override
    public void setStrokeWeight(String value) {
        strokeWeight = value;
    }

    @Override
    public float getShapeType() {
        // Returns NaN when "o:spt" was neither parsed nor set.
        return shapeType;
    }

    @Override
    public void setShapeType(float value) {
        // Any non-NaN value, including 0, is written as "o:spt"; passing NaN removes it.
        shapeType = value;
    }

    @Override
    public void setConnectorType(int value) {
        // Takes a code as produced by ConnectorType.parseConnectorType; setting 0 removes the
        // attribute from output.
        connectorType = value;
    }

    @Override
    public void setPreferRelative(int value) {
        // Takes a BooleanTokens2 index value; 0 suppresses "o:preferrelative" on output.
        preferRelative = value;
    }

    @Override
    public String getFromAttr() {
        return fromAttr;
    }

    @Override
    public void setFromAttr(String value) {
        fromAttr = value;
    }

    @Override
    public String getToAttr() {
        return toAttr;
    }

    @Override
    public void setToAttr(String value) {
        toAttr = value;
    }

    @Override
    public ItemList<NamedObject> getChildren() {
        // Returns the live list rather than a copy, so additions or removals made through it
        // change what writeElement emits. Entries must use a table name with the matching value
        // type to be written.
        return children;
    }

}
