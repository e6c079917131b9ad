/*
 * Models a category axis. Its children are either read from XML or created on demand, and are
 * written back in a fixed order. The crosses and crossesAt alternatives share one crossing slot
 * tagged with the element name. Reading and writing both map that name back to its CHILD_NAMES
 * position to choose the value type. Optional children are created at most once, through methods
 * that throw DuplicateElementException if the child already exists, and the plain getters return
 * null for absent children. axId, scaling, axPos and crossAx are written without null checks, so
 * they must be set before writeElement runs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.presentation.runtime.system.xml.XmlReader;

public class CategoryAxis extends ElementAccessor implements ElementProvider, AxisElement
{
    /**
     * A name's position here is the case number in the reading switch. For crosses (14) and
     * crossesAt (15) it is also the case number in writeElement and getFontByName, so the order
     * must stay in step with all three.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "auto", "lblAlgn", "lblOffset", "tickLblSkip", "tickMarkSkip", "noMultiLvlLbl", "extLst");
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
    // Holds either a <crosses> or a <crossesAt> element, keyed by its element name.
    private NamedObject crossing;
    private BooleanValue5 auto;
    private LabelAlignment lblAlgn;
    private ScalePercent lblOffset;
    private IntValue3 tickLblSkip;
    private IntValue3 tickMarkSkip;
    private BooleanValue5 noMultiLvlLbl;
    private ExtensionListElement extLst;

    /**
     * Each matched child is stored in its field and a repeated child replaces the earlier one, so
     * a crosses followed by a crossesAt leaves only crossesAt in crossing.
     */
    public CategoryAxis(final XmlReader reader) {
        parseChildren(reader, new ElementHandler(){
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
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
                        // The tag records which alternative was read, so writeElement can cast the
                        // value back to IntValueProperty.
                        crossing = new NamedObject("crosses", new IntValueProperty(reader));
                        break;
                    case 15:
                        // Uses the same slot as crosses, but holds a NumericValue3 value.
                        crossing = new NamedObject("crossesAt", new NumericValue3(reader));
                        break;
                    case 16:
                        auto = new BooleanValue5(reader);
                        break;
                    case 17:
                        lblAlgn = new LabelAlignment(reader);
                        break;
                    case 18:
                        lblOffset = new ScalePercent(reader);
                        break;
                    case 19:
                        tickLblSkip = new IntValue3(reader);
                        break;
                    case 20:
                        tickMarkSkip = new IntValue3(reader);
                        break;
                    case 21:
                        noMultiLvlLbl = new BooleanValue5(reader);
                        break;
                    case 22:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        // Names outside the list return false instead of true.
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates the four children that writeElement writes unconditionally; every other field stays
     * null until it is read or created.
     */
    public CategoryAxis() {
        this.axId = new ValueElement11();
        this.scaling = new Scaling();
        this.axPos = new ValueElement9();
        this.crossAx = new ValueElement11();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Required child, written without a null check. The no-argument constructor guarantees it
        // exists, but the reading constructor sets it only if the input contained it.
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

        // crossAx follows txPr and precedes the crossing alternative, keeping the fixed output
        // order.
        this.crossAx.writeElement("c", writer, "crossAx");
        if (this.crossing != null) {
            // Example: after getFontByName("crossesAt") the id maps to index 15, so the value is
            // cast to NumericValue3 and written as c:crossesAt. An id matching neither case writes
            // nothing.
            switch(CHILD_NAMES.indexOf(this.crossing.getId()))
            {
                case 14:
                    ((IntValueProperty)this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
                    break;
                case 15:
                    ((NumericValue3)this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
            }
        }

        if (this.auto != null) {
            this.auto.writeElement("c", writer, "auto");
        }

        if (this.lblAlgn != null) {
            this.lblAlgn.writeElement("c", writer, "lblAlgn");
        }

        if (this.lblOffset != null) {
            this.lblOffset.writeElement("c", writer, "lblOffset");
        }

        if (this.tickLblSkip != null) {
            this.tickLblSkip.writeElement("c", writer, "tickLblSkip");
        }

        if (this.tickMarkSkip != null) {
            this.tickMarkSkip.writeElement("c", writer, "tickMarkSkip");
        }

        if (this.noMultiLvlLbl != null) {
            this.noMultiLvlLbl.writeElement("c", writer, "noMultiLvlLbl");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public BooleanValue5 getItalicValue() {
        // Creates delete once; throws DuplicateElementException if delete was already read or
        // created.
        if (this.delete != null) {
            throw new DuplicateElementException("Only one <delete> element can be added.");
        } else {
            this.delete = new BooleanValue5();
            return this.delete;
        }
    }

    @Override
    public ShapePropertiesContainer getFillB() {
        // Create-once rule for majorGridlines.
        if (this.majorGridlines != null) {
            throw new DuplicateElementException("Only one <majorGridlines> element can be added.");
        } else {
            this.majorGridlines = new ShapePropertiesContainer();
            return this.majorGridlines;
        }
    }

    @Override
    public ShapePropertiesContainer getLineB() {
        // Create-once rule for minorGridlines, kept in its own field separate from majorGridlines
        // even though both share a type.
        if (this.minorGridlines != null) {
            throw new DuplicateElementException("Only one <minorGridlines> element can be added.");
        } else {
            this.minorGridlines = new ShapePropertiesContainer();
            return this.minorGridlines;
        }
    }

    @Override
    public ChartTitle3 getEffectListB() {
        // Create-once rule for title.
        if (this.title != null) {
            throw new DuplicateElementException("Only one <title> element can be added.");
        } else {
            this.title = new ChartTitle3();
            return this.title;
        }
    }

    @Override
    public NumberFormat getTextSpacingB() {
        // Create-once rule for numFmt.
        if (this.numFmt != null) {
            throw new DuplicateElementException("Only one <numFmt> element can be added.");
        } else {
            this.numFmt = new NumberFormat();
            return this.numFmt;
        }
    }

    @Override
    public CrossingType getUnderlineValueB() {
        // Create-once rule for majorTickMark.
        if (this.majorTickMark != null) {
            throw new DuplicateElementException("Only one <majorTickMark> element can be added.");
        } else {
            this.majorTickMark = new CrossingType();
            return this.majorTickMark;
        }
    }

    @Override
    public CrossingType getStrikeValueB() {
        // Create-once rule for minorTickMark, independent of majorTickMark.
        if (this.minorTickMark != null) {
            throw new DuplicateElementException("Only one <minorTickMark> element can be added.");
        } else {
            this.minorTickMark = new CrossingType();
            return this.minorTickMark;
        }
    }

    @Override
    public LabelPosition2 getHighlightB() {
        // Create-once rule for tickLblPos.
        if (this.tickLblPos != null) {
            throw new DuplicateElementException("Only one <tickLblPos> element can be added.");
        } else {
            this.tickLblPos = new LabelPosition2();
            return this.tickLblPos;
        }
    }

    @Override
    public ShapeProperties5 getCapValueB() {
        // Create-once rule for spPr.
        if (this.spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        } else {
            this.spPr = new ShapeProperties5();
            return this.spPr;
        }
    }

    @Override
    public TextProperties2 getShadowB() {
        // Create-once rule for txPr.
        if (this.txPr != null) {
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        } else {
            this.txPr = new TextProperties2();
            return this.txPr;
        }
    }

    @Override
    public final BooleanValue5 getNode() {
        // Create-once rule for auto.
        if (this.auto != null) {
            throw new DuplicateElementException("Only one <auto> element can be added.");
        } else {
            this.auto = new BooleanValue5();
            return this.auto;
        }
    }

    @Override
    public LabelAlignment getOutlineB() {
        // Create-once rule for lblAlgn.
        if (this.lblAlgn != null) {
            throw new DuplicateElementException("Only one <lblAlgn> element can be added.");
        } else {
            this.lblAlgn = new LabelAlignment();
            return this.lblAlgn;
        }
    }

    @Override
    public ScalePercent getHyperlinkB() {
        // Create-once rule for lblOffset.
        if (this.lblOffset != null) {
            throw new DuplicateElementException("Only one <lblOffset> element can be added.");
        } else {
            this.lblOffset = new ScalePercent();
            return this.lblOffset;
        }
    }

    @Override
    public final IntValue3 createTickLblSkip() {
        // Create-once rule for tickLblSkip.
        if (this.tickLblSkip != null) {
            throw new DuplicateElementException("Only one <tickLblSkip> element can be added.");
        } else {
            this.tickLblSkip = new IntValue3();
            return this.tickLblSkip;
        }
    }

    @Override
    public final IntValue3 createTickMarkSkip() {
        // Create-once rule for tickMarkSkip, kept separate from tickLblSkip.
        if (this.tickMarkSkip != null) {
            throw new DuplicateElementException("Only one <tickMarkSkip> element can be added.");
        } else {
            this.tickMarkSkip = new IntValue3();
            return this.tickMarkSkip;
        }
    }

    @Override
    public BooleanValue5 getUnderlineFlag() {
        // Create-once rule for noMultiLvlLbl.
        if (this.noMultiLvlLbl != null) {
            throw new DuplicateElementException("Only one <noMultiLvlLbl> element can be added.");
        } else {
            this.noMultiLvlLbl = new BooleanValue5();
            return this.noMultiLvlLbl;
        }
    }

    @Override
    public void setLineSpacing(ChildContainerElement value) {
        // Replaces extLst with no duplicate check; value must be an ExtensionListElement or null,
        // or the cast throws ClassCastException.
        this.extLst = (ExtensionListElement)value;
    }

    @Override
    public NamedObject getFontByName(String name) {
        // A second call throws once crossing exists, even when it asks for the other alternative.
        if (this.crossing != null) {
            throw new DuplicateElementException("Crossing already is initialized.");
        } else {
            // The name must be crosses or crossesAt; any other name throws
            // DuplicateElementException with the name appended to the message.
            switch(CHILD_NAMES.indexOf(name))
            {
                case 14:
                    this.crossing = new NamedObject("crosses", new IntValueProperty());
                    break;
                case 15:
                    this.crossing = new NamedObject("crossesAt", new NumericValue3());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
            }

            // The caller fills the new value through the returned holder's getValue.
            return this.crossing;
        }
    }

    @Override
    public ValueElement11 getRunProperties() {
        // This getter and the plain getters that follow return their field as stored, null when
        // the child was neither read nor created.
        return this.axId;
    }

    @Override
    public Scaling getParagraphStyle() {
        return this.scaling;
    }

    @Override
    public BooleanValue5 getBoldValue() {
        return this.delete;
    }

    @Override
    public ValueElement9 getColorValue() {
        return this.axPos;
    }

    @Override
    public ShapePropertiesContainer getFillA() {
        return this.majorGridlines;
    }

    @Override
    public ShapePropertiesContainer getLineA() {
        return this.minorGridlines;
    }

    @Override
    public ChartTitle3 getEffectList() {
        return this.title;
    }

    @Override
    public NumberFormat getTextSpacing() {
        return this.numFmt;
    }

    @Override
    public CrossingType getUnderlineValue() {
        return this.majorTickMark;
    }

    @Override
    public CrossingType getStrikeValue() {
        return this.minorTickMark;
    }

    @Override
    public LabelPosition2 getHighlight() {
        return this.tickLblPos;
    }

    @Override
    public ShapeProperties5 getCapValue() {
        return this.spPr;
    }

    @Override
    public TextProperties2 getShadow() {
        return this.txPr;
    }

    @Override
    public ValueElement11 getTextFont() {
        return this.crossAx;
    }

    @Override
    public NamedObject getSymbolFont() {
        // Returns the tagged holder; check getId before casting getValue to IntValueProperty or
        // NumericValue3.
        return this.crossing;
    }

    @Override
    public BooleanValue5 getBoldFlag() {
        return this.auto;
    }

    @Override
    public LabelAlignment getOutline() {
        return this.lblAlgn;
    }

    @Override
    public ScalePercent getHyperlink() {
        return this.lblOffset;
    }

    @Override
    public IntValue3 getTabStops() {
        return this.tickLblSkip;
    }

    @Override
    public IntValue3 getTabStopsB() {
        return this.tickMarkSkip;
    }

    @Override
    public BooleanValue5 getStrikeFlag() {
        return this.noMultiLvlLbl;
    }

    @Override
    public ChildContainerElement getLineSpacing() {
        return this.extLst;
    }
}
