package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.StyleNode;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.ValueConverter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

public class LineProperties extends ElementBase {
    /**
     * Width from the w attribute divided by 12700; for example w="25400" is stored as 2.0. NaN
     * means no width was read or set, and then writeContent writes no w attribute.
     */
    private double width;
    /**
     * Cap, compound and alignment codes come from LineCapType, LineCompoundType and
     * PositionTypeCodes; -1 marks an unset value that writeContent skips.
     */
    private byte capType;
    private byte compoundType;
    private byte alignment;
    /**
     * Fill, dash and join each hold at most one variant, as a NamedObject whose id is the child
     * tag name and whose value is the parsed or created element.
     */
    private NamedObject fillProperties;
    private NamedObject dashProperties;
    private NamedObject joinProperties;
    private LineProperties2 headEnd;
    private LineProperties2 tailEnd;
    private ExtensionList4 extension;
    /**
     * Shared name table: indices 0 to 3 are attributes, 4 to 7 fill tags, 8 and 9 dash tags, 10 to
     * 12 join tags, 13 and 14 the ends and 15 extLst; every switch in this class depends on this
     * order.
     */
    private static final NameIndex attributeNames;

    public LineProperties(XmlReader reader) {

        // The sentinels are set before parsing, so attributes absent from the input stay NaN or -1
        // rather than 0.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Any name outside indices 0 to 3 returns false, so child tag names and unknown
                // attributes are not taken as line attributes.
                switch (LineProperties.attributeNames.indexOf(name)) {
                    case 0:
                        // the attribute value is scaled by 12700
                        LineProperties.this.width = ValueConverter.toNumber(value) / 12700.0D;
                        return true;
                    case 1:
                        LineProperties.this.capType = LineCapType.parseLineCap(value);
                        return true;
                    case 2:
                        LineProperties.this.compoundType = LineCompoundType.parse(value);
                        return true;
                    case 3:
                        LineProperties.this.alignment = PositionTypeCodes.parseCode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // The tag name is read from the outer reader. A later child of the same group
                // replaces the earlier value, so with two fill children only the last one is kept.
                switch (LineProperties.attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        LineProperties.this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;
                    case 5:
                        LineProperties.this.fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;
                    case 6:
                        LineProperties.this.fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
                        break;
                    case 7:
                        LineProperties.this.fillProperties = new NamedObject("pattFill", new PatternFill(reader));
                        break;
                    case 8:
                        LineProperties.this.dashProperties = new NamedObject("prstDash", new PatternByteValue(reader));
                        break;
                    case 9:
                        LineProperties.this.dashProperties = new NamedObject("custDash", new ExtensionList(reader));
                        break;
                    case 10:
                        LineProperties.this.joinProperties = new NamedObject("round", new EmptyElement6(reader));
                        break;
                    case 11:
                        LineProperties.this.joinProperties = new NamedObject("bevel", new BevelJoinElement(reader));
                        break;
                    case 12:
                        LineProperties.this.joinProperties = new NamedObject("miter", new ScalingLimit(reader));
                        break;
                    case 13:
                        // Both ends are parsed by LineProperties2, and only the tag name chooses
                        // the slot.
                        LineProperties.this.headEnd = new LineProperties2(reader);
                        break;
                    case 14:
                        LineProperties.this.tailEnd = new LineProperties2(reader);
                        break;
                    case 15:
                        LineProperties.this.extension = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates a line with every attribute unset, so writeContent emits only the start and end tags
     * until setters or the add and create methods fill it.
     */
    public LineProperties() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.width = Double.NaN;
        this.capType = (byte) -1;
        this.compoundType = (byte) -1;
        this.alignment = (byte) -1;
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        // When the "a" prefix is already bound to the DrawingML namespace, the element is written
        // without a namespace URI; otherwise the URI is passed with the start tag.
        if (!"a".equals(xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            xmlWriter.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            xmlWriter.writeStartElement(prefix, localName, null);
        }

        if (!StyleNode.isNaN(this.width)) {
            // The width is scaled back before writing: 2.0 times 12700 gives 25400.0, which is
            // rounded and converted to the w attribute text.
            xmlWriter.writeAttribute("w", ValueConverter.fromNumber(TypeChecks.castTo(MathUtil.round(this.width * 12700.0D), 14)));
        }

        if (this.capType != (byte) -1) {
            xmlWriter.writeAttribute("cap", LineCapType.formatLineCap(this.capType));
        }

        if (this.compoundType != (byte) -1) {
            xmlWriter.writeAttribute("cmpd", LineCompoundType.toName(this.compoundType));
        }

        if (this.alignment != (byte) -1) {
            xmlWriter.writeAttribute("algn", PositionTypeCodes.formatCode(this.alignment));
        }

        if (this.fillProperties != null) {
            // The stored id is one of the names set by the constructor or createFillProperties, so
            // its index selects the class to cast to; each fill class is written through its own
            // method.
            switch (attributeNames.indexOf(this.fillProperties.getId())) {
                case 4:
                    ((DrawingNamespaceElement) this.fillProperties.getValue()).writeContent("a", xmlWriter, this.fillProperties.getId());
                    break;
                case 5:
                    ((ColorChoice4) this.fillProperties.getValue()).write("a", xmlWriter, this.fillProperties.getId());
                    break;
                case 6:
                    ((GradientFill3) this.fillProperties.getValue()).writeContent("a", xmlWriter, this.fillProperties.getId());
                    break;
                case 7:
                    ((PatternFill) this.fillProperties.getValue()).writeTo("a", xmlWriter, this.fillProperties.getId());
                    break;
                default:
                    break;
            }
        }

        // Dash output follows the same id dispatch, using indices 8 and 9.
        if (this.dashProperties != null) {
            switch (attributeNames.indexOf(this.dashProperties.getId())) {
                case 8:
                    ((PatternByteValue) this.dashProperties.getValue()).writeContent("a", xmlWriter, this.dashProperties.getId());
                    break;
                case 9:
                    ((ExtensionList) this.dashProperties.getValue()).writeContent("a", xmlWriter, this.dashProperties.getId());
                default:
            }
        }

        // Join variants use indices 10 to 12, and each is written under the "a" prefix with its
        // tag name as the local name.
        if (this.joinProperties != null) {
            switch (attributeNames.indexOf(this.joinProperties.getId())) {
                case 10:
                    ((EmptyElement6) this.joinProperties.getValue()).writeContent("a", xmlWriter, this.joinProperties.getId());
                    break;
                case 11:
                    ((BevelJoinElement) this.joinProperties.getValue()).writeContent("a", xmlWriter, this.joinProperties.getId());
                    break;
                case 12:
                    ((ScalingLimit) this.joinProperties.getValue()).writeContent("a", xmlWriter, this.joinProperties.getId());
                default:
            }
        }

        // End and extension children come after the three variant groups and are written under
        // fixed tag names.
        if (this.headEnd != null) {
            this.headEnd.writeContent("a", xmlWriter, "headEnd");
        }

        if (this.tailEnd != null) {
            this.tailEnd.writeContent("a", xmlWriter, "tailEnd");
        }

        if (this.extension != null) {
            this.extension.writeElement("a", xmlWriter, "extLst");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Builds an empty head end on demand; a second call throws DuplicateElementException instead
     * of replacing the existing one, and addTailEnd keeps the same rule.
     */
    public final LineProperties2 addHeadEnd() {
        if (this.headEnd != null) {
            throw new DuplicateElementException("Only one <headEnd> element can be added.");
        } else {
            this.headEnd = new LineProperties2();
            return this.headEnd;
        }
    }

    public final LineProperties2 addTailEnd() {
        if (this.tailEnd != null) {
            throw new DuplicateElementException("Only one <tailEnd> element can be added.");
        } else {
            this.tailEnd = new LineProperties2();
            return this.tailEnd;
        }
    }

    /**
     * The value is cast to ExtensionList4, so any other ChildContainerElement raises
     * ClassCastException; null clears the extension.
     */
    public final void setExtension(ChildContainerElement value) {
        this.extension = (ExtensionList4) value;
    }

    /**
     * Creates the dash variant named by typeName, which must be "prstDash" or "custDash"; any
     * other name, or a call when a dash is already set, throws DuplicateElementException. The
     * returned NamedObject is the stored one, so changes to its value show up on write.
     */
    public final NamedObject createDashProperties(String typeName) {
        if (this.dashProperties != null) {
            throw new DuplicateElementException("LineDashProperties already is initialized.");
        } else {
            switch (attributeNames.indexOf(typeName)) {
                case 8:
                    this.dashProperties = new NamedObject("prstDash", new PatternByteValue());
                    break;
                case 9:
                    this.dashProperties = new NamedObject("custDash", new ExtensionList());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", typeName));
            }

            return this.dashProperties;
        }
    }

    /**
     * Same contract as createDashProperties, for the fill tags noFill, solidFill, gradFill and
     * pattFill.
     */
    public final NamedObject createFillProperties(String typeName) {
        if (this.fillProperties != null) {
            throw new DuplicateElementException("LineFillProperties already is initialized.");
        } else {
            switch (attributeNames.indexOf(typeName)) {
                case 4:
                    this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
                    break;
                case 5:
                    this.fillProperties = new NamedObject("solidFill", new ColorChoice4());
                    break;
                case 6:
                    this.fillProperties = new NamedObject("gradFill", new GradientFill3());
                    break;
                case 7:
                    this.fillProperties = new NamedObject("pattFill", new PatternFill());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", typeName));
            }

            return this.fillProperties;
        }
    }

    /**
     * Same contract again, for the join tags round, bevel and miter.
     */
    public final NamedObject createJoinProperties(String typeName) {
        if (this.joinProperties != null) {
            throw new DuplicateElementException("LineJoinProperties already is initialized.");
        } else {
            switch (attributeNames.indexOf(typeName)) {
                case 10:
                    this.joinProperties = new NamedObject("round", new EmptyElement6());
                    break;
                case 11:
                    this.joinProperties = new NamedObject("bevel", new BevelJoinElement());
                    break;
                case 12:
                    this.joinProperties = new NamedObject("miter", new ScalingLimit());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", typeName));
            }

            return this.joinProperties;
        }
    }

    /**
     * NaN here means unset, and a comparison with == never matches NaN, so test with Double.isNaN.
     */
    public final double getWidth() {
        return this.width;
    }

    /**
     * Setting NaN removes the w attribute from the output again.
     */
    public final void setWidth(double value) {
        this.width = value;
    }

    public final byte getCapType() {
        return this.capType;
    }

    /**
     * Passing -1 marks the cap as unset and drops the cap attribute; setCompoundType and
     * setAlignment treat -1 the same way.
     */
    public final void setCapType(byte value) {
        this.capType = value;
    }

    public final byte getCompoundType() {
        return this.compoundType;
    }

    public final void setCompoundType(byte value) {
        this.compoundType = value;
    }

    public final byte getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(byte value) {
        this.alignment = value;
    }

    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }

    public final NamedObject getDashProperties() {
        return this.dashProperties;
    }

    public final NamedObject getJoinProperties() {
        return this.joinProperties;
    }

    public final LineProperties2 getHeadEnd() {
        return this.headEnd;
    }

    public final LineProperties2 getTailEnd() {
        return this.tailEnd;
    }

    /**
     * Returns the extension as its supertype, the same type that setExtension accepts.
     */
    public final ChildContainerElement getExtension() {
        return this.extension;
    }

    static {
        attributeNames = new NameIndex("w", "cap", "cmpd", "algn", "noFill", "solidFill", "gradFill", "pattFill", "prstDash", "custDash", "round", "bevel", "miter", "headEnd", "tailEnd", "extLst");
    }
}
