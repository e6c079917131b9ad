/*
 * Holds a bar chart element's children, builds them either from an XmlReader or through creator
 * methods, and writes them back out as XML. The reading constructor maps each child's local name
 * to a slot through the fieldNames index. Single-valued slots are plain fields, while ser and axId
 * entries accumulate in ItemLists. The creator methods fill the same fields and refuse a second
 * copy of any single-valued child. writeElement emits all present children in the fixed order of
 * fieldNames, with the c prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class BarChart extends ElementNode implements ModelSource, PlanProvider, ContentHolder, ElementWithProperties, ShapePropertiesProvider {
    /**
     * The lists are created before parsing so that the ser and axId cases can append to them. Each
     * recognised name replaces or appends to the matching field, and a name outside fieldNames
     * reaches the default branch and returns false.
     */
    public BarChart(XmlReader reader) {
        initLists();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Case numbers are positions in fieldNames; for example, a child named gapDepth
                // has index 6 and fills gapDepth.
                switch (fieldNames.indexOf(reader.getLocalName())) {
                    case 0:
                        barDir = new ColumnReference(reader);
                        break;
                    case 1:
                        grouping = new BarGroupingElement(reader);
                        break;
                    case 2:
                        varyColors = new BooleanValue5(reader);
                        break;
                    case 3:
                        ChartSeries7 iSeries = new ChartSeries7(reader);
                        series.addItem(iSeries);
                        break;
                    case 4:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 5:
                        gapWidth = new AlphaValue(reader);
                        break;
                    case 6:
                        gapDepth = new AlphaValue(reader);
                        break;
                    case 7:
                        shape = new MathBoxValue(reader);
                        break;
                    case 8:
                        ValueElement11 axId = new ValueElement11(reader);
                        axIds.addItem(axId);
                        break;
                    case 9:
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
     * barDir is created here because writeElement writes it without a null check; the other
     * single-valued children stay null until they are added.
     */
    public BarChart() {
        initLists();
        barDir = new ColumnReference();
    }

    /**
     * Both constructors call this, so series and axIds are non-null in every instance.
     */
    private void initLists() {
        series = new ItemList<>();
        axIds = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        // Children always use the c prefix, whatever prefix the caller passes for this element,
        // and optional children are skipped when null.
        writer.writeStartElement(prefix, elementName, null);
        barDir.writeElement("c", writer, "barDir");
        if (grouping != null)
            grouping.writeElement("c", writer, "grouping");
        if (varyColors != null)
            varyColors.writeElement("c", writer, "varyColors");
        Iterator<ChartSeries7> seriesIter = series.iterate();
        try {
            while (seriesIter.hasNext())
                (seriesIter.next()).writeElement("c", writer, "ser");
        } finally {
            // The finally block disposes the iterator if it is Disposable, even when writing a
            // series throws.
            if (TypeChecks.isInstance(seriesIter, Disposable.class)) {
                (Disposable.class.cast(seriesIter)).dispose();
            }
        }
        if (dataLabels != null)
            dataLabels.writeElement("c", writer, "dLbls");
        if (gapWidth != null)
            gapWidth.writeElement("c", writer, "gapWidth");
        if (gapDepth != null)
            gapDepth.writeElement("c", writer, "gapDepth");
        if (shape != null)
            shape.writeElement("c", writer, "shape");
        Iterator<ValueElement11> axIter = axIds.iterate();
        try {
            while (axIter.hasNext())
                (axIter.next()).writeElement("c", writer, "axId");
        } finally {
            if (TypeChecks.isInstance(axIter, Disposable.class)) {
                (Disposable.class.cast(axIter)).dispose();
            }
        }
        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Each single-valued creator follows this pattern: it throws DuplicateElementException if the
     * field is already set, and otherwise creates, stores and returns a new child.
     */
    public final BarGroupingElement addGrouping() {
        if (grouping != null)
            throw new DuplicateElementException("Only one <grouping> element can be added.");
        grouping = new BarGroupingElement();
        return grouping;
    }

    /**
     * Creates the varyColors child in spite of the method name; a second call throws.
     */
    @Override
    public final BooleanValue5 getProperties() {
        if (varyColors != null)
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        varyColors = new BooleanValue5();
        return varyColors;
    }

    /**
     * Appends a new empty series on every call; there is no limit on the number of ser entries.
     */
    @Override
    public ChartElementBase getChild() {
        ChartSeries7 iSeries = new ChartSeries7();
        series.addItem(iSeries);
        return iSeries;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        if (dataLabels != null)
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    /**
     * Creates gapWidth, while getContent below creates gapDepth; both are AlphaValue.
     */
    @Override
    public final AlphaValue getShapeProperties() {
        if (gapWidth != null)
            throw new DuplicateElementException("Only one <gapWidth> element can be added.");
        gapWidth = new AlphaValue();
        return gapWidth;
    }

    @Override
    public final AlphaValue getContent() {
        if (gapDepth != null)
            throw new DuplicateElementException("Only one <gapDepth> element can be added.");
        gapDepth = new AlphaValue();
        return gapDepth;
    }

    @Override
    public MathBoxValue getTrailingSpace() {
        if (shape != null)
            throw new DuplicateElementException("Only one <shape> element can be added.");
        shape = new MathBoxValue();
        return shape;
    }

    /**
     * Appends a new axId entry on each call, as getChild does for series.
     */
    @Override
    public final ValueElement11 getPlan() {
        ValueElement11 axId = new ValueElement11();
        axIds.addItem(axId);
        return axId;
    }

    /**
     * The cast throws ClassCastException if the argument is not an ExtensionListElement. Unlike
     * the creators, this overwrites any existing extLst.
     */
    @Override
    public void setAttributes(ChildContainerElement extLst) {
        this.extLst = (ExtensionListElement) extLst;
    }

    /**
     * From here on, the getters return the stored field, which may be null for optional children.
     */
    @Override
    public ColumnReference getDefaultStyle() {
        return barDir;
    }

    public final BarGroupingElement getGrouping() {
        return grouping;
    }

    @Override
    public BooleanValue5 getFrameStyle() {
        return varyColors;
    }

    /**
     * Returns the series as an array; getParts does the same for axIds.
     */
    @Override
    public ChartElementBase[] getChildren() {
        return series.toArray(new ChartSeries7[0]);
    }

    @Override
    public DataLabels2 getCharStyle() {
        return dataLabels;
    }

    @Override
    public AlphaValue getRightBorder() {
        return gapWidth;
    }

    @Override
    public AlphaValue getLeftBorder() {
        return gapDepth;
    }

    @Override
    public MathBoxValue getLeadingSpace() {
        return shape;
    }

    @Override
    public ValueElement11[] getParts() {
        return axIds.toArray(new ValueElement11[0]);
    }

    @Override
    public ChildContainerElement getAttributes() {
        return extLst;
    }

    /**
     * A null field means that child is absent and is omitted on write, with barDir as the
     * exception.
     */
    private ColumnReference barDir;
    private BarGroupingElement grouping;
    private BooleanValue5 varyColors;
    private ItemList<ChartSeries7> series;
    private DataLabels2 dataLabels;
    private AlphaValue gapWidth;
    private AlphaValue gapDepth;
    private MathBoxValue shape;
    private ItemList<ValueElement11> axIds;
    private ExtensionListElement extLst;

    /**
     * Order matters here: the positions must match the constructor's case numbers, and
     * writeElement emits children in this same order.
     */
    private static final NameIndex fieldNames = new NameIndex(new String[]{
            "barDir",
            "grouping",
            "varyColors",
            "ser",
            "dLbls",
            "gapWidth",
            "gapDepth",
            "shape",
            "axId",
            "extLst"
    });

}
