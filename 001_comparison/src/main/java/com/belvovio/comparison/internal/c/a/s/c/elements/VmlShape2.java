/*
 * Models a VML shape element as attribute fields plus an ordered list of named child elements, and
 * converts it to and from XML. The reading constructor pulls attributes through a callback keyed
 * by the shared name table. It then walks the child events, building one typed child object for
 * each recognised element name and appending it to the list. writeElement reverses this: it emits
 * each attribute that is not at its unset value, then each listed child with a namespace prefix
 * chosen by that child's table index. createChild and the accessors build or edit the same state
 * without XML, and all three paths agree through the one name table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberCodec;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Holds one shape's state. Strings use null for an unset attribute, the int fields use 0 and the
 * two float fields use NaN. writeElement relies on these markers to decide what to emit, so a
 * value read from XML that equals its marker is dropped on output.
 */
public class VmlShape2 extends TextElementBase {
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
     * Holds the code from BooleanFlagCodec.parseBooleanFlag; 0 is the unset value and is never
     * written back.
     */
    private int print;
    private String spid;
    /**
     * Like every field parsed through BooleanTokens2, this holds the index that
     * BooleanTokens2.indexOf returns for the attribute text, and BooleanTokens2.toToken turns it
     * back into text when writing.
     */
    private int oned;
    /**
     * Parsed with NumberCodec.parseInt. A value of 0, whether defaulted or read, is treated as
     * unset when writing.
     */
    private int regroupId;
    private int doubleClickNotify;
    private int button;
    private int userHidden;
    private int bullet;
    private int hr;
    private int hrStd;
    private int hrNoShade;
    /**
     * Parsed as a double and narrowed to float, so the text written back by
     * NumberCodec.formatFloat may carry fewer digits than the input; NaN marks it unset.
     */
    private float hrPct;
    /**
     * Holds the code from AlignmentValues3.parse, formatted back with AlignmentValues3.format.
     */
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
    /**
     * Holds the code from ModeValues.parseMode; 0 means unset.
     */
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
     * Same double-to-float narrowing and NaN unset marker as hrPct.
     */
    private float spt;
    private int connectorType;
    /**
     * bwMode, bwPure and bwNormal share the DrawColorMode codec, so their codes come from one
     * mapping.
     */
    private int bwMode;
    private int bwPure;
    private int bwNormal;
    private int forceDash;
    private int oleIcon;
    /**
     * Uses BooleanValues rather than BooleanTokens2, unlike the neighbouring o: flags, so its
     * codes follow that other mapping.
     */
    private int ole;
    private int preferRelative;
    private int clipToWrap;
    private int clip;
    private String startAngle;
    private String endAngle;
    /**
     * Child elements in the order they were read or created, each wrapped with its element name.
     * writeElement looks that name up in ELEMENT_NAMES to pick both the cast and the prefix.
     * Duplicate names are kept as separate entries.
     */
    private ItemList<NamedObject> children;
    // Indices 0-54 are attribute names, 55 and up are child element names.
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "id",
            "style",
            "href",
            "target",
            "class",
            "title",
            "alt",
            "coordsize",
            "coordorigin",
            "wrapcoords",
            "print",
            "o:spid",
            "o:oned",
            "o:regroupid",
            "o:doubleclicknotify",
            "o:button",
            "o:userhidden",
            "o:bullet",
            "o:hr",
            "o:hrstd",
            "o:hrnoshade",
            "o:hrpct",
            "o:hralign",
            "o:allowincell",
            "o:allowoverlap",
            "o:userdrawn",
            "o:bordertopcolor",
            "o:borderleftcolor",
            "o:borderbottomcolor",
            "o:borderrightcolor",
            "o:dgmlayout",
            "o:dgmnodekind",
            "o:dgmlayoutmru",
            "o:insetmode",
            "chromakey",
            "filled",
            "fillcolor",
            "opacity",
            "stroked",
            "strokecolor",
            "strokeweight",
            "insetpen",
            "o:spt",
            "o:connectortype",
            "o:bwmode",
            "o:bwpure",
            "o:bwnormal",
            "o:forcedash",
            "o:oleicon",
            "o:ole",
            "o:preferrelative",
            "o:cliptowrap",
            "o:clip",
            "startAngle",
            "endAngle",
            "path",
            "formulas",
            "handles",
            "fill",
            "stroke",
            "shadow",
            "textbox",
            "textpath",
            "imagedata",
            "skew",
            "extrusion",
            "callout",
            "lock",
            "clippath",
            "signatureline",
            "wrap",
            "anchorlock",
            "bordertop",
            "borderbottom",
            "borderleft",
            "borderright",
            "ClientData",
            "textdata",
            "recolorinfo")
    ;

    /**
     * Sets defaults, fills fields from the start element's attributes, then collects children
     * until the matching end event. An empty element returns right after the attributes, with
     * children left empty.
     */
    public VmlShape2(XmlReader reader) {
        // Must run first: the child loop appends to children, which initFields creates, and any
        // attribute that is absent keeps the default set here.
        initFields();
        // Maps each attribute name to its field by table index; returning true marks the attribute
        // as consumed. Names with index 55 or above, such as path, are child names and fall to the
        // default.
        OdfElementBase.AttributeValueHandler handler = new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0: {
                        id = value;
                        return true;
                    }
                    case 1: {
                        style = value;
                        return true;
                    }
                    case 2: {
                        href = value;
                        return true;
                    }
                    case 3: {
                        target = value;
                        return true;
                    }
                    case 4: {
                        cssClass = value;
                        return true;
                    }
                    case 5: {
                        title = value;
                        return true;
                    }
                    case 6: {
                        alt = value;
                        return true;
                    }
                    case 7: {
                        coordSize = value;
                        return true;
                    }
                    case 8: {
                        coordOrigin = value;
                        return true;
                    }
                    case 9: {
                        wrapCoords = value;
                        return true;
                    }
                    case 10: {
                        // print, filled, stroked and insetpen go through BooleanFlagCodec, not
                        // BooleanTokens2, so their stored codes come from that codec's mapping.
                        print = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 11: {
                        spid = value;
                        return true;
                    }
                    case 12: {
                        oned = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 13: {
                        // Example: o:regroupid="0" is stored as 0, the same as an absent
                        // attribute, so writeElement will not emit it.
                        regroupId = NumberCodec.parseInt(value);
                        return true;
                    }
                    case 14: {
                        doubleClickNotify = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 15: {
                        button = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 16: {
                        userHidden = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 17: {
                        bullet = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 18: {
                        hr = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 19: {
                        hrStd = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 20: {
                        hrNoShade = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 21: {
                        // Narrowed from double to float here; NaN is only the initial value, so
                        // any parsed number replaces the unset marker.
                        hrPct = (float) OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 22: {
                        hrAlign = AlignmentValues3.parse(value);
                        return true;
                    }
                    case 23: {
                        allowInCell = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 24: {
                        allowOverlap = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 25: {
                        userDrawn = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 26: {
                        borderTopColor = value;
                        return true;
                    }
                    case 27: {
                        borderLeftColor = value;
                        return true;
                    }
                    case 28: {
                        borderBottomColor = value;
                        return true;
                    }
                    case 29: {
                        borderRightColor = value;
                        return true;
                    }
                    case 30: {
                        dgmLayout = NumberCodec.parseInt(value);
                        return true;
                    }
                    case 31: {
                        dgmNodeKind = NumberCodec.parseInt(value);
                        return true;
                    }
                    case 32: {
                        dgmLayoutMru = NumberCodec.parseInt(value);
                        return true;
                    }
                    case 33: {
                        insetMode = ModeValues.parseMode(value);
                        return true;
                    }
                    case 34: {
                        chromaKey = value;
                        return true;
                    }
                    case 35: {
                        filled = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 36: {
                        fillColor = value;
                        return true;
                    }
                    case 37: {
                        opacity = value;
                        return true;
                    }
                    case 38: {
                        stroked = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 39: {
                        strokeColor = value;
                        return true;
                    }
                    case 40: {
                        strokeWeight = value;
                        return true;
                    }
                    case 41: {
                        insetPen = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 42: {
                        spt = (float) OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 43: {
                        // Stored as the ConnectorType code; writeElement formats it back with
                        // ConnectorType.formatConnectorType.
                        connectorType = ConnectorType.parseConnectorType(value);
                        return true;
                    }
                    case 44: {
                        // The three black-and-white attributes at indices 44-46 use the same
                        // parser, DrawColorMode.parseMode.
                        bwMode = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 45: {
                        bwPure = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 46: {
                        bwNormal = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 47: {
                        forceDash = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 48: {
                        oleIcon = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 49: {
                        // The only attribute parsed with BooleanValues.parse; it pairs with
                        // BooleanValues.format in writeElement.
                        ole = BooleanValues.parse(value);
                        return true;
                    }
                    case 50: {
                        preferRelative = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 51: {
                        clipToWrap = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 52: {
                        clip = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 53: {
                        startAngle = value;
                        return true;
                    }
                    case 54: {
                        endAngle = value;
                        return true;
                    }
                    // Unknown attribute names and child names from the table both return false
                    // here; the field values are left unchanged.
                    default: {
                        return false;
                    }
                }
            }
        };
        // Attributes are handled before any child is read, while the reader still sits on the
        // start element.
        parseAttributes(reader, handler);
        // An empty element has no children and no end event to scan, so the loop is skipped.
        if (reader.isEmpty()) {
            return;
        }
        // Captured before the loop because the reader moves on; the end test compares against this
        // name.
        String startName = reader.getLocalName();
        // Set when a child read has already moved the reader past its element.
        boolean handled = false;
        // Reads child elements until the end element matching the start name.
        while (handled && !reader.isAtEnd() || reader.hasMore()) {
            // Only an event of type 15 whose local name equals startName ends the element. A type
            // 15 event with another name fails this test and is then passed over by the type 1
            // check below.
            if (reader.getEventType() == 15 && StringUtil.isEqual(reader.getLocalName(), startName)) {
                return;
            }
            // Cleared on every pass so a true left by an earlier child does not stop the next
            // hasMore call.
            handled = false;
            // Only type 1 events select a child; the continue goes back to the loop condition,
            // which advances through hasMore.
            if (reader.getEventType() != 1) {
                continue;
            }
            // Each recognised name builds its child from the reader at this element and appends it
            // under the same literal name, which writeElement and createChild look up again.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 55: {
                    VmlShapeElement path = new VmlShapeElement(reader);
                    children.addItem(new NamedObject("path", path));
                    continue;
                }
                case 56: {
                    FormulaList formulas = new FormulaList(reader);
                    children.addItem(new NamedObject("formulas", formulas));
                    continue;
                }
                case 57: {
                    HeaderList handles = new HeaderList(reader);
                    children.addItem(new NamedObject("handles", handles));
                    continue;
                }
                case 58: {
                    VmlShape5 fill = new VmlShape5(reader);
                    children.addItem(new NamedObject("fill", fill));
                    continue;
                }
                case 59: {
                    ShapeStyle2 stroke = new ShapeStyle2(reader);
                    children.addItem(new NamedObject("stroke", stroke));
                    continue;
                }
                case 60: {
                    FillEffect shadow = new FillEffect(reader);
                    children.addItem(new NamedObject("shadow", shadow));
                    continue;
                }
                case 61: {
                    FormControlWrapper textbox = new FormControlWrapper(reader);
                    children.addItem(new NamedObject("textbox", textbox));
                    // The textbox read leaves the reader already past its element, so handled
                    // stops the next pass from advancing again.
                    handled = true;
                    continue;
                }
                case 62: {
                    BehaviorProperties textpath = new BehaviorProperties(reader);
                    children.addItem(new NamedObject("textpath", textpath));
                    continue;
                }
                case 63: {
                    ImageData imageData = new ImageData(reader);
                    children.addItem(new NamedObject("imagedata", imageData));
                    continue;
                }
                case 64: {
                    VmlShape11 skew = new VmlShape11(reader);
                    children.addItem(new NamedObject("skew", skew));
                    continue;
                }
                case 65: {
                    ExtrusionShape extrusion = new ExtrusionShape(reader);
                    children.addItem(new NamedObject("extrusion", extrusion));
                    continue;
                }
                case 66: {
                    ShapeProperties6 callout = new ShapeProperties6(reader);
                    children.addItem(new NamedObject("callout", callout));
                    continue;
                }
                case 67: {
                    VmlShapeProps lock = new VmlShapeProps(reader);
                    children.addItem(new NamedObject("lock", lock));
                    continue;
                }
                case 68: {
                    VmlValue clipPath = new VmlValue(reader);
                    children.addItem(new NamedObject("clippath", clipPath));
                    continue;
                }
                case 69: {
                    SignatureLineProperties signatureLine = new SignatureLineProperties(reader);
                    children.addItem(new NamedObject("signatureline", signatureLine));
                    continue;
                }
                case 70: {
                    ShapeAnchor wrap = new ShapeAnchor(reader);
                    children.addItem(new NamedObject("wrap", wrap));
                    continue;
                }
                case 71: {
                    PlaceholderElement anchorLock = new PlaceholderElement(reader);
                    children.addItem(new NamedObject("anchorlock", anchorLock));
                    continue;
                }
                case 72: {
                    // The four border cases all build LineFormat. Only the stored name tells them
                    // apart, and that name is what writeElement passes on as the element name.
                    LineFormat lineFormat = new LineFormat(reader);
                    children.addItem(new NamedObject("bordertop", lineFormat));
                    continue;
                }
                case 73: {
                    LineFormat lineFormat = new LineFormat(reader);
                    children.addItem(new NamedObject("borderbottom", lineFormat));
                    continue;
                }
                case 74: {
                    LineFormat lineFormat = new LineFormat(reader);
                    children.addItem(new NamedObject("borderleft", lineFormat));
                    continue;
                }
                case 75: {
                    LineFormat lineFormat = new LineFormat(reader);
                    children.addItem(new NamedObject("borderright", lineFormat));
                    continue;
                }
                case 76: {
                    ExtendedElement3 clientData = new ExtendedElement3(reader);
                    children.addItem(new NamedObject("ClientData", clientData));
                    // Like textbox, the ClientData read leaves the reader past its element, so
                    // handled is set.
                    handled = true;
                    continue;
                }
                case 77: {
                    IdentifiedElement2 textData = new IdentifiedElement2(reader);
                    children.addItem(new NamedObject("textdata", textData));
                    continue;
                }
                case 78: {
                    RecolorSettings recolorInfo = new RecolorSettings(reader);
                    children.addItem(new NamedObject("recolorinfo", recolorInfo));
                    continue;
                }
                default: {
                    // Unrecognised child elements are consumed and not stored, so they are absent
                    // on output. This includes names that match attribute entries 0-54, such as an
                    // element called id. skip leaves the reader past the element, hence handled.
                    reader.skip();
                    handled = true;
                    continue;
                }
            }
        }
    }

    /**
     * Builds a shape with all attributes unset and no children, ready for the setters and
     * createChild.
     */
    public VmlShape2() {
        initFields();
    }

    /**
     * Resets every numeric field to its unset marker and gives children a new empty list. String
     * fields are not set here and keep Java's default null.
     */
    private void initFields() {
        print = 0;
        oned = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd = 0;
        hrNoShade = 0;
        // NaN, not 0, is the unset marker for both float fields. An explicit 0 read from XML
        // therefore survives a read-write round trip, unlike the int fields.
        hrPct = Float.NaN;
        hrAlign = 0;
        allowInCell = 0;
        allowOverlap = 0;
        userDrawn = 0;
        dgmLayout = 0;
        dgmNodeKind = 0;
        dgmLayoutMru = 0;
        insetMode = 0;
        filled = 0;
        stroked = 0;
        insetPen = 0;
        spt = Float.NaN;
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
        // A new list each time, so a shape never shares its children with another instance.
        children = new ItemList<NamedObject>();
    }

    /**
     * Writes the start tag with the given prefix and name, then the attributes in declaration
     * order whatever their input order, then the children in list order, then the end tag.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (id != null) {
            writer.writeAttribute("id", id);
        }
        if (style != null) {
            writer.writeAttribute("style", style);
        }
        if (href != null) {
            writer.writeAttribute("href", href);
        }
        if (target != null) {
            writer.writeAttribute("target", target);
        }
        if (cssClass != null) {
            writer.writeAttribute("class", cssClass);
        }
        if (title != null) {
            writer.writeAttribute("title", title);
        }
        if (alt != null) {
            writer.writeAttribute("alt", alt);
        }
        if (coordSize != null) {
            writer.writeAttribute("coordsize", coordSize);
        }
        if (coordOrigin != null) {
            writer.writeAttribute("coordorigin", coordOrigin);
        }
        if (wrapCoords != null) {
            writer.writeAttribute("wrapcoords", wrapCoords);
        }
        if (print != 0) {
            // Formatted back through BooleanFlagCodec, the inverse of the parser used in the
            // constructor.
            writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(print));
        }
        if (spid != null) {
            writer.writeAttribute("o:spid", spid);
        }
        if (oned != 0) {
            writer.writeAttribute("o:oned", BooleanTokens2.toToken(oned));
        }
        // Example: a shape read with o:regroupid="0" reaches here with 0 and writes no o:regroupid
        // attribute.
        if (regroupId != 0) {
            writer.writeAttribute("o:regroupid", NumberCodec.formatInt(regroupId));
        }
        if (doubleClickNotify != 0) {
            writer.writeAttribute("o:doubleclicknotify", BooleanTokens2.toToken(doubleClickNotify));
        }
        if (button != 0) {
            writer.writeAttribute("o:button", BooleanTokens2.toToken(button));
        }
        if (userHidden != 0) {
            writer.writeAttribute("o:userhidden", BooleanTokens2.toToken(userHidden));
        }
        if (bullet != 0) {
            writer.writeAttribute("o:bullet", BooleanTokens2.toToken(bullet));
        }
        if (hr != 0) {
            writer.writeAttribute("o:hr", BooleanTokens2.toToken(hr));
        }
        if (hrStd != 0) {
            writer.writeAttribute("o:hrstd", BooleanTokens2.toToken(hrStd));
        }
        if (hrNoShade != 0) {
            writer.writeAttribute("o:hrnoshade", BooleanTokens2.toToken(hrNoShade));
        }
        // NaN cannot be detected with !=, which is why FloatHelper.isNaN is used for the float
        // fields.
        if (!FloatHelper.isNaN(hrPct)) {
            writer.writeAttribute("o:hrpct", NumberCodec.formatFloat(hrPct));
        }
        if (hrAlign != 0) {
            writer.writeAttribute("o:hralign", AlignmentValues3.format(hrAlign));
        }
        if (allowInCell != 0) {
            writer.writeAttribute("o:allowincell", BooleanTokens2.toToken(allowInCell));
        }
        if (allowOverlap != 0) {
            writer.writeAttribute("o:allowoverlap", BooleanTokens2.toToken(allowOverlap));
        }
        if (userDrawn != 0) {
            writer.writeAttribute("o:userdrawn", BooleanTokens2.toToken(userDrawn));
        }
        if (borderTopColor != null) {
            writer.writeAttribute("o:bordertopcolor", borderTopColor);
        }
        if (borderLeftColor != null) {
            writer.writeAttribute("o:borderleftcolor", borderLeftColor);
        }
        if (borderBottomColor != null) {
            writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
        }
        if (borderRightColor != null) {
            writer.writeAttribute("o:borderrightcolor", borderRightColor);
        }
        if (dgmLayout != 0) {
            writer.writeAttribute("o:dgmlayout", NumberCodec.formatInt(dgmLayout));
        }
        if (dgmNodeKind != 0) {
            writer.writeAttribute("o:dgmnodekind", NumberCodec.formatInt(dgmNodeKind));
        }
        if (dgmLayoutMru != 0) {
            writer.writeAttribute("o:dgmlayoutmru", NumberCodec.formatInt(dgmLayoutMru));
        }
        if (insetMode != 0) {
            // Skipped when insetMode is 0, the value initFields sets, so only a non-zero code from
            // ModeValues.parseMode or a caller is written.
            writer.writeAttribute("o:insetmode", ModeValues.formatMode(insetMode));
        }
        if (chromaKey != null) {
            writer.writeAttribute("chromakey", chromaKey);
        }
        if (filled != 0) {
            writer.writeAttribute("filled", BooleanFlagCodec.formatBooleanFlag(filled));
        }
        if (fillColor != null) {
            writer.writeAttribute("fillcolor", fillColor);
        }
        if (opacity != null) {
            writer.writeAttribute("opacity", opacity);
        }
        if (stroked != 0) {
            writer.writeAttribute("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
        }
        if (strokeColor != null) {
            writer.writeAttribute("strokecolor", strokeColor);
        }
        if (strokeWeight != null) {
            writer.writeAttribute("strokeweight", strokeWeight);
        }
        if (insetPen != 0) {
            writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
        }
        if (!FloatHelper.isNaN(spt)) {
            writer.writeAttribute("o:spt", NumberCodec.formatFloat(spt));
        }
        if (connectorType != 0) {
            // Skipped at 0; a code stored through setConnectorType is formatted here the same way
            // as a parsed one.
            writer.writeAttribute("o:connectortype", ConnectorType.formatConnectorType(connectorType));
        }
        if (bwMode != 0) {
            writer.writeAttribute("o:bwmode", DrawColorMode.formatMode(bwMode));
        }
        if (bwPure != 0) {
            writer.writeAttribute("o:bwpure", DrawColorMode.formatMode(bwPure));
        }
        if (bwNormal != 0) {
            writer.writeAttribute("o:bwnormal", DrawColorMode.formatMode(bwNormal));
        }
        if (forceDash != 0) {
            writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(forceDash));
        }
        if (oleIcon != 0) {
            writer.writeAttribute("o:oleicon", BooleanTokens2.toToken(oleIcon));
        }
        if (ole != 0) {
            writer.writeAttribute("o:ole", BooleanValues.format(ole));
        }
        if (preferRelative != 0) {
            writer.writeAttribute("o:preferrelative", BooleanTokens2.toToken(preferRelative));
        }
        if (clipToWrap != 0) {
            writer.writeAttribute("o:cliptowrap", BooleanTokens2.toToken(clipToWrap));
        }
        if (clip != 0) {
            writer.writeAttribute("o:clip", BooleanTokens2.toToken(clip));
        }
        if (startAngle != null) {
            writer.writeAttribute("startAngle", startAngle);
        }
        if (endAngle != null) {
            writer.writeAttribute("endAngle", endAngle);
        }
        // The iterator is released in the finally block below.
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();
                // The stored name, not the value's runtime type, picks the branch. The value must
                // be the type the reader or createChild pairs with that name, or the cast throws
                // ClassCastException.
                switch (ELEMENT_NAMES.indexOf(item.getId())) {
                    // Indices 55 through 63 (path through imagedata) are written with prefix v.
                    case 55: {
                        ((VmlShapeElement) item.getValue()).writeElement("v", writer,
                                item.getId());
                        continue;
                    }
                    case 56: {
                        ((FormulaList) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    case 57: {
                        ((HeaderList) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    case 58: {
                        ((VmlShape5) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    case 59: {
                        ((ShapeStyle2) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    case 60: {
                        ((FillEffect) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    case 61: {
                        ((FormControlWrapper) item.getValue()).writeElement("v", writer,
                                item.getId());
                        continue;
                    }
                    case 62: {
                        ((BehaviorProperties) item.getValue()).writeElement("v", writer,
                                item.getId());
                        continue;
                    }
                    case 63: {
                        ((ImageData) item.getValue()).writeElement("v", writer, item.getId());
                        continue;
                    }
                    // Indices 64 through 69 (skew through signatureline) are written with prefix
                    // o. Example: an item named skew resolves to 64 and its VmlShape11 is called
                    // with prefix o and name skew.
                    case 64: {
                        ((VmlShape11) item.getValue()).writeElement("o", writer, item.getId());
                        continue;
                    }
                    case 65: {
                        ((ExtrusionShape) item.getValue()).writeElement("o", writer,
                                item.getId());
                        continue;
                    }
                    case 66: {
                        ((ShapeProperties6) item.getValue()).writeElement("o", writer,
                                item.getId());
                        continue;
                    }
                    case 67: {
                        ((VmlShapeProps) item.getValue()).writeElement("o", writer, item.getId());
                        continue;
                    }
                    case 68: {
                        ((VmlValue) item.getValue()).writeElement("o", writer, item.getId());
                        continue;
                    }
                    case 69: {
                        ((SignatureLineProperties) item.getValue()).writeElement("o", writer,
                                item.getId());
                        continue;
                    }
                    // Indices 70 through 75 (wrap, anchorlock and the four borders) are written
                    // with prefix wvml.
                    case 70: {
                        ((ShapeAnchor) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    case 71: {
                        ((PlaceholderElement) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    case 72: {
                        ((LineFormat) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    case 73: {
                        ((LineFormat) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    case 74: {
                        ((LineFormat) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    case 75: {
                        ((LineFormat) item.getValue()).writeElement("wvml", writer,
                                item.getId());
                        continue;
                    }
                    // ClientData alone is written with prefix x.
                    case 76: {
                        ((ExtendedElement3) item.getValue()).writeElement("x", writer,
                                item.getId());
                        continue;
                    }
                    // Indices 77 and 78 (textdata and recolorinfo) are written with prefix ppt.
                    case 77: {
                        ((IdentifiedElement2) item.getValue()).writeElement("ppt", writer,
                                item.getId());
                        continue;
                    }
                    case 78: {
                        ((RecolorSettings) item.getValue()).writeElement("ppt", writer,
                                item.getId());
                        continue;
                    }
                    // Items whose name is not a child name in the table are left out of the output
                    // without error, for example an entry added directly to getChildren() under
                    // another name.
                    default: {
                        continue;
                    }
                }
            }
        } finally {
            // Runs even if a child write throws; the iterator is disposed only when it implements
            // Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Outside the finally block, so the end tag is written only when every child was written
        // without an exception.
        writer.writeEndElement();
    }

    /**
     * Makes an empty child for a known child name, appends it to the end of children and returns
     * the wrapper so the caller can fill the child in place. Names outside 55-78, including
     * attribute names such as id, throw DuplicateElementException with the message Wrong element:
     * followed by the name. Calling it twice with the same name adds two entries.
     */
    @Override
    public NamedObject createChild(String name) {
        NamedObject item;
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 55: {
                item = new NamedObject("path", new VmlShapeElement());
                break;
            }
            case 56: {
                item = new NamedObject("formulas", new FormulaList());
                break;
            }
            case 57: {
                item = new NamedObject("handles", new HeaderList());
                break;
            }
            case 58: {
                item = new NamedObject("fill", new VmlShape5());
                break;
            }
            case 59: {
                item = new NamedObject("stroke", new ShapeStyle2());
                break;
            }
            case 60: {
                item = new NamedObject("shadow", new FillEffect());
                break;
            }
            case 61: {
                item = new NamedObject("textbox", new FormControlWrapper());
                break;
            }
            case 62: {
                item = new NamedObject("textpath", new BehaviorProperties());
                break;
            }
            case 63: {
                item = new NamedObject("imagedata", new ImageData());
                break;
            }
            case 64: {
                item = new NamedObject("skew", new VmlShape11());
                break;
            }
            case 65: {
                item = new NamedObject("extrusion", new ExtrusionShape());
                break;
            }
            case 66: {
                item = new NamedObject("callout", new ShapeProperties6());
                break;
            }
            case 67: {
                item = new NamedObject("lock", new VmlShapeProps());
                break;
            }
            case 68: {
                item = new NamedObject("clippath", new VmlValue());
                break;
            }
            case 69: {
                item = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            }
            case 70: {
                item = new NamedObject("wrap", new ShapeAnchor());
                break;
            }
            case 71: {
                item = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            }
            case 72: {
                item = new NamedObject("bordertop", new LineFormat());
                break;
            }
            case 73: {
                item = new NamedObject("borderbottom", new LineFormat());
                break;
            }
            case 74: {
                item = new NamedObject("borderleft", new LineFormat());
                break;
            }
            case 75: {
                item = new NamedObject("borderright", new LineFormat());
                break;
            }
            case 76: {
                item = new NamedObject("ClientData", new ExtendedElement3());
                break;
            }
            case 77: {
                item = new NamedObject("textdata", new IdentifiedElement2());
                break;
            }
            case 78: {
                item = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        // Appended only after the switch succeeds, so a rejected name leaves children unchanged.
        children.addItem(item);
        return item;
    }

    /**
     * Returns this shape's id attribute, which is separate from the name that NamedObject.getId
     * gives for a child wrapper.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Like the other setters here, this stores the value as given with no checks; a null string
     * makes writeElement omit the attribute.
     */
    @Override
    public void setId(String value) {
        id = value;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String value) {
        style = value;
    }

    @Override
    public String getCoordSize() {
        return coordSize;
    }

    @Override
    public String getCoordOrigin() {
        return coordOrigin;
    }

    /**
     * No matching getter appears here; the value is only read back by writeElement as o:spid.
     */
    @Override
    public void setSpid(String value) {
        spid = value;
    }

    /**
     * Returns 0 both when the attribute was absent and when it was read as 0.
     */
    @Override
    public int getDgmLayout() {
        return dgmLayout;
    }

    /**
     * Setting 0 removes o:dgmlayout from the output.
     */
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

    /**
     * Returns the BooleanFlagCodec code, with 0 meaning unset.
     */
    @Override
    public int getFilled() {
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

    /**
     * Returns NaN when o:spt was never read or set.
     */
    @Override
    public float getSpt() {
        return spt;
    }

    /**
     * Passing NaN clears the attribute for output.
     */
    @Override
    public void setSpt(float value) {
        spt = value;
    }

    /**
     * Stores the code as given; writeElement formats it with ConnectorType.formatConnectorType
     * unless it is 0.
     */
    @Override
    public void setConnectorType(int value) {
        connectorType = value;
    }

    /**
     * Stores a BooleanTokens2 index as given; 0 leaves o:preferrelative out of the output.
     */
    @Override
    public void setPreferRelative(int value) {
        preferRelative = value;
    }

    /**
     * Returns the field itself, not a copy, so additions or removals by the caller change what
     * writeElement emits. An entry is written only if its name is a child name in the table and
     * its value has the matching type.
     */
    @Override
    public ItemList<NamedObject> getChildren() {
        return children;
    }
}
