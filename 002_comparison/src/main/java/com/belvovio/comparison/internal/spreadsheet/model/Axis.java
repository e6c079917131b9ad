/*
 * Models a chart axis element. readContent walks the XML children once, builds one model object
 * for each recognised child and stores it in a field. write emits those fields back in the fixed
 * sequence of elementOrder under the c prefix. The four children that write uses without a null
 * check (axId, scaling, axPos, crossAx) come from initLinks when the axis is built in code.
 * Optional children are added through the factory objects made in initChildren, and each factory's
 * create method refuses a second instance. The crossing slot holds either crosses or crossesAt in
 * one ChildElement tagged by name, and elementOrder positions tie parsing, writing and
 * createCrossing together.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.ooxml.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.InvalidElementException;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.StringUtil;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlWriter;

public class Axis extends ChartElement {
    
    /**
     * axId generated from c:axId.
     */
    private ChartId axId;
    
    /**
     * These accessors return the stored child as is. Optional children stay null until
     * readContent, a create method or a setter in this class assigns them, and write treats null
     * as absent.
     */
    @Override
    public ChartId getAxId() { return this.axId; };
    
    /**
     * scaling generated from c:scaling.
     */
    private Scaling scaling;
    
    @Override
    public Scaling getScaling() { return this.scaling; };
    
    /**
     * delete generated from c:delete.
     */
    private VaryColors delete;
    
    @Override
    public VaryColors getDelete() { return this.delete; };
    
    /**
     * position generated from c:axPos.
     */
    private AxisPosition axPos;
    
    @Override
    public AxisPosition getAxPos() { return this.axPos; };
    
    /**
     * majorGridlines generated from c:majorGridlines.
     */
    private Gridlines majorGridlines;
    
    @Override
    public Gridlines getMajorGridlines() { return this.majorGridlines; };
    
    /**
     * minorGridlines generated from c:minorGridlines.
     */
    private Gridlines minorGridlines;
    
    @Override
    public Gridlines getMinorGridlines() { return this.minorGridlines; };
    
    /**
     * title generated from c:title.
     */
    private Title title;
    
    @Override
    public Title getTitle() { return this.title; };
    
    /**
     * numFmt generated from c:numFmt.
     */
    private NumberFormat4 numFmt;
    
    @Override
    public NumberFormat4 getNumFmt() { return this.numFmt; };
    
    /**
     * majorTickMark generated from c:majorTickMark.
     */
    private TickMark majorTickMark;
    
    @Override
    public TickMark getMajorTickMark() { return this.majorTickMark; };
    
    /**
     * minorTickMark generated from c:minorTickMark.
     */
    private TickMark minorTickMark;
    
    @Override
    public TickMark getMinorTickMark() { return this.minorTickMark; };
    
    /**
     * tickLblPos generated from c:tickLblPos.
     */
    private TickLabelPosition tickLblPos;
    
    @Override
    public TickLabelPosition getTickLblPos() { return this.tickLblPos; };
    
    /**
     * spPr generated from c:spPr.
     */
    private ShapeProperties2 spPr;
    
    @Override
    public ShapeProperties2 getSpPr() { return this.spPr; };
    
    /**
     * textBody generated from c:txPr.
     */
    private TextBody txPr;
    
    @Override
    public TextBody getTxPr() { return this.txPr; };
    
    /**
     * crossAx generated from c:crossAx.
     */
    private ChartId crossAx;
    
    @Override
    public ChartId getCrossAx() { return this.crossAx; };
    
    /**
     * crossing generated from c:crosses or c:crossesAt.
     */
    private ChildElement crossing;
    
    /**
     * When crossing is set by this class, it is created with the name "crosses" holding a
     * CrossesValue or "crossesAt" holding a NumericValue2. write relies on that pairing when it
     * casts getValue().
     */
    @Override
    public ChildElement getCrossing() { return this.crossing; };
    
    /**
     * val generated from c:tickLblSkip.
     */
    private TickSkip tickLblSkip;
    
    @Override
    public TickSkip getTickLblSkip() { return this.tickLblSkip; };
    
    /**
     * val generated from c:tickMarkSkip.
     */
    private TickSkip tickMarkSkip;
    
    @Override
    public TickSkip getTickMarkSkip() { return this.tickMarkSkip; };
    
    /**
     * extLst generated from c:extLst.
     */
    private ExtensionList4 extLst;
    
    /**
     * The field is typed ExtensionList4 but is handed out as its EffectContainer supertype,
     * matching the extLst factory and setter, which also work on EffectContainer.
     */
    @Override
    public EffectContainer getExtLst() { return this.extLst; };
    
    /**
     * Reads attributes first, then consumes child events until this element's own end tag. Each
     * recognised child is handed to its model constructor to read, and a repeated child replaces
     * the earlier one, e.g. two c:title children leave only the second Title.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // Captured up front so the end-tag check below compares against this axis's own name
        // rather than a child's.
        String startName = reader.getName();
        readAttributes(reader);
        
        // A self-closing axis has no children to loop over; returning leaves every child field as
        // it was.
        if (reader.isEmptyElement()) {
            return;
        }

        // event type 15 closes an element, 1 opens a child element
        boolean skipped = false;
        // After reader.skip() the reader is already past the skipped child, so that node is
        // examined without calling next() again, including this element's own end tag.
        while (skipped || reader.next()) {
            // Requiring the name as well as the event type keeps an end tag with another name from
            // ending the axis early.
            if (reader.getEventType() == 15 && StringUtil.sameName(reader.getName(), startName)) {
                break;
            }
            
            skipped = false;
            if (reader.getEventType() == 1) {
                // Case numbers are positions in elementOrder, so "axId" maps to 0 and "extLst" to
                // 18. Reordering that table changes which field each name fills.
                switch (elementOrder.indexOf(reader.getName())) {
                case 0:
                    axId = new ChartId(reader);
                    continue;
                case 1:
                    scaling = new Scaling(reader);
                    continue;
                case 2:
                    delete = new VaryColors(reader);
                    continue;
                case 3:
                    axPos = new AxisPosition(reader);
                    continue;
                case 4:
                    majorGridlines = new Gridlines(reader);
                    continue;
                case 5:
                    minorGridlines = new Gridlines(reader);
                    continue;
                case 6:
                    title = new Title(reader);
                    continue;
                case 7:
                    numFmt = new NumberFormat4(reader);
                    continue;
                case 8:
                    majorTickMark = new TickMark(reader);
                    continue;
                case 9:
                    minorTickMark = new TickMark(reader);
                    continue;
                case 10:
                    tickLblPos = new TickLabelPosition(reader);
                    continue;
                case 11:
                    spPr = new ShapeProperties2(reader);
                    continue;
                case 12:
                    txPr = new TextBody(reader);
                    continue;
                case 13:
                    crossAx = new ChartId(reader);
                    continue;
                case 14:
                    // crosses and crossesAt share the crossing field. If a source has both, the
                    // later one wins: crosses followed by crossesAt leaves a crossesAt
                    // NumericValue2.
                    crossing = ChildElement.create("crosses", new CrossesValue(reader));
                    continue;
                case 15:
                    crossing = ChildElement.create("crossesAt", new NumericValue2(reader));
                    continue;
                case 16:
                    tickLblSkip = new TickSkip(reader);
                    continue;
                case 17:
                    tickMarkSkip = new TickSkip(reader);
                    continue;
                case 18:
                    extLst = new ExtensionList4(reader);
                    continue;
                default:
                    // Unknown children are dropped here, so they do not reappear in write output.
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
    }
    
    /**
     * Parses the axis from the reader's current element through the inherited readElement.
     */
    public Axis(XmlReader reader) {
        readElement(reader);
    }
    
    /**
     * Used when building an axis in code rather than from XML. write needs axId, scaling, axPos
     * and crossAx to be non-null, and initLinks supplies them.
     */
    public Axis() {
        init();
    }
    
    @Override
    protected void resetDefaults() {
    }
    
    /**
     * The factory and setter fields below are assigned only in initChildren and stay null before
     * it runs. Each one forwards to a private create or set method of this axis.
     */
    private VaryColors.DeleteFactory deleteFactory;
    
    private VaryColors.DeleteSetter deleteSetter;
    
    private Gridlines.GridlinesFactory majorGridlinesFactory;
    
    private Gridlines.GridlinesSetter majorGridlinesSetter;
    
    private Gridlines.GridlinesFactory minorGridlinesFactory;
    
    private Gridlines.GridlinesSetter minorGridlinesSetter;
    
    private Title.TitleFactory titleFactory;
    
    private Title.TitleSetter titleSetter;
    
    private NumberFormat4.NumberFormatFactory numFmtFactory;
    
    private NumberFormat4.NumberFormatSetter numFmtSetter;
    
    private TickMark.TickMarkFactory majorTickMarkFactory;
    
    private TickMark.TickMarkSetter majorTickMarkSetter;
    
    private TickMark.TickMarkFactory minorTickMarkFactory;
    
    private TickMark.TickMarkSetter minorTickMarkSetter;
    
    private TickLabelPosition.TickLabelPositionFactory tickLblPosFactory;
    
    private TickLabelPosition.TickLabelPositionSetter tickLblPosSetter;
    
    private ShapeProperties2.ShapePropertiesFactory spPrFactory;
    
    private ShapeProperties2.ShapePropertiesSetter spPrSetter;
    
    private TextBody.TextPropertiesFactory txPrFactory;
    
    private TextBody.TextPropertiesSetter txPrSetter;
    
    /**
     * Crossing has a single factory that takes the element name, because one slot serves both
     * crosses and crossesAt.
     */
    private ChildElement.ActionFactory crossingFactory;
    
    private TickSkip.TickSkipFactory tickLblSkipFactory;
    
    private TickSkip.TickSkipSetter tickLblSkipSetter;
    
    private TickSkip.TickSkipFactory tickMarkSkipFactory;
    
    private TickSkip.TickSkipSetter tickMarkSkipSetter;
    
    private EffectContainer.EffectContainerFactory extLstFactory;
    
    private EffectContainer.EffectContainerBase extLstSetter;
    
    /**
     * The anonymous classes capture Axis.this, so every factory and setter edits the axis that
     * created it. Handing one out lets other code add children without reaching the private
     * fields.
     */
    @Override
    protected void initChildren() {
        this.deleteFactory = new VaryColors.DeleteFactory() {
            @Override
            public VaryColors createElement() {
                return Axis.this.createDelete();
            }
        };
        this.deleteSetter = new VaryColors.DeleteSetter() {
            @Override
            public void copyFrom(VaryColors value) {
                Axis.this.setDelete(value);
            }
        };
        this.majorGridlinesFactory = new Gridlines.GridlinesFactory() {
            @Override
            public Gridlines createElement() {
                return Axis.this.createMajorGridlines();
            }
        };
        this.majorGridlinesSetter = new Gridlines.GridlinesSetter() {
        };
        this.minorGridlinesFactory = new Gridlines.GridlinesFactory() {
            @Override
            public Gridlines createElement() {
                return Axis.this.createMinorGridlines();
            }
        };
        this.minorGridlinesSetter = new Gridlines.GridlinesSetter() {
        };
        this.titleFactory = new Title.TitleFactory() {
            @Override
            public Title createElement() {
                return Axis.this.createTitle();
            }
        };
        this.titleSetter = new Title.TitleSetter() {
        };
        this.numFmtFactory = new NumberFormat4.NumberFormatFactory() {
            @Override
            public NumberFormat4 createElement() {
                return Axis.this.createNumFmt();
            }
        };
        this.numFmtSetter = new NumberFormat4.NumberFormatSetter() {
            @Override
            public void copyFrom(NumberFormat4 value) {
                Axis.this.setNumFmt(value);
            }
        };
        this.majorTickMarkFactory = new TickMark.TickMarkFactory() {
            @Override
            public TickMark createElement() {
                return Axis.this.createMajorTickMark();
            }
        };
        this.majorTickMarkSetter = new TickMark.TickMarkSetter() {
        };
        this.minorTickMarkFactory = new TickMark.TickMarkFactory() {
            @Override
            public TickMark createElement() {
                return Axis.this.createMinorTickMark();
            }
        };
        this.minorTickMarkSetter = new TickMark.TickMarkSetter() {
        };
        this.tickLblPosFactory = new TickLabelPosition.TickLabelPositionFactory() {
            @Override
            public TickLabelPosition createElement() {
                return Axis.this.createTickLblPos();
            }
        };
        this.tickLblPosSetter = new TickLabelPosition.TickLabelPositionSetter() {
        };
        this.spPrFactory = new ShapeProperties2.ShapePropertiesFactory() {
            @Override
            public ShapeProperties2 createElement() {
                return Axis.this.createSpPr();
            }
        };
        this.spPrSetter = new ShapeProperties2.ShapePropertiesSetter() {
            @Override
            public void copyFrom(ShapeProperties2 value) {
                Axis.this.setSpPr(value);
            }
        };
        this.txPrFactory = new TextBody.TextPropertiesFactory() {
            @Override
            public TextBody createElement() {
                return Axis.this.createTxPr();
            }
        };
        this.txPrSetter = new TextBody.TextPropertiesSetter() {
            @Override
            public void copyFrom(TextBody value) {
                Axis.this.setTxPr(value);
            }
        };
        this.crossingFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createCrossing(String name) {
                return Axis.this.createCrossing(name);
            }
        };
        this.tickLblSkipFactory = new TickSkip.TickSkipFactory() {
            @Override
            public TickSkip createElement() {
                return Axis.this.createTickLblSkip();
            }
        };
        this.tickLblSkipSetter = new TickSkip.TickSkipSetter() {
        };
        this.tickMarkSkipFactory = new TickSkip.TickSkipFactory() {
            @Override
            public TickSkip createElement() {
                return Axis.this.createTickMarkSkip();
            }
        };
        this.tickMarkSkipSetter = new TickSkip.TickSkipSetter() {
        };
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return Axis.this.createExtLst();
            }
        };
        this.extLstSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer effectContainer) {
                Axis.this.setExtLst(effectContainer);
            }
        };
    }
    
    /**
     * Creates the four children that write calls directly. They must stay non-null, or write
     * throws a NullPointerException.
     */
    @Override
    protected void initLinks() {
        this.axId = new ChartId();
        this.scaling = new Scaling();
        this.axPos = new AxisPosition();
        this.crossAx = new ChartId();
    }
    
    /**
     * Emits children in elementOrder sequence, and any new optional child must be written at its
     * table position to keep that order. For example, an axis holding only the four required
     * children writes axId, scaling, axPos and crossAx and nothing else.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The axis itself uses the caller's prefix and name, while all its children are written
        // under the fixed c prefix.
        writer.startElement(prefix, name, null);
        this.axId.write("c", writer, "axId");
        this.scaling.write("c", writer, "scaling");
        if (this.delete != null) {
            this.delete.write("c", writer, "delete");
        }
        this.axPos.write("c", writer, "axPos");
        if (this.majorGridlines != null) {
            this.majorGridlines.write("c", writer, "majorGridlines");
        }
        if (this.minorGridlines != null) {
            this.minorGridlines.write("c", writer, "minorGridlines");
        }
        if (this.title != null) {
            this.title.write("c", writer, "title");
        }
        if (this.numFmt != null) {
            this.numFmt.write("c", writer, "numFmt");
        }
        if (this.majorTickMark != null) {
            this.majorTickMark.write("c", writer, "majorTickMark");
        }
        if (this.minorTickMark != null) {
            this.minorTickMark.write("c", writer, "minorTickMark");
        }
        if (this.tickLblPos != null) {
            this.tickLblPos.write("c", writer, "tickLblPos");
        }
        if (this.spPr != null) {
            this.spPr.write("c", writer, "spPr");
        }
        if (this.txPr != null) {
            this.txPr.write("c", writer, "txPr");
        }
        this.crossAx.write("c", writer, "crossAx");
        
        // The cast follows the name: position 14 (crosses) holds a CrossesValue and position 15
        // (crossesAt) a NumericValue2. A crossing with any other name writes nothing.
        if (this.crossing != null) {
            switch (elementOrder.indexOf(this.crossing.getName())) {
            case 14:
                ((CrossesValue)this.crossing.getValue()).write("c", writer, this.crossing.getName());
                break;
            case 15:
                ((NumericValue2)this.crossing.getValue()).write("c", writer, this.crossing.getName());
                break;
            }
        }
        if (this.tickLblSkip != null) {
            this.tickLblSkip.write("c", writer, "tickLblSkip");
        }
        if (this.tickMarkSkip != null) {
            this.tickMarkSkip.write("c", writer, "tickMarkSkip");
        }
        if (this.extLst != null) {
            this.extLst.write("c", writer, "extLst");
        }
        writer.endElement();
    }
    
    /**
     * Each create method behind these factories allows one instance per field, so a second
     * createElement call throws InvalidElementException while the field is set.
     */
    @Override
    public VaryColors.DeleteFactory getDeleteFactory() {
        return deleteFactory;
    }
    
    /**
     * Stores the new VaryColors before returning it, so the caller edits the same instance the
     * axis will write.
     */
    private VaryColors createDelete() {
        if (delete != null) {
            throw new InvalidElementException("Only one <delete> element can be added.");
        }
        this.delete = new VaryColors();
        return this.delete;
    }
    
    /**
     * Replaces the field without the once-only check; passing null lets createDelete succeed
     * again.
     */
    private void setDelete(VaryColors delete) {
        this.delete = delete;
    }
    
    @Override
    public Gridlines.GridlinesFactory getMajorGridlinesFactory() {
        return majorGridlinesFactory;
    }
    
    /**
     * Major and minor gridlines have separate fields and factories, so one of each may exist.
     */
    private Gridlines createMajorGridlines() {
        if (majorGridlines != null) {
            throw new InvalidElementException("Only one <majorGridlines> element can be added.");
        }
        this.majorGridlines = new Gridlines();
        return this.majorGridlines;
    }
    
    @Override
    public Gridlines.GridlinesFactory getMinorGridlinesFactory() {
        return minorGridlinesFactory;
    }
    
    private Gridlines createMinorGridlines() {
        if (minorGridlines != null) {
            throw new InvalidElementException("Only one <minorGridlines> element can be added.");
        }
        this.minorGridlines = new Gridlines();
        return this.minorGridlines;
    }
    
    @Override
    public Title.TitleFactory getTitleFactory() {
        return titleFactory;
    }
    
    private Title createTitle() {
        if (title != null) {
            throw new InvalidElementException("Only one <title> element can be added.");
        }
        this.title = new Title();
        return this.title;
    }
    
    @Override
    public NumberFormat4.NumberFormatFactory getNumFmtFactory() {
        return numFmtFactory;
    }
    
    private NumberFormat4 createNumFmt() {
        if (numFmt != null) {
            throw new InvalidElementException("Only one <numFmt> element can be added.");
        }
        this.numFmt = new NumberFormat4();
        return this.numFmt;
    }
    
    /**
     * Stores the given value without the once-only check, including null, which lets createNumFmt
     * succeed again.
     */
    private void setNumFmt(NumberFormat4 numFmt) {
        this.numFmt = numFmt;
    }
    
    @Override
    public TickMark.TickMarkFactory getMajorTickMarkFactory() {
        return majorTickMarkFactory;
    }
    
    /**
     * Major and minor tick marks are independent slots of the same TickMark type, and each allows
     * a single instance.
     */
    private TickMark createMajorTickMark() {
        if (majorTickMark != null) {
            throw new InvalidElementException("Only one <majorTickMark> element can be added.");
        }
        this.majorTickMark = new TickMark();
        return this.majorTickMark;
    }
    
    @Override
    public TickMark.TickMarkFactory getMinorTickMarkFactory() {
        return minorTickMarkFactory;
    }
    
    private TickMark createMinorTickMark() {
        if (minorTickMark != null) {
            throw new InvalidElementException("Only one <minorTickMark> element can be added.");
        }
        this.minorTickMark = new TickMark();
        return this.minorTickMark;
    }
    
    @Override
    public TickLabelPosition.TickLabelPositionFactory getTickLblPosFactory() {
        return tickLblPosFactory;
    }
    
    private TickLabelPosition createTickLblPos() {
        if (tickLblPos != null) {
            throw new InvalidElementException("Only one <tickLblPos> element can be added.");
        }
        this.tickLblPos = new TickLabelPosition();
        return this.tickLblPos;
    }
    
    @Override
    public ShapeProperties2.ShapePropertiesFactory getSpPrFactory() {
        return spPrFactory;
    }
    
    private ShapeProperties2 createSpPr() {
        if (spPr != null) {
            throw new InvalidElementException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties2();
        return this.spPr;
    }
    
    /**
     * Stores the reference itself, so later edits through the caller's object show up in this
     * axis's output.
     */
    private void setSpPr(ShapeProperties2 spPr) {
        this.spPr = spPr;
    }
    
    @Override
    public TextBody.TextPropertiesFactory getTxPrFactory() {
        return txPrFactory;
    }
    
    private TextBody createTxPr() {
        if (txPr != null) {
            throw new InvalidElementException("Only one <txPr> element can be added.");
        }
        this.txPr = new TextBody();
        return this.txPr;
    }
    
    /**
     * Like setSpPr, this keeps the caller's TextBody reference and skips the once-only check.
     */
    private void setTxPr(TextBody txPr) {
        this.txPr = txPr;
    }
    
    @Override
    public TickSkip.TickSkipFactory getTickLblSkipFactory() {
        return tickLblSkipFactory;
    }
    
    /**
     * tickLblSkip and tickMarkSkip are separate TickSkip slots, which write emits in that order
     * after crossing.
     */
    private TickSkip createTickLblSkip() {
        if (tickLblSkip != null) {
            throw new InvalidElementException("Only one <tickLblSkip> element can be added.");
        }
        this.tickLblSkip = new TickSkip();
        return this.tickLblSkip;
    }
    
    @Override
    public TickSkip.TickSkipFactory getTickMarkSkipFactory() {
        return tickMarkSkipFactory;
    }
    
    private TickSkip createTickMarkSkip() {
        if (tickMarkSkip != null) {
            throw new InvalidElementException("Only one <tickMarkSkip> element can be added.");
        }
        this.tickMarkSkip = new TickSkip();
        return this.tickMarkSkip;
    }
    
    @Override
    public EffectContainer.EffectContainerBase getExtLstSetter() {
        return extLstSetter;
    }
    
    /**
     * Creates an ExtensionList4 specifically, the type that setExtLst casts to.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }
    
    /**
     * Any EffectContainer that is not an ExtensionList4 makes this cast throw ClassCastException;
     * null passes and clears the field.
     */
    private void setExtLst(EffectContainer effectContainer) {
        this.extLst = (ExtensionList4)effectContainer;
    }
    
    @Override
    public ChildElement.ActionFactory getCrossingFactory() {
        return crossingFactory;
    }
    
    /**
     * Accepts only "crosses" and "crossesAt". Any other name, such as "axId" at position 0, throws
     * InvalidElementException. A second call also throws, even when it asks for the other kind.
     */
    private ChildElement createCrossing(String name) {
        if (crossing != null) {
            throw new InvalidElementException("Crossing already is initialized.");
        }

        switch (elementOrder.indexOf(name)) {
        case 14:
            this.crossing = ChildElement.create("crosses", new CrossesValue());
            break;
        case 15:
            this.crossing = ChildElement.create("crossesAt", new NumericValue2());
            break;
        default:
            throw new InvalidElementException(StringUtil.join("Wrong element: ", name));
        }
        return this.crossing;
    }
    
    /**
     * Child names in schema order. readContent case numbers, the write switch and createCrossing
     * all depend on these positions, e.g. "crosses" is 14 and "crossesAt" is 15.
     */
    private static final NameIndex elementOrder = new NameIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "tickLblSkip", "tickMarkSkip", "extLst");
}
