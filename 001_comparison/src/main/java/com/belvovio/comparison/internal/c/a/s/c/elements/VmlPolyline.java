/*
 * Holds one VML polyline element. The constructor reads its attributes into fields and its child
 * elements into an ordered list from an XmlReader, and writeElement writes them back out. A single
 * NameIndex table serves both jobs: positions 0 to 53 name attributes and 54 to 78 name child
 * elements, so the parser, the writer and createChild all switch on the same numbers. Int fields
 * hold 0, floats hold NaN and strings hold null until they are set. The writer skips those values,
 * so an attribute is written only when its field holds something else. Children keep the order in
 * which they were read or created.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Extends TextElementBase and overrides its accessors, writeElement and createChild. The accessors
 * read and write the same fields the parser and writer use, with no checks on the values.
 */
public class VmlPolyline extends TextElementBase {
    private String id;
    private String style;
    private String href;
    private String target;
    private String className;
    private String title;
    private String alt;
    private String coordSize;
    private String coordOrigin;
    private String wrapCoords;
    /**
     * Int fields below hold codes from the codec named in their parse case. 0 is the unset marker
     * that writeElement skips.
     */
    private int print;
    private String spid;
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
     * Starts as NaN (see resetFields), so a parsed 0.0 can still be told apart from an absent
     * attribute.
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
    private String points;
    /**
     * Child elements, each wrapped with the name it was read or created under. That name later
     * picks both the cast and the namespace prefix in writeElement.
     */
    private ItemList<NamedObject> children;
    /**
     * A name's position in this list is the case number used by every switch in the class, so
     * inserting or reordering a name shifts all later cases. For example, "points" sits at 53 and
     * "path" at 54, the first child-element name. writeElement emits attributes under literal
     * strings rather than from this table, so renaming an entry means changing both places.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id","style","href","target","class","title","alt","coordsize","coordorigin","wrapcoords","print","o:spid","o:oned","o:regroupid","o:doubleclicknotify","o:button","o:userhidden","o:bullet","o:hr","o:hrstd","o:hrnoshade","o:hrpct","o:hralign","o:allowincell","o:allowoverlap","o:userdrawn","o:bordertopcolor","o:borderleftcolor","o:borderbottomcolor","o:borderrightcolor","o:dgmlayout","o:dgmnodekind","o:dgmlayoutmru","o:insetmode","chromakey","filled","fillcolor","opacity","stroked","strokecolor","strokeweight","insetpen","o:spt","o:connectortype","o:bwmode","o:bwpure","o:bwnormal","o:forcedash","o:oleicon","o:ole","o:preferrelative","o:cliptowrap","o:clip","points","path","formulas","handles","fill","stroke","shadow","textbox","textpath","imagedata","skew","extrusion","callout","lock","clippath","signatureline","wrap","anchorlock","bordertop","borderbottom","borderleft","borderright","ClientData","textdata","recolorinfo","ink");

    /**
     * Reads the element the reader is positioned on. Attributes come first, through the callback.
     * Then, unless the element is empty, it reads every child node up to the element's own closing
     * node.
     */
    public VmlPolyline(final XmlReader xmlReader) {
        // Must run before parsing, because it creates the children list and sets the unset markers
        // that parsed values then overwrite. Calling it afterwards would erase what was read.
        this.resetFields();
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Maps the attribute name to its table position. A name at position 54 or above,
                // or one outside the table, reaches default and returns false, so the attribute is
                // reported as not handled. For example, "o:spid" gives 11 and is stored verbatim.
                switch (VmlPolyline.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        VmlPolyline.this.id = value;
                        return true;
                    }
                    case 1: {
                        VmlPolyline.this.style = value;
                        return true;
                    }
                    case 2: {
                        VmlPolyline.this.href = value;
                        return true;
                    }
                    case 3: {
                        VmlPolyline.this.target = value;
                        return true;
                    }
                    case 4: {
                        VmlPolyline.this.className = value;
                        return true;
                    }
                    case 5: {
                        VmlPolyline.this.title = value;
                        return true;
                    }
                    case 6: {
                        VmlPolyline.this.alt = value;
                        return true;
                    }
                    case 7: {
                        VmlPolyline.this.coordSize = value;
                        return true;
                    }
                    case 8: {
                        VmlPolyline.this.coordOrigin = value;
                        return true;
                    }
                    case 9: {
                        VmlPolyline.this.wrapCoords = value;
                        return true;
                    }
                    case 10: {
                        // print, filled, stroked and insetpen go through BooleanFlagCodec, while
                        // most o: flags go through BooleanTokens2. writeElement formats each field
                        // with the codec it was parsed with, so the two sides must stay paired.
                        VmlPolyline.this.print = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 11: {
                        VmlPolyline.this.spid = value;
                        return true;
                    }
                    case 12: {
                        VmlPolyline.this.oned = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 13: {
                        // regroupid and the three dgm attributes are plain integers. A parsed 0
                        // cannot be told apart from an absent attribute and is not written back.
                        VmlPolyline.this.regroupId = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 14: {
                        VmlPolyline.this.doubleClickNotify = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 15: {
                        VmlPolyline.this.button = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 16: {
                        VmlPolyline.this.userHidden = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 17: {
                        VmlPolyline.this.bullet = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 18: {
                        VmlPolyline.this.hr = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 19: {
                        VmlPolyline.this.hrStd = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 20: {
                        VmlPolyline.this.hrNoShade = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 21: {
                        // Parsed as a double and narrowed to float. Any result other than NaN, 0.0
                        // included, is written back by writeElement.
                        VmlPolyline.this.hrPct = (float)OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 22: {
                        // AlignmentValues3 is paired with AlignmentValues3.format on output. A
                        // result of 0 leaves the attribute unwritten.
                        VmlPolyline.this.hrAlign = AlignmentValues3.parse(value);
                        return true;
                    }
                    case 23: {
                        VmlPolyline.this.allowInCell = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 24: {
                        VmlPolyline.this.allowOverlap = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 25: {
                        VmlPolyline.this.userDrawn = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 26: {
                        VmlPolyline.this.borderTopColor = value;
                        return true;
                    }
                    case 27: {
                        VmlPolyline.this.borderLeftColor = value;
                        return true;
                    }
                    case 28: {
                        VmlPolyline.this.borderBottomColor = value;
                        return true;
                    }
                    case 29: {
                        VmlPolyline.this.borderRightColor = value;
                        return true;
                    }
                    case 30: {
                        VmlPolyline.this.dgmLayout = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 31: {
                        VmlPolyline.this.dgmNodeKind = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 32: {
                        VmlPolyline.this.dgmLayoutMru = ValueConverter.parseInt(value);
                        return true;
                    }
                    case 33: {
                        // ModeValues.parseMode here matches ModeValues.formatMode in writeElement.
                        VmlPolyline.this.insetMode = ModeValues.parseMode(value);
                        return true;
                    }
                    case 34: {
                        VmlPolyline.this.chromaKey = value;
                        return true;
                    }
                    case 35: {
                        VmlPolyline.this.filled = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 36: {
                        VmlPolyline.this.fillColor = value;
                        return true;
                    }
                    case 37: {
                        VmlPolyline.this.opacity = value;
                        return true;
                    }
                    case 38: {
                        VmlPolyline.this.stroked = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 39: {
                        VmlPolyline.this.strokeColor = value;
                        return true;
                    }
                    case 40: {
                        VmlPolyline.this.strokeWeight = value;
                        return true;
                    }
                    case 41: {
                        VmlPolyline.this.insetPen = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    }
                    case 42: {
                        VmlPolyline.this.spt = (float)OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 43: {
                        // ConnectorType.parseConnectorType here matches formatConnectorType on
                        // output. A result of 0 is treated as unset.
                        VmlPolyline.this.connectorType = ConnectorType.parseConnectorType(value);
                        return true;
                    }
                    case 44: {
                        // The three o:bw attributes share DrawColorMode for both parsing and
                        // formatting.
                        VmlPolyline.this.bwMode = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 45: {
                        VmlPolyline.this.bwPure = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 46: {
                        VmlPolyline.this.bwNormal = DrawColorMode.parseMode(value);
                        return true;
                    }
                    case 47: {
                        VmlPolyline.this.forceDash = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 48: {
                        VmlPolyline.this.oleIcon = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 49: {
                        // o:ole is the only attribute parsed with BooleanValues rather than
                        // BooleanTokens2, and writeElement formats it with BooleanValues too.
                        VmlPolyline.this.ole = BooleanValues.parse(value);
                        return true;
                    }
                    case 50: {
                        VmlPolyline.this.preferRelative = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 51: {
                        VmlPolyline.this.clipToWrap = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 52: {
                        VmlPolyline.this.clip = BooleanTokens2.indexOf(value);
                        return true;
                    }
                    case 53: {
                        // The point list is kept as the raw string; no coordinates are parsed
                        // here.
                        VmlPolyline.this.points = value;
                        return true;
                    }
                    // Unknown attributes, and child-element names used as attributes, are reported
                    // back as not consumed.
                    default: {
                        return false;
                    }
                }
            }
        });
        // An empty element has no content to read, so the child loop is skipped and children stays
        // empty.
        if (xmlReader.isEmpty()) {
            return;
        }
        // Captured before the loop moves the reader, because getLocalName afterwards reports
        // whichever child node is current.
        final String localName = xmlReader.getLocalName();
        // non-zero once a child has consumed its element, so the next node is already current
        int reader = 0;
        // When a child left the reader on an unread node, that node is processed without calling
        // hasNext. Otherwise, or when that node is an end tag, hasNext moves on and the loop ends
        // once input runs out. For example, after skip() leaves the reader on a sibling start tag,
        // reader is 1 and isEndTag is false, so the sibling is handled directly.
        while ((reader != 0 && !xmlReader.isEndTag()) || xmlReader.hasNext()) {
            // A node of type 15 whose local name matches this element's own name, compared with
            // StringUtil.equalsName, ends parsing of this element.
            if (xmlReader.getNodeType() == 15 && StringUtil.equalsName(xmlReader.getLocalName(), localName)) {
                break;
            }
            // Cleared for each node, so only the branch that just ran decides whether the
            // following node is already current.
            reader = 0;
            // Only nodes of type 1 are matched against child names. Any other node is passed over,
            // and the loop condition advances.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Child names sit at positions 54 to 78. Each case builds the matching type from the
            // same reader and appends it under its table name, keeping document order.
            switch (VmlPolyline.ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                // reader stays 0 in this and most cases, so the loop calls hasNext before the next
                // node is examined.
                case 54: {
                    final VmlShapeElement path = new VmlShapeElement(xmlReader);
                    this.children.addItem(new NamedObject("path", path));
                    break;
                }
                case 55: {
                    final FormulaList formulas = new FormulaList(xmlReader);
                    this.children.addItem(new NamedObject("formulas", formulas));
                    break;
                }
                case 56: {
                    final HeaderList handles = new HeaderList(xmlReader);
                    this.children.addItem(new NamedObject("handles", handles));
                    break;
                }
                case 57: {
                    final VmlShape5 fill = new VmlShape5(xmlReader);
                    this.children.addItem(new NamedObject("fill", fill));
                    break;
                }
                case 58: {
                    final ShapeStyle2 stroke = new ShapeStyle2(xmlReader);
                    this.children.addItem(new NamedObject("stroke", stroke));
                    break;
                }
                case 59: {
                    final FillEffect shadow = new FillEffect(xmlReader);
                    this.children.addItem(new NamedObject("shadow", shadow));
                    break;
                }
                case 60: {
                    final FormControlWrapper textbox = new FormControlWrapper(xmlReader);
                    this.children.addItem(new NamedObject("textbox", textbox));
                    // The textbox child leaves the reader on the node after its element, so the
                    // flag keeps the loop from stepping past that node unread.
                    reader = 1;
                    break;
                }
                case 61: {
                    final BehaviorProperties textPath = new BehaviorProperties(xmlReader);
                    this.children.addItem(new NamedObject("textpath", textPath));
                    break;
                }
                case 62: {
                    final ImageData imageData = new ImageData(xmlReader);
                    this.children.addItem(new NamedObject("imagedata", imageData));
                    break;
                }
                case 63: {
                    final VmlShape11 skew = new VmlShape11(xmlReader);
                    this.children.addItem(new NamedObject("skew", skew));
                    break;
                }
                case 64: {
                    final ExtrusionShape extrusion = new ExtrusionShape(xmlReader);
                    this.children.addItem(new NamedObject("extrusion", extrusion));
                    break;
                }
                case 65: {
                    final ShapeProperties6 callout = new ShapeProperties6(xmlReader);
                    this.children.addItem(new NamedObject("callout", callout));
                    break;
                }
                case 66: {
                    final VmlShapeProps lock = new VmlShapeProps(xmlReader);
                    this.children.addItem(new NamedObject("lock", lock));
                    break;
                }
                case 67: {
                    final VmlValue clipPath = new VmlValue(xmlReader);
                    this.children.addItem(new NamedObject("clippath", clipPath));
                    break;
                }
                case 68: {
                    final SignatureLineProperties signatureLine = new SignatureLineProperties(xmlReader);
                    this.children.addItem(new NamedObject("signatureline", signatureLine));
                    break;
                }
                case 69: {
                    final ShapeAnchor wrap = new ShapeAnchor(xmlReader);
                    this.children.addItem(new NamedObject("wrap", wrap));
                    break;
                }
                case 70: {
                    final PlaceholderElement anchorLock = new PlaceholderElement(xmlReader);
                    this.children.addItem(new NamedObject("anchorlock", anchorLock));
                    break;
                }
                case 71: {
                    // The four border cases share LineFormat. Only the stored name tells them
                    // apart, and writeElement uses that name as the element written.
                    final LineFormat borderTop = new LineFormat(xmlReader);
                    this.children.addItem(new NamedObject("bordertop", borderTop));
                    break;
                }
                case 72: {
                    final LineFormat borderBottom = new LineFormat(xmlReader);
                    this.children.addItem(new NamedObject("borderbottom", borderBottom));
                    break;
                }
                case 73: {
                    final LineFormat borderLeft = new LineFormat(xmlReader);
                    this.children.addItem(new NamedObject("borderleft", borderLeft));
                    break;
                }
                case 74: {
                    final LineFormat borderRight = new LineFormat(xmlReader);
                    this.children.addItem(new NamedObject("borderright", borderRight));
                    break;
                }
                case 75: {
                    final ExtendedElement3 clientData = new ExtendedElement3(xmlReader);
                    this.children.addItem(new NamedObject("ClientData", clientData));
                    // Same handling as textbox: ClientData leaves the next node current, so the
                    // flag stops the loop from advancing over it.
                    reader = 1;
                    break;
                }
                case 76: {
                    final IdentifiedElement2 textData = new IdentifiedElement2(xmlReader);
                    this.children.addItem(new NamedObject("textdata", textData));
                    break;
                }
                case 77: {
                    final RecolorSettings recolorInfo = new RecolorSettings(xmlReader);
                    this.children.addItem(new NamedObject("recolorinfo", recolorInfo));
                    break;
                }
                case 78: {
                    final AnnotationMarker ink = new AnnotationMarker(xmlReader);
                    this.children.addItem(new NamedObject("ink", ink));
                    break;
                }
                default: {
                    // Unknown children are skipped rather than rejected, and so are attribute
                    // names such as "id" appearing as elements. skip moves the reader on, so the
                    // flag is set as for a consumed child.
                    xmlReader.skip();
                    reader = 1;
                    break;
                }
            }
        }
    }
    
    /**
     * Builds an empty element, to be filled through the setters and createChild instead of from
     * XML.
     */
    public VmlPolyline() {
        this.resetFields();
    }
    
    /**
     * Int markers of 0 and float markers of NaN mean absent to writeElement. NaN is used for the
     * floats so that a real 0.0 is still written. String fields are not touched and keep their
     * initial null. A fresh children list is allocated, which the parsing constructor and
     * createChild both append to.
     */
    private void resetFields() {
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
        this.children = new ItemList<NamedObject>();
    }
    
    /**
     * Writes the element under the prefix and local name the caller supplies. Attributes come in
     * the fixed order of the checks below, not the input order, then each child in list order,
     * then the end tag, so children nest inside this element.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.id != null) {
            writer.writeAttribute("id", this.id);
        }
        if (this.style != null) {
            writer.writeAttribute("style", this.style);
        }
        if (this.href != null) {
            writer.writeAttribute("href", this.href);
        }
        if (this.target != null) {
            writer.writeAttribute("target", this.target);
        }
        if (this.className != null) {
            writer.writeAttribute("class", this.className);
        }
        if (this.title != null) {
            writer.writeAttribute("title", this.title);
        }
        if (this.alt != null) {
            writer.writeAttribute("alt", this.alt);
        }
        if (this.coordSize != null) {
            writer.writeAttribute("coordsize", this.coordSize);
        }
        if (this.coordOrigin != null) {
            writer.writeAttribute("coordorigin", this.coordOrigin);
        }
        if (this.wrapCoords != null) {
            writer.writeAttribute("wrapcoords", this.wrapCoords);
        }
        // Zero means unset, so a flag that parsed to 0 is dropped on output along with absent
        // ones.
        if (this.print != 0) {
            writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(this.print));
        }
        if (this.spid != null) {
            writer.writeAttribute("o:spid", this.spid);
        }
        if (this.oned != 0) {
            writer.writeAttribute("o:oned", BooleanTokens2.toToken(this.oned));
        }
        if (this.regroupId != 0) {
            writer.writeAttribute("o:regroupid", ValueConverter.formatInt(this.regroupId));
        }
        if (this.doubleClickNotify != 0) {
            writer.writeAttribute("o:doubleclicknotify", BooleanTokens2.toToken(this.doubleClickNotify));
        }
        if (this.button != 0) {
            writer.writeAttribute("o:button", BooleanTokens2.toToken(this.button));
        }
        if (this.userHidden != 0) {
            writer.writeAttribute("o:userhidden", BooleanTokens2.toToken(this.userHidden));
        }
        if (this.bullet != 0) {
            writer.writeAttribute("o:bullet", BooleanTokens2.toToken(this.bullet));
        }
        if (this.hr != 0) {
            writer.writeAttribute("o:hr", BooleanTokens2.toToken(this.hr));
        }
        if (this.hrStd != 0) {
            writer.writeAttribute("o:hrstd", BooleanTokens2.toToken(this.hrStd));
        }
        if (this.hrNoShade != 0) {
            writer.writeAttribute("o:hrnoshade", BooleanTokens2.toToken(this.hrNoShade));
        }
        // FloatHelper.isNaN separates absent from any real value. For example, o:hrpct="0" parsed
        // to 0.0 is written back as formatted by ValueConverter.formatFloat.
        if (!FloatHelper.isNaN(this.hrPct)) {
            writer.writeAttribute("o:hrpct", ValueConverter.formatFloat(this.hrPct));
        }
        if (this.hrAlign != 0) {
            writer.writeAttribute("o:hralign", AlignmentValues3.format(this.hrAlign));
        }
        if (this.allowInCell != 0) {
            writer.writeAttribute("o:allowincell", BooleanTokens2.toToken(this.allowInCell));
        }
        if (this.allowOverlap != 0) {
            writer.writeAttribute("o:allowoverlap", BooleanTokens2.toToken(this.allowOverlap));
        }
        if (this.userDrawn != 0) {
            writer.writeAttribute("o:userdrawn", BooleanTokens2.toToken(this.userDrawn));
        }
        if (this.borderTopColor != null) {
            writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }
        if (this.borderLeftColor != null) {
            writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }
        if (this.borderBottomColor != null) {
            writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }
        if (this.borderRightColor != null) {
            writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }
        if (this.dgmLayout != 0) {
            writer.writeAttribute("o:dgmlayout", ValueConverter.formatInt(this.dgmLayout));
        }
        if (this.dgmNodeKind != 0) {
            writer.writeAttribute("o:dgmnodekind", ValueConverter.formatInt(this.dgmNodeKind));
        }
        if (this.dgmLayoutMru != 0) {
            writer.writeAttribute("o:dgmlayoutmru", ValueConverter.formatInt(this.dgmLayoutMru));
        }
        if (this.insetMode != 0) {
            writer.writeAttribute("o:insetmode", ModeValues.formatMode(this.insetMode));
        }
        if (this.chromaKey != null) {
            writer.writeAttribute("chromakey", this.chromaKey);
        }
        if (this.filled != 0) {
            writer.writeAttribute("filled", BooleanFlagCodec.formatBooleanFlag(this.filled));
        }
        if (this.fillColor != null) {
            writer.writeAttribute("fillcolor", this.fillColor);
        }
        if (this.opacity != null) {
            writer.writeAttribute("opacity", this.opacity);
        }
        if (this.stroked != 0) {
            writer.writeAttribute("stroked", BooleanFlagCodec.formatBooleanFlag(this.stroked));
        }
        if (this.strokeColor != null) {
            writer.writeAttribute("strokecolor", this.strokeColor);
        }
        if (this.strokeWeight != null) {
            writer.writeAttribute("strokeweight", this.strokeWeight);
        }
        if (this.insetPen != 0) {
            writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(this.insetPen));
        }
        if (!FloatHelper.isNaN(this.spt)) {
            writer.writeAttribute("o:spt", ValueConverter.formatFloat(this.spt));
        }
        if (this.connectorType != 0) {
            writer.writeAttribute("o:connectortype", ConnectorType.formatConnectorType(this.connectorType));
        }
        if (this.bwMode != 0) {
            writer.writeAttribute("o:bwmode", DrawColorMode.formatMode(this.bwMode));
        }
        if (this.bwPure != 0) {
            writer.writeAttribute("o:bwpure", DrawColorMode.formatMode(this.bwPure));
        }
        if (this.bwNormal != 0) {
            writer.writeAttribute("o:bwnormal", DrawColorMode.formatMode(this.bwNormal));
        }
        if (this.forceDash != 0) {
            writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(this.forceDash));
        }
        if (this.oleIcon != 0) {
            writer.writeAttribute("o:oleicon", BooleanTokens2.toToken(this.oleIcon));
        }
        if (this.ole != 0) {
            writer.writeAttribute("o:ole", BooleanValues.format(this.ole));
        }
        if (this.preferRelative != 0) {
            writer.writeAttribute("o:preferrelative", BooleanTokens2.toToken(this.preferRelative));
        }
        if (this.clipToWrap != 0) {
            writer.writeAttribute("o:cliptowrap", BooleanTokens2.toToken(this.clipToWrap));
        }
        if (this.clip != 0) {
            writer.writeAttribute("o:clip", BooleanTokens2.toToken(this.clip));
        }
        if (this.points != null) {
            writer.writeAttribute("points", this.points);
        }
        // The iterator is released in the finally block, even if one child's write throws part way
        // through.
        final Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = (NamedObject)iterator.next();
                // Each stored name is looked up again to choose the cast and prefix. The prefix is
                // v for path through imagedata; o for skew through signatureline, and ink; wvml
                // for wrap, anchorlock and the four borders; x for ClientData; ppt for textdata
                // and recolorinfo. An entry whose name matches none of these cases writes nothing.
                switch (VmlPolyline.ATTRIBUTE_NAMES.indexOf(namedObject.getId())) {
                    case 54: {
                        ((VmlShapeElement)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 55: {
                        ((FormulaList)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 56: {
                        ((HeaderList)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 57: {
                        ((VmlShape5)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 58: {
                        ((ShapeStyle2)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 59: {
                        ((FillEffect)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 60: {
                        ((FormControlWrapper)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    case 61: {
                        ((BehaviorProperties)namedObject.getValue()).writeElement("v", writer, namedObject.getId());
                        continue;
                    }
                    // ImageData is written through writeXml rather than writeElement, with the
                    // same arguments.
                    case 62: {
                        ((ImageData)namedObject.getValue()).writeXml("v", writer, namedObject.getId());
                        continue;
                    }
                    case 63: {
                        ((VmlShape11)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                    case 64: {
                        ((ExtrusionShape)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                    case 65: {
                        ((ShapeProperties6)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                    case 66: {
                        ((VmlShapeProps)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                    // VmlValue is written through writeTo, with the same arguments as the other
                    // children.
                    case 67: {
                        ((VmlValue)namedObject.getValue()).writeTo("o", writer, namedObject.getId());
                        continue;
                    }
                    case 68: {
                        ((SignatureLineProperties)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                    case 69: {
                        ((ShapeAnchor)namedObject.getValue()).writeElement("wvml", writer, namedObject.getId());
                        continue;
                    }
                    case 70: {
                        ((PlaceholderElement)namedObject.getValue()).writeElement("wvml", writer, namedObject.getId());
                        continue;
                    }
                    // LineFormat is written through writeContent. All four border names share this
                    // call, and the stored name becomes the local name of the element written.
                    case 71: {
                        ((LineFormat)namedObject.getValue()).writeContent("wvml", writer, namedObject.getId());
                        continue;
                    }
                    case 72: {
                        ((LineFormat)namedObject.getValue()).writeContent("wvml", writer, namedObject.getId());
                        continue;
                    }
                    case 73: {
                        ((LineFormat)namedObject.getValue()).writeContent("wvml", writer, namedObject.getId());
                        continue;
                    }
                    case 74: {
                        ((LineFormat)namedObject.getValue()).writeContent("wvml", writer, namedObject.getId());
                        continue;
                    }
                    case 75: {
                        ((ExtendedElement3)namedObject.getValue()).writeElement("x", writer, namedObject.getId());
                        continue;
                    }
                    case 76: {
                        ((IdentifiedElement2)namedObject.getValue()).writeElement("ppt", writer, namedObject.getId());
                        continue;
                    }
                    case 77: {
                        ((RecolorSettings)namedObject.getValue()).writeElement("ppt", writer, namedObject.getId());
                        continue;
                    }
                    case 78: {
                        ((AnnotationMarker)namedObject.getValue()).writeElement("o", writer, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Disposal happens only when the iterator implements Disposable; the type check guards
            // the cast for other iterators.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Creates an empty child for a name at positions 54 to 78, appends it to children and returns
     * the wrapper so the caller can fill in its value. Each call appends a new entry, so asking
     * twice for "fill" gives two fill children, and both are written out.
     */
    @Override
    public NamedObject createChild(final String elementName) {
        NamedObject namedObject;
        switch (VmlPolyline.ATTRIBUTE_NAMES.indexOf(elementName)) {
            case 54: {
                namedObject = new NamedObject("path", new VmlShapeElement());
                break;
            }
            case 55: {
                namedObject = new NamedObject("formulas", new FormulaList());
                break;
            }
            case 56: {
                namedObject = new NamedObject("handles", new HeaderList());
                break;
            }
            case 57: {
                namedObject = new NamedObject("fill", new VmlShape5());
                break;
            }
            case 58: {
                namedObject = new NamedObject("stroke", new ShapeStyle2());
                break;
            }
            case 59: {
                namedObject = new NamedObject("shadow", new FillEffect());
                break;
            }
            case 60: {
                namedObject = new NamedObject("textbox", new FormControlWrapper());
                break;
            }
            case 61: {
                namedObject = new NamedObject("textpath", new BehaviorProperties());
                break;
            }
            case 62: {
                namedObject = new NamedObject("imagedata", new ImageData());
                break;
            }
            case 63: {
                namedObject = new NamedObject("skew", new VmlShape11());
                break;
            }
            case 64: {
                namedObject = new NamedObject("extrusion", new ExtrusionShape());
                break;
            }
            case 65: {
                namedObject = new NamedObject("callout", new ShapeProperties6());
                break;
            }
            case 66: {
                namedObject = new NamedObject("lock", new VmlShapeProps());
                break;
            }
            case 67: {
                namedObject = new NamedObject("clippath", new VmlValue());
                break;
            }
            case 68: {
                namedObject = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            }
            case 69: {
                namedObject = new NamedObject("wrap", new ShapeAnchor());
                break;
            }
            case 70: {
                namedObject = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            }
            case 71: {
                namedObject = new NamedObject("bordertop", new LineFormat());
                break;
            }
            case 72: {
                namedObject = new NamedObject("borderbottom", new LineFormat());
                break;
            }
            case 73: {
                namedObject = new NamedObject("borderleft", new LineFormat());
                break;
            }
            case 74: {
                namedObject = new NamedObject("borderright", new LineFormat());
                break;
            }
            case 75: {
                namedObject = new NamedObject("ClientData", new ExtendedElement3());
                break;
            }
            case 76: {
                namedObject = new NamedObject("textdata", new IdentifiedElement2());
                break;
            }
            case 77: {
                namedObject = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            }
            case 78: {
                namedObject = new NamedObject("ink", new AnnotationMarker());
                break;
            }
            default: {
                // Attribute names such as "points" and names outside the table are rejected, with
                // a message of the form "Wrong element: " followed by the name.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        // Appending at the end means created children are written after any read from XML.
        this.children.addItem(namedObject);
        return namedObject;
    }
    
    /**
     * Same field the id attribute is parsed into and written from, so setId changes what
     * writeElement emits.
     */
    @Override
    public String getId() {
        return this.id;
    }
    
    @Override
    public void setId(final String id) {
        this.id = id;
    }
    
    @Override
    public String getStyle() {
        return this.style;
    }
    
    @Override
    public void setStyle(final String style) {
        this.style = style;
    }
    
    @Override
    public String getCoordSize() {
        return this.coordSize;
    }
    
    @Override
    public String getCoordOrigin() {
        return this.coordOrigin;
    }
    
    /**
     * Sets the value written as o:spid; null leaves the attribute out.
     */
    @Override
    public void setSpid(final String spid) {
        this.spid = spid;
    }
    
    /**
     * Integer code from o:dgmlayout. 0 is both what absent input reads back as and the value that
     * keeps the attribute from being written.
     */
    @Override
    public int getDgmLayout() {
        return this.dgmLayout;
    }
    
    /**
     * A value of 0 stops o:dgmlayout from being written.
     */
    @Override
    public void setDgmLayout(final int dgmLayout) {
        this.dgmLayout = dgmLayout;
    }
    
    @Override
    public int getDgmNodeKind() {
        return this.dgmNodeKind;
    }
    
    @Override
    public void setDgmNodeKind(final int dgmNodeKind) {
        this.dgmNodeKind = dgmNodeKind;
    }
    
    /**
     * Holds the code BooleanFlagCodec produced when parsing; 0 means absent.
     */
    @Override
    public int getFilled() {
        return this.filled;
    }
    
    /**
     * Passing 0 suppresses the filled attribute. Any other value goes through
     * BooleanFlagCodec.formatBooleanFlag on output.
     */
    @Override
    public void setFilled(final int filled) {
        this.filled = filled;
    }
    
    @Override
    public String getFillColor() {
        return this.fillColor;
    }
    
    @Override
    public void setFillColor(final String fillColor) {
        this.fillColor = fillColor;
    }
    
    @Override
    public int getStroked() {
        return this.stroked;
    }
    
    /**
     * Passing 0 suppresses the stroked attribute on output.
     */
    @Override
    public void setStroked(final int stroked) {
        this.stroked = stroked;
    }
    
    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }
    
    @Override
    public void setStrokeColor(final String strokeColor) {
        this.strokeColor = strokeColor;
    }
    
    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }
    
    @Override
    public void setStrokeWeight(final String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }
    
    /**
     * NaN when o:spt was absent or never set.
     */
    @Override
    public float getSpt() {
        return this.spt;
    }
    
    /**
     * Setting NaN removes o:spt from output; any other value, including 0, is written.
     */
    @Override
    public void setSpt(final float spt) {
        this.spt = spt;
    }
    
    /**
     * writeElement passes any non-zero value to ConnectorType.formatConnectorType; 0 omits the
     * attribute.
     */
    @Override
    public void setConnectorType(final int connectorType) {
        this.connectorType = connectorType;
    }
    
    /**
     * A value of 0 omits o:preferrelative. Any other value is formatted with
     * BooleanTokens2.toToken.
     */
    @Override
    public void setPreferRelative(final int preferRelative) {
        this.preferRelative = preferRelative;
    }
    
    /**
     * Returns the list itself, not a copy, so entries added or removed through it change what
     * writeElement writes and where later createChild entries land.
     */
    @Override
    public ItemList<NamedObject> getChildren() {
        return this.children;
    }
}
