/*
 * Holds one shape element as plain fields for its attributes plus an ordered list of named child
 * objects, and converts between that form and XML. The reading constructor fills the attribute
 * fields through a callback keyed by the shared name index. It then walks the reader until it
 * meets the closing node with the same name, building one child object per recognised element and
 * skipping the rest. writeElement emits only attributes that differ from their unset marker (null,
 * zero or NaN), then writes each child in list order with a prefix chosen by its index.
 * createChild and getChildren work on the same list that writeElement reads, and the three child
 * switches must keep their case numbers in step with the index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.system.collections.lists.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.system.runtime.array.helpers.NumberCodec;
import com.belvovio.comparison.internal.core.lib.system.runtime.array.helpers.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * VML shape element: reads, writes and holds its attributes and child elements.
 */
public class VmlShape9 extends TextElementBase {
    /**
     * String attributes stay null until read or set; writeElement treats null as absent and omits
     * the attribute entirely.
     */
    private String shapeId;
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
     * Int-coded attributes use 0 as "not set": initFields puts them at 0 and writeElement skips
     * any field that is 0. A stored code of 0 is therefore never written; for example
     * o:regroupid="0" parses to 0 and is dropped on output.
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
     * NaN marks this float as unset; initFields assigns NaN and writeElement checks for it before
     * formatting.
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
     * Follows the same NaN-means-unset convention as hrPct.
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
    /**
     * Children kept in insertion order, each tagged with its element name. The tag picks the case
     * in writeElement, so it must be one of the names at positions 53–76 of attributeIndex. The
     * list is created in initFields, so both constructors must call it before anything touches
     * children.
     */
    private ItemList<NamedObject> children;
    /**
     * One lookup table serves both attribute and child names. Positions 0–52 are attribute names
     * matched by their full prefixed form such as "o:spid"; positions 53–76 are child names
     * matched by local name while reading and by NamedObject id while writing. Inserting or
     * reordering an entry shifts every later case number in the constructor, writeElement and
     * createChild.
     */
    private static final NameIndex attributeIndex = new NameIndex("id", "style",
                    "href", "target", "class", "title", "alt", "coordsize", "coordorigin",
                    "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid",
                    "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet",
                    "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign",
                    "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor",
                    "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor",
                    "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode",
                    "chromakey", "filled", "fillcolor", "opacity", "stroked",
                    "strokecolor", "strokeweight", "insetpen", "o:spt",
                    "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal",
                    "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative",
                    "o:cliptowrap", "o:clip", "path", "formulas", "handles",
                    "fill", "stroke", "shadow", "textbox", "textpath",
                    "imagedata", "skew", "extrusion", "callout", "lock",
                    "clippath", "signatureline", "wrap", "anchorlock", "bordertop",
                    "borderbottom", "borderleft", "borderright", "ClientData",
                    "textdata", "recolorinfo");
    
    /**
     * Reads attributes first, then child elements, leaving the children list filled in document
     * order.
     */
    public VmlShape9(XmlReader reader) {
        // Runs before parsing so that values from the reader replace the defaults rather than
        // being overwritten by them.
        initFields();
        // The anonymous handler gets each attribute name and value and returns true only for names
        // it stores.
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names are matched with their prefix, so "o:spid" hits index 11 while a bare
                // "spid" has no entry and falls to default. Each case stores the raw string or
                // converts it with a codec whose matching formatter is used again in writeElement.
                switch (attributeIndex.indexOf(name)) {
                    case 0:
                        shapeId = value;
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
                        // print, filled, stroked and insetPen go through BooleanFlagCodec, while
                        // most o: flags go through BooleanTokens2; writeElement uses the matching
                        // formatter for each, so changing the parser on one side means changing
                        // the formatter on the other.
                        print = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 11:
                        spid = value;
                        return true;
                    case 12:
                        oned = BooleanTokens2.indexOf(value);
                        return true;
                    case 13:
                        // Integer attributes go through NumberCodec.parseInt here and
                        // NumberCodec.formatInt on output.
                        regroupId = NumberCodec.parseInt(value);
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
                        // Parsed as double and narrowed to float; written back with
                        // NumberCodec.formatFloat.
                        hrPct = (float)OdfElementBase.parseDouble(value);
                        return true;
                    case 22:
                        // Paired with AlignmentValues3.format in writeElement.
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
                        dgmLayout = NumberCodec.parseInt(value);
                        return true;
                    case 31:
                        dgmNodeKind = NumberCodec.parseInt(value);
                        return true;
                    case 32:
                        dgmLayoutMru = NumberCodec.parseInt(value);
                        return true;
                    case 33:
                        // Paired with ModeValues.formatMode on output.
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
                        spt = (float)OdfElementBase.parseDouble(value);
                        return true;
                    case 43:
                        // Paired with ConnectorType.formatConnectorType on output.
                        connectorType = ConnectorType.parseConnectorType(value);
                        return true;
                    case 44:
                        // The three bw attributes share DrawColorMode for both parsing and
                        // formatting.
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
                        // ole alone uses BooleanValues, paired with BooleanValues.format on
                        // output.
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
                    // Any name outside 0–52, including child names from 53 up and unknown
                    // attributes, returns false and leaves every field untouched.
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no children, so the list stays empty and the reader is not
        // moved further.
        if (reader.isEmptyElement()) {
            return;
        }
        // Captured before the loop because the reader moves onto child nodes; this name identifies
        // the closing node that ends reading.
        String startName = reader.getName();
        // set when the reader already stands past the child that was just handled
        boolean consumed = false;
        // When the last child left the reader already on the next node, the test is true without
        // calling hasNext, so that node is not passed over. If the reader is at its end, hasNext
        // decides instead. In every other pass hasNext advances the reader.
        while ((consumed && !reader.isAtEnd()) || reader.hasNext()) {
            // Node type 15 carrying the start element's name ends the loop; a node of that type
            // with another name falls through and is ignored.
            if (reader.getNodeType() == 15 && StringUtil.isEqual(reader.getName(), startName)) {
                break;
            }
            // Reset each pass so that only the child handled in this iteration decides how the
            // next loop test moves the reader.
            consumed = false;
            // Only nodes of type 1 are dispatched; every other node does nothing here and is
            // passed over by the next hasNext call.
            if (reader.getNodeType() == 1) {
                // Matches the local name, so a child written as "v:fill" or "o:skew" is found by
                // "fill" or "skew" whatever prefix it carried on input.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 53:
                        // Each child constructor reads its own subtree from the shared reader. The
                        // NamedObject id is the fixed table name rather than the name read, which
                        // keeps the lookup in writeElement working.
                        VmlShapeElement path = new VmlShapeElement(reader);
                        children.addItem(new NamedObject("path", path));
                        break;
                    case 54:
                        FormulaList formulas = new FormulaList(reader);
                        children.addItem(new NamedObject("formulas", formulas));
                        break;
                    case 55:
                        HeaderList handles = new HeaderList(reader);
                        children.addItem(new NamedObject("handles", handles));
                        break;
                    case 56:
                        VmlShape5 fill = new VmlShape5(reader);
                        children.addItem(new NamedObject("fill", fill));
                        break;
                    case 57:
                        ShapeStyle2 stroke = new ShapeStyle2(reader);
                        children.addItem(new NamedObject("stroke", stroke));
                        break;
                    case 58:
                        FillEffect shadow = new FillEffect(reader);
                        children.addItem(new NamedObject("shadow", shadow));
                        break;
                    case 59:
                        FormControlWrapper textbox = new FormControlWrapper(reader);
                        children.addItem(new NamedObject("textbox", textbox));
                        // Only textbox, ClientData and skipped elements set consumed; the other
                        // cases leave it false, so the next loop test calls hasNext.
                        consumed = true;
                        break;
                    case 60:
                        BehaviorProperties textpath = new BehaviorProperties(reader);
                        children.addItem(new NamedObject("textpath", textpath));
                        break;
                    case 61:
                        ImageData imagedata = new ImageData(reader);
                        children.addItem(new NamedObject("imagedata", imagedata));
                        break;
                    case 62:
                        VmlShape11 skew = new VmlShape11(reader);
                        children.addItem(new NamedObject("skew", skew));
                        break;
                    case 63:
                        ExtrusionShape extrusion = new ExtrusionShape(reader);
                        children.addItem(new NamedObject("extrusion", extrusion));
                        break;
                    case 64:
                        ShapeProperties6 callout = new ShapeProperties6(reader);
                        children.addItem(new NamedObject("callout", callout));
                        break;
                    case 65:
                        VmlShapeProps lock = new VmlShapeProps(reader);
                        children.addItem(new NamedObject("lock", lock));
                        break;
                    case 66:
                        VmlValue clippath = new VmlValue(reader);
                        children.addItem(new NamedObject("clippath", clippath));
                        break;
                    case 67:
                        SignatureLineProperties signatureline = new SignatureLineProperties(reader);
                        children.addItem(new NamedObject("signatureline", signatureline));
                        break;
                    case 68:
                        ShapeAnchor wrap = new ShapeAnchor(reader);
                        children.addItem(new NamedObject("wrap", wrap));
                        break;
                    case 69:
                        PlaceholderElement anchorlock = new PlaceholderElement(reader);
                        children.addItem(new NamedObject("anchorlock", anchorlock));
                        break;
                    case 70:
                        // The four border children share one type; only the stored id tells them
                        // apart, which is why each case stores its own name.
                        LineFormat bordertop = new LineFormat(reader);
                        children.addItem(new NamedObject("bordertop", bordertop));
                        break;
                    case 71:
                        LineFormat borderbottom = new LineFormat(reader);
                        children.addItem(new NamedObject("borderbottom", borderbottom));
                        break;
                    case 72:
                        LineFormat borderleft = new LineFormat(reader);
                        children.addItem(new NamedObject("borderleft", borderleft));
                        break;
                    case 73:
                        LineFormat borderright = new LineFormat(reader);
                        children.addItem(new NamedObject("borderright", borderright));
                        break;
                    case 74:
                        ExtendedElement3 clientData = new ExtendedElement3(reader);
                        children.addItem(new NamedObject("ClientData", clientData));
                        consumed = true;
                        break;
                    case 75:
                        IdentifiedElement2 textdata = new IdentifiedElement2(reader);
                        children.addItem(new NamedObject("textdata", textdata));
                        break;
                    case 76:
                        RecolorSettings recolorinfo = new RecolorSettings(reader);
                        children.addItem(new NamedObject("recolorinfo", recolorinfo));
                        break;
                    // Unknown elements, and attribute-only names such as "style" appearing as an
                    // element, are skipped whole and the reader is treated as already past them.
                    default:
                        reader.skipElement();
                        consumed = true;
                        break;
                }
            }
        }
    }
    
    /**
     * Builds an empty shape for programmatic use: strings null, codes zero, floats NaN and no
     * children.
     */
    public VmlShape9() {
        initFields();
    }
    
    /**
     * Sets the unset markers that writeElement relies on; string fields are left at Java's default
     * null.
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
        // NaN rather than 0 so that a real 0.0 percentage can still be stored and written.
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
        // A fresh list per instance, so shapes never share children.
        children = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Attributes come right after the start tag and before any child; the order of the checks
        // below is the order the attributes appear in output.
        writer.writeStartElement(prefix, name, null);
        if (shapeId != null) {
            writer.writeAttribute("id", shapeId);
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
        // Formatted with the codec paired to the one used when parsing, so a value read from XML
        // is written back in that codec's form.
        if (print != 0) {
            writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(print));
        }
        if (spid != null) {
            writer.writeAttribute("o:spid", spid);
        }
        if (oned != 0) {
            writer.writeAttribute("o:oned", BooleanTokens2.toToken(oned));
        }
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
        // Uses a NaN test instead of a comparison, since NaN never equals itself.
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
        // Iterates the live list, so children added through createChild or getChildren appear here
        // in insertion order.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Dispatch uses the stored id; an id outside 53–76 matches no case and that child
                // is left out of the output.
                switch (attributeIndex.indexOf(item.getId())) {
                    case 53:
                        ((VmlShapeElement)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 54:
                        ((FormulaList)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 55:
                        ((HeaderList)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 56:
                        ((VmlShape5)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 57:
                        ((ShapeStyle2)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 58:
                        ((FillEffect)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 59:
                        ((FormControlWrapper)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 60:
                        ((BehaviorProperties)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 61:
                        ((ImageData)item.getValue()).writeElement("v", writer, item.getId());
                        break;
                    case 62:
                        ((VmlShape11)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 63:
                        ((ExtrusionShape)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 64:
                        ((ShapeProperties6)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 65:
                        ((VmlShapeProps)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 66:
                        ((VmlValue)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 67:
                        ((SignatureLineProperties)item.getValue()).writeElement("o", writer, item.getId());
                        break;
                    case 68:
                        ((ShapeAnchor)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 69:
                        ((PlaceholderElement)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 70:
                        ((LineFormat)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 71:
                        ((LineFormat)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 72:
                        ((LineFormat)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 73:
                        ((LineFormat)item.getValue()).writeElement("wvml", writer, item.getId());
                        break;
                    case 74:
                        ((ExtendedElement3)item.getValue()).writeElement("x", writer, item.getId());
                        break;
                    case 75:
                        ((IdentifiedElement2)item.getValue()).writeElement("ppt", writer, item.getId());
                        break;
                    case 76:
                        ((RecolorSettings)item.getValue()).writeElement("ppt", writer, item.getId());
                        break;
                }
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so in finally so
            // it also happens when a child write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) { ((Disposable)iterator).dispose(); }
        }
        // Closes this element after all children, matching the start element written at the top.
        writer.writeEndElement();
    }
    
    @Override
    public NamedObject createChild(String name) {
        NamedObject element;
        // Uses the same index as reading, but the names must be exact: "fill" matches while
        // "v:fill" does not.
        switch (attributeIndex.indexOf(name)) {
            case 53:
                element = new NamedObject("path", new VmlShapeElement());
                break;
            case 54:
                element = new NamedObject("formulas", new FormulaList());
                break;
            case 55:
                element = new NamedObject("handles", new HeaderList());
                break;
            case 56:
                element = new NamedObject("fill", new VmlShape5());
                break;
            case 57:
                element = new NamedObject("stroke", new ShapeStyle2());
                break;
            case 58:
                element = new NamedObject("shadow", new FillEffect());
                break;
            case 59:
                element = new NamedObject("textbox", new FormControlWrapper());
                break;
            case 60:
                element = new NamedObject("textpath", new BehaviorProperties());
                break;
            case 61:
                element = new NamedObject("imagedata", new ImageData());
                break;
            case 62:
                element = new NamedObject("skew", new VmlShape11());
                break;
            case 63:
                element = new NamedObject("extrusion", new ExtrusionShape());
                break;
            case 64:
                element = new NamedObject("callout", new ShapeProperties6());
                break;
            case 65:
                element = new NamedObject("lock", new VmlShapeProps());
                break;
            case 66:
                element = new NamedObject("clippath", new VmlValue());
                break;
            case 67:
                element = new NamedObject("signatureline", new SignatureLineProperties());
                break;
            case 68:
                element = new NamedObject("wrap", new ShapeAnchor());
                break;
            case 69:
                element = new NamedObject("anchorlock", new PlaceholderElement());
                break;
            case 70:
                element = new NamedObject("bordertop", new LineFormat());
                break;
            case 71:
                element = new NamedObject("borderbottom", new LineFormat());
                break;
            case 72:
                element = new NamedObject("borderleft", new LineFormat());
                break;
            case 73:
                element = new NamedObject("borderright", new LineFormat());
                break;
            case 74:
                element = new NamedObject("ClientData", new ExtendedElement3());
                break;
            case 75:
                element = new NamedObject("textdata", new IdentifiedElement2());
                break;
            case 76:
                element = new NamedObject("recolorinfo", new RecolorSettings());
                break;
            default:
                // Any name outside 53–76, attribute names included, throws instead of adding a
                // child; for example createChild("style") finds index 1 and throws.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Appended without checking for an existing entry, so calling twice with "fill" leaves two
        // fill children and both are written.
        children.addItem(element);
        // The returned wrapper is the same object stored in the list, so configuring its value
        // changes what writeElement emits.
        return element;
    }
    
    @Override
    public String getShapeId() {
        return this.shapeId;
    }
    
    @Override
    public void setShapeId(String value) {
        this.shapeId = value;
    }
    
    @Override
    public String getStyle() {
        return this.style;
    }
    
    @Override
    public void setStyle(String value) {
        this.style = value;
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
    public void setSpid(String value) {
        this.spid = value;
    }
    
    @Override
    public int getDgmLayout() {
        return this.dgmLayout;
    }
    
    @Override
    public void setDgmLayout(int value) {
        // A value of 0 leaves o:dgmlayout out of the written output.
        this.dgmLayout = value;
    }
    
    @Override
    public int getDgmNodeKind() {
        return this.dgmNodeKind;
    }
    
    @Override
    public void setDgmNodeKind(int value) {
        this.dgmNodeKind = value;
    }
    
    @Override
    public int getFilled() {
        return this.filled;
    }
    
    @Override
    public void setFilled(int value) {
        // Uses the BooleanFlagCodec coding; 0 leaves filled out of the output.
        this.filled = value;
    }
    
    @Override
    public String getFillColor() {
        return this.fillColor;
    }
    
    @Override
    public void setFillColor(String value) {
        this.fillColor = value;
    }
    
    @Override
    public int getStroked() {
        return this.stroked;
    }
    
    @Override
    public void setStroked(int value) {
        this.stroked = value;
    }
    
    @Override
    public String getStrokeColor() {
        return this.strokeColor;
    }
    
    @Override
    public void setStrokeColor(String value) {
        this.strokeColor = value;
    }
    
    @Override
    public String getStrokeWeight() {
        return this.strokeWeight;
    }
    
    @Override
    public void setStrokeWeight(String value) {
        this.strokeWeight = value;
    }
    
    @Override
    public float getSpt() {
        // Returns NaN when o:spt was never read or set.
        return this.spt;
    }
    
    @Override
    public void setSpt(float value) {
        // Setting NaN removes o:spt from output; any other value, including 0, is written.
        this.spt = value;
    }
    
    @Override
    public void setConnectorType(int value) {
        // Stored as a ConnectorType code; 0 omits the attribute on output.
        this.connectorType = value;
    }
    
    @Override
    public void setPreferRelative(int value) {
        this.preferRelative = value;
    }
    
    @Override
    public ItemList<NamedObject> getChildren() {
        // Returns the internal list itself, not a copy; adding or removing items there changes
        // what writeElement writes, and items whose id is outside 53–76 are not written.
        return this.children;
    }
}
