/*
 * Reads shape properties: an optional bwMode attribute and optional children for transform,
 * geometry, fill, line, effects, 3D scene, 3D shape and extensions. Geometry, fill and effects
 * each choose among several element types. Each is stored as a NamedObject that pairs the element
 * name with its object, and writeElement looks that name up in the same NameIndex to pick the
 * cast. Children come from XML, from add and create methods that refuse a second instance, or from
 * setters that replace without that check. writeElement emits them in a fixed order under prefix
 * "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ShapeProperties5 extends OdfElementBase {

    /**
     * -1 means unset, and writeElement then leaves the attribute out. Any other value is converted
     * by PatternTypeCodec in both directions.
     */
    private byte bwMode;
    private Transform2D2 xfrm;
    private NamedObject geometry;
    private NamedObject fill;
    private LineProperties line;
    private NamedObject effects;
    private Scene3DElement scene3d;
    private Shape3D sp3d;
    private ExtensionList4 extLst;
    /**
     * Index 0 is the attribute name and 1-15 are child names. Within those, 2-3 are geometry
     * choices, 4-9 fill choices and 11-12 effect choices. The parse switch, the three write
     * switches and the create methods all depend on these positions.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("bwMode", "xfrm", "custGeom",
            "prstGeom", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill",
            "ln", "effectLst", "effectDag", "scene3d", "sp3d", "extLst");

    public ShapeProperties5(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0:
                        bwMode = PatternTypeCodec.parse(value);
                        return true;
                }
                return false;
            }
        });

        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                // No duplicate check happens while reading, so a later child of the same group
                // overwrites an earlier one. For example, solidFill followed by noFill leaves fill
                // holding the noFill object.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        xfrm = new Transform2D2(reader);
                        break;
                    case 2:
                        // The element name is stored next to the object so that writeElement can
                        // recover both the tag and the type to cast to.
                        geometry = new NamedObject("custGeom", new CustomGeometry(reader));
                        break;
                    case 3:
                        geometry = new NamedObject("prstGeom", new PresetGeometry(reader));
                        break;
                    case 4:
                        fill = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;
                    case 5:
                        fill = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;
                    case 6:
                        fill = new NamedObject("gradFill", new GradientFill3(reader));
                        break;
                    case 7:
                        fill = new NamedObject("blipFill", new BlipFillElement(reader));
                        break;
                    case 8:
                        fill = new NamedObject("pattFill", new PatternFill(reader));
                        break;
                    case 9:
                        fill = new NamedObject("grpFill", new EmptyElement(reader));
                        break;
                    case 10:
                        line = new LineProperties(reader);
                        break;
                    case 11:
                        effects = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    case 12:
                        effects = new NamedObject("effectDag", new EffectContainer2(reader));
                        break;
                    case 13:
                        scene3d = new Scene3DElement(reader);
                        break;
                    case 14:
                        sp3d = new Shape3D(reader);
                        break;
                    case 15:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeProperties5() {
        resetDefaults();
    }

    private void resetDefaults() {
        bwMode = -1;
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        if (bwMode != -1) {
            writer.writeAttribute("bwMode", PatternTypeCodec.format(bwMode));
        }

        if (xfrm != null) {
            xfrm.writeElement("a", writer, "xfrm");
        }

        if (geometry != null) {
            // The stored id chooses the cast. An id outside 2-3 matches no case and writes nothing
            // for the geometry.
            switch (ELEMENT_NAMES.indexOf(geometry.getId())) {
                case 2:
                    ((CustomGeometry) geometry.getValue()).writeElement("a", writer, geometry.getId());
                    break;
                case 3:
                    ((PresetGeometry) geometry.getValue()).writeElement("a", writer, geometry.getId());
                    break;
            }
        }

        if (fill != null) {
            // Fill ids map to indices 4-9, and each case casts to the type its create or parse
            // path stored. An id outside that range writes no fill.
            switch (ELEMENT_NAMES.indexOf(fill.getId())) {
                case 4:
                    ((DrawingNamespaceElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 5:
                    ((ColorChoice4) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 6:
                    ((GradientFill3) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 7:
                    ((BlipFillElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 8:
                    ((PatternFill) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
                case 9:
                    ((EmptyElement) fill.getValue()).writeElement("a", writer, fill.getId());
                    break;
            }
        }

        if (line != null) {
            line.writeElement("a", writer, "ln");
        }

        if (effects != null) {
            // Only effectLst (11) and effectDag (12) are written. Any other id matches no case and
            // produces no output.
            switch (ELEMENT_NAMES.indexOf(effects.getId())) {
                case 11:
                    ((EffectList) effects.getValue()).writeElement("a", writer, effects.getId());
                    break;
                case 12:
                    ((EffectContainer2) effects.getValue()).writeElement("a", writer, effects.getId());
                    break;
            }
        }

        if (scene3d != null) {
            scene3d.writeElement("a", writer, "scene3d");
        }

        if (sp3d != null) {
            sp3d.writeElement("a", writer, "sp3d");
        }

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final Transform2D2 addXfrm() {
        if (xfrm != null) {
            throw new DuplicateElementException("Only one <xfrm> element can be added.");
        }

        xfrm = new Transform2D2();
        return xfrm;
    }

    public final LineProperties addLine() {
        if (line != null) {
            throw new DuplicateElementException("Only one <ln> element can be added.");
        }

        line = new LineProperties();
        return line;
    }

    /**
     * Unlike addLine, this replaces the line directly without the once-only check. Passing null
     * drops the ln element from output.
     */
    public final void setLine(LineProperties value) {
        line = value;
    }

    public final Scene3DElement addScene3d() {
        if (scene3d != null) {
            throw new DuplicateElementException("Only one <scene3d> element can be added.");
        }

        scene3d = new Scene3DElement();
        return scene3d;
    }

    public final void setScene3d(Scene3DElement value) {
        scene3d = value;
    }

    public final Shape3D addSp3d() {
        if (sp3d != null) {
            throw new DuplicateElementException("Only one <sp3d> element can be added.");
        }

        sp3d = new Shape3D();
        return sp3d;
    }

    public final void setSp3d(Shape3D value) {
        sp3d = value;
    }

    public final void setExtLst(ChildContainerElement value) {
        // The cast requires an ExtensionList4 or null. Any other ChildContainerElement throws
        // ClassCastException here rather than at write time.
        extLst = (ExtensionList4) value;
    }

    /**
     * Accepts "effectLst" or "effectDag" and returns the new NamedObject so the caller can fill in
     * its value. Any other name throws DuplicateElementException with the name in the message. It
     * also throws when effects is already set, whether that came from parsing, an earlier create
     * or setEffects.
     */
    public final NamedObject createEffects(String type) {
        if (effects != null) {
            throw new DuplicateElementException("EffectProperties already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(type)) {
            case 11:
                effects = new NamedObject("effectLst", new EffectList());
                break;
            case 12:
                effects = new NamedObject("effectDag", new EffectContainer2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", type));
        }

        return effects;
    }

    /**
     * Accepts the six fill names at indices 4-9, for example "gradFill", which gives index 6 and
     * an empty GradientFill3. It throws when a fill already exists or when the name is not one of
     * these.
     */
    public final NamedObject createFill(String name) {
        if (fill != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 4:
                fill = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            case 5:
                fill = new NamedObject("solidFill", new ColorChoice4());
                break;
            case 6:
                fill = new NamedObject("gradFill", new GradientFill3());
                break;
            case 7:
                fill = new NamedObject("blipFill", new BlipFillElement());
                break;
            case 8:
                fill = new NamedObject("pattFill", new PatternFill());
                break;
            case 9:
                fill = new NamedObject("grpFill", new EmptyElement());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return fill;
    }

    /**
     * Only "custGeom" and "prstGeom" are accepted. An existing geometry or any other name throws
     * DuplicateElementException.
     */
    public final NamedObject createGeometry(String name) {
        if (geometry != null) {
            throw new DuplicateElementException("Geometry already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 2:
                geometry = new NamedObject("custGeom", new CustomGeometry());
                break;
            case 3:
                geometry = new NamedObject("prstGeom", new PresetGeometry());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return geometry;
    }

    public final byte getBwMode() {
        return bwMode;
    }

    public final void setBwMode(byte value) {
        bwMode = value;
    }

    public final Transform2D2 getXfrm() {
        return xfrm;
    }

    public final NamedObject getGeometry() {
        return geometry;
    }

    /**
     * Skips createGeometry's checks. writeElement writes the value only if its id is custGeom or
     * prstGeom, and it casts the value to the matching type.
     */
    public final void setGeometry(NamedObject value) {
        geometry = value;
    }

    public final NamedObject getFill() {
        return fill;
    }

    public final void setFill(NamedObject value) {
        fill = value;
    }

    public final LineProperties getLine() {
        return line;
    }

    public final NamedObject getEffects() {
        return effects;
    }

    public final void setEffects(NamedObject value) {
        effects = value;
    }

    public final Scene3DElement getScene3d() {
        return scene3d;
    }

    public final Shape3D getSp3d() {
        return sp3d;
    }

    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
