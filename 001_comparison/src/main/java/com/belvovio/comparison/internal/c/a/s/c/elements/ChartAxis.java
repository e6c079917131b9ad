/*
 * Holds the child elements of a chart axis. They are filled either from an XmlReader, which
 * dispatches each child by its local name through ELEMENT_NAMES, or through the AxisAccessor
 * methods, which create each optional child once and return it. writeElement emits the children in
 * one fixed order under the c prefix, whatever order they were read or created in. The axId,
 * scaling, axPos and crossAx children are written without a null check, so they must be set before
 * writing; the no-argument constructor creates them. The crosses and crossesAt children share the
 * single crossing field and are told apart by name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.system.array.a.XmlReader;

/**
 * Most optional children follow a pair pattern. One method creates the child and throws
 * DuplicateElementException if it already exists, whether it was parsed or created earlier. The
 * other method returns the child, which is null until it is created or parsed.
 */
public class ChartAxis extends ElementAccessor
        implements AxisAccessor {
    private ValueElement11 axId;
    private Scaling scaling;
    private BooleanValue5 delete;
    private ValueElement9 axPos;
    private ShapePropertiesContainer majorGridlines;
    private ShapePropertiesContainer minorGridlines;
    private ChartTitle3 title;
    private NumberFormat numFmt;
    private CrossingType majorTickMark;
    private CrossingType minorTickMark;
    private LabelPosition2 tickLblPos;
    private ShapeProperties5 spPr;
    private TextProperties2 txPr;
    private ValueElement11 crossAx;
    /**
     * Holds either crosses or crossesAt as a NamedObject whose id is the element name. While
     * parsing, whichever of the two comes later replaces the earlier one, since both are stored in
     * this field.
     */
    private NamedObject crossing;
    private IntValue3 tickLblSkip;
    private IntValue3 tickMarkSkip;
    private ExtensionListElement extLst;

    /**
     * Positions in this list are the case labels used by the constructor's switch, by writeElement
     * and by getFontByName. Inserting or reordering a name shifts every index after it, so crosses
     * must stay at 14 and crossesAt at 15.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[]{
            "axId",
            "scaling",
            "delete",
            "axPos",
            "majorGridlines",
            "minorGridlines",
            "title",
            "numFmt",
            "majorTickMark",
            "minorTickMark",
            "tickLblPos",
            "spPr",
            "txPr",
            "crossAx",
            "crosses",
            "crossesAt",
            "tickLblSkip",
            "tickMarkSkip",
            "extLst"
    });

    /**
     * Each child whose name is in ELEMENT_NAMES is built from the reader and stored, replacing any
     * earlier child of the same name. A name outside the list returns false and is left to
     * parseChildren. A child absent from the input leaves its field null.
     */
    public ChartAxis(XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        axId = new ValueElement11(reader);
                        break;
                    case 1:
                        scaling = new Scaling(reader);
                        break;
                    case 2:
                        delete = new BooleanValue5(reader);
                        break;
                    case 3:
                        axPos = new ValueElement9(reader);
                        break;
                    case 4:
                        majorGridlines = new ShapePropertiesContainer(reader);
                        break;
                    case 5:
                        minorGridlines = new ShapePropertiesContainer(reader);
                        break;
                    case 6:
                        title = new ChartTitle3(reader);
                        break;
                    case 7:
                        numFmt = new NumberFormat(reader);
                        break;
                    case 8:
                        majorTickMark = new CrossingType(reader);
                        break;
                    case 9:
                        minorTickMark = new CrossingType(reader);
                        break;
                    case 10:
                        tickLblPos = new LabelPosition2(reader);
                        break;
                    case 11:
                        spPr = new ShapeProperties5(reader);
                        break;
                    case 12:
                        txPr = new TextProperties2(reader);
                        break;
                    case 13:
                        crossAx = new ValueElement11(reader);
                        break;
                    case 14:
                        // The NamedObject keeps the element name so that writeElement can later
                        // pick the value's type by looking that name up in ELEMENT_NAMES.
                        crossing = new NamedObject("crosses", new IntValueProperty(reader));
                        break;
                    case 15:
                        crossing = new NamedObject("crossesAt", new NumericValue3(reader));
                        break;
                    case 16:
                        tickLblSkip = new IntValue3(reader);
                        break;
                    case 17:
                        tickMarkSkip = new IntValue3(reader);
                        break;
                    case 18:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates only the four children that writeElement writes unconditionally; every other child
     * stays null until its create method runs.
     */
    public ChartAxis() {
        this.axId = new ValueElement11();
        this.scaling = new Scaling();
        this.axPos = new ValueElement9();
        this.crossAx = new ValueElement11();
    }

    /**
     * The start element uses the caller's namespace and name, but every child is written with the
     * c prefix and its fixed element name. Optional children that are null are left out.
     */
    @Override
    public void writeElement(String namespace, XmlWriter writer, String name) {
        writer.writeStartElement(namespace, name, null);

        this.axId.writeElement("c", writer, "axId");
        this.scaling.writeElement("c", writer, "scaling");
        if (this.delete != null) {
            this.delete.writeElement("c", writer, "delete");
        }
        this.axPos.writeElement("c", writer, "axPos");
        if (this.majorGridlines != null) {
            this.majorGridlines.writeElement("c", writer, "majorGridlines");
        }
        if (this.minorGridlines != null) {
            this.minorGridlines.writeElement("c", writer, "minorGridlines");
        }
        if (this.title != null) {
            this.title.writeElement("c", writer, "title");
        }
        if (this.numFmt != null) {
            this.numFmt.writeElement("c", writer, "numFmt");
        }
        if (this.majorTickMark != null) {
            this.majorTickMark.writeElement("c", writer, "majorTickMark");
        }
        if (this.minorTickMark != null) {
            this.minorTickMark.writeElement("c", writer, "minorTickMark");
        }
        if (this.tickLblPos != null) {
            this.tickLblPos.writeElement("c", writer, "tickLblPos");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("c", writer, "spPr");
        }
        if (this.txPr != null) {
            this.txPr.writeElement("c", writer, "txPr");
        }
        this.crossAx.writeElement("c", writer, "crossAx");
        if (this.crossing != null) {
            // The stored id selects the cast. An id of crosses looks up to 14 and is written as an
            // IntValueProperty; crossesAt looks up to 15 and is written as a NumericValue3. An id
            // matching neither writes nothing.
            switch (ELEMENT_NAMES.indexOf(this.crossing.getId())) {
                case 14:
                    ((IntValueProperty) this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
                    break;
                case 15:
                    ((NumericValue3) this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
                    break;
            }
        }
        if (this.tickLblSkip != null) {
            this.tickLblSkip.writeElement("c", writer, "tickLblSkip");
        }
        if (this.tickMarkSkip != null) {
            this.tickMarkSkip.writeElement("c", writer, "tickMarkSkip");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Creates the delete child and returns it. A second call, or a call after delete was parsed,
     * throws DuplicateElementException.
     */
    @Override
    public BooleanValue5 getItalicValue() {
        if (this.delete != null) {
            throw new DuplicateElementException("Only one <delete> element can be added.");
        }
        this.delete = new BooleanValue5();
        return this.delete;
    }

    /**
     * Returns the delete child, or null if neither parsing nor getItalicValue created it.
     */
    @Override
    public BooleanValue5 getBoldValue() {
        return this.delete;
    }

    /**
     * Creates majorGridlines; getFillA returns the same object afterwards.
     */
    @Override
    public ShapePropertiesContainer getFillB() {
        if (this.majorGridlines != null) {
            throw new DuplicateElementException("Only one <majorGridlines> element can be added.");
        }
        this.majorGridlines = new ShapePropertiesContainer();
        return this.majorGridlines;
    }

    @Override
    public ShapePropertiesContainer getFillA() {
        return this.majorGridlines;
    }

    /**
     * Creates minorGridlines; getLineA returns it afterwards.
     */
    @Override
    public ShapePropertiesContainer getLineB() {
        if (this.minorGridlines != null) {
            throw new DuplicateElementException("Only one <minorGridlines> element can be added.");
        }
        this.minorGridlines = new ShapePropertiesContainer();
        return this.minorGridlines;
    }

    @Override
    public ShapePropertiesContainer getLineA() {
        return this.minorGridlines;
    }

    /**
     * Creates title; getEffectList returns it afterwards.
     */
    @Override
    public ChartTitle3 getEffectListB() {
        if (this.title != null) {
            throw new DuplicateElementException("Only one <title> element can be added.");
        }
        this.title = new ChartTitle3();
        return this.title;
    }

    @Override
    public ChartTitle3 getEffectList() {
        return this.title;
    }

    @Override
    public NumberFormat getTextSpacingB() {
        if (this.numFmt != null) {
            throw new DuplicateElementException("Only one <numFmt> element can be added.");
        }
        this.numFmt = new NumberFormat();
        return this.numFmt;
    }

    @Override
    public NumberFormat getTextSpacing() {
        return this.numFmt;
    }

    /**
     * Creates majorTickMark; getUnderlineValue returns it. getStrikeValueB and getStrikeValue do
     * the same for minorTickMark.
     */
    @Override
    public CrossingType getUnderlineValueB() {
        if (this.majorTickMark != null) {
            throw new DuplicateElementException("Only one <majorTickMark> element can be added.");
        }
        this.majorTickMark = new CrossingType();
        return this.majorTickMark;
    }

    @Override
    public CrossingType getUnderlineValue() {
        return this.majorTickMark;
    }

    @Override
    public CrossingType getStrikeValueB() {
        if (this.minorTickMark != null) {
            throw new DuplicateElementException("Only one <minorTickMark> element can be added.");
        }
        this.minorTickMark = new CrossingType();
        return this.minorTickMark;
    }

    @Override
    public CrossingType getStrikeValue() {
        return this.minorTickMark;
    }

    @Override
    public LabelPosition2 getHighlightB() {
        if (this.tickLblPos != null) {
            throw new DuplicateElementException("Only one <tickLblPos> element can be added.");
        }
        this.tickLblPos = new LabelPosition2();
        return this.tickLblPos;
    }

    @Override
    public LabelPosition2 getHighlight() {
        return this.tickLblPos;
    }

    @Override
    public ShapeProperties5 getCapValueB() {
        if (this.spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties5();
        return this.spPr;
    }

    @Override
    public ShapeProperties5 getCapValue() {
        return this.spPr;
    }

    @Override
    public TextProperties2 getShadowB() {
        if (this.txPr != null) {
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        }
        this.txPr = new TextProperties2();
        return this.txPr;
    }

    @Override
    public TextProperties2 getShadow() {
        return this.txPr;
    }

    /**
     * Returns axId. This getter and the next three have no create counterpart, because the
     * no-argument constructor already creates their children. They can still be null after parsing
     * input that lacks those children.
     */
    @Override
    public ValueElement11 getRunProperties() {
        return this.axId;
    }

    @Override
    public Scaling getParagraphStyle() {
        return this.scaling;
    }

    @Override
    public ValueElement9 getColorValue() {
        return this.axPos;
    }

    @Override
    public ValueElement11 getTextFont() {
        return this.crossAx;
    }

    /**
     * Creates tickLblSkip, which getTabStops returns; createTickMarkSkip and getTabStopsB pair up
     * the same way for tickMarkSkip.
     */
    @Override
    public final IntValue3 createTickLblSkip() {
        if (this.tickLblSkip != null) {
            throw new DuplicateElementException("Only one <tickLblSkip> element can be added.");
        }
        this.tickLblSkip = new IntValue3();
        return this.tickLblSkip;
    }

    @Override
    public IntValue3 getTabStops() {
        return this.tickLblSkip;
    }

    @Override
    public final IntValue3 createTickMarkSkip() {
        if (this.tickMarkSkip != null) {
            throw new DuplicateElementException("Only one <tickMarkSkip> element can be added.");
        }
        this.tickMarkSkip = new IntValue3();
        return this.tickMarkSkip;
    }

    @Override
    public IntValue3 getTabStopsB() {
        return this.tickMarkSkip;
    }

    /**
     * Unlike the other optional children, extLst is replaced rather than created once, so any
     * earlier value is overwritten. The argument must be an ExtensionListElement or null, because
     * the cast throws ClassCastException for any other type.
     */
    @Override
    public void setLineSpacing(ChildContainerElement Instance) {
        this.extLst = ((ExtensionListElement) Instance);
    }

    @Override
    public ChildContainerElement getLineSpacing() {
        return this.extLst;
    }

    /**
     * The id must be crosses or crossesAt. For example, crossesAt looks up to 15 and creates an
     * empty NumericValue3 under that name. Any other id throws DuplicateElementException with a
     * Wrong element message, and so does any call made once crossing is set, whether by parsing or
     * by an earlier call.
     */
    @Override
    public NamedObject getFontByName(String id) {
        if (this.crossing != null) {
            throw new DuplicateElementException("Crossing already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(id)) {
            case 14:
                this.crossing = new NamedObject("crosses", new IntValueProperty());
                break;
            case 15:
                this.crossing = new NamedObject("crossesAt", new NumericValue3());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
        }
        return this.crossing;
    }

    /**
     * Returns the crossing or null; callers tell crosses from crossesAt by its id.
     */
    @Override
    public NamedObject getSymbolFont() {
        return this.crossing;
    }
}
