/*
 * Holds the children of a 3-D area chart group, filled either by reading them from XML or through
 * the create methods, and writes them back in a fixed order. The reading constructor picks the
 * field to fill from the child's position in CHILD_NAMES. The no-argument constructor prefills
 * grouping and three axis id slots. Single children are created at most once, and a second create
 * call throws DuplicateElementException, while series can be appended without limit. writeElement
 * emits the children that are present, in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.presentation.runtime.system.xml.XmlReader;

import java.util.Iterator;

/**
 * 3-D area chart group. The grouping child and up to three axId entries are written when present. Series and
 * axIds may repeat, and each occurrence is appended to its list in reading or creation order.
 */
public class Area3DChart extends ElementNode implements ModelSource, ContentHolder, ParagraphContainer2, ElementWithProperties {
    /**
     * A name's position in this list is the case number used by the reading switch, so reordering
     * the names means renumbering the cases.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", "axId", "extLst");
    private IntegerValue grouping;
    private BooleanValue5 varyColors;
    /**
     * Series in reading or creation order; initFields creates the list before any parsing, so it
     * is never null.
     */
    private ItemList<ChartSeries5> serList;
    private DataLabels2 dLbls;
    private ShapePropertiesContainer dropLines;
    private AlphaValue gapDepth;
    /**
     * Axis id entries in reading or creation order; writeElement only ever emits the first three.
     */
    private ItemList<ValueElement11> axIds;
    private ExtensionListElement extLst;

    /**
     * Each matched child is stored in its field; a repeated single child replaces the earlier one
     * because its case just reassigns the field.
     */
    public Area3DChart(final XmlReader reader) {
        // Must run before parseChildren, since the ser and axId cases append to these lists.
        this.initFields();
        this.parseChildren(reader, new ElementHandler(){
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Unmatched names fall to the default case, which returns false instead of
                        // true.
                        grouping = new IntegerValue(reader);
                        break;
                    case 1:
                        varyColors = new BooleanValue5(reader);
                        break;
                    case 2:
                        ChartSeries5 series = new ChartSeries5(reader);
                        serList.addItem(series);
                        break;
                    case 3:
                        dLbls = new DataLabels2(reader);
                        break;
                    case 4:
                        dropLines = new ShapePropertiesContainer(reader);
                        break;
                    case 5:
                        gapDepth = new AlphaValue(reader);
                        break;
                    case 6:
                        ValueElement11 axId = new ValueElement11(reader);
                        axIds.addItem(axId);
                        break;
                    case 7:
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
     * Creates grouping and the three axId slots that writeElement writes. The other
     * single children stay null until created.
     */
    public Area3DChart() {
        this.initFields();
        this.grouping = new IntegerValue();
        // Three axis id slots, written in order.
        this.axIds.addItem(new ValueElement11());
        this.axIds.addItem(new ValueElement11());
        this.axIds.addItem(new ValueElement11());
    }

    /**
     * Shared by both constructors, so both lists are non-null in every instance.
     */
    private void initFields() {
        this.serList = new ItemList<ChartSeries5>();
        this.axIds = new ItemList<ValueElement11>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The caller supplies the prefix and element name; every child below is written with the c
        // prefix.
        writer.writeStartElement(prefix, name, null);
        if (this.grouping != null) {
            this.grouping.writeElement("c", writer, "grouping");
        }
        if (this.varyColors != null) {
            this.varyColors.writeElement("c", writer, "varyColors");
        }

        // Series go between varyColors and dLbls, one ser element per list entry.
        Iterator iterator = this.serList.getIterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeries5)iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            // Runs even if a series write throws, and releases the iterator only when it
            // implements Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        if (this.dLbls != null) {
            this.dLbls.writeElement("c", writer, "dLbls");
        }

        if (this.dropLines != null) {
            this.dropLines.writeElement("c", writer, "dropLines");
        }

        if (this.gapDepth != null) {
            this.gapDepth.writeElement("c", writer, "gapDepth");
        }

        // Only slots 0, 1 and 2 are written, and only those present. Extra axIds read from XML stay
        // in the list but are not emitted.
        int axIdCount = this.axIds.toArray(new ValueElement11[0]).length;
        // Example: an instance read with two axId children gives a count of 2, so the first two
        // axId elements are written and getThirdPart is never called.
        if (axIdCount > 0) {
            this.getFirstPart().writeElement("c", writer, "axId");
        }
        if (axIdCount > 1) {
            this.getSecondPart().writeElement("c", writer, "axId");
        }
        if (axIdCount > 2) {
            this.getThirdPart().writeElement("c", writer, "axId");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public final BooleanValue5 getProperties() {
        // Creates varyColors once; a second call, or a call after a varyColors child was read,
        // throws DuplicateElementException.
        if (this.varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        } else {
            this.varyColors = new BooleanValue5();
            return this.varyColors;
        }
    }

    @Override
    public ChartElementBase getChild() {
        // Unlike the single-child creators, each call appends another empty series, so repeated
        // calls add more ser elements.
        ChartSeries5 series = new ChartSeries5();
        this.serList.addItem(series);
        return series;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        // Same create-once rule, applied to dLbls.
        if (this.dLbls != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        } else {
            this.dLbls = new DataLabels2();
            return this.dLbls;
        }
    }

    @Override
    public final ShapePropertiesContainer getSectionProperties() {
        // Same create-once rule, applied to dropLines.
        if (this.dropLines != null) {
            throw new DuplicateElementException("Only one <dropLines> element can be added.");
        } else {
            this.dropLines = new ShapePropertiesContainer();
            return this.dropLines;
        }
    }

    @Override
    public final AlphaValue getContent() {
        // Same create-once rule, applied to gapDepth.
        if (this.gapDepth != null) {
            throw new DuplicateElementException("Only one <gapDepth> element can be added.");
        } else {
            this.gapDepth = new AlphaValue();
            return this.gapDepth;
        }
    }

    @Override
    public void setAttributes(ChildContainerElement value) {
        // Replaces extLst with no duplicate check; value must be an ExtensionListElement or null,
        // or the cast throws ClassCastException.
        this.extLst = (ExtensionListElement)value;
    }

    public final IntegerValue getGrouping() {
        return this.grouping;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        return this.varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns the series in list order as an array.
        return (this.serList.toArray(new ChartSeries5[0]));
    }

    @Override
    public DataLabels2 getCharStyle() {
        return this.dLbls;
    }

    @Override
    public ShapePropertiesContainer getBottomBorder() {
        return this.dropLines;
    }

    @Override
    public AlphaValue getLeftBorder() {
        return this.gapDepth;
    }

    @Override
    public ValueElement11 getFirstPart() {
        // Slot 0 of axIds; writeElement calls this only when the list holds at least one entry,
        // and likewise slots 1 and 2 need two and three.
        return this.axIds.get_Item(0);
    }

    @Override
    public ValueElement11 getSecondPart() {
        return this.axIds.get_Item(1);
    }

    @Override
    public ValueElement11 getThirdPart() {
        return this.axIds.get_Item(2);
    }

    @Override
    public ChildContainerElement getAttributes() {
        return this.extLst;
    }
}
