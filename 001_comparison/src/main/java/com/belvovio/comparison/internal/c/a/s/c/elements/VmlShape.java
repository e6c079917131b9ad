/*
 * Reads a VML shape element from an XmlReader into typed fields plus an ordered list of named
 * child objects, and writes it back out through an XmlWriter. The static attributeNames index is
 * the key shared by the reading constructor, writeAttributes and createChild: each one switches on
 * positions in it, with 0 to 57 naming attributes and 55 plus 58 to 82 naming child elements.
 * Parsing first fills fields from attributes, then walks the element's content, handing the reader
 * to the constructor of each known child and skipping other elements. Writing emits only
 * attributes that hold a value other than the default, then each child in stored order under a
 * namespace prefix picked by its name, and then closes the element.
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
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class VmlShape extends TextElementBase {
    /**
     * String fields stay null unless their attribute was read or a setter assigned them, and
     * writeAttributes omits every null string, so null means the attribute is absent.
     */
    private String elementId;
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
     * Holds the code from BooleanFlagCodec.parseBooleanFlag. Zero is both the reset value and the
     * value writeAttributes treats as absent, so a parsed value of 0 is never written back.
     */
    private int print;
    private String spid;
    /**
     * Holds a BoolValue.indexOf code and is written back through BoolValue.toToken only when
     * nonzero. The other o:-prefixed flag fields parsed by BoolValue follow the same rule.
     */
    private int oned;
    /**
     * Parsed with NumberConvert.parseInt. For example, o:regroupid="7" stores 7 and is written as
     * formatInt(7), while o:regroupid="0" stores 0 and is dropped on output.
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
     * NaN, not 0, marks this as unset, because the writer tests isNaN. A parsed percentage of 0 is
     * therefore still written back.
     */
    private float hrPct;
    /**
     * Code from HrAlignValues.parse, turned back into text by HrAlignValues.format when nonzero.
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
     * Code from ModeValues.parseMode. Zero is treated as absent when writing.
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
     * Like hrPct, this uses NaN as the unset marker and is written through
     * NumberConvert.formatFloat whenever it is not NaN.
     */
    private float spt;
    private int connectorType;
    /**
     * bwMode, bwPure and bwNormal all use DrawColorMode parse and format codes. Zero omits each of
     * them.
     */
    private int bwMode;
    private int bwPure;
    private int bwNormal;
    private int forceDash;
    private int oleIcon;
    /**
     * Uses BooleanValues rather than BoolValue or BooleanFlagCodec, so its codes come from a
     * different table than the neighbouring flags.
     */
    private int ole;
    private int preferRelative;
    private int clipToWrap;
    private int clip;
    private String type;
    private String adj;
    private String path;
    /**
     * When non-null, this is written as o:gfxdata using its getText() result.
     */
    private GfxData gfxData;
    private String equationXml;
    /**
     * Child elements in document or insertion order, each a name paired with its parsed object.
     * The name chooses the cast and the namespace prefix when writing, and duplicates are kept as
     * separate entries.
     */
    private ItemList<NamedObject> children;

    /**
     * Positions in this index are the case numbers used by the constructor, writeAttributes and
     * createChild, so inserting or reordering a name shifts every case after it and silently
     * remaps fields and child types. Index 55, "path", is matched as an attribute in the attribute
     * handler and as a child element in the content loop.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "id", "style", "href", "target", "class", "title", "alt", "coordsize",
            "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid",
            "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd",
            "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn",
            "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor",
            "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled",
            "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen",
            "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash",
            "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "type", "adj", "path",
            "o:gfxdata", "equationxml", "formulas", "handles", "fill", "stroke",
            "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion",
            "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock",
            "bordertop", "borderbottom", "borderleft", "borderright", "ClientData",
            "textdata", "recolorinfo", "ink", "iscomment");

    /**
     * Builds a shape from the element the reader is currently on. resetFields must run before
     * parseAttributes, because the content loop below appends to children and needs the list
     * already created.
     */
    public VmlShape(XmlReader reader) {
        resetFields();
        // The handler maps each attribute name through the index and returns true once it has
        // stored the value. Names without a case, including every name at 58 or above, make it
        // return false, and parseAttributes decides what happens to them.
        parseAttributes(reader,new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        elementId = attrValue;
                        return true;
                    case 1:
                        style = attrValue;
                        return true;
                    case 2:
                        href = attrValue;
                        return true;
                    case 3:
                        target = attrValue;
                        return true;
                    case 4:
                        cssClass = attrValue;
                        return true;
                    case 5:
                        title = attrValue;
                        return true;
                    case 6:
                        alt = attrValue;
                        return true;
                    case 7:
                        coordSize = attrValue;
                        return true;
                    case 8:
                        coordOrigin = attrValue;
                        return true;
                    case 9:
                        wrapCoords = attrValue;
                        return true;
                    case 10:
                        // print, filled, stroked and insetPen go through BooleanFlagCodec, while
                        // most o: flags go through BoolValue, so the same text can produce
                        // different codes depending on the attribute.
                        print = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    case 11:
                        spid = attrValue;
                        return true;
                    case 12:
                        oned = BoolValue.indexOf(attrValue);
                        return true;
                    case 13:
                        regroupId = NumberConvert.parseInt(attrValue);
                        return true;
                    case 14:
                        doubleClickNotify = BoolValue.indexOf(attrValue);
                        return true;
                    case 15:
                        button = BoolValue.indexOf(attrValue);
                        return true;
                    case 16:
                        userHidden = BoolValue.indexOf(attrValue);
                        return true;
                    case 17:
                        bullet = BoolValue.indexOf(attrValue);
                        return true;
                    case 18:
                        hr = BoolValue.indexOf(attrValue);
                        return true;
                    case 19:
                        hrStd = BoolValue.indexOf(attrValue);
                        return true;
                    case 20:
                        hrNoShade = BoolValue.indexOf(attrValue);
                        return true;
                    case 21:
                        // parseDouble gives a double that is narrowed to float. For example, "50"
                        // becomes 50.0f and is written back through NumberConvert.formatFloat.
                        hrPct = (float) ElementBase.parseDouble(attrValue);
                        return true;
                    case 22:
                        hrAlign = HrAlignValues.parse(attrValue);
                        return true;
                    case 23:
                        allowInCell = BoolValue.indexOf(attrValue);
                        return true;
                    case 24:
                        allowOverlap = BoolValue.indexOf(attrValue);
                        return true;
                    case 25:
                        userDrawn = BoolValue.indexOf(attrValue);
                        return true;
                    case 26:
                        borderTopColor = attrValue;
                        return true;
                    case 27:
                        borderLeftColor = attrValue;
                        return true;
                    case 28:
                        borderBottomColor = attrValue;
                        return true;
                    case 29:
                        borderRightColor = attrValue;
                        return true;
                    case 30:
                        dgmLayout = NumberConvert.parseInt(attrValue);
                        return true;
                    case 31:
                        dgmNodeKind = NumberConvert.parseInt(attrValue);
                        return true;
                    case 32:
                        dgmLayoutMru = NumberConvert.parseInt(attrValue);
                        return true;
                    case 33:
                        insetMode = ModeValues.parseMode(attrValue);
                        return true;
                    case 34:
                        chromaKey = attrValue;
                        return true;
                    case 35:
                        filled = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    case 36:
                        fillColor = attrValue;
                        return true;
                    case 37:
                        opacity = attrValue;
                        return true;
                    case 38:
                        stroked = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    case 39:
                        strokeColor = attrValue;
                        return true;
                    case 40:
                        strokeWeight = attrValue;
                        return true;
                    case 41:
                        insetPen = BooleanFlagCodec.parseBooleanFlag(attrValue);
                        return true;
                    case 42:
                        // o:spt is parsed the same way as o:hrpct: a double from parseDouble cast
                        // to float.
                        spt = (float) ElementBase.parseDouble(attrValue);
                        return true;
                    case 43:
                        connectorType = ConnectorType.parseConnectorType(attrValue);
                        return true;
                    case 44:
                        bwMode = DrawColorMode.parseMode(attrValue);
                        return true;
                    case 45:
                        bwPure = DrawColorMode.parseMode(attrValue);
                        return true;
                    case 46:
                        bwNormal = DrawColorMode.parseMode(attrValue);
                        return true;
                    case 47:
                        forceDash = BoolValue.indexOf(attrValue);
                        return true;
                    case 48:
                        oleIcon = BoolValue.indexOf(attrValue);
                        return true;
                    case 49:
                        ole = BooleanValues.parse(attrValue);
                        return true;
                    case 50:
                        preferRelative = BoolValue.indexOf(attrValue);
                        return true;
                    case 51:
                        clipToWrap = BoolValue.indexOf(attrValue);
                        return true;
                    case 52:
                        clip = BoolValue.indexOf(attrValue);
                        return true;
                    case 53:
                        type = attrValue;
                        return true;
                    case 54:
                        adj = attrValue;
                        return true;
                    case 55:
                        path = attrValue;
                        return true;
                    case 56:
                        gfxData = new GfxData();
                        return true;
                    case 57:
                        equationXml = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing shape has no content to walk, so only the attributes and an empty
        // children list remain.
        if (reader.isEmptyElement()) {
            return;
        }

        // The shape's own local name is captured before any read moves the reader, so the loop can
        // recognise the node that closes this shape.
        String endName = reader.getLocalName();
        // set when the reader is already positioned on the next node and must not be advanced
        boolean skipRead = false;
        // When skipRead is set and the reader is not at EOF, the || short-circuits and read() is
        // skipped, so the node already under the reader is examined. Otherwise read() advances,
        // and a false result ends the loop. The second clause stops the loop at a node of type 15
        // whose local name equals endName.
        while ((skipRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endName))) {
            // Cleared at the start of each pass so the next pass advances with read() unless the
            // branch below sets the flag again.
            skipRead = false;
            // Only nodes of type 1 are dispatched. Any other node type falls through and is passed
            // over by the next read().
            if (reader.getNodeType() == 1) {
                // The local name is looked up in the same index as the attributes. Names that
                // index only an attribute, such as "style" or "coordsize", reach the default
                // branch and are skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 55:
                        // Each branch gives the reader to the child's constructor to parse the
                        // child's own content, then appends it under a fixed name. writeAttributes
                        // later uses that name both to cast the object and to choose its prefix.
                        VmlShapeElement pathChild = new VmlShapeElement(reader);
                        children.addItem(new NamedObject("path", pathChild));
                        break;
                    case 58:
                        FormulaList formulas = new FormulaList(reader);
                        children.addItem(new NamedObject("formulas", formulas));
                        break;
                    case 59:
                        HeaderList handles = new HeaderList(reader);
                        children.addItem(new NamedObject("handles", handles));
                        break;
                    case 60:
                        VmlFill fillShape = new VmlFill(reader);
                        children.addItem(new NamedObject("fill", fillShape));
                        break;
                    case 61:
                        VmlStroke strokeStyle = new VmlStroke(reader);
                        children.addItem(new NamedObject("stroke", strokeStyle));
                        break;
                    case 62:
                        FillEffect shadowEffect = new FillEffect(reader);
                        children.addItem(new NamedObject("shadow", shadowEffect));
                        break;
                    case 63:
                        FormControlWrapper formControl = new FormControlWrapper(reader);
                        children.addItem(new NamedObject("textbox", formControl));
                        // Like ClientData and unknown elements, textbox sets skipRead, so the node
                        // the reader sits on after the constructor returns is examined directly
                        // instead of being passed over by another read().
                        skipRead = true;
                        break;
                    case 64:
                        BehaviorProperties textPath = new BehaviorProperties(reader);
                        children.addItem(new NamedObject("textpath", textPath));
                        break;
                    case 65:
                        ImageData imageData = new ImageData(reader);
                        children.addItem(new NamedObject("imagedata", imageData));
                        break;
                    case 66:
                        VmlSkew skewShape = new VmlSkew(reader);
                        children.addItem(new NamedObject("skew", skewShape));
                        break;
                    case 67:
                        ExtrusionShape extrusionShape = new ExtrusionShape(reader);
                        children.addItem(new NamedObject("extrusion", extrusionShape));
                        break;
                    case 68:
                        VmlCallout calloutShape = new VmlCallout(reader);
                        children.addItem(new NamedObject("callout", calloutShape));
                        break;
                    case 69:
                        VmlShapeProps lockProps = new VmlShapeProps(reader);
                        children.addItem(new NamedObject("lock", lockProps));
                        break;
                    case 70:
                        VmlValue clipPathValue = new VmlValue(reader);
                        children.addItem(new NamedObject("clippath", clipPathValue));
                        break;
                    case 71:
                        SignatureLineProperties signatureLine = new SignatureLineProperties(reader);
                        children.addItem(new NamedObject("signatureline", signatureLine));
                        break;
                    case 72:
                        ShapeAnchor anchorWrap = new ShapeAnchor(reader);
                        children.addItem(new NamedObject("wrap", anchorWrap));
                        break;
                    case 73:
                        PlaceholderElement placeholder = new PlaceholderElement(reader);
                        children.addItem(new NamedObject("anchorlock", placeholder));
                        break;
                    case 74:
                        // One local variable is reused for all four border sides, but each case
                        // constructs its own LineFormat, so the four children never share an
                        // object.
                        LineFormat lineFormat = new LineFormat(reader);
                        children.addItem(new NamedObject("bordertop", lineFormat));
                        break;
                    case 75:
                        lineFormat = new LineFormat(reader);
                        children.addItem(new NamedObject("borderbottom", lineFormat));
                        break;
                    case 76:
                        lineFormat = new LineFormat(reader);
                        children.addItem(new NamedObject("borderleft", lineFormat));
                        break;
                    case 77:
                        lineFormat = new LineFormat(reader);
                        children.addItem(new NamedObject("borderright", lineFormat));
                        break;
                    case 78:
                        ClientData clientData = new ClientData(reader);
                        children.addItem(new NamedObject("ClientData", clientData));
                        // Set for the same reason as textbox: the next pass must inspect the
                        // current node without advancing.
                        skipRead = true;
                        break;
                    case 79:
                        TextData textData = new TextData(reader);
                        children.addItem(new NamedObject("textdata", textData));
                        break;
                    case 80:
                        RecolorSettings recolor = new RecolorSettings(reader);
                        children.addItem(new NamedObject("recolorinfo", recolor));
                        break;
                    case 81:
                        AnnotationMarker annotation = new AnnotationMarker(reader);
                        children.addItem(new NamedObject("ink", annotation));
                        break;
                    case 82:
                        CommentFlag comment = new CommentFlag(reader);
                        children.addItem(new NamedObject("iscomment", comment));
                        break;
                    default:
                        // An unrecognised child, for example a "foo" element, is skipped as a
                        // whole. The flag then makes the next pass examine the node the skip
                        // leaves the reader on.
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Creates an empty shape for building in code. Fields hold their reset defaults, and children
     * are added with createChild or addChild.
     */
    public VmlShape() {
        resetFields();
    }

    /**
     * Sets every int field to 0, hrPct and spt to NaN, and creates a fresh children list. String
     * fields and gfxData are not touched and keep their Java default of null in both constructors.
     */
    private void resetFields() {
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
        // NaN is the only value the writer skips for this field, so this reset is what keeps an
        // unset o:hrpct out of the output.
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
        // A new list for each instance, so two shapes never share children.
        children = new ItemList<>();
    }

    @Override
    public void writeAttributes(String prefix, XmlWriter writer, String localName) {
        // Despite the name, this writes the whole element: start tag, attributes, every child, and
        // the end tag. The namespace argument is null, so only the prefix and local name the
        // caller passes are used.
        writer.writeStartElement(prefix, localName, null);
        // Attributes are emitted in this fixed order, which follows the index, no matter what
        // order they had in the input.
        if (elementId != null) writer.writeAttribute("id", elementId);
        if (style != null) writer.writeAttribute("style", style);
        if (href != null) writer.writeAttribute("href", href);
        if (target != null) writer.writeAttribute("target", target);
        if (cssClass != null) writer.writeAttribute("class", cssClass);
        if (title != null) writer.writeAttribute("title", title);
        if (alt != null) writer.writeAttribute("alt", alt);
        if (coordSize != null) writer.writeAttribute("coordsize", coordSize);
        if (coordOrigin != null) writer.writeAttribute("coordorigin", coordOrigin);
        if (wrapCoords != null) writer.writeAttribute("wrapcoords", wrapCoords);
        // Each int field is written only when nonzero, using the formatter that matches the parser
        // used on read, so a field's text must round-trip through the same codec.
        if (print != 0) writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(print));
        if (spid != null) writer.writeAttribute("o:spid", spid);
        if (oned != 0) writer.writeAttribute("o:oned", BoolValue.toToken(oned));
        // Example: regroupId 12 is written as o:regroupid with the text from
        // NumberConvert.formatInt(12). A regroupId of 0 writes nothing.
        if (regroupId != 0) writer.writeAttribute("o:regroupid", NumberConvert.formatInt(regroupId));
        if (doubleClickNotify != 0) writer.writeAttribute("o:doubleclicknotify", BoolValue.toToken(doubleClickNotify));
        if (button != 0) writer.writeAttribute("o:button", BoolValue.toToken(button));
        if (userHidden != 0) writer.writeAttribute("o:userhidden", BoolValue.toToken(userHidden));
        if (bullet != 0) writer.writeAttribute("o:bullet", BoolValue.toToken(bullet));
        if (hr != 0) writer.writeAttribute("o:hr", BoolValue.toToken(hr));
        if (hrStd != 0) writer.writeAttribute("o:hrstd", BoolValue.toToken(hrStd));
        if (hrNoShade != 0) writer.writeAttribute("o:hrnoshade", BoolValue.toToken(hrNoShade));
        // FloatHelper.isNaN is the unset test, so an hrPct of 0.0f is still emitted.
        if (!FloatHelper.isNaN(hrPct)) writer.writeAttribute("o:hrpct", NumberConvert.formatFloat(hrPct));
        if (hrAlign != 0) writer.writeAttribute("o:hralign", HrAlignValues.format(hrAlign));
        if (allowInCell != 0) writer.writeAttribute("o:allowincell", BoolValue.toToken(allowInCell));
        if (allowOverlap != 0) writer.writeAttribute("o:allowoverlap", BoolValue.toToken(allowOverlap));
        if (userDrawn != 0) writer.writeAttribute("o:userdrawn", BoolValue.toToken(userDrawn));
        if (borderTopColor != null) writer.writeAttribute("o:bordertopcolor", borderTopColor);
        if (borderLeftColor != null) writer.writeAttribute("o:borderleftcolor", borderLeftColor);
        if (borderBottomColor != null) writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
        if (borderRightColor != null) writer.writeAttribute("o:borderrightcolor", borderRightColor);
        if (dgmLayout != 0) writer.writeAttribute("o:dgmlayout", NumberConvert.formatInt(dgmLayout));
        if (dgmNodeKind != 0) writer.writeAttribute("o:dgmnodekind", NumberConvert.formatInt(dgmNodeKind));
        if (dgmLayoutMru != 0) writer.writeAttribute("o:dgmlayoutmru", NumberConvert.formatInt(dgmLayoutMru));
        if (insetMode != 0) writer.writeAttribute("o:insetmode", ModeValues.formatMode(insetMode));
        if (chromaKey != null) writer.writeAttribute("chromakey", chromaKey);
        if (filled != 0) writer.writeAttribute("filled", BooleanFlagCodec.formatBooleanFlag(filled));
        if (fillColor != null) writer.writeAttribute("fillcolor", fillColor);
        if (opacity != null) writer.writeAttribute("opacity", opacity);
        if (stroked != 0) writer.writeAttribute("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
        if (strokeColor != null) writer.writeAttribute("strokecolor", strokeColor);
        if (strokeWeight != null) writer.writeAttribute("strokeweight", strokeWeight);
        if (insetPen != 0) writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
        if (!FloatHelper.isNaN(spt)) writer.writeAttribute("o:spt", NumberConvert.formatFloat(spt));
        // The condition and the write are split over two lines but form one if statement without
        // braces.
        if (connectorType != 0)
            writer.writeAttribute("o:connectortype", ConnectorType.formatConnectorType(connectorType));
        if (bwMode != 0) writer.writeAttribute("o:bwmode", DrawColorMode.formatMode(bwMode));
        if (bwPure != 0) writer.writeAttribute("o:bwpure", DrawColorMode.formatMode(bwPure));
        if (bwNormal != 0) writer.writeAttribute("o:bwnormal", DrawColorMode.formatMode(bwNormal));
        if (forceDash != 0) writer.writeAttribute("o:forcedash", BoolValue.toToken(forceDash));
        if (oleIcon != 0) writer.writeAttribute("o:oleicon", BoolValue.toToken(oleIcon));
        if (ole != 0) writer.writeAttribute("o:ole", BooleanValues.format(ole));
        if (preferRelative != 0) writer.writeAttribute("o:preferrelative", BoolValue.toToken(preferRelative));
        if (clipToWrap != 0) writer.writeAttribute("o:cliptowrap", BoolValue.toToken(clipToWrap));
        if (clip != 0) writer.writeAttribute("o:clip", BoolValue.toToken(clip));
        if (type != null) writer.writeAttribute("type", type);
        if (adj != null) writer.writeAttribute("adj", adj);
        if (path != null) writer.writeAttribute("path", path);
        // o:gfxdata is written from the object's getText() and not from a stored string.
        if (gfxData != null) writer.writeAttribute("o:gfxdata", gfxData.getText());
        if (equationXml != null) writer.writeAttribute("equationxml", equationXml);

        // Children are written in list order, so the order in which they were parsed, created or
        // added is the output order.
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = iterator.next();
                // The child's id is mapped back through the index to choose the cast and prefix:
                // "v" for path and 58 to 65, "o" for 66 to 71 and 81, "wvml" for 72 to 77, "x" for
                // ClientData, and "ppt" for 79, 80 and 82. An id without a case is skipped without
                // any error.
                switch (attributeNames.indexOf(child.getId())) {
                    case 55:
                        ((VmlShapeElement) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 58:
                        ((FormulaList) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 59:
                        ((HeaderList) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 60:
                        ((VmlFill) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 61:
                        ((VmlStroke) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 62:
                        ((FillEffect) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 63:
                        ((FormControlWrapper) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 64:
                        ((BehaviorProperties) child.getValue()).writeElement("v", writer, child.getId());
                        break;
                    case 65:
                        ((ImageData) child.getValue()).writeXml("v", writer, child.getId());
                        break;
                    case 66:
                        ((VmlSkew) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 67:
                        ((ExtrusionShape) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 68:
                        ((VmlCallout) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 69:
                        ((VmlShapeProps) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 70:
                        ((VmlValue) child.getValue()).writeTo("o", writer, child.getId());
                        break;
                    case 71:
                        ((SignatureLineProperties) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 72:
                        ((ShapeAnchor) child.getValue()).writeElement("wvml", writer, child.getId());
                        break;
                    case 73:
                        ((PlaceholderElement) child.getValue()).writeElement("wvml", writer, child.getId());
                        break;
                    case 74:
                        ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
                        break;
                    case 75:
                        ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
                        break;
                    case 76:
                        ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
                        break;
                    case 77:
                        ((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
                        break;
                    case 78:
                        ((ClientData) child.getValue()).writeElement("x", writer, child.getId());
                        break;
                    case 79:
                        ((TextData) child.getValue()).writeElement("ppt", writer, child.getId());
                        break;
                    case 80:
                        ((RecolorSettings) child.getValue()).writeElement("ppt", writer, child.getId());
                        break;
                    case 81:
                        ((AnnotationMarker) child.getValue()).writeElement("o", writer, child.getId());
                        break;
                    case 82:
                        ((CommentFlag) child.getValue()).writeElement("ppt", writer, child.getId());
                        break;
                }
            }
        } finally {
            // Runs even when a child write throws, so an iterator that implements Disposable is
            // always released.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // Closes the element opened at the start of this method, after all children have been
        // written.
        writer.writeEndElement();
    }

    @Override
    public NamedObject createChild(String name) {
        NamedObject child;
        switch (attributeNames.indexOf(name)) {
            case 55:
                child = new NamedObject("path", new VmlShapeElement());
                break;
            case 58:
                child = new NamedObject("formulas", new FormulaList());
                break;
            case 59:
                child = new NamedObject("handles", new HeaderList());
                break;
            case 60:
                child = new NamedObject("fill", new VmlFill());
                break;
            case 61:
                child = new NamedObject("stroke", new VmlStroke());
                break;
            case 62:
                child = new NamedObject("shadow", new FillEffect());
                break;
            case 63:
                child = new NamedObject("textbox", new FormControlWrapper());
                break;
            case 64:
                child = new NamedObject("textpath", new BehaviorProperties());
                break;
            case 65:
                child = new NamedObject("imagedata", new ImageData());
                break;
            case 66:
                child = new NamedObject("skew", new VmlSkew());
                break;
            case 67:
                child = new NamedObject("extrusion", new ExtrusionShape());
                break;
            case 68:
                child = new NamedObject("callout", new VmlCallout());
                break;
            case 69:
                child = new NamedObject("lock", new VmlShapeProps());
                break;
            case 70:
                child = new NamedObject("clippath", new VmlValue());
                break;
            case 71:
                child = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            case 72:
                child = new NamedObject("wrap", new ShapeAnchor());
                break;
            case 73:
                child = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            case 74:
                child = new NamedObject("bordertop", new LineFormat());
                break;
            case 75:
                child = new NamedObject("borderbottom", new LineFormat());
                break;
            case 76:
                child = new NamedObject("borderleft", new LineFormat());
                break;
            case 77:
                child = new NamedObject("borderright", new LineFormat());
                break;
            case 78:
                child = new NamedObject("ClientData", new ClientData());
                break;
            case 79:
                child = new NamedObject("textdata", new TextData());
                break;
            case 80:
                child = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            case 81:
                child = new NamedObject("ink", new AnnotationMarker());
                break;
            case 82:
                child = new NamedObject("iscomment", new CommentFlag());
                break;
            default:
                // Only child element names are accepted. Attribute names such as "style" or
                // "o:spid" reach this branch, and createChild("style") throws with the message
                // "Wrong element: style".
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Existing children are not checked, so two calls with "fill" give two fill entries, and
        // both are written.
        children.addItem(child);
        return child;
    }

    /**
     * Appends as given, with no check on the pairing. The value must be the type createChild would
     * choose for its id, or the cast in writeAttributes fails, and an id outside cases 55 to 82 is
     * silently left out of the output.
     */
    public final void addChild(NamedObject child) {
        children.addItem(child);
    }

    @Override
    public String getElementId() {
        return elementId;
    }

    @Override
    public void setElementId(String value) {
        elementId = value;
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

    public String getSpid() {
        return spid;
    }

    @Override
    public void setSpid(String value) {
        spid = value;
    }

    @Override
    public int getDgmLayout() {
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
        return filled;
    }

    /**
     * Setting 0 removes the filled attribute from the output. A nonzero value is formatted with
     * BooleanFlagCodec.formatBooleanFlag.
     */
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
    public float getSpt() {
        return spt;
    }

    @Override
    public void setSpt(float value) {
        spt = value;
    }

    @Override
    public void setConnectorType(int value) {
        connectorType = value;
    }

    @Override
    public void setPreferRelative(int value) {
        preferRelative = value;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String value) {
        type = value;
    }

    @Override
    public String getAdj() { return adj; }

    @Override
    public void setAdj(String value) {
        adj = value;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String value) {
        path = value;
    }

    @Override
    public ItemList<NamedObject> getChildren() {
        return children;
    }

}
