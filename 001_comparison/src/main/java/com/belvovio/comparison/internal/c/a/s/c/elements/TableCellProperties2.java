/*
 * Models a table cell's properties. Four margins, text direction, anchor, anchor centering and
 * horizontal overflow are stored as attributes; up to six border lines, a 3D setting, one fill
 * choice and an extension list are stored as children. The reading constructor sets defaults,
 * parses attributes against indexes 0 to 7 of CHILD_NAMES, then walks the child elements by hand,
 * dispatching indexes 8 to 21 to the matching element classes. writeElement emits only attributes
 * that differ from their defaults and only children that are present, in one fixed order. The
 * create methods add a child in code and throw DuplicateElementException when that slot is already
 * filled.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class TableCellProperties2 extends ElementBase
{
    // Margins are kept in points; the XML stores them in EMU (12700 per point).
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    /**
     * vertical, anchor and horzOverflow hold byte codes from TextDirectionEnum, AlignmentType and
     * OverflowMode, and their defaults are the DEFAULT_ constants below.
     */
    private byte vertical;
    private byte anchor;
    private boolean anchorCenter;
    private byte horzOverflow;
    /**
     * Each border line is null until it is read or created; a null line is not written.
     */
    private LineProperties lineLeft;
    private LineProperties lineRight;
    private LineProperties lineTop;
    private LineProperties lineBottom;
    private LineProperties lineTlToBr;
    private LineProperties lineBlToTr;
    private ShapeThreeD cell3D;
    /**
     * At most one fill is held, as a NamedObject whose id is the fill's element name (noFill,
     * solidFill, gradFill, blipFill, pattFill or grpFill) and whose value is the matching element
     * object.
     */
    private NamedObject fillProperties;
    private ExtensionList4 extensionList;
    /**
     * The defaults are computed by parsing the names horz, t and clip, so they equal whatever
     * codes those enums assign to those names.
     */
    public static final byte DEFAULT_VERTICAL = TextDirectionEnum.parse("horz");
    public static final byte DEFAULT_ANCHOR = AlignmentType.parseType("t");
    public static final byte DEFAULT_HORZ_OVERFLOW = OverflowMode.parse("clip");
    /**
     * One table indexes both kinds of names: 0 to 7 are attributes, 8 to 14 are line and 3D
     * children, 15 to 20 are the fill choices and 21 is extLst. Every switch in this class depends
     * on these positions, so their order must not change.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("marL", "marR", "marT", "marB", "vert", "anchor", "anchorCtr", "horzOverflow", "lnL", "lnR", "lnT", "lnB", "lnTlToBr", "lnBlToTr", "cell3D", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "extLst");
    
    public TableCellProperties2(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Attribute names are looked up in the same table as child names. A child name
                // used as an attribute, such as lnL, gets index 8, falls to default and returns
                // false.
                switch (TableCellProperties2.CHILD_NAMES.indexOf(name)) {
                    case 0: {
                        // Margins arrive in EMU and are divided by 12700, so marL="91440" gives
                        // 91440 / 12700 = 7.2, the default left margin.
                        TableCellProperties2.this.marginLeft = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    }
                    case 1: {
                        TableCellProperties2.this.marginRight = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    }
                    case 2: {
                        TableCellProperties2.this.marginTop = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    }
                    case 3: {
                        TableCellProperties2.this.marginBottom = XmlConvert.parseDouble(value) / 12700.0;
                        return true;
                    }
                    case 4: {
                        TableCellProperties2.this.vertical = TextDirectionEnum.parse(value);
                        return true;
                    }
                    case 5: {
                        TableCellProperties2.this.anchor = AlignmentType.parseType(value);
                        return true;
                    }
                    case 6: {
                        TableCellProperties2.this.anchorCenter = XmlConvert.parseBoolean(value);
                        return true;
                    }
                    case 7: {
                        TableCellProperties2.this.horzOverflow = OverflowMode.parse(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // A self-closing element has no children to walk, so the constructor ends after its
        // attributes.
        if (reader.isEmpty()) {
            return;
        }
        // The element's own name is kept so the loop can stop at its matching end element.
        final String endName = reader.getName();
        // advanced is set when the last step has already moved the reader. The loop condition then
        // skips read() once, unless the reader is at an end of element, so the current node is
        // examined instead of passed over.
        boolean advanced = false;
        // Node type 15 is an end element, 1 a start element.
        while ((advanced && !reader.isEndOfElement()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getName(), endName)) {
                break;
            }
            advanced = false;
            // Text, comments and any other node that is not a start element are skipped.
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (TableCellProperties2.CHILD_NAMES.indexOf(reader.getLocalName())) {
                // Each line child is parsed by LineProperties, and a repeated child of the same
                // name replaces the earlier one.
                case 8: {
                    this.lineLeft = new LineProperties(reader);
                    continue;
                }
                case 9: {
                    this.lineRight = new LineProperties(reader);
                    continue;
                }
                case 10: {
                    this.lineTop = new LineProperties(reader);
                    continue;
                }
                case 11: {
                    this.lineBottom = new LineProperties(reader);
                    continue;
                }
                case 12: {
                    this.lineTlToBr = new LineProperties(reader);
                    continue;
                }
                case 13: {
                    this.lineBlToTr = new LineProperties(reader);
                    continue;
                }
                // advanced is set only after ShapeThreeD and after skipElement, so for these two
                // the next loop test uses the reader's current position instead of calling read().
                case 14: {
                    this.cell3D = new ShapeThreeD(reader);
                    advanced = true;
                    continue;
                }
                // Each fill child replaces any fill read before it, so only the last fill in the
                // input is kept. createFillProperties, by contrast, throws when a fill already
                // exists.
                case 15: {
                    this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                    continue;
                }
                case 16: {
                    this.fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
                    continue;
                }
                case 17: {
                    this.fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
                    continue;
                }
                case 18: {
                    this.fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
                    continue;
                }
                case 19: {
                    this.fillProperties = new NamedObject("pattFill", new PatternFill(reader));
                    continue;
                }
                case 20: {
                    this.fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
                    continue;
                }
                case 21: {
                    this.extensionList = new ExtensionList4(reader);
                    continue;
                }
                // skipElement moves the reader past the unknown child, and advanced makes the next
                // test look at the current node before any further read.
                default: {
                    reader.skipElement();
                    advanced = true;
                    continue;
                }
            }
        }
    }
    
    public TableCellProperties2() {
        this.initDefaults();
    }
    
    /**
     * The default margins are 7.2 points left and right and 3.6 points top and bottom, which is
     * 91440 and 45720 EMU.
     */
    private void initDefaults() {
        this.marginLeft = 7.2;
        this.marginRight = 7.2;
        this.marginTop = 3.6;
        this.marginBottom = 3.6;
        this.vertical = TableCellProperties2.DEFAULT_VERTICAL;
        this.anchor = TableCellProperties2.DEFAULT_ANCHOR;
        this.anchorCenter = false;
        this.horzOverflow = TableCellProperties2.DEFAULT_HORZ_OVERFLOW;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // Margins are compared exactly with their defaults, so a margin of exactly 7.2 is never
        // written. Any other margin is scaled back to EMU and rounded; for example, 10 points
        // gives 127000 before formatting.
        if (this.marginLeft != 7.2) {
            writer.attribute("marL", XmlConvert.formatLength(TypeChecks.formatNumber(MathUtil.round(this.marginLeft * 12700.0), 14)));
        }
        if (this.marginRight != 7.2) {
            writer.attribute("marR", XmlConvert.formatLength(TypeChecks.formatNumber(MathUtil.round(this.marginRight * 12700.0), 14)));
        }
        if (this.marginTop != 3.6) {
            writer.attribute("marT", XmlConvert.formatLength(TypeChecks.formatNumber(MathUtil.round(this.marginTop * 12700.0), 14)));
        }
        if (this.marginBottom != 3.6) {
            writer.attribute("marB", XmlConvert.formatLength(TypeChecks.formatNumber(MathUtil.round(this.marginBottom * 12700.0), 14)));
        }
        if (this.vertical != TableCellProperties2.DEFAULT_VERTICAL) {
            writer.attribute("vert", TextDirectionEnum.toName(this.vertical));
        }
        if (this.anchor != TableCellProperties2.DEFAULT_ANCHOR) {
            writer.attribute("anchor", AlignmentType.toName(this.anchor));
        }
        // anchorCtr is written only when true, so a false value is never emitted.
        if (this.anchorCenter) {
            writer.attribute("anchorCtr", this.anchorCenter ? "1" : "0");
        }
        if (this.horzOverflow != TableCellProperties2.DEFAULT_HORZ_OVERFLOW) {
            writer.attribute("horzOverflow", OverflowMode.toName(this.horzOverflow));
        }
        // Children are written in this order whatever order they had in the input: lnL, lnR, lnT,
        // lnB, lnTlToBr, lnBlToTr, cell3D, the fill, then extLst, each with the a prefix.
        if (this.lineLeft != null) {
            this.lineLeft.writeElement("a", writer, "lnL");
        }
        if (this.lineRight != null) {
            this.lineRight.writeElement("a", writer, "lnR");
        }
        if (this.lineTop != null) {
            this.lineTop.writeElement("a", writer, "lnT");
        }
        if (this.lineBottom != null) {
            this.lineBottom.writeElement("a", writer, "lnB");
        }
        if (this.lineTlToBr != null) {
            this.lineTlToBr.writeElement("a", writer, "lnTlToBr");
        }
        if (this.lineBlToTr != null) {
            this.lineBlToTr.writeElement("a", writer, "lnBlToTr");
        }
        if (this.cell3D != null) {
            this.cell3D.writeElement("a", writer, "cell3D");
        }
        if (this.fillProperties != null) {
            // The fill id selects which cast to use. Ids set by this class are names at indexes 15
            // to 20, and a fill with any other id writes nothing.
            switch (TableCellProperties2.CHILD_NAMES.indexOf(this.fillProperties.getId())) {
                case 15: {
                    ((DrawingNamespaceElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 16: {
                    ((ColorChoice4)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 17: {
                    ((GradientFill3)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 18: {
                    ((BlipFillElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 19: {
                    ((PatternFill)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
                case 20: {
                    ((EmptyElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getId());
                    break;
                }
            }
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst");
        }
        writer.endElement();
    }
    
    /**
     * Creates an empty left border and returns it for the caller to fill in. A second call, or a
     * call after lnL was parsed, throws DuplicateElementException; the other create methods follow
     * the same rule for their own border.
     */
    public final LineProperties createLineLeft() {
        if (this.lineLeft != null) {
            throw new DuplicateElementException("Only one <lnL> element can be added.");
        }
        return this.lineLeft = new LineProperties();
    }
    
    public final LineProperties createLineRight() {
        if (this.lineRight != null) {
            throw new DuplicateElementException("Only one <lnR> element can be added.");
        }
        return this.lineRight = new LineProperties();
    }
    
    public final LineProperties createLineTop() {
        if (this.lineTop != null) {
            throw new DuplicateElementException("Only one <lnT> element can be added.");
        }
        return this.lineTop = new LineProperties();
    }
    
    public final LineProperties createLineBottom() {
        if (this.lineBottom != null) {
            throw new DuplicateElementException("Only one <lnB> element can be added.");
        }
        return this.lineBottom = new LineProperties();
    }
    
    public final LineProperties createLineTlToBr() {
        if (this.lineTlToBr != null) {
            throw new DuplicateElementException("Only one <lnTlToBr> element can be added.");
        }
        return this.lineTlToBr = new LineProperties();
    }
    
    public final LineProperties createLineBlToTr() {
        if (this.lineBlToTr != null) {
            throw new DuplicateElementException("Only one <lnBlToTr> element can be added.");
        }
        return this.lineBlToTr = new LineProperties();
    }
    
    /**
     * Unlike the create methods, this replaces any existing cell3D, and passing null stops cell3D
     * from being written.
     */
    public final void setCell3D(final ShapeThreeD cell3D) {
        this.cell3D = cell3D;
    }
    
    /**
     * The argument is cast to ExtensionList4, so any other ChildContainerElement throws
     * ClassCastException; passing null stops extLst from being written.
     */
    public final void setExtensionList(final ChildContainerElement oc) {
        this.extensionList = (ExtensionList4)oc;
    }
    
    /**
     * Creates an empty fill of the named kind and returns its NamedObject. It throws if a fill is
     * already set, whether that fill was parsed or created.
     */
    public final NamedObject createFillProperties(final String name) {
        if (this.fillProperties != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        }
        // Only names at indexes 15 to 20 are accepted. Any other name, including a line name such
        // as lnL, throws DuplicateElementException with a Wrong element message.
        switch (TableCellProperties2.CHILD_NAMES.indexOf(name)) {
            case 15: {
                this.fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            }
            case 16: {
                this.fillProperties = new NamedObject("solidFill", new ColorChoice4());
                break;
            }
            case 17: {
                this.fillProperties = new NamedObject("gradFill", new GradientFill3());
                break;
            }
            case 18: {
                this.fillProperties = new NamedObject("blipFill", new BlipFillElement());
                break;
            }
            case 19: {
                this.fillProperties = new NamedObject("pattFill", new PatternFill());
                break;
            }
            case 20: {
                this.fillProperties = new NamedObject("grpFill", new EmptyElement());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        return this.fillProperties;
    }
    
    public final double getMarginLeft() {
        return this.marginLeft;
    }
    
    /**
     * Takes points, not EMU; writeElement multiplies by 12700 when saving.
     */
    public final void setMarginLeft(final double value) {
        this.marginLeft = value;
    }
    
    public final double getMarginRight() {
        return this.marginRight;
    }
    
    public final void setMarginRight(final double value) {
        this.marginRight = value;
    }
    
    public final double getMarginTop() {
        return this.marginTop;
    }
    
    public final void setMarginTop(final double value) {
        this.marginTop = value;
    }
    
    public final double getMarginBottom() {
        return this.marginBottom;
    }
    
    public final void setMarginBottom(final double value) {
        this.marginBottom = value;
    }
    
    public final byte getVertical() {
        return this.vertical;
    }
    
    /**
     * Expects a TextDirectionEnum code, which writeElement turns back into a name with
     * TextDirectionEnum.toName.
     */
    public final void setVertical(final byte value) {
        this.vertical = value;
    }
    
    public final byte getAnchor() {
        return this.anchor;
    }
    
    /**
     * Expects an AlignmentType code, which writeElement turns back into a name with
     * AlignmentType.toName.
     */
    public final void setAnchor(final byte value) {
        this.anchor = value;
    }
    
    public final boolean isAnchorCenter() {
        return this.anchorCenter;
    }
    
    public final void setAnchorCenter(final boolean value) {
        this.anchorCenter = value;
    }
    
    public final byte getHorzOverflow() {
        return this.horzOverflow;
    }
    
    /**
     * Expects an OverflowMode code, which writeElement turns back into a name with
     * OverflowMode.toName.
     */
    public final void setHorzOverflow(final byte value) {
        this.horzOverflow = value;
    }
    
    /**
     * The line getters return null for any border that was neither parsed nor created.
     */
    public final LineProperties getLineLeft() {
        return this.lineLeft;
    }
    
    public final LineProperties getLineRight() {
        return this.lineRight;
    }
    
    public final LineProperties getLineTop() {
        return this.lineTop;
    }
    
    public final LineProperties getLineBottom() {
        return this.lineBottom;
    }
    
    public final LineProperties getLineTlToBr() {
        return this.lineTlToBr;
    }
    
    public final LineProperties getLineBlToTr() {
        return this.lineBlToTr;
    }
    
    public final ShapeThreeD getCell3D() {
        return this.cell3D;
    }
    
    /**
     * Returns null when no fill was read or created; otherwise the NamedObject's id tells which
     * element class its value holds.
     */
    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }
    
    /**
     * The object is returned as ChildContainerElement, though the stored object is an
     * ExtensionList4.
     */
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
}
