/*
 * Models a VML shape element: reads its attributes and nested child elements from an XmlReader
 * into fields and a list of named children, and writes them back out through an XmlWriter. One
 * name table drives every path. Positions 0 to 53 pick the attribute field in the constructor's
 * handler. Positions 54 to 77 pick the child type when reading, the cast and output prefix when
 * writing, and the empty child built by createChild. Unset state is null for strings, 0 for int
 * codes and NaN for the two float fields, and writeElement omits any attribute still at its
 * marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.NumericHelper;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * The shape element
 */
public class VmlShape8 extends TextElementBase {

    /**
     * Shape Identifier (ID)
     */
    private String id;
    /**
     * CSS2 Styles
     */
    private String style;
    /**
     * URL for Link for Shape
     */
    private String href;
    /**
     * Browser Position (Hyperlink Target)
     */
    private String target;
    /**
     * Style Sheet Class
     */
    private String cssClass;
    /**
     * Tooltip for this Shape
     */
    private String title;
    /**
     * Alternate Representation String
     */
    private String alt;
    /**
     * Raw coordsize text, stored as read and written back verbatim when non-null; it is not parsed
     * into numbers here.
     */
    private String coordSize;
    /**
     * Coordinate Origin
     */
    private String coordOrigin;
    /**
     * Text Wrapping Polygon
     */
    private String wrapCoords;
    /**
     * Print Object
     */
    private int print;
    /**
     * Shape ID
     */
    private String spid;
    /**
     * One-Dimensional Shape
     */
    private int oneD;
    /**
     * Regrouping
     */
    private int regroupId;
    /**
     * Double-Click Notification (VML)
     */
    private int doubleClickNotify;
    /**
     * Button
     */
    private int button;
    /**
     * User Hidden
     */
    private int userHidden;
    /**
     * Bullet
     */
    private int bullet;
    /**
     * Horizontal Rule
     */
    private int hr;
    /**
     * Code from o:hrstd via BooleanTokens2.indexOf; 0 is both the default and the value that keeps
     * the attribute from being written.
     */
    private int hrStd;
    /**
     * Code from o:hrnoshade, handled like hrStd: stored as a BooleanTokens2 index and omitted on
     * write while 0.
     */
    private int hrNoShade;
    /**
     * Horizontal Rule Percentage
     */
    private float hrPct;
    /**
     * Horizontal Rule Alignment
     */
    private int hrAlign;
    /**
     * Code from o:allowincell via BooleanTokens2.indexOf; no accessor here touches it, so it only
     * travels from parse to write.
     */
    private int allowInCell;
    /**
     * Allow Overlap
     */
    private int allowOverlap;
    /**
     * User Drawn
     */
    private int userDrawn;
    /**
     * Border Top Color
     */
    private String borderTopColor;
    /**
     * Border Left Color
     */
    private String borderLeftColor;
    /**
     * Border Bottom Color
     */
    private String borderBottomColor;
    /**
     * Border Right Color
     */
    private String borderRightColor;
    /**
     * Integer parsed from o:dgmlayout with NumericHelper.parseInt and written with formatInt; an
     * explicit 0 in the input reads the same as unset and is dropped on write.
     */
    private int dgmLayout;
    /**
     * Integer from o:dgmnodekind, with the same parse, write and 0-means-absent rule as dgmLayout.
     */
    private int dgmNodeKind;
    /**
     * Diagram MRU
     */
    private int dgmLayoutMru;
    /**
     * Code from o:insetmode via ModeValues.parseMode, written back with ModeValues.formatMode when
     * non-zero.
     */
    private int insetMode;
    /**
     * Chroma Key
     */
    private String chromaKey;
    /**
     * Filled Shape
     */
    private int filled;
    /**
     * Fill Color
     */
    private String fillColor;
    /**
     * Fill Opacity
     */
    private String opacity;
    /**
     * Shape outline stroked
     */
    private int stroked;
    /**
     * Stroke Color
     */
    private String strokeColor;
    /**
     * Line Width
     */
    private String strokeWeight;
    /**
     * Stroke Inset
     */
    private int insetPen;
    /**
     * Shape Type
     */
    private float spt;
    /**
     * Connector Type
     */
    private int connectorType;
    /**
     * Black/white Mode
     */
    private int bwMode;
    /**
     * Black/white Pure
     */
    private int bwPure;
    /**
     * Black/white Normal
     */
    private int bwNormal;
    /**
     * Dash
     */
    private int forceDash;
    /**
     * OLE Icon
     */
    private int oleIcon;
    /**
     * OLE
     */
    private int ole;
    /**
     * Code from o:preferrelative via BooleanTokens2.indexOf; it can be set through
     * setPreferRelative but has no getter here.
     */
    private int preferRelative;
    /**
     * Code from o:cliptowrap, stored and written like the other BooleanTokens2 flags.
     */
    private int clipToWrap;
    /**
     * Code from o:clip, stored and written like clipToWrap.
     */
    private int clip;
    /**
     * Shape Arc Size
     */
    private String arcSize;
    /**
     * Child shape elements
     */
    private ItemList<NamedObject> children;
    /**
     * Attribute names (indexes 0-53) followed by child element names (indexes 54-77)
     */
    private static final NameIndex attributeNames = new NameIndex("id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "arcsize", "path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo");

    /**
     * Initializes a new instance of the VmlShape8 class
     * 
     * @param _reader The XML reader
     */
    public VmlShape8(XmlReader _reader) {
        // Must run before parsing. It creates the children list that the child loop appends to,
        // and it puts every int code at 0 and both floats at NaN so that attributes missing from
        // the input stay unset.
        resetDefaults();
        // The handler maps each attribute name to its position in attributeNames; positions 0 to
        // 53 store the value and return true.
        parseAttributes(_reader, new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String attrName, String attrValue) {
                        // Lookup uses the whole name as passed in, which is why the table holds
                        // prefixed entries such as o:spid; a name matching a child entry (54 to
                        // 77) has no case here and falls to default.
                        switch (attributeNames.indexOf(attrName)) {
                            case 0: {
                                    // Plain string attributes are stored verbatim, with no
                                    // trimming or validation.
                                    VmlShape8.this.id = attrValue;
                                    return true;
                                }
                            case 1: {
                                    VmlShape8.this.style = attrValue;
                                    return true;
                                }
                            case 2: {
                                    VmlShape8.this.href = attrValue;
                                    return true;
                                }
                            case 3: {
                                    VmlShape8.this.target = attrValue;
                                    return true;
                                }
                            case 4: {
                                    VmlShape8.this.cssClass = attrValue;
                                    return true;
                                }
                            case 5: {
                                    VmlShape8.this.title = attrValue;
                                    return true;
                                }
                            case 6: {
                                    VmlShape8.this.alt = attrValue;
                                    return true;
                                }
                            case 7: {
                                    VmlShape8.this.coordSize = attrValue;
                                    return true;
                                }
                            case 8: {
                                    VmlShape8.this.coordOrigin = attrValue;
                                    return true;
                                }
                            case 9: {
                                    VmlShape8.this.wrapCoords = attrValue;
                                    return true;
                                }
                            case 10: {
                                    // print, filled, stroked and insetpen go through
                                    // BooleanFlagCodec, while the o: flags use BooleanTokens2;
                                    // each is written back with the format method of the codec
                                    // that read it.
                                    VmlShape8.this.print = BooleanFlagCodec.parseBooleanFlag(attrValue);
                                    return true;
                                }
                            case 11: {
                                    VmlShape8.this.spid = attrValue;
                                    return true;
                                }
                            case 12: {
                                    // The stored value is the token's index in BooleanTokens2, so
                                    // a token at index 0 cannot be told apart from an absent
                                    // attribute and is not written back.
                                    VmlShape8.this.oneD = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 13: {
                                    // regroupId keeps the parsed integer; an input of 0 equals the
                                    // default, so writeElement omits it.
                                    VmlShape8.this.regroupId = NumericHelper.parseInt(attrValue);
                                    return true;
                                }
                            case 14: {
                                    VmlShape8.this.doubleClickNotify = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 15: {
                                    VmlShape8.this.button = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 16: {
                                    VmlShape8.this.userHidden = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 17: {
                                    VmlShape8.this.bullet = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 18: {
                                    VmlShape8.this.hr = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 19: {
                                    VmlShape8.this.hrStd = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 20: {
                                    VmlShape8.this.hrNoShade = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 21: {
                                    // The double is narrowed to float. NaN means absent, which is
                                    // why resetDefaults seeds NaN rather than 0: a parsed 0 then
                                    // stays distinct and is still written.
                                    VmlShape8.this.hrPct = (float) OdfElementBase.parseDouble(attrValue);
                                    return true;
                                }
                            case 22: {
                                    // hrAlign holds a code from AlignmentValues3.parse and is
                                    // written back through AlignmentValues3.format.
                                    VmlShape8.this.hrAlign = AlignmentValues3.parse(attrValue);
                                    return true;
                                }
                            case 23: {
                                    VmlShape8.this.allowInCell = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 24: {
                                    VmlShape8.this.allowOverlap = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 25: {
                                    VmlShape8.this.userDrawn = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 26: {
                                    VmlShape8.this.borderTopColor = attrValue;
                                    return true;
                                }
                            case 27: {
                                    VmlShape8.this.borderLeftColor = attrValue;
                                    return true;
                                }
                            case 28: {
                                    VmlShape8.this.borderBottomColor = attrValue;
                                    return true;
                                }
                            case 29: {
                                    VmlShape8.this.borderRightColor = attrValue;
                                    return true;
                                }
                            case 30: {
                                    VmlShape8.this.dgmLayout = NumericHelper.parseInt(attrValue);
                                    return true;
                                }
                            case 31: {
                                    VmlShape8.this.dgmNodeKind = NumericHelper.parseInt(attrValue);
                                    return true;
                                }
                            case 32: {
                                    VmlShape8.this.dgmLayoutMru = NumericHelper.parseInt(attrValue);
                                    return true;
                                }
                            case 33: {
                                    VmlShape8.this.insetMode = ModeValues.parseMode(attrValue);
                                    return true;
                                }
                            case 34: {
                                    VmlShape8.this.chromaKey = attrValue;
                                    return true;
                                }
                            case 35: {
                                    VmlShape8.this.filled = BooleanFlagCodec.parseBooleanFlag(attrValue);
                                    return true;
                                }
                            case 36: {
                                    VmlShape8.this.fillColor = attrValue;
                                    return true;
                                }
                            case 37: {
                                    VmlShape8.this.opacity = attrValue;
                                    return true;
                                }
                            case 38: {
                                    VmlShape8.this.stroked = BooleanFlagCodec.parseBooleanFlag(attrValue);
                                    return true;
                                }
                            case 39: {
                                    VmlShape8.this.strokeColor = attrValue;
                                    return true;
                                }
                            case 40: {
                                    VmlShape8.this.strokeWeight = attrValue;
                                    return true;
                                }
                            case 41: {
                                    VmlShape8.this.insetPen = BooleanFlagCodec.parseBooleanFlag(attrValue);
                                    return true;
                                }
                            case 42: {
                                    // spt uses the same double-to-float path and NaN marker as
                                    // hrPct; for example "75" is stored as 75.0f.
                                    VmlShape8.this.spt = (float) OdfElementBase.parseDouble(attrValue);
                                    return true;
                                }
                            case 43: {
                                    // connectorType and the three bw fields each store an int code
                                    // from their own parser; while a code is 0 it stays off the
                                    // output.
                                    VmlShape8.this.connectorType = ConnectorType.parseConnectorType(attrValue);
                                    return true;
                                }
                            case 44: {
                                    // bwMode, bwPure and bwNormal share DrawColorMode for both
                                    // parsing and formatting.
                                    VmlShape8.this.bwMode = DrawColorMode.parseMode(attrValue);
                                    return true;
                                }
                            case 45: {
                                    VmlShape8.this.bwPure = DrawColorMode.parseMode(attrValue);
                                    return true;
                                }
                            case 46: {
                                    VmlShape8.this.bwNormal = DrawColorMode.parseMode(attrValue);
                                    return true;
                                }
                            case 47: {
                                    VmlShape8.this.forceDash = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 48: {
                                    VmlShape8.this.oleIcon = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 49: {
                                    // ole alone uses BooleanValues instead of BooleanTokens2, and
                                    // is formatted back with BooleanValues.format.
                                    VmlShape8.this.ole = BooleanValues.parse(attrValue);
                                    return true;
                                }
                            case 50: {
                                    VmlShape8.this.preferRelative = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 51: {
                                    VmlShape8.this.clipToWrap = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 52: {
                                    VmlShape8.this.clip = BooleanTokens2.indexOf(attrValue);
                                    return true;
                                }
                            case 53: {
                                    VmlShape8.this.arcSize = attrValue;
                                    return true;
                                }
                            // Returning false reports the name as not handled; no field is
                            // touched.
                            default: {
                                    return false;
                                }

                        }

                    }
                });
        // A self-closing element has no children or end node to consume, so reading stops after
        // the attributes.
        if (_reader.isEmptyElement()) {
            return;
        }

        // Saved so that the loop can recognise the closing node of this element by comparing
        // getName() with this value.
        String parentElementName = _reader.getName();
        // True when the last branch left the reader on a node that has not been examined yet, so
        // the next pass must not advance first.
        boolean skipRead = false;
        // Because || short-circuits, hasMore() is not called while skipRead is true and the reader
        // is not at its end, so the same node is examined again. Otherwise hasMore() decides
        // whether another pass runs, and a false result ends the loop.
        while (((skipRead == true) && (!(_reader.isAtEnd() == true))) || (_reader.hasMore() == true)) {
            // Cleared at the top of every pass, so a branch must set it again for the next advance
            // to be skipped.
            skipRead = false;
            // A node of type 15 whose getName() equals the saved parent name ends the loop; a node
            // of that type with any other name is passed over.
            if ((_reader.getNodeType() == 15) && (StringUtil.isEqual(_reader.getName(), parentElementName) == true)) {
                break;
            }

            // Only nodes of type 1 are dispatched; any other node type falls through and the loop
            // moves on.
            if (_reader.getNodeType() == 1) {
                // Dispatch uses the local name, so the prefix plays no part in choosing the child
                // type. A local name hitting an attribute entry (0 to 53), such as a child named
                // style, has no case here and is skipped via default.
                switch (attributeNames.indexOf(_reader.getLocalName())) {
                    // Each child type's constructor parses the child from this same reader. The
                    // wrapper records a fixed name that writeElement later looks up to choose cast
                    // and prefix.
                    case 54: {
                            VmlShapeElement pathChild = new VmlShapeElement(_reader);
                            // addItem appends, so repeated children with the same name are all
                            // kept, in document order.
                            children.addItem(new NamedObject("path", pathChild));
                            break;
                        }
                    case 55: {
                            FormulaList formulasChild = new FormulaList(_reader);
                            children.addItem(new NamedObject("formulas", formulasChild));
                            break;
                        }
                    case 56: {
                            HeaderList handlesChild = new HeaderList(_reader);
                            children.addItem(new NamedObject("handles", handlesChild));
                            break;
                        }
                    case 57: {
                            VmlShape5 fillChild = new VmlShape5(_reader);
                            children.addItem(new NamedObject("fill", fillChild));
                            break;
                        }
                    case 58: {
                            ShapeStyle2 strokeChild = new ShapeStyle2(_reader);
                            children.addItem(new NamedObject("stroke", strokeChild));
                            break;
                        }
                    case 59: {
                            FillEffect shadowChild = new FillEffect(_reader);
                            children.addItem(new NamedObject("shadow", shadowChild));
                            break;
                        }
                    case 60: {
                            FormControlWrapper textboxChild = new FormControlWrapper(_reader);
                            children.addItem(new NamedObject("textbox", textboxChild));
                            // Only textbox, ClientData and the default branch set skipRead; after
                            // them the loop treats the reader as already standing on the next node
                            // to examine.
                            skipRead = true;
                            break;
                        }
                    case 61: {
                            BehaviorProperties textpathChild = new BehaviorProperties(_reader);
                            children.addItem(new NamedObject("textpath", textpathChild));
                            break;
                        }
                    case 62: {
                            ImageData imagedataChild = new ImageData(_reader);
                            children.addItem(new NamedObject("imagedata", imagedataChild));
                            break;
                        }
                    case 63: {
                            VmlShape11 skewChild = new VmlShape11(_reader);
                            children.addItem(new NamedObject("skew", skewChild));
                            break;
                        }
                    case 64: {
                            ExtrusionShape extrusionChild = new ExtrusionShape(_reader);
                            children.addItem(new NamedObject("extrusion", extrusionChild));
                            break;
                        }
                    case 65: {
                            ShapeProperties6 calloutChild = new ShapeProperties6(_reader);
                            children.addItem(new NamedObject("callout", calloutChild));
                            break;
                        }
                    case 66: {
                            VmlShapeProps lockChild = new VmlShapeProps(_reader);
                            children.addItem(new NamedObject("lock", lockChild));
                            break;
                        }
                    case 67: {
                            VmlValue clippathChild = new VmlValue(_reader);
                            children.addItem(new NamedObject("clippath", clippathChild));
                            break;
                        }
                    case 68: {
                            SignatureLineProperties signaturelineChild = new SignatureLineProperties(_reader);
                            children.addItem(new NamedObject("signatureline", signaturelineChild));
                            break;
                        }
                    case 69: {
                            ShapeAnchor wrapChild = new ShapeAnchor(_reader);
                            children.addItem(new NamedObject("wrap", wrapChild));
                            break;
                        }
                    case 70: {
                            PlaceholderElement anchorlockChild = new PlaceholderElement(_reader);
                            children.addItem(new NamedObject("anchorlock", anchorlockChild));
                            break;
                        }
                    case 71: {
                            LineFormat bordertopChild = new LineFormat(_reader);
                            children.addItem(new NamedObject("bordertop", bordertopChild));
                            break;
                        }
                    case 72: {
                            LineFormat borderbottomChild = new LineFormat(_reader);
                            children.addItem(new NamedObject("borderbottom", borderbottomChild));
                            break;
                        }
                    case 73: {
                            LineFormat borderleftChild = new LineFormat(_reader);
                            children.addItem(new NamedObject("borderleft", borderleftChild));
                            break;
                        }
                    case 74: {
                            LineFormat borderrightChild = new LineFormat(_reader);
                            children.addItem(new NamedObject("borderright", borderrightChild));
                            break;
                        }
                    case 75: {
                            ExtendedElement3 ClientDataChild = new ExtendedElement3(_reader);
                            children.addItem(new NamedObject("ClientData", ClientDataChild));
                            // Same rule as textbox: the next pass inspects the current node
                            // instead of calling hasMore() first.
                            skipRead = true;
                            break;
                        }
                    case 76: {
                            IdentifiedElement2 textdataChild = new IdentifiedElement2(_reader);
                            children.addItem(new NamedObject("textdata", textdataChild));
                            break;
                        }
                    case 77: {
                            RecolorSettings recolorinfoChild = new RecolorSettings(_reader);
                            children.addItem(new NamedObject("recolorinfo", recolorinfoChild));
                            break;
                        }
                    default: {
                            // Unrecognised children are not stored at all, so they are absent from
                            // any later writeElement output.
                            _reader.skipElement();
                            // Set so that the node the reader is on after skipElement is examined
                            // on the next pass without an extra hasMore() call.
                            skipRead = true;
                            break;
                        }

                }
            }
        }

    }

    /**
     * Initializes a new instance of the VmlShape8 class
     */
    public VmlShape8() {
        // For building a shape in code: the result has no attributes set and an empty children
        // list, ready for createChild.
        resetDefaults();
    }

    /**
     * Shared by both constructors; besides resetting the markers, it gives each instance its own
     * fresh children list.
     */
    private void resetDefaults() {
        // 0 is the unset marker for every int code; writeElement checks each one against 0.
        print = 0;
        oneD = 0;
        regroupId = 0;
        doubleClickNotify = 0;
        button = 0;
        userHidden = 0;
        bullet = 0;
        hr = 0;
        hrStd = 0;
        hrNoShade = 0;
        // NaN rather than 0 marks hrPct as unset, so an explicit 0 can still be stored and
        // written; FloatHelper.isNaN is the test used on write.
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
        // spt follows the same NaN rule, so a parsed 0 is still written back.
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
        // String fields are not reset here; as Java fields they start null and stay null until
        // parsed or set.
        children = new ItemList<NamedObject>();
    }

    /**
     * Writes this element to the specified XML writer.
     * 
     * @param prefix The namespace prefix
     * @param _writer The XML writer
     * @param elementName The element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter _writer, String elementName) {
        // The namespace argument is null, and the caller's prefix and name decide the element
        // name, so the same object can be written under any element name.
        _writer.writeStartElement(prefix, elementName, null);
        // Attributes go out in the fixed order of attributeNames, each only when its field differs
        // from its unset marker (null, 0 or NaN). All of them are written before the first child
        // element starts.
        if (this.id != null) {
            _writer.writeAttribute("id", this.id);
        }

        if (this.style != null) {
            _writer.writeAttribute("style", this.style);
        }

        if (this.href != null) {
            _writer.writeAttribute("href", this.href);
        }

        if (this.target != null) {
            _writer.writeAttribute("target", this.target);
        }

        if (this.cssClass != null) {
            _writer.writeAttribute("class", this.cssClass);
        }

        if (this.title != null) {
            _writer.writeAttribute("title", this.title);
        }

        if (this.alt != null) {
            _writer.writeAttribute("alt", this.alt);
        }

        if (this.coordSize != null) {
            _writer.writeAttribute("coordsize", this.coordSize);
        }

        if (this.coordOrigin != null) {
            _writer.writeAttribute("coordorigin", this.coordOrigin);
        }

        if (this.wrapCoords != null) {
            _writer.writeAttribute("wrapcoords", this.wrapCoords);
        }

        // print is formatted with BooleanFlagCodec, matching the codec that read it.
        if (this.print != 0) {
            _writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(this.print));
        }

        if (this.spid != null) {
            _writer.writeAttribute("o:spid", this.spid);
        }

        // Each BooleanTokens2 flag is turned back into text with toToken on the stored index.
        if (this.oneD != 0) {
            _writer.writeAttribute("o:oned", BooleanTokens2.toToken(this.oneD));
        }

        // A regroupId of 0, whether parsed or set, produces no attribute.
        if (this.regroupId != 0) {
            _writer.writeAttribute("o:regroupid", NumericHelper.formatInt(this.regroupId));
        }

        if (this.doubleClickNotify != 0) {
            _writer.writeAttribute("o:doubleclicknotify", BooleanTokens2.toToken(this.doubleClickNotify));
        }

        if (this.button != 0) {
            _writer.writeAttribute("o:button", BooleanTokens2.toToken(this.button));
        }

        if (this.userHidden != 0) {
            _writer.writeAttribute("o:userhidden", BooleanTokens2.toToken(this.userHidden));
        }

        if (this.bullet != 0) {
            _writer.writeAttribute("o:bullet", BooleanTokens2.toToken(this.bullet));
        }

        if (this.hr != 0) {
            _writer.writeAttribute("o:hr", BooleanTokens2.toToken(this.hr));
        }

        if (this.hrStd != 0) {
            _writer.writeAttribute("o:hrstd", BooleanTokens2.toToken(this.hrStd));
        }

        if (this.hrNoShade != 0) {
            _writer.writeAttribute("o:hrnoshade", BooleanTokens2.toToken(this.hrNoShade));
        }

        // The isNaN test is needed because NaN != NaN, so an equality check against Float.NaN
        // would never detect the unset state.
        if (FloatHelper.isNaN(this.hrPct) != true) {
            _writer.writeAttribute("o:hrpct", NumericHelper.formatFloat(this.hrPct));
        }

        // hrAlign is skipped while 0 and otherwise formatted by AlignmentValues3.
        if (this.hrAlign != 0) {
            _writer.writeAttribute("o:hralign", AlignmentValues3.format(this.hrAlign));
        }

        if (this.allowInCell != 0) {
            _writer.writeAttribute("o:allowincell", BooleanTokens2.toToken(this.allowInCell));
        }

        if (this.allowOverlap != 0) {
            _writer.writeAttribute("o:allowoverlap", BooleanTokens2.toToken(this.allowOverlap));
        }

        if (this.userDrawn != 0) {
            _writer.writeAttribute("o:userdrawn", BooleanTokens2.toToken(this.userDrawn));
        }

        if (this.borderTopColor != null) {
            _writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
        }

        if (this.borderLeftColor != null) {
            _writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
        }

        if (this.borderBottomColor != null) {
            _writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
        }

        if (this.borderRightColor != null) {
            _writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
        }

        if (this.dgmLayout != 0) {
            _writer.writeAttribute("o:dgmlayout", NumericHelper.formatInt(this.dgmLayout));
        }

        if (this.dgmNodeKind != 0) {
            _writer.writeAttribute("o:dgmnodekind", NumericHelper.formatInt(this.dgmNodeKind));
        }

        if (this.dgmLayoutMru != 0) {
            _writer.writeAttribute("o:dgmlayoutmru", NumericHelper.formatInt(this.dgmLayoutMru));
        }

        if (this.insetMode != 0) {
            _writer.writeAttribute("o:insetmode", ModeValues.formatMode(this.insetMode));
        }

        if (this.chromaKey != null) {
            _writer.writeAttribute("chromakey", this.chromaKey);
        }

        if (this.filled != 0) {
            _writer.writeAttribute("filled", BooleanFlagCodec.formatBooleanFlag(this.filled));
        }

        if (this.fillColor != null) {
            _writer.writeAttribute("fillcolor", this.fillColor);
        }

        if (this.opacity != null) {
            _writer.writeAttribute("opacity", this.opacity);
        }

        if (this.stroked != 0) {
            _writer.writeAttribute("stroked", BooleanFlagCodec.formatBooleanFlag(this.stroked));
        }

        if (this.strokeColor != null) {
            _writer.writeAttribute("strokecolor", this.strokeColor);
        }

        if (this.strokeWeight != null) {
            _writer.writeAttribute("strokeweight", this.strokeWeight);
        }

        if (this.insetPen != 0) {
            _writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(this.insetPen));
        }

        // Same NaN test as hrPct; a stored 75.0f passes it and is written through formatFloat.
        if (FloatHelper.isNaN(this.spt) != true) {
            _writer.writeAttribute("o:spt", NumericHelper.formatFloat(this.spt));
        }

        if (this.connectorType != 0) {
            _writer.writeAttribute("o:connectortype", ConnectorType.formatConnectorType(this.connectorType));
        }

        if (this.bwMode != 0) {
            _writer.writeAttribute("o:bwmode", DrawColorMode.formatMode(this.bwMode));
        }

        if (this.bwPure != 0) {
            _writer.writeAttribute("o:bwpure", DrawColorMode.formatMode(this.bwPure));
        }

        if (this.bwNormal != 0) {
            _writer.writeAttribute("o:bwnormal", DrawColorMode.formatMode(this.bwNormal));
        }

        if (this.forceDash != 0) {
            _writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(this.forceDash));
        }

        if (this.oleIcon != 0) {
            _writer.writeAttribute("o:oleicon", BooleanTokens2.toToken(this.oleIcon));
        }

        // ole is formatted with BooleanValues.format, matching BooleanValues.parse on read.
        if (this.ole != 0) {
            _writer.writeAttribute("o:ole", BooleanValues.format(this.ole));
        }

        if (this.preferRelative != 0) {
            _writer.writeAttribute("o:preferrelative", BooleanTokens2.toToken(this.preferRelative));
        }

        if (this.clipToWrap != 0) {
            _writer.writeAttribute("o:cliptowrap", BooleanTokens2.toToken(this.clipToWrap));
        }

        if (this.clip != 0) {
            _writer.writeAttribute("o:clip", BooleanTokens2.toToken(this.clip));
        }

        if (this.arcSize != null) {
            _writer.writeAttribute("arcsize", this.arcSize);
        }

        {
            // Children are written after all attributes, in list order: read order for parsed
            // shapes, call order for createChild.
            final Iterator<NamedObject> iter = this.children.iterator();
            // The finally block releases the iterator even if a child's write throws.
            try {
                while (iter.hasNext()) {
                    NamedObject child = iter.next();
                    // The stored name is looked up in the same table. Its index picks both the
                    // cast and the prefix: v for 54 to 62, o for 63 to 68, wvml for 69 to 74, x
                    // for 75, and ppt for 76 and 77.
                    switch (attributeNames.indexOf(child.getId())) {
                        // The stored name is also the element name, so a child stored as path is
                        // written with prefix v and name path.
                        case 54:
                            ((VmlShapeElement) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 55:
                            ((FormulaList) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 56:
                            ((HeaderList) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 57:
                            ((VmlShape5) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 58:
                            ((ShapeStyle2) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 59:
                            ((FillEffect) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 60:
                            ((FormControlWrapper) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        case 61:
                            ((BehaviorProperties) child.getValue()).writeElement("v", _writer, child.getId());
                            break;
                        // ImageData, VmlValue and LineFormat are written through writeXml, writeTo
                        // and writeContent instead of writeElement, with the same three arguments.
                        case 62:
                            ((ImageData) child.getValue()).writeXml("v", _writer, child.getId());
                            break;
                        case 63:
                            ((VmlShape11) child.getValue()).writeElement("o", _writer, child.getId());
                            break;
                        case 64:
                            ((ExtrusionShape) child.getValue()).writeElement("o", _writer, child.getId());
                            break;
                        case 65:
                            ((ShapeProperties6) child.getValue()).writeElement("o", _writer, child.getId());
                            break;
                        case 66:
                            ((VmlShapeProps) child.getValue()).writeElement("o", _writer, child.getId());
                            break;
                        case 67:
                            ((VmlValue) child.getValue()).writeTo("o", _writer, child.getId());
                            break;
                        case 68:
                            ((SignatureLineProperties) child.getValue()).writeElement("o", _writer, child.getId());
                            break;
                        case 69:
                            ((ShapeAnchor) child.getValue()).writeElement("wvml", _writer, child.getId());
                            break;
                        case 70:
                            ((PlaceholderElement) child.getValue()).writeElement("wvml", _writer, child.getId());
                            break;
                        // All four border children share LineFormat and differ only in the stored
                        // name passed through.
                        case 71:
                            ((LineFormat) child.getValue()).writeContent("wvml", _writer, child.getId());
                            break;
                        case 72:
                            ((LineFormat) child.getValue()).writeContent("wvml", _writer, child.getId());
                            break;
                        case 73:
                            ((LineFormat) child.getValue()).writeContent("wvml", _writer, child.getId());
                            break;
                        case 74:
                            ((LineFormat) child.getValue()).writeContent("wvml", _writer, child.getId());
                            break;
                        case 75:
                            ((ExtendedElement3) child.getValue()).writeElement("x", _writer, child.getId());
                            break;
                        case 76:
                            ((IdentifiedElement2) child.getValue()).writeElement("ppt", _writer, child.getId());
                            break;
                        // A child whose name falls outside 54 to 77 matches no case and produces
                        // no output; only direct edits to the list from getChildren() can add one.
                        case 77:
                            ((RecolorSettings) child.getValue()).writeElement("ppt", _writer, child.getId());
                            break;

                    }
                }
            } finally {
                // The iterator is cast only after TypeChecks.isInstance confirms it is Disposable;
                // other iterators are left alone.
                if (TypeChecks.isInstance(iter, Disposable.class)) {
                    ((Disposable) iter).dispose();
                }
            }
        }

        // Closes the element opened at the start, after its attributes and children.
        _writer.writeEndElement();
    }

    /**
     * Creates the specified child element for this VML element.
     * 
     * @param attrName The child element name
     * @return The child element
     */
    @Override
    public NamedObject createChild(String attrName) {
        // Builds an empty child by name for callers assembling a shape in code; the new wrapper is
        // appended to children and also returned so the caller can fill it in.
        NamedObject result = null;
        // Same table lookup as the parser; only names at positions 54 to 77 create a child.
        switch (attributeNames.indexOf(attrName)) {
            case 54:
                // The wrapper takes the literal name from this case, and writeElement later looks
                // that name up again to choose the cast and prefix.
                result = new NamedObject("path", new VmlShapeElement());
                break;
            case 55:
                result = new NamedObject("formulas", new FormulaList());
                break;
            case 56:
                result = new NamedObject("handles", new HeaderList());
                break;
            case 57:
                result = new NamedObject("fill", new VmlShape5());
                break;
            case 58:
                result = new NamedObject("stroke", new ShapeStyle2());
                break;
            case 59:
                result = new NamedObject("shadow", new FillEffect());
                break;
            case 60:
                result = new NamedObject("textbox", new FormControlWrapper());
                break;
            case 61:
                result = new NamedObject("textpath", new BehaviorProperties());
                break;
            case 62:
                result = new NamedObject("imagedata", new ImageData());
                break;
            case 63:
                result = new NamedObject("skew", new VmlShape11());
                break;
            case 64:
                result = new NamedObject("extrusion", new ExtrusionShape());
                break;
            case 65:
                result = new NamedObject("callout", new ShapeProperties6());
                break;
            case 66:
                result = new NamedObject("lock", new VmlShapeProps());
                break;
            case 67:
                result = new NamedObject("clippath", new VmlValue());
                break;
            case 68:
                result = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            case 69:
                result = new NamedObject("wrap", new ShapeAnchor());
                break;
            case 70:
                result = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            case 71:
                result = new NamedObject("bordertop", new LineFormat());
                break;
            case 72:
                result = new NamedObject("borderbottom", new LineFormat());
                break;
            case 73:
                result = new NamedObject("borderleft", new LineFormat());
                break;
            case 74:
                result = new NamedObject("borderright", new LineFormat());
                break;
            case 75:
                result = new NamedObject("ClientData", new ExtendedElement3());
                break;
            case 76:
                result = new NamedObject("textdata", new IdentifiedElement2());
                break;
            case 77:
                result = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            // Attribute names such as id (position 0) and names missing from the table both end
            // here.
            default:
                // Thrown before anything is added, so children is unchanged on failure.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", attrName));
        }

        // Appended, never replaced: calling createChild("fill") twice leaves two fill children,
        // and both are written.
        this.children.addItem(result);
        // The returned object is the same instance held in children, so later changes to it show
        // up on write.
        return result;
    }

    /**
     * Gets the id.
     */
    @Override
    public String getId() {
        // Returns null when no id attribute was read or set; a null id is left out on write.
        return this.id;
    }

    /**
     * Sets the id.
     */
    @Override
    public void setId(String value) {
        // Passing null drops the id attribute from the next write.
        this.id = value;
    }

    /**
     * Gets or sets the style.
     */
    @Override
    public String getStyle() {
        // Raw style text, not split into properties.
        return this.style;
    }

    @Override
    public void setStyle(String value) {
        // null omits the style attribute on write.
        this.style = value;
    }

    /**
     * Gets the size of the coord.
     */
    @Override
    public String getCoordSize() {
        // Returns the coordsize text as read, or null if it was absent.
        return this.coordSize;
    }

    /**
     * Gets the coord origin.
     */
    @Override
    public String getCoordOrigin() {
        // Returns null when coordorigin was absent.
        return this.coordOrigin;
    }

    /**
     * Sets the spid.
     */
    @Override
    public void setSpid(String value) {
        // spid has only a setter here; the value is written as o:spid when non-null.
        this.spid = value;
    }

    /**
     * Gets or sets the DGM layout.
     */
    @Override
    public int getDgmLayout() {
        // 0 when o:dgmlayout was absent or parsed as 0.
        return this.dgmLayout;
    }

    @Override
    public void setDgmLayout(int value) {
        // Setting 0 drops o:dgmlayout from the output.
        this.dgmLayout = value;
    }

    /**
     * Gets or sets the DGM node kind.
     */
    @Override
    public int getDgmNodeKind() {
        // 0 when o:dgmnodekind was absent or parsed as 0.
        return this.dgmNodeKind;
    }

    @Override
    public void setDgmNodeKind(int value) {
        // Setting 0 drops o:dgmnodekind from the output.
        this.dgmNodeKind = value;
    }

    /**
     * Gets or sets the filled.
     */
    @Override
    public int getFilled() {
        // Returns the BooleanFlagCodec code, which is 0 when filled was absent.
        return this.filled;
    }

    @Override
    public void setFilled(int value) {
        // The value is passed to BooleanFlagCodec.formatBooleanFlag on write; 0 omits the
        // attribute.
        this.filled = value;
    }

    /**
     * Gets or sets the color of the fill.
     */
    @Override
    public String getFillColor() {
        // null when fillcolor was absent; the text is not validated.
        return this.fillColor;
    }

    @Override
    public void setFillColor(String value) {
        // Stored as given; null omits fillcolor.
        this.fillColor = value;
    }

    /**
     * Gets or sets the stroked.
     */
    @Override
    public int getStroked() {
        // BooleanFlagCodec code, 0 when stroked was absent.
        return this.stroked;
    }

    @Override
    public void setStroked(int value) {
        // Written through BooleanFlagCodec.formatBooleanFlag; 0 omits it.
        this.stroked = value;
    }

    /**
     * Gets or sets the color of the stroke.
     */
    @Override
    public String getStrokeColor() {
        // Raw strokecolor text, or null.
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(String value) {
        // null omits strokecolor on write.
        this.strokeColor = value;
    }

    /**
     * Gets or sets the width of the stroke.
     */
    @Override
    public String getStrokeWeight() {
        // Raw strokeweight text, with no unit conversion here.
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(String value) {
        // null omits strokeweight.
        this.strokeWeight = value;
    }

    /**
     * Gets or sets the SPT.
     */
    @Override
    public float getSpt() {
        // Float.NaN when o:spt was absent; test it with Float.isNaN, not ==.
        return this.spt;
    }

    @Override
    public void setSpt(float value) {
        // Passing Float.NaN clears the attribute; any other value, including 0, is written.
        this.spt = value;
    }

    /**
     * Sets the type of the connector.
     */
    @Override
    public void setConnectorType(int value) {
        // Only a setter exists; the code is formatted by ConnectorType.formatConnectorType on
        // write, and 0 omits it.
        this.connectorType = value;
    }

    /**
     * Sets the prefer relative.
     */
    @Override
    public void setPreferRelative(int value) {
        // Only a setter exists; the value is written as a BooleanTokens2 token, and 0 omits it.
        this.preferRelative = value;
    }

    /**
     * Gets the children.
     */
    @Override
    public ItemList<NamedObject> getChildren() {
        // Returns the live list, not a copy: items added or removed through it change what
        // writeElement emits, and an item whose name falls outside the child range is skipped
        // there.
        return this.children;
    }
}
