/*
 * Models an XML element with eight kinds of children. The reader constructor dispatches each child
 * by name, either into a single-value field or by appending to the series or axis-id list. writeTo
 * emits the children again in a fixed order under the "c" prefix. Single-value parts are added by
 * creator methods that refuse a second instance, while series and axis ids accumulate through
 * methods that append a new item on every call. Getters return the stored objects, or null where
 * nothing was parsed or created.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.runtime.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class Area3DChart2 extends ElementNode
    implements ModelSource, PlanProvider, ContentHolder, ParagraphContainer2, ElementWithProperties {
    private IntegerValue grouping;
    private BooleanValue5 varyColors;
    /**
     * Holds every ser child in the order it was read or appended; writeTo emits them in that same
     * order.
     */
    private ItemList<ChartSeries3> series; //element ser
    private DataLabels2 dataLabels;
    private ShapePropertiesContainer dropLines;
    private AlphaValue gapDepth;
    private ItemList<ValueElement11> axIds; //element axId
    private ExtensionListElement extLst; //element extLst
        
    public Area3DChart2(final XmlReader reader) {
        // The lists must exist before parsing, because the handler appends ser and axId children
        // to them.
        initCollections();
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The child's local name is looked up in ELEMENT_NAMES and the index picks the
                // field; e.g. "dLbls" sits at position 3 and fills dataLabels. Any index outside
                // 0-7 falls to default and returns false, so the child is reported as not handled.
                switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: //grouping
                        // While parsing, a repeated single-value child replaces the earlier one;
                        // only the create methods throw on duplicates.
                        grouping = new IntegerValue(reader);
                        break;
                    case 1: //varyColors
                        varyColors = new BooleanValue5(reader);
                        break;
                    case 2: //ser
                        ChartSeries3 chartSeries = new ChartSeries3(reader);
                        series.addItem(chartSeries);
                        break;
                    case 3: //dLbls
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 4: //dropLines
                        dropLines = new ShapePropertiesContainer(reader);
                        break;
                    case 5: //gapDepth
                        gapDepth = new AlphaValue(reader);
                        break;
                    case 6: //axId
                        ValueElement11 axIdElement = new ValueElement11(reader);
                        axIds.addItem(axIdElement);
                        break;
                    case 7: //extLst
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
     * Builds an empty element; the single-value fields stay null until the create methods fill
     * them.
     */
    public Area3DChart2() {
        initCollections();
    }
    
    private void initCollections() {
        series = new ItemList<ChartSeries3>();
        axIds = new ItemList<ValueElement11>();
    }
    
    @Override
    public void writeTo(String prefix, XmlWriter writer, String elementName) {
        // Children are always written with the "c" prefix, whatever prefix is passed for this
        // element, and in the order grouping, varyColors, ser, dLbls, dropLines, gapDepth, axId,
        // extLst.
        writer.writeStartElement(prefix, elementName, null);
        if (grouping != null) {
            grouping.writeTo("c", writer, "grouping"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (varyColors != null) {
            varyColors.writeTo("c", writer, "varyColors"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Iterator seriesIterator = series.getItemIterator();
        try {
            while (seriesIterator.hasNext()) {
                ((ChartSeries3) seriesIterator.next()).writeTo("c", writer, "ser"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } finally {
            // The finally block makes dispose run even when writing a series throws, but only if
            // the iterator is Disposable.
            if (TypeChecks.isInstanceOf(seriesIterator, Disposable.class)) {
                ((Disposable) seriesIterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeTo("c", writer, "dLbls"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (dropLines != null) {
            dropLines.writeTo("c", writer, "dropLines"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (gapDepth != null) {
            gapDepth.writeTo("c", writer, "gapDepth"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Iterator axIdIterator = axIds.getItemIterator();
        try {
            while (axIdIterator.hasNext()) {
                ((ValueElement11) axIdIterator.next()).writeTo("c", writer, "axId"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } finally {
            if (TypeChecks.isInstanceOf(axIdIterator, Disposable.class)) {
                ((Disposable) axIdIterator).dispose();
            }
        }
        if (extLst != null) {
            extLst.writeTo("c", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        writer.writeEndElement();
    }

    /**
     * The positions here are the case numbers in the parsing switch, so inserting a name shifts
     * every later case.
     */
    private static final NameIndex ELEMENT_NAMES =
            new NameIndex("grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", "axId", "extLst");
    
    /**
     * Throws DuplicateElementException if grouping is already set, whether by parsing or by an
     * earlier call; otherwise it returns the new empty value for the caller to fill.
     */
    public final IntegerValue createGrouping() {
        if (this.grouping != null) {
            throw new DuplicateElementException("Only one <grouping> element can be added.");
        }
        this.grouping = new IntegerValue();
        return this.grouping;
    }
    
    public final IntegerValue getGrouping() {
        return grouping;
    }
    
    /**
     * Creates and stores a new varyColors value, throwing DuplicateElementException if one exists;
     * getFrameStyle returns that same object, or null before creation.
     */
    @Override
	public final BooleanValue5 getProperties() {
        if (this.varyColors != null) {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }
        this.varyColors = new BooleanValue5();
        return this.varyColors;		
	}
	
    @Override
	public BooleanValue5 getFrameStyle() {
    	return this.varyColors;
	}
		
    /**
     * Appends a new empty series on every call, with no duplicate check, and returns it for the
     * caller to fill; it is written after any series already in the list.
     */
    @Override
	public ChartElementBase getChild() {
    	ChartSeries3 lineSeries = new ChartSeries3();
        series.addItem(lineSeries);
        return lineSeries;
	}
    
    /**
     * Returns the series as an array in list order; an empty list gives a zero-length array.
     */
    @Override
    public ChartElementBase[] getChildren() {
        return series.toArray(new ChartSeries3[0]);
    }
    
    /**
     * Same one-only rule as createGrouping; getCharStyle returns the stored labels or null.
     */
    @Override
	public final DataLabels2 createDataLabels() {
        if (this.dataLabels != null) {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }
    
    @Override
    public DataLabels2 getCharStyle() {
        return this.dataLabels;
    }

    @Override
    public final ShapePropertiesContainer createDropLines() {
        if (this.dropLines != null) {
            throw new DuplicateElementException("Only one <dropLines> element can be added.");
        }
        this.dropLines = new ShapePropertiesContainer();
        return this.dropLines;
    }
    
    @Override
    public ShapePropertiesContainer getBottomBorder() {
        return dropLines;
    }
	
    @Override
	public final AlphaValue createGapDepth() {
        if (this.gapDepth != null) {
            throw new DuplicateElementException("Only one <gapDepth> element can be added.");
        }
        this.gapDepth = new AlphaValue();
        return this.gapDepth;
    }
    
    @Override
	public AlphaValue getLeftBorder() {
        return this.gapDepth;
	}	
    
    /**
     * Like getChild, this appends a new axis id on every call; getParts returns all of them in
     * order.
     */
    @Override
	public final ValueElement11 getPlan() {
    	ValueElement11 axisId = new ValueElement11();
        axIds.addItem(axisId);
        return axisId;
	}
	
    @Override
    public ValueElement11[] getParts() {
        return axIds.toArray(new ValueElement11[0]);
    }
    
    /**
     * Stores the parent as extLst. The cast throws ClassCastException for any
     * ChildContainerElement that is not an ExtensionListElement, and null clears the field so
     * writeTo skips extLst.
     */
    @Override
    public void setAttributes(ChildContainerElement parent) {
        this.extLst = (ExtensionListElement)parent;    
    }

	@Override
    public  ChildContainerElement getAttributes() {
        return this.extLst;
    }	    
}
