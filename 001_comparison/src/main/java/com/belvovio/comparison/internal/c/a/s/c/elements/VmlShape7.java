/*
 * Models one shape element of a vector markup drawing and moves it both ways between XML and
 * memory. The reading constructor takes the shape's attributes into typed fields, then walks its
 * child elements and builds a typed object for each recognised child. writeElement writes the
 * fields back as attributes, in a fixed order, followed by the children in the order they were
 * stored. One name table links all three paths: the attribute handler, the child switch in the
 * constructor and in writeElement, and createChild all use it. createChild and getChildren expose
 * the same child list that the reader fills and the writer emits.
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
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

/**
 * Each attribute lives in its own field, and an unset value is marked by a sentinel: null for
 * strings, 0 for encoded ints, NaN for floats. writeElement writes an attribute only when its
 * field differs from that sentinel. Children are kept as name/object pairs in one ordered list, so
 * repeated and interleaved children keep their document order.
 */
public class VmlShape7 extends TextElementBase {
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
     * Encoded flag and enumeration fields keep whatever the matching parser returned; 0 is the
     * "not present" value that writeElement tests for.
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
     * NaN, not 0, marks an absent percentage, so an explicit o:hrpct of 0 is still written back.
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
    private String from;
    private String control1;
    private String control2;
    private String to;
    /**
     * Holds every child element in read or creation order; each pair's name picks both the cast
     * and the namespace prefix when writing.
     */
    private ItemList<NamedObject> children;

    /**
     * One table covers both namespaces of names: indices 0 to 56 are attribute names and 57 to 80
     * are child element names. For example, "o:spid" is index 11 and "fill" is index 60. The three
     * switches in this class hard-code these positions, so inserting or reordering a name shifts
     * every case label after it.
     */
    private static final NameIndex attributeNames = new NameIndex("id", "style", "href", "target", "class", "title",
            "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid",
            "o:oned", "o:regroupid", "o:doubleclicknotify",
            "o:button", "o:userhidden", "o:bullet",
            "o:hr", "o:hrstd", "o:hrnoshade",
            "o:hrpct", "o:hralign",
            "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor",
            "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout",
            "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode",
            "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen",
            "o:spt", "o:connectortype", "o:bwmode",
            "o:bwpure", "o:bwnormal", "o:forcedash",
            "o:oleicon", "o:ole", "o:preferrelative",
            "o:cliptowrap", "o:clip", "from", "control1", "control2", "to",
            "path", "formulas", "handles",
            "fill", "stroke", "shadow",
            "textbox", "textpath", "imagedata",
            "skew", "extrusion", "callout",
            "lock", "clippath", "signatureline",
            "wrap", "anchorlock", "bordertop",
            "borderbottom", "borderleft", "borderright",
            "ClientData", "textdata", "recolorinfo");


    /**
     * Parses the element the reader is positioned on, and leaves the reader on this element's end
     * tag; for an empty element it leaves the reader on the element itself.
     */
    public VmlShape7(XmlReader reader) {
        // Runs before parsing so the defaults are set first and parsed values then replace them;
        // it also creates the child list that the loop below appends to.
        initFields();
        // The handler returns true for attributes it stored and false for any other name, so
        // parseAttributes can tell consumed attributes from unknown ones.
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Only indices 0 to 56 have cases here, so a child element name used as an
                // attribute, or an unlisted name, reaches the final return false.
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        id = value;
                        return true;
                    case 1:
                        style = value;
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
                        title = value;
                        return true;
                    case 6:
                        alt = value;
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
                        // The flag-like attributes use four different codecs: print, filled,
                        // stroked and insetpen use one; most o: flags use another; o:ole uses a
                        // third; o:hralign a fourth. writeElement must format each field with the
                        // same codec that parsed it.
                        print = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 11:
                        spid = value;
                        return true;
                    case 12:
                        oned = BooleanTokens2.indexOf(value);
                        return true;
                    case 13:
                        // Integers are stored as parsed, so an explicit value of 0 cannot be told
                        // apart from an absent attribute and is dropped on output.
                        regroupId = XmlConvert.parseInt(value);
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
                        hr = BooleanTokens2.indexOf(value);
                        return true;
                    case 19:
                        hrStd = BooleanTokens2.indexOf(value);
                        return true;
                    case 20:
                        hrNoShade = BooleanTokens2.indexOf(value);
                        return true;
                    case 21:
                        // The double is narrowed to float; for example "50" becomes 50.0f, which
                        // writeElement turns back into text through formatFloat.
                        hrPct = (float) ElementBase.parseDouble(value);
                        return true;
                    case 22:
                        hrAlign = AlignmentValues3.parse(value);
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
                        dgmLayout = XmlConvert.parseInt(value);
                        return true;
                    case 31:
                        dgmNodeKind = XmlConvert.parseInt(value);
                        return true;
                    case 32:
                        dgmLayoutMru = XmlConvert.parseInt(value);
                        return true;
                    case 33:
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
                        spt = (float) ElementBase.parseDouble(value);
                        return true;
                    case 43:
                        connectorType = ConnectorType.parseConnectorType(value);
                        return true;
                    case 44:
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
                        from = value;
                        return true;
                    case 54:
                        control1 = value;
                        return true;
                    case 55:
                        control2 = value;
                        return true;
                    case 56:
                        to = value;
                        return true;
                }
                return false;
            }
        });
        // A self-closing element has no children and no end tag to look for, so the loop is
        // skipped and the child list stays empty.
        if (reader.isEmptyElement())
            return;

        // Kept so the loop can recognise this element's own end tag; only an end tag with this
        // name stops the walk.
        String currentName = reader.getLocalName();
        // set when a child has already moved the reader onto the next node
        boolean prevCheck = false;
        // When prevCheck is true and the stream is not at its end, the condition short-circuits
        // before reader.read(), so the node the reader already sits on is examined again instead
        // of being passed over.
        while ((prevCheck == true && !reader.isEof()) || (reader.read())) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), currentName))
                break;
            // Cleared on every pass so that only the child branches that set it again avoid the
            // next read.
            prevCheck = false;
            // node type 1: element
            if (reader.getNodeType() == 1) {
                // Only indices 57 to 80 are children; any other element name, including an
                // attribute name, goes to default and is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 57:
                        // Each child constructor gets the shared reader and consumes its own
                        // subtree, so this loop sees the next node after that child.
                        VmlShapeElement vmlShapeElement = new VmlShapeElement(reader);
                        children.addItem(new NamedObject("path", vmlShapeElement));
                        break;
                    case 58:
                        FormulaList formulaList = new FormulaList(reader);
                        children.addItem(new NamedObject("formulas", formulaList));
                        break;
                    case 59:
                        HeaderList headerList = new HeaderList(reader);
                        children.addItem(new NamedObject("handles", headerList));
                        break;
                    case 60:
                        VmlShape5 vmlShape5 = new VmlShape5(reader);
                        children.addItem(new NamedObject("fill", vmlShape5));
                        break;
                    case 61:
                        ShapeStyle2 shapeStyle2 = new ShapeStyle2(reader);
                        children.addItem(new NamedObject("stroke", shapeStyle2));
                        break;
                    case 62:
                        FillEffect fillEffect = new FillEffect(reader);
                        children.addItem(new NamedObject("shadow", fillEffect));
                        break;
                    case 63:
                        FormControlWrapper formControlWrapper = new FormControlWrapper(reader);
                        children.addItem(new NamedObject("textbox", formControlWrapper));
                        // For textbox, as for ClientData and skipped elements, the reader is
                        // already on the following node once the call returns; without the flag,
                        // the next read() would step over that node, which may be this element's
                        // end tag.
                        prevCheck = true;
                        break;
                    case 64:
                        BehaviorProperties behaviorProperties = new BehaviorProperties(reader);
                        children.addItem(new NamedObject("textpath", behaviorProperties));
                        break;
                    case 65:
                        ImageData imageData = new ImageData(reader);
                        children.addItem(new NamedObject("imagedata", imageData));
                        break;
                    case 66:
                        VmlShape11 vmlShape11 = new VmlShape11(reader);
                        children.addItem(new NamedObject("skew", vmlShape11));
                        break;
                    case 67:
                        ExtrusionShape extrusionShape = new ExtrusionShape(reader);
                        children.addItem(new NamedObject("extrusion", extrusionShape));
                        break;
                    case 68:
                        ShapeProperties6 shapeProperties6 = new ShapeProperties6(reader);
                        children.addItem(new NamedObject("callout", shapeProperties6));
                        break;
                    case 69:
                        VmlShapeProps vmlShapeProps = new VmlShapeProps(reader);
                        children.addItem(new NamedObject("lock", vmlShapeProps));
                        break;
                    case 70:
                        VmlValue vmlValue = new VmlValue(reader);
                        children.addItem(new NamedObject("clippath", vmlValue));
                        break;
                    case 71:
                        SignatureLineProperties signatureLineProperties = new SignatureLineProperties(reader);
                        children.addItem(new NamedObject("signatureline", signatureLineProperties));
                        break;
                    case 72:
                        ShapeAnchor shapeAnchor = new ShapeAnchor(reader);
                        children.addItem(new NamedObject("wrap", shapeAnchor));
                        break;
                    case 73:
                        PlaceholderElement placeholderElement = new PlaceholderElement(reader);
                        children.addItem(new NamedObject("anchorlock", placeholderElement));
                        break;
                    case 74:
                        // Four border children share one type and are told apart only by the name
                        // stored in the pair, which also decides the element name when writing.
                        LineFormat borderTop = new LineFormat(reader);
                        children.addItem(new NamedObject("bordertop", borderTop));
                        break;
                    case 75:
                        LineFormat borderBottom = new LineFormat(reader);
                        children.addItem(new NamedObject("borderbottom", borderBottom));
                        break;
                    case 76:
                        LineFormat borderLeft = new LineFormat(reader);
                        children.addItem(new NamedObject("borderleft", borderLeft));
                        break;
                    case 77:
                        LineFormat borderRight = new LineFormat(reader);
                        children.addItem(new NamedObject("borderright", borderRight));
                        break;
                    case 78:
                        ExtendedElement3 part2 = new ExtendedElement3(reader);
                        children.addItem(new NamedObject("ClientData", part2));
                        prevCheck = true;
                        break;
                    case 79:
                        IdentifiedElement2 comment = new IdentifiedElement2(reader);
                        children.addItem(new NamedObject("textdata", comment));
                        break;
                    case 80:
                        RecolorSettings annotationTextSettings = new RecolorSettings(reader);
                        children.addItem(new NamedObject("recolorinfo", annotationTextSettings));
                        break;
                    default:
                        // Unknown child elements are dropped from the model, so they are not
                        // reproduced by writeElement.
                        reader.skip();
                        prevCheck = true;
                        break;
                }
            }
        }
    }

    /**
     * Creates an empty shape with all sentinels set, meant to be filled through setters and
     * createChild.
     */
    public VmlShape7() {
        initFields();
    }

    /**
     * Resets every encoded int to 0 and both floats to NaN so that writeElement omits them until a
     * value is set; the string fields are left untouched at their default null.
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
        hrPct = Float.NaN;
        hrAlign = 0;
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
        // A fresh list per call; calling this again would discard any children already collected.
        children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String elemName) {
        // Writes this shape under the caller's prefix and element name; the child elements choose
        // their own prefixes below.
        writer.writeStartElement(namespacePrefix, elemName, null);
        // The attributes come out in this fixed field order, whatever their order in the input
        // was.
        if (id != null)
            writer.writeAttributeString("id", id);
        if (style != null)
            writer.writeAttributeString("style", style);
        if (href != null)
            writer.writeAttributeString("href", href);
        if (target != null)
            writer.writeAttributeString("target", target);
        if (cssClass != null)
            writer.writeAttributeString("class", cssClass);
        if (title != null)
            writer.writeAttributeString("title", title);
        if (alt != null)
            writer.writeAttributeString("alt", alt);
        if (coordSize != null)
            writer.writeAttributeString("coordsize", coordSize);
        if (coordOrigin != null)
            writer.writeAttributeString("coordorigin", coordOrigin);
        if (wrapCoords != null)
            writer.writeAttributeString("wrapcoords", wrapCoords);
        // Encoded values are written only when non-zero, so setting such a field to 0 removes the
        // attribute from the output.
        if (print != 0)
            writer.writeAttributeString("print", BooleanFlagCodec.formatBooleanFlag(print));
        if (spid != null)
            writer.writeAttributeString("o:spid", spid);
        if (oned != 0)
            writer.writeAttributeString("o:oned", BooleanTokens2.toToken(oned));
        // Integers use formatInt, the counterpart of the parseInt used when reading.
        if (regroupId != 0)
            writer.writeAttributeString("o:regroupid", XmlConvert.formatInt(regroupId));
        if (doubleClickNotify != 0)
            writer.writeAttributeString("o:doubleclicknotify", BooleanTokens2.toToken(doubleClickNotify));
        if (button != 0)
            writer.writeAttributeString("o:button", BooleanTokens2.toToken(button));
        if (userHidden != 0)
            writer.writeAttributeString("o:userhidden", BooleanTokens2.toToken(userHidden));
        if (bullet != 0)
            writer.writeAttributeString("o:bullet", BooleanTokens2.toToken(bullet));
        if (hr != 0)
            writer.writeAttributeString("o:hr", BooleanTokens2.toToken(hr));
        if (hrStd != 0)
            writer.writeAttributeString("o:hrstd", BooleanTokens2.toToken(hrStd));
        if (hrNoShade != 0)
            writer.writeAttributeString("o:hrnoshade", BooleanTokens2.toToken(hrNoShade));
        // Floats are tested for NaN, not 0, matching the NaN default set in initFields.
        if (!FloatHelper.isNaN(hrPct))
            writer.writeAttributeString("o:hrpct", XmlConvert.formatFloat(hrPct));
        if (hrAlign != 0)
            writer.writeAttributeString("o:hralign", AlignmentValues3.format(hrAlign));
        if (allowInCell != 0)
            writer.writeAttributeString("o:allowincell", BooleanTokens2.toToken(allowInCell));
        if (allowOverlap != 0)
            writer.writeAttributeString("o:allowoverlap", BooleanTokens2.toToken(allowOverlap));
        if (userDrawn != 0)
            writer.writeAttributeString("o:userdrawn", BooleanTokens2.toToken(userDrawn));
        if (borderTopColor != null)
            writer.writeAttributeString("o:bordertopcolor", borderTopColor);
        if (borderLeftColor != null)
            writer.writeAttributeString("o:borderleftcolor", borderLeftColor);
        if (borderBottomColor != null)
            writer.writeAttributeString("o:borderbottomcolor", borderBottomColor);
        if (borderRightColor != null)
            writer.writeAttributeString("o:borderrightcolor", borderRightColor);
        if (dgmLayout != 0)
            writer.writeAttributeString("o:dgmlayout", XmlConvert.formatInt(dgmLayout));
        if (dgmNodeKind != 0)
            writer.writeAttributeString("o:dgmnodekind", XmlConvert.formatInt(dgmNodeKind));
        if (dgmLayoutMru != 0)
            writer.writeAttributeString("o:dgmlayoutmru", XmlConvert.formatInt(dgmLayoutMru));
        if (insetMode != 0)
            writer.writeAttributeString("o:insetmode", ModeValues.formatMode(insetMode));
        if (chromaKey != null)
            writer.writeAttributeString("chromakey", chromaKey);
        if (filled != 0)
            writer.writeAttributeString("filled", BooleanFlagCodec.formatBooleanFlag(filled));
        if (fillColor != null)
            writer.writeAttributeString("fillcolor", fillColor);
        if (opacity != null)
            writer.writeAttributeString("opacity", opacity);
        if (stroked != 0)
            writer.writeAttributeString("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
        if (strokeColor != null)
            writer.writeAttributeString("strokecolor", strokeColor);
        if (strokeWeight != null)
            writer.writeAttributeString("strokeweight", strokeWeight);
        if (insetPen != 0)
            writer.writeAttributeString("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
        if (!FloatHelper.isNaN(spt))
            writer.writeAttributeString("o:spt", XmlConvert.formatFloat(spt));
        if (connectorType != 0)
            writer.writeAttributeString("o:connectortype", ConnectorType.formatConnectorType(connectorType));
        if (bwMode != 0)
            writer.writeAttributeString("o:bwmode", DrawColorMode.formatMode(bwMode));
        if (bwPure != 0)
            writer.writeAttributeString("o:bwpure", DrawColorMode.formatMode(bwPure));
        if (bwNormal != 0)
            writer.writeAttributeString("o:bwnormal", DrawColorMode.formatMode(bwNormal));
        if (forceDash != 0)
            writer.writeAttributeString("o:forcedash", BooleanTokens2.toToken(forceDash));
        if (oleIcon != 0)
            writer.writeAttributeString("o:oleicon", BooleanTokens2.toToken(oleIcon));
        if (ole != 0)
            writer.writeAttributeString("o:ole", BooleanValues.format(ole));
        if (preferRelative != 0)
            writer.writeAttributeString("o:preferrelative", BooleanTokens2.toToken(preferRelative));
        if (clipToWrap != 0)
            writer.writeAttributeString("o:cliptowrap", BooleanTokens2.toToken(clipToWrap));
        if (clip != 0)
            writer.writeAttributeString("o:clip", BooleanTokens2.toToken(clip));
        if (from != null)
            writer.writeAttributeString("from", from);
        if (control1 != null)
            writer.writeAttributeString("control1", control1);
        if (control2 != null)
            writer.writeAttributeString("control2", control2);
        if (to != null)
            writer.writeAttributeString("to", to);

        // Children are written after all attributes, in list order, so a document read and written
        // again keeps its child sequence.
        Iterator<NamedObject> namedObjectIterator = children.getIterator();
        try {
            while (namedObjectIterator.hasNext()) {
                NamedObject item = namedObjectIterator.next();
                // The lookup is by the pair's stored name, which the constructor and createChild
                // always set to a name from 57 to 80; a pair with any other name matches no case
                // and is written out as nothing.
                switch (attributeNames.indexOf(item.getId())) {
                    case 57:
                        ((VmlShapeElement) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 58:
                        ((FormulaList) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 59:
                        ((HeaderList) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 60:
                        ((VmlShape5) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 61:
                        ((ShapeStyle2) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 62:
                        ((FillEffect) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 63:
                        ((FormControlWrapper) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 64:
                        ((BehaviorProperties) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 65:
                        ((ImageData) item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    // The prefix depends on the child group: v for indices 57 to 65, o for 66 to
                    // 71, wvml for 72 to 77, x for ClientData and ppt for textdata and
                    // recolorinfo.
                    case 66:
                        ((VmlShape11) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 67:
                        ((ExtrusionShape) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 68:
                        ((ShapeProperties6) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 69:
                        ((VmlShapeProps) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 70:
                        ((VmlValue) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 71:
                        ((SignatureLineProperties) item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 72:
                        ((ShapeAnchor) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 73:
                        ((PlaceholderElement) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 74:
                        ((LineFormat) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 75:
                        ((LineFormat) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 76:
                        ((LineFormat) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 77:
                        ((LineFormat) item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 78:
                        ((ExtendedElement3) item.getValue()).writeElement("x", writer, item.getId());
                        break;
                    case 79:
                        ((IdentifiedElement2) item.getValue()).writeElement("ppt", writer, item.getId());
                        break;
                    case 80:
                        ((RecolorSettings) item.getValue()).writeElement("ppt", writer, item.getId());
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator even when writing a child throws, provided
            // the iterator implements Disposable.
            if (TypeChecks.isInstance(namedObjectIterator, Disposable.class)) {
                ((Disposable) namedObjectIterator).dispose();
            }
        }
        // Closes this shape only after every child has been written, so the children nest inside
        // it.
        writer.writeEndElement();
    }

    /**
     * Builds a blank child object for an element name, appends it to the list and returns the pair
     * so the caller can fill it in.
     */
    @Override
    public NamedObject createChild(String localName) {
        NamedObject namedObject;
        // Names go through the same table as in the reading constructor, so for example "fill"
        // (60) yields the same type here as it does when parsed.
        switch (attributeNames.indexOf(localName)) {
            case 57:
                namedObject = new NamedObject("path", new VmlShapeElement());
                break;
            case 58:
                namedObject = new NamedObject("formulas", new FormulaList());
                break;
            case 59:
                namedObject = new NamedObject("handles", new HeaderList());
                break;
            case 60:
                namedObject = new NamedObject("fill", new VmlShape5());
                break;
            case 61:
                namedObject = new NamedObject("stroke", new ShapeStyle2());
                break;
            case 62:
                namedObject = new NamedObject("shadow", new FillEffect());
                break;
            case 63:
                namedObject = new NamedObject("textbox", new FormControlWrapper());
                break;
            case 64:
                namedObject = new NamedObject("textpath", new BehaviorProperties());
                break;
            case 65:
                namedObject = new NamedObject("imagedata", new ImageData());
                break;
            case 66:
                namedObject = new NamedObject("skew", new VmlShape11());
                break;
            case 67:
                namedObject = new NamedObject("extrusion", new ExtrusionShape());
                break;
            case 68:
                namedObject = new NamedObject("callout", new ShapeProperties6());
                break;
            case 69:
                namedObject = new NamedObject("lock", new VmlShapeProps());
                break;
            case 70:
                namedObject = new NamedObject("clippath", new VmlValue());
                break;
            case 71:
                namedObject = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            case 72:
                namedObject = new NamedObject("wrap", new ShapeAnchor());
                break;
            case 73:
                namedObject = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            case 74:
                // Each call appends a new pair and nothing checks for duplicates; calling it twice
                // with "bordertop" gives two bordertop elements on output.
                namedObject = new NamedObject("bordertop", new LineFormat());
                break;
            case 75:
                namedObject = new NamedObject("borderbottom", new LineFormat());
                break;
            case 76:
                namedObject = new NamedObject("borderleft", new LineFormat());
                break;
            case 77:
                namedObject = new NamedObject("borderright", new LineFormat());
                break;
            case 78:
                namedObject = new NamedObject("ClientData", new ExtendedElement3());
                break;
            case 79:
                namedObject = new NamedObject("textdata", new IdentifiedElement2());
                break;
            case 80:
                namedObject = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            default:
                // Any name outside indices 57 to 80, including attribute names such as "id", is
                // rejected with an exception and nothing is added.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", localName));
        }
        // The child is appended at the end, so it is written after every child that already
        // exists.
        children.addItem(namedObject);
        return namedObject;
    }

    @Override
    public String getId() {
        // The id is also the value of the id attribute; null means writeElement leaves the
        // attribute out.
        return this.id;
    }

    @Override
    public void setId(String id) {
        // Passing null removes the id attribute from the output.
        this.id = id;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    @Override
    public void setStyle(String style) {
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

    @Override
    public void setSpid(String spid) {
        // There is no matching getter here; the value is stored only to be written as o:spid.
        this.spid = spid;
    }

    @Override
    public int getDgmLayout() {
        return this.dgmLayout;
    }

    @Override
    public void setDgmLayout(int dgmLayout) {
        // Setting 0 makes writeElement omit o:dgmlayout.
        this.dgmLayout = dgmLayout;
    }

    @Override
    public int getDgmNodeKind() {
        return this.dgmNodeKind;
    }

    @Override
    public void setDgmNodeKind(int dgmNodeKind) {
        this.dgmNodeKind = dgmNodeKind;
    }

    @Override
    public int getFilled() {
        // Returns the encoded form from the flag codec, not a Java boolean; 0 means the attribute
        // was absent.
        return filled;
    }

    @Override
    public void setFilled(int filled) {
        // The value must be a code the flag codec can format; 0 leaves filled out of the output.
        this.filled = filled;
    }

    @Override
    public String getFillColor() {
        return this.fillColor;
    }

    @Override
    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getStroked() {
        // Encoded like filled, with 0 meaning absent.
        return stroked;
    }

    @Override
    public void setStroked(int stroked) {
        // Setting 0 removes the stroked attribute from the output.
        this.stroked = stroked;
    }

    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }

    @Override
    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }

    @Override
    public void setStrokeWeight(String strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    @Override
    public float getSpt() {
        // NaN means o:spt was absent or unset.
        return this.spt;
    }

    @Override
    public void setSpt(float spt) {
        // Passing Float.NaN suppresses o:spt on output; any other value, 0 included, is written.
        this.spt = spt;
    }

    @Override
    public void setConnectorType(int connectorType) {
        // Expects a code that ConnectorType.formatConnectorType accepts; 0 means none is written.
        this.connectorType = connectorType;
    }

    @Override
    public void setPreferRelative(int preferRelative) {
        // Uses the same token encoding as the other o: flags; 0 means not written.
        this.preferRelative = preferRelative;
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public void setFrom(String from) {
        // Stored verbatim as text; no coordinate parsing takes place.
        this.from = from;
    }

    @Override
    public String getTo() {
        return this.to;
    }

    @Override
    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public ItemList<NamedObject> getChildren() {
        // Returns the live list rather than a copy, so adding or removing pairs through it changes
        // what writeElement emits.
        return children;
    }
}
