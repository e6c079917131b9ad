/*
 * Models shape properties: an optional bwMode attribute plus optional children for a 2D transform,
 * one fill choice, one effect choice, 3D scene settings and an extension list. The reading
 * constructor fills these from attributes and child elements, while the add and create methods let
 * a caller build them one at a time, each refusing to replace a part already present. A single
 * NameIndex covers the attribute (position 0) and every child name (1 to 11), and the fill and
 * effect pairs store their names from it so writeElement can recover the right type. writeElement
 * emits the parts in one fixed order, whatever order they were read or created in.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class ShapeProperties8 extends OdfElementBase {
    /**
     * Holds a PatternTypeCodec code, with -1 meaning the attribute is absent.
     */
    private byte blackWhiteMode;
    private Transform2D transform2D;
    /**
     * Pairs one of the six fill element names with its value object, or null when no fill is set.
     */
    private NamedObject fillProperties;
    /**
     * Pairs effectLst or effectDag with its value object, or null when no effect is set.
     */
    private NamedObject effectProperties;
    private Scene3DElement scene3D;
    private ExtensionList4 extensionList;
    private static final NameIndex propertyNames;

    public ShapeProperties8(final XmlReader reader) {
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                // Only position 0, bwMode, is an attribute; an attribute carrying any of the child
                // names falls to default and is not handled.
                switch (ShapeProperties8.propertyNames.indexOf(attributeName)) {
                    case 0:
                        ShapeProperties8.this.blackWhiteMode = PatternTypeCodec.parse(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Cases follow positions 1 to 11 in propertyNames; within the fill group and the
                // effect group a later sibling replaces an earlier one, so only the last fill and
                // the last effect are kept.
                switch (ShapeProperties8.propertyNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ShapeProperties8.this.transform2D = new Transform2D(reader);
                        return true;
                    case 2:
                        ShapeProperties8.this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        return true;
                    case 3:
                        ShapeProperties8.this.fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
                        return true;
                    case 4:
                        ShapeProperties8.this.fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
                        return true;
                    case 5:
                        ShapeProperties8.this.fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
                        return true;
                    case 6:
                        ShapeProperties8.this.fillProperties = new NamedObject("pattFill", new PatternFill(reader));
                        return true;
                    case 7:
                        ShapeProperties8.this.fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
                        return true;
                    case 8:
                        ShapeProperties8.this.effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        return true;
                    case 9:
                        ShapeProperties8.this.effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
                        return true;
                    case 10:
                        ShapeProperties8.this.scene3D = new Scene3DElement(reader);
                        return true;
                    case 11:
                        ShapeProperties8.this.extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeProperties8() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        // -1 marks bwMode as unset so writeElement can omit it; this must run before the attribute
        // pass, which overwrites it when bwMode is present.
        this.blackWhiteMode = -1;
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        if (this.blackWhiteMode != -1) {
            writer.writeAttribute("bwMode", PatternTypeCodec.format(this.blackWhiteMode));
        }

        // These blocks fix the child order in the output as xfrm, fill, effect, scene3d, extLst,
        // independent of the order in which the children were parsed.
        if (this.transform2D != null) {
            this.transform2D.writeElement("a", writer, "xfrm");
        }

        if (this.fillProperties != null) {
            // The id holds the name used when the pair was made, so its index picks the cast; each
            // value type has its own write method name.
            switch (propertyNames.indexOf(this.fillProperties.getId())) {
                case 2:
                    ((DrawingNamespaceElement) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                case 3:
                    ((ColorChoice4) this.fillProperties.getValue()).write("a", writer, this.fillProperties.getId());
                    break;
                case 4:
                    ((GradientFill3) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                case 5:
                    ((BlipFillElement) this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                case 6:
                    ((PatternFill) this.fillProperties.getValue()).writeTo("a", writer, this.fillProperties.getId());
                    break;
                case 7:
                    ((EmptyElement) this.fillProperties.getValue()).writeTo("a", writer, this.fillProperties.getId());
            }
        }

        if (this.effectProperties != null) {
            // Same lookup for the effect pair: index 8 is an EffectList and 9 an EffectContainer2.
            switch (propertyNames.indexOf(this.effectProperties.getId())) {
                case 8:
                    ((EffectList) this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getId());
                    break;
                case 9:
                    ((EffectContainer2) this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getId());
            }
        }

        if (this.scene3D != null) {
            this.scene3D.writeElement("a", writer, "scene3d");
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Creates and returns the transform for the caller to fill in; throws
     * DuplicateElementException if one was already parsed or added.
     */
    public final Transform2D addTransform2D() {
        if (this.transform2D != null) {
            throw new DuplicateElementException("Only one <xfrm> element can be added.");
        } else {
            this.transform2D = new Transform2D();
            return this.transform2D;
        }
    }

    /**
     * Same rule as addTransform: a second scene, whether parsed or added, makes the call throw.
     */
    public final Scene3DElement addScene3D() {
        if (this.scene3D != null) {
            throw new DuplicateElementException("Only one <scene3d> element can be added.");
        } else {
            this.scene3D = new Scene3DElement();
            return this.scene3D;
        }
    }

    /**
     * Accepts only effectLst or effectDag; for example createEffect("effectDag") finds index 9 and
     * stores a new EffectContainer2, while createEffect("noFill") finds 2, reaches default and
     * throws. Once an effect exists, parsed or created, every further call throws before the name
     * is checked.
     */
    public final NamedObject createEffect(String elementName) {
        if (this.effectProperties != null) {
            throw new DuplicateElementException("EffectProperties already is initialized.");
        } else {
            switch (propertyNames.indexOf(elementName)) {
                case 8:
                    this.effectProperties = new NamedObject("effectLst", new EffectList());
                    break;
                case 9:
                    this.effectProperties = new NamedObject("effectDag", new EffectContainer2());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }

            return this.effectProperties;
        }
    }

    /**
     * Accepts only the names at positions 2 to 7; for example createFill("pattFill") finds 6 and
     * stores a new PatternFill, while createFill("xfrm") finds 1 and throws. Any existing fill,
     * parsed or created, makes the call throw before the name is checked.
     */
    public final NamedObject createFill(String elementName) {
        if (this.fillProperties != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        } else {
            switch (propertyNames.indexOf(elementName)) {
                case 2:
                    this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
                    break;
                case 3:
                    this.fillProperties = new NamedObject("solidFill", new ColorChoice4());
                    break;
                case 4:
                    this.fillProperties = new NamedObject("gradFill", new GradientFill3());
                    break;
                case 5:
                    this.fillProperties = new NamedObject("blipFill", new BlipFillElement());
                    break;
                case 6:
                    this.fillProperties = new NamedObject("pattFill", new PatternFill());
                    break;
                case 7:
                    this.fillProperties = new NamedObject("grpFill", new EmptyElement());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }

            return this.fillProperties;
        }
    }

    /**
     * These getters return null for parts that were neither parsed nor added.
     */
    public final Transform2D getTransform2D() {
        return this.transform2D;
    }

    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }

    public final NamedObject getEffectProperties() {
        return this.effectProperties;
    }

    public final Scene3DElement getScene3D() {
        return this.scene3D;
    }

    static {
        propertyNames = new NameIndex("bwMode", "xfrm", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag", "scene3d", "extLst");
    }
}
