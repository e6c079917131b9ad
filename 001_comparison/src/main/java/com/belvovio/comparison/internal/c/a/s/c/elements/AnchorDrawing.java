/*
 * Reads and writes an anchored drawing element. The reading constructor first fills the distance,
 * stacking and flag attributes, then builds one child object for each recognised child element.
 * Only the last wrap element seen is kept. The no-argument constructor instead creates empty
 * simplePos, positionH, positionV, extent, docPr and graphic children, and writeTo expects those
 * six to be set. writeTo emits the attributes, skipping any that still hold their unset markers,
 * then the children in a fixed order under the wp prefix, with the graphic under a. One NAMES
 * index drives both the attribute dispatch and the element dispatch.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

public class AnchorDrawing extends OdfElementBase {
    // attributes
    private long distTop;
    private long distBottom;
    private long distLeft;
    private long distRight;
    /**
     * Tri-state byte: -1 means the attribute was absent and is not written. When it is written, 1
     * becomes "1" and any other value becomes "0".
     */
    private byte simplePos;
    /**
     * Has no unset marker, so it defaults to 0 and is always written.
     */
    private long relativeHeight;
    private boolean behindDoc;
    private boolean locked;
    private boolean layoutInCell;
    /**
     * Uses the same -1 absent marker as simplePos.
     */
    private byte hidden;
    private boolean allowOverlap;

    // elements
    private Offset simplePosElement;
    private ShapePosition positionH;
    private AnchorPosition positionV;
    private Extent extent;
    private Margins effectExtent;
    /**
     * Holds the wrap child, tagged with its element name so that writeTo can cast it back to the
     * matching concrete type.
     */
    private ShowSetting wrapType;
    private NonVisualDrawingProps docPr;
    private GraphicFrameElement3 cNvGraphicFramePr;
    private GraphicDataElement2 graphic;

    // attribute and child element names share one index; "simplePos" is both an attribute and an element
    private static final NameIndex NAMES = new NameIndex(
            "distT", "distB", "distL", "distR",
            "simplePos", "relativeHeight",
            "behindDoc", "locked", "layoutInCell", "hidden", "allowOverlap",
            "positionH", "positionV", "extent",
            "effectExtent", "wrapNone", "wrapSquare", "wrapTight",
            "wrapThrough", "wrapTopAndBottom", "docPr", "cNvGraphicFramePr",
            "graphic");

    public AnchorDrawing(XmlReader reader) {
        // Defaults are set before parsing, so attributes missing from the input keep their unset
        // markers instead of Java's zero defaults.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // The indices follow NAMES order: 0-3 are the distances, 4 is simplePos and 5-10
                // are relativeHeight through allowOverlap. Names that are unknown or element-only
                // return false.
                switch (NAMES.indexOf(name)) {
                    case 0:
                        distTop = parseUnsignedLong(value);
                        return true;
                    case 1:
                        distBottom = parseUnsignedLong(value);
                        return true;
                    case 2:
                        distLeft = parseUnsignedLong(value);
                        return true;
                    case 3:
                        distRight = parseUnsignedLong(value);
                        return true;
                    case 4:
                        simplePos = parseBoolean(value);
                        return true;
                    case 5:
                        relativeHeight = parseUnsignedLong(value);
                        return true;
                    case 6:
                        behindDoc = XmlConvert.toBoolean(value);
                        return true;
                    case 7:
                        locked = XmlConvert.toBoolean(value);
                        return true;
                    case 8:
                        layoutInCell = XmlConvert.toBoolean(value);
                        return true;
                    case 9:
                        hidden = parseBoolean(value);
                        return true;
                    case 10:
                        allowOverlap = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Here index 4 means the simplePos child element, which shares its NAMES slot with
                // the attribute. Indices 5-10 are attribute-only names, so they fall through to
                // default and are reported as unhandled.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 4:
                        simplePosElement = new Offset(reader);
                        break;
                    case 11:
                        positionH = new ShapePosition(reader);
                        break;
                    case 12:
                        positionV = new AnchorPosition(reader);
                        break;
                    case 13:
                        extent = new Extent(reader);
                        break;
                    case 14:
                        effectExtent = new Margins(reader);
                        break;
                    case 15:
                        // Each wrap variant overwrites wrapType, so if several wrap elements
                        // appear, only the last is kept. The id string must equal one of NAMES
                        // entries 15-19, or writeTo will not write it back.
                        wrapType = new ShowSetting("wrapNone", new PassThroughElement(reader));
                        break;
                    case 16:
                        wrapType = new ShowSetting("wrapSquare", new WrapTextProperties(reader));
                        break;
                    case 17:
                        wrapType = new ShowSetting("wrapTight", new WrapProperties(reader));
                        break;
                    case 18:
                        wrapType = new ShowSetting("wrapThrough", new TextWrapElement(reader));
                        break;
                    case 19:
                        wrapType = new ShowSetting("wrapTopAndBottom", new AnchorProperties(reader));
                        break;
                    case 20:
                        docPr = new NonVisualDrawingProps(reader);
                        break;
                    case 21:
                        cNvGraphicFramePr = new GraphicFrameElement3(reader);
                        break;
                    case 22:
                        graphic = new GraphicDataElement2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    /**
     * Builds an anchor with the six always-written children present. effectExtent, wrapType and
     * cNvGraphicFramePr stay null and are skipped on output.
     */
    public AnchorDrawing() {
        initDefaults();
        simplePosElement = new Offset();
        positionH = new ShapePosition();
        positionV = new AnchorPosition();
        extent = new Extent();
        docPr = new NonVisualDrawingProps();
        graphic = new GraphicDataElement2();
    }

    /**
     * Shared by both constructors: the four distances get the all-ones 32-bit marker and the two
     * tri-state bytes get -1.
     */
    private void initDefaults() {
        distTop = 4294967295L;
        distBottom = 4294967295L;
        distLeft = 4294967295L;
        distRight = 4294967295L;
        simplePos = -1;
        hidden = -1;
    }

    @Override
    public void writeTo(String _prefix, XmlWriter writer, String _name) {
        writer.writeStartElement(_prefix, _name, null);
        // Only the low 32 bits are compared with the marker. A read value of distT="0" gives 0,
        // which differs from the marker and is written, while a stored -1L masks to the marker and
        // is omitted.
        if ((distTop & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("distT", XmlConvert.uintToString(distTop));
        if ((distBottom & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("distB", XmlConvert.uintToString(distBottom));
        if ((distLeft & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("distL", XmlConvert.uintToString(distLeft));
        if ((distRight & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttribute("distR", XmlConvert.uintToString(distRight));
        // A simplePos read from input is written back as "1" or "0"; the default -1 writes
        // nothing.
        if (simplePos != -1)
            writer.writeAttribute("simplePos", (simplePos == 1 ? "1" : "0"));
        // relativeHeight, behindDoc, locked, layoutInCell and allowOverlap are always written; the
        // four flags appear as "1" or "0".
        writer.writeAttribute("relativeHeight", XmlConvert.uintToString(relativeHeight));
        writer.writeAttribute("behindDoc", (behindDoc ? "1" : "0"));
        writer.writeAttribute("locked", (locked ? "1" : "0"));
        writer.writeAttribute("layoutInCell", (layoutInCell ? "1" : "0"));
        if (hidden != -1)
            writer.writeAttribute("hidden", (hidden == 1 ? "1" : "0"));
        writer.writeAttribute("allowOverlap", (allowOverlap ? "1" : "0"));
        // Children follow a fixed order. simplePos, positionH, positionV, extent, docPr and
        // graphic are written without a null check.
        simplePosElement.writeTo("wp", writer, "simplePos");
        positionH.writeTo("wp", writer, "positionH");
        positionV.writeTo("wp", writer, "positionV");
        extent.writeTo("wp", writer, "extent");
        if (effectExtent != null)
            effectExtent.writeTo("wp", writer, "effectExtent");
        if (wrapType != null) {
            // Maps the stored id back to its concrete type. Any id outside entries 15-19 writes
            // nothing.
            switch (NAMES.indexOf(wrapType.getId())) {
                case 15:
                    ((PassThroughElement) wrapType.getValue()).writeTo("wp", writer, wrapType.getId());
                    break;
                case 16:
                    ((WrapTextProperties) wrapType.getValue()).writeTo("wp", writer, wrapType.getId());
                    break;
                case 17:
                    ((WrapProperties) wrapType.getValue()).writeTo("wp", writer, wrapType.getId());
                    break;
                case 18:
                    ((TextWrapElement) wrapType.getValue()).writeTo("wp", writer, wrapType.getId());
                    break;
                case 19:
                    ((AnchorProperties) wrapType.getValue()).writeTo("wp", writer, wrapType.getId());
                    break;
            }
        }
        docPr.writeTo("wp", writer, "docPr");
        if (cNvGraphicFramePr != null)
            cNvGraphicFramePr.writeTo("wp", writer, "cNvGraphicFramePr");
        // The graphic child alone is written under the a prefix rather than wp.
        graphic.writeTo("a", writer, "graphic");
        writer.writeEndElement();
    }
}
