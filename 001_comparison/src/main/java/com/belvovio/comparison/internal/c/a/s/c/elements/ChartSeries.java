/*
 * Models one chart series. The reader constructor dispatches each child element by local name into
 * a field and collects every dPt child into a list. writeElement emits them under the c prefix in
 * the fixed order idx, order, tx, spPr, marker, dPt, dLbls, cat, val, extLst. Single-valued
 * children are created through accessors that throw DuplicateElementException when the child
 * already exists, while the data-point accessor appends a new item on every call. A second set of
 * accessors returns the current fields as they are, null for any optional child not yet present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.office.markup.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class ChartSeries extends ChartElementBase implements PropertiesHolder
{
    private LongValue index;
    private LongValue order;
    private SeriesText tx;
    private ShapeProperties5 spPr;
    private ChartMarkerElement marker;
    /**
     * The only repeating child; it stays empty rather than null because both constructors create
     * it.
     */
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dLbls;
    private AxisDataSource cat;
    private NumericDataSource val;
    private ExtensionListElement extLst;

    /**
     * These are child element names, and the position of each one is the case number in the
     * constructor's switch.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "idx",
            "order",
            "tx",
            "spPr",
            "marker",
            "dPt",
            "dLbls",
            "cat",
            "val",
            "extLst");

    public ChartSeries(XmlReader reader)
    {
        // The list has to exist before parsing, since each dPt child is added to it as it is read.
        initDataPoints();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // For every child except dPt, a repeat of the same name overwrites the earlier
                // one; unknown names return false and are left to parseChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        index = new LongValue(reader);
                        break;
                    case 1:
                        order = new LongValue(reader);
                        break;
                    case 2:
                        tx = new SeriesText(reader);
                        break;
                    case 3:
                        spPr = new ShapeProperties5(reader);
                        break;
                    case 4:
                        marker = new ChartMarkerElement(reader);
                        break;
                    case 5:
                        ChartSeries2 dataPoint = new ChartSeries2(reader);
                        ChartSeries.this.dataPoints.addItem(dataPoint);
                        break;
                    case 6:
                        dLbls = new DataLabels2(reader);
                        break;
                    case 7:
                        cat = new AxisDataSource(reader);
                        break;
                    case 8:
                        val = new NumericDataSource(reader);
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

    public ChartSeries()
    {
        initDataPoints();
        // idx and order are written with no null check, so a series built in code starts with both
        // present.
        index = new LongValue();
        order = new LongValue();
    }

    private void initDataPoints()
    {
        dataPoints = new ItemList<ChartSeries2>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);

        //index is required
        index.writeElement("c", writer, "idx");
        //order is required
        order.writeElement("c", writer, "order");
        //tx optional
        if (tx != null)
        {
            tx.writeElement("c", writer, "tx");
        }
        //shape properties optional
        if (spPr != null)
        {
            spPr.writeElement("c", writer, "spPr");
        }
        //marker optional
        if (marker != null)
        {
            marker.writeElement("c", writer, "marker");
        }
        //dPt optional
        Iterator iterator = dataPoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ChartSeries2)iterator.next()).writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            // Runs even if writing a data point throws, so an iterator that implements Disposable
            // is released on both paths.
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        //dLbls optional
        if (dLbls != null)
        {
            dLbls.writeElement("c", writer, "dLbls");
        }
        //cat optional
        if (cat != null)
        {
            cat.writeElement("c", writer, "cat");
        }
        //val optional
        if (val != null)
        {
            val.writeElement("c", writer, "val");
        }
        //extension list optional
        if (extLst != null)
        {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the tx child once; a second call fails with DuplicateElementException instead of
     * replacing the existing text, and the other creating accessors below follow the same pattern
     * for their own child.
     */
    @Override
    public SeriesText getSecondaryEffect()
    {
        if (tx != null)
        {
            throw new DuplicateElementException("Only one <tx> element can be added.");
        }
        tx = new SeriesText();
        return tx;
    }

    @Override
    public ShapeProperties5 getSecondaryLine()
    {
        if (spPr != null)
        {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties5();
        return spPr;
    }

    @Override
    public ChartMarkerElement getAxisB()
    {
        if (marker != null)
        {
            throw new DuplicateElementException("Only one <marker> element can be added.");
        }
        marker = new ChartMarkerElement();
        return marker;
    }

    @Override
    public ChartSeries2 getSeries()
    {
        // No duplicate check here: each call adds one more dPt, so three calls leave three data
        // points to be written.
        ChartSeries2 dataPoint = new ChartSeries2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    public DataLabels2 getTextBodyB()
    {
        if (dLbls != null)
        {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        dLbls = new DataLabels2();
        return dLbls;
    }

    @Override
    public final AxisDataSource getRunProperties()
    {
        if (cat != null)
        {
            throw new DuplicateElementException("Only one <cat> element can be added.");
        }
        cat = new AxisDataSource();
        return cat;
    }

    @Override
    public final NumericDataSource getParagraphProperties()
    {
        if (val != null)
        {
            throw new DuplicateElementException("Only one <val> element can be added.");
        }
        val = new NumericDataSource();
        return val;
    }

    @Override
    public ChildContainerElement getSecondaryTransform()
    {
        if (extLst != null)
        {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionListElement();
        return extLst;
    }

    /**
     * The cast makes a ChildContainerElement of any other class fail with ClassCastException;
     * passing null clears extLst.
     */
    @Override
    public void setTransform(ChildContainerElement value)
    {
        extLst = (ExtensionListElement)value;
    }

    /**
     * Plain getters from here on return the stored child without creating it; getPrimaryFill gives
     * idx and getSecondaryFill gives order.
     */
    @Override
    public LongValue getPrimaryFill()
    {
        return index;
    }

    @Override
    public LongValue getSecondaryFill()
    {
        return order;
    }

    @Override
    public SeriesText getPrimaryEffect()
    {
        return tx;
    }

    @Override
    public ShapeProperties5 getPrimaryLine()
    {
        return spPr;
    }

    @Override
    public ChartMarkerElement getAxisA()
    {
        return marker;
    }

    @Override
    public ChartSeries2[] getSeriesArray()
    {
        return dataPoints.toArray(new ChartSeries2[] {});
    }

    @Override
    public DataLabels2 getTextBodyA()
    {
        return dLbls;
    }

    /**
     * getDataLabels returns cat and getLayout returns val, the same fields that getRunProperties
     * and getParagraphProperties create.
     */
    @Override
    public AxisDataSource getDataLabels()
    {
        return cat;
    }

    @Override
    public NumericDataSource getLayout()
    {
        return val;
    }

    /**
     * Returns extLst, the field that getSecondaryTransform creates and setTransform replaces.
     */
    @Override
    public ChildContainerElement getPrimaryTransform()
    {
        return extLst;
    }
}
