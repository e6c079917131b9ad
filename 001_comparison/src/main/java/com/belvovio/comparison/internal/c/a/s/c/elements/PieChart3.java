/*
 * Holds a pie chart element's settings: its type value, colour variation, series, data labels, gap
 * width, split settings, second pie size, series lines and extensions. The reading constructor
 * fills these from child elements and appends every ser and serLines occurrence to its list. The
 * no-argument constructor creates only ofPieType. Single-valued children are added through creator
 * methods that throw if the child already exists, while series and series lines can be added any
 * number of times. The plain getters return the current value, or null when absent, and writeTo
 * emits everything in a fixed order under the c prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.bundled.office.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.bundled.office.engine.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class PieChart3 extends ElementNode implements ModelSource, ChildProvider, ElementWithProperties, ShapePropertiesProvider {
    /**
     * Written without a null check, so it must be set before writeTo.
     */
    private PieValueElement ofPieType;
    private BooleanValue5 varyColors;
    /**
     * Series keep their input or insertion order, which writeTo reproduces.
     */
    private ItemList<PieSeries> series;
    private DataLabels2 dataLabels;
    private AlphaValue gapWidth;
    private AutoIntValue splitType;
    private NumericValue3 splitPosition;
    private CustomSplit customSplit;
    private Percentage2 secondPieSize;
    private ItemList<ShapePropertiesContainer> serLines;
    private ExtensionListElement extensionList;

    private static final NameIndex CHILD_NAMES = new NameIndex(
            "ofPieType",
            "varyColors",
            "ser",
            "dLbls",
            "gapWidth",
            "splitType",
            "splitPos",
            "custSplit",
            "secondPieSize",
            "serLines",
            "extLst");

    public PieChart3(XmlReader reader) {
        // The lists are created before parsing so the handler can append to them.
        initCollections();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Unknown children return false. A repeated single-valued child, such as a second
                // dLbls, overwrites the earlier one.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ofPieType = new PieValueElement(reader);
                        break;
                    case 1:
                        varyColors = new BooleanValue5(reader);
                        break;
                    case 2:
                        PieSeries s = new PieSeries(reader);
                        series.addItem(s);
                        break;
                    case 3:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 4:
                        gapWidth = new AlphaValue(reader);
                        break;
                    case 5:
                        splitType = new AutoIntValue(reader);
                        break;
                    case 6:
                        splitPosition = new NumericValue3(reader);
                        break;
                    case 7:
                        customSplit = new CustomSplit(reader);
                        break;
                    case 8:
                        secondPieSize = new Percentage2(reader);
                        break;
                    case 9:
                        ShapePropertiesContainer propertiesContainer = new ShapePropertiesContainer(reader);
                        serLines.addItem(propertiesContainer);
                        break;
                    case 10:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public PieChart3() {
        initCollections();
        // Only ofPieType is created, since it is the one child writeTo requires; every other
        // single-valued child is optional.
        ofPieType = new PieValueElement();
    }

    /**
     * Keeps both lists non-null for every instance, so writeTo and the array getters never meet a
     * null list.
     */
    private void initCollections() {
        series = new ItemList<PieSeries>();
        serLines = new ItemList<ShapePropertiesContainer>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        ofPieType.writeTo("c", writer, "ofPieType");
        if (varyColors != null) {
            varyColors.writeTo("c", writer, "varyColors");
        }
        Iterator<PieSeries> iterator = series.getEnumerator();
        // try/finally disposes the enumerator when it is Disposable, even if writing a series
        // throws.
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo("c", writer, "ser");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        if (dataLabels != null) {
            dataLabels.writeTo("c", writer, "dLbls");
        }
        if (gapWidth != null) {
            gapWidth.writeTo("c", writer, "gapWidth");
        }
        if (splitType != null) {
            splitType.writeTo("c", writer, "splitType");
        }
        if (splitPosition != null) {
            splitPosition.writeTo("c", writer, "splitPos");
        }
        if (customSplit != null) {
            customSplit.writeTo("c", writer, "custSplit");
        }
        if (secondPieSize != null) {
            secondPieSize.writeTo("c", writer, "secondPieSize");
        }
        Iterator<ShapePropertiesContainer> iterator1 = serLines.getEnumerator();
        // Same dispose pattern as for the series enumerator above.
        try {
            while (iterator1.hasNext()) {
                iterator1.next().writeTo("c", writer, "serLines");
            }
        } finally {
            if (TypeChecks.isInstance(iterator1, Disposable.class)) ((Disposable) iterator1).dispose();
        }
        if (extensionList != null) {
            extensionList.writeTo("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates varyColors once and returns it; a second call throws InvalidOperationException. The
     * first call also throws if the input already held varyColors.
     */
    @Override
    public final BooleanValue5 getProperties() {
        if (varyColors != null) {
            throw new InvalidOperationException("Only one <varyColors> element can be added.");
        }
        varyColors = new BooleanValue5();
        return varyColors;
    }

    /**
     * Unlike the single-valued creators, each call appends a new empty series and returns it.
     */
    @Override
    public ElementBase getChild() {
        PieSeries s = new PieSeries();
        series.addItem(s);
        return s;
    }

    @Override
    public final DataLabels2 getContentRoot() {
        if (dataLabels != null) {
            throw new InvalidOperationException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    public final AlphaValue getShapeProperties() {
        if (gapWidth != null) {
            throw new InvalidOperationException("Only one <gapWidth> element can be added.");
        }
        gapWidth = new AlphaValue();
        return gapWidth;
    }

    /**
     * Throws if splitType already exists, whether it was read from input or created earlier.
     */
    public final AutoIntValue createSplitType() {
        if (splitType != null) {
            throw new InvalidOperationException("Only one <splitType> element can be added.");
        }
        splitType = new AutoIntValue();
        return splitType;
    }

    public final NumericValue3 createSplitPosition() {
        if (splitPosition != null) {
            throw new InvalidOperationException("Only one <splitPos> element can be added.");
        }
        splitPosition = new NumericValue3();
        return splitPosition;
    }

    @Override
    public CustomSplit getEndPosition() {
        if (customSplit != null) {
            throw new InvalidOperationException("Only one <custSplit> element can be added.");
        }
        customSplit = new CustomSplit();
        return customSplit;
    }

    public final Percentage2 createSecondPieSize() {
        if (secondPieSize != null) {
            throw new InvalidOperationException("Only one <secondPieSize> element can be added.");
        }
        secondPieSize = new Percentage2();
        return secondPieSize;
    }

    /**
     * Has no limit: each call adds another empty series-lines entry.
     */
    @Override
    public final ShapePropertiesContainer createSerLines() {
        ShapePropertiesContainer o = new ShapePropertiesContainer();
        serLines.addItem(o);
        return o;
    }

    /**
     * Replaces any existing extension list. The cast throws ClassCastException if element is not
     * an ExtensionListElement.
     */
    @Override
    public void setAttributes(ChildContainerElement element) {
        extensionList = (ExtensionListElement) element;
    }

    @Override
    public PieValueElement getFrameStyle() {
        return ofPieType;
    }

    @Override
    public BooleanValue5 getCharStyle() {
        return varyColors;
    }

    @Override
    public ElementBase[] getChildren() {
        return series.toArray(new PieSeries[0]);
    }

    @Override
    public DataLabels2 getRightBorder() {
        return dataLabels;
    }

    @Override
    public AlphaValue getColumnWidths() {
        return gapWidth;
    }

    @Override
    public AutoIntValue getComment() {
        return splitType;
    }

    @Override
    public NumericValue3 getHyperlink() {
        return splitPosition;
    }

    @Override
    public CustomSplit getStartPosition() {
        return customSplit;
    }

    @Override
    public Percentage2 getTextAlign() {
        return secondPieSize;
    }

    @Override
    public ShapePropertiesContainer[] getTableStyle() {
        return serLines.toArray(new ShapePropertiesContainer[0]);
    }

    @Override
    public ChildContainerElement getAttributes() {
        return extensionList;
    }
}
