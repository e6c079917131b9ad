/*
 * Holds a pie chart's parts: optional varyColors, data labels, first slice angle, hole size and
 * extension list, plus any number of series. The reading constructor fills them from child
 * elements, and writeElement writes them back in a fixed order under prefix c. The interface
 * methods with general names map onto these parts. Some create a part and throw
 * DuplicateElementException if it already exists, getChild appends a new series, and the remaining
 * getters return the stored part, which may be null.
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

public class PieChart4 extends ElementNode implements ModelSource, ElementWithProperties, ShapePropertiesProvider2
{
    private BooleanValue5 varyColors;
    private ItemList<PieSeries> series;
    private DataLabels2 dataLabels;
    private ScaleValue firstSliceAngle;
    private ByteValue10Element holeSize;
    private ExtensionListElement extensionList;
    
    /**
     * Positions 0 to 5 are the case numbers in the reading constructor, so the order of names must
     * match it.
     */
    private static final NameIndex PIE_CHART_ATTRIBUTES;
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (varyColors != null) {
            varyColors.writeElement("c", xmlWriter, "varyColors");
        }
        // Series are written between varyColors and dLbls, each with writeTo rather than
        // writeElement. The finally block disposes the iterator when it implements Disposable,
        // even if a write throws.
        final Iterator<PieSeries> iterator = series.iterator();
        try {
            while (iterator.hasNext()) {
                final PieSeries pieSeries = iterator.next();
                pieSeries.writeTo("c", xmlWriter, "ser");
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeTo("c", xmlWriter, "dLbls");
        }
        if (firstSliceAngle != null) {
            firstSliceAngle.writeElement("c", xmlWriter, "firstSliceAng");
        }
        if (holeSize != null) {
            holeSize.writeElement("c", xmlWriter, "holeSize");
        }
        if (extensionList != null) {
            extensionList.writeElement("c", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    public PieChart4(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // A single part is replaced when its element repeats, while each ser is appended,
                // so series keep their input order.
                switch (PieChart4.PIE_CHART_ATTRIBUTES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        PieChart4.this.varyColors = new BooleanValue5(xmlReader);
                        break;
                    }
                    case 1: {
                        PieChart4.this.series.addItem(new PieSeries(xmlReader));
                        break;
                    }
                    case 2: {
                        PieChart4.this.dataLabels = new DataLabels2(xmlReader);
                        break;
                    }
                    case 3: {
                        PieChart4.this.firstSliceAngle = new ScaleValue(xmlReader);
                        break;
                    }
                    case 4: {
                        PieChart4.this.holeSize = new ByteValue10Element(xmlReader);
                        break;
                    }
                    case 5: {
                        PieChart4.this.extensionList = new ExtensionListElement(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public PieChart4() {
        this.initDefaults();
    }
    
    /**
     * The series list must exist before parseChildren runs, because case 1 adds to it.
     */
    private void initDefaults() {
        this.series = new ItemList<PieSeries>();
    }
    
    @Override
    public final BooleanValue5 getProperties() {
        if (this.varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }
        return this.varyColors = new BooleanValue5();
    }
    
    @Override
    public ChartElementBase getChild() {
        final PieSeries pieSeries = new PieSeries();
        this.series.addItem(pieSeries);
        return pieSeries;
    }
    
    @Override
    public final DataLabels2 getContentRoot() {
        if (dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        return dataLabels = new DataLabels2();
    }
    
    @Override
    public final ScaleValue getShapeProperties() {
        if (firstSliceAngle != null) {
            throw new DuplicateElementException("Only one <firstSliceAng> element can be added.");
        }
        return firstSliceAngle = new ScaleValue();
    }
    
    public final ByteValue10Element createHoleSize() {
        if (holeSize != null) {
            throw new DuplicateElementException("Only one <holeSize> element can be added.");
        }
        return holeSize = new ByteValue10Element();
    }
    
    /**
     * Replaces the extension list with no duplicate check. An argument that is not an
     * ExtensionListElement throws ClassCastException at the cast, while null clears the list.
     */
    @Override
    public void setAttributes(final ChildContainerElement attributes) {
        extensionList = (ExtensionListElement)attributes;
    }
    
    @Override
    public BooleanValue5 getFrameStyle() {
        return varyColors;
    }
    
    @Override
    public ChartElementBase[] getChildren() {
        return this.series.toArray(new PieSeries[0]);
    }
    
    @Override
    public DataLabels2 getCharStyle() {
        return dataLabels;
    }
    
    @Override
    public ScaleValue getFontFace() {
        return firstSliceAngle;
    }
    
    @Override
    public ByteValue10Element getFontSize() {
        return holeSize;
    }
    
    @Override
    public ChildContainerElement getAttributes() {
        return extensionList;
    }
    
    static {
        PIE_CHART_ATTRIBUTES = new NameIndex(new String[] { "varyColors", "ser", "dLbls", "firstSliceAng", "holeSize", "extLst" });
    }
}
