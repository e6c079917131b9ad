/*
 * Models one chart series with x and y values as a tree of child elements that can be read from
 * XML, built up in code and written back. The parsing constructor fills fields from children
 * matched by local name, whatever their order. The no-argument constructor starts with only idx
 * and order. Callers then use the create-style accessors, which reject a second single-valued
 * child and append to the three repeatable lists. writeElement emits everything in one fixed order
 * under the c prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.slides.format.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

import java.util.Iterator;

/**
 * A chart series with x and y values.
 */
public class LineSeries extends ChartElementBase implements ShapeProvider, ShapeSource, ElementProvider2
{
    /**
     * index and order are written without a null check, so both must be set before writeElement.
     * The no-argument constructor creates both, while the parsing constructor sets them only when
     * idx and order children appear.
     */
    private LongValue index;
    private LongValue order;
    private SeriesText textBody;
    private ShapeProperties5 spPr;
    private ChartMarkerElement marker;
    /**
     * dataPoints, trendlines and errBars hold the repeatable children dPt, trendline and errBars.
     * initLists must run before parsing so the handler has lists to append to.
     */
    private ItemList<ChartSeries2> dataPoints;
    private DataLabels2 dLbls;
    private ItemList<TrendlineElement> trendlines;
    private ItemList<ErrorBars> errBars;
    private AxisDataSource xVal;
    private NumericDataSource yVal;
    private BooleanValue5 smooth;
    private ExtensionListElement extLst;
    
    /**
     * A name's position in this list is its case number in the handler below; inserting a name
     * shifts every later case.
     */
    private static final NameIndex childNames = new NameIndex(
        "idx", "order", "tx", "spPr", "marker",
        "dPt", "dLbls", "trendline", "errBars",
        "xVal", "yVal", "smooth", "extLst");
    
    public LineSeries(final XmlReader reader)
    {
        initLists();
        
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(final XmlReader childReader)
            {
                // When parsing meets a second single-valued child such as tx, it simply replaces
                // the earlier one, unlike the create methods, which throw.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case  0: index = new LongValue(reader); break;
                    case  1: order = new LongValue(reader); break;
                    case  2: textBody = new SeriesText(reader); break;
                    case  3: spPr = new ShapeProperties5(reader); break;
                    case  4: marker = new ChartMarkerElement(reader); break;
                    case  5: { ChartSeries2 dataPoint = new ChartSeries2(reader); dataPoints.addItem(dataPoint); } break;
                    case  6: dLbls = new DataLabels2(reader); break;
                    case  7: { TrendlineElement trendline = new TrendlineElement(reader); trendlines.addItem(trendline); } break;
                    case  8: { ErrorBars errBar = new ErrorBars(reader); errBars.addItem(errBar); } break;
                    case  9: xVal = new AxisDataSource(reader); break;
                    case 10: yVal = new NumericDataSource(reader); break;
                    case 11: smooth = new BooleanValue5(reader); break;
                    case 12: extLst = new ExtensionListElement(reader); break;
                    // Unmatched names return false; every matched branch breaks out to the shared
                    // return true.
                    default: return false;
                }
                return true;
            }
        });
    }
    
    public LineSeries()
    {
        initLists();
        
        index = new LongValue();
        order = new LongValue();
    }
    
    private void initLists()
    {
        dataPoints = new ItemList<ChartSeries2>();
        trendlines = new ItemList<TrendlineElement>();
        errBars = new ItemList<ErrorBars>();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // Output order is fixed regardless of read or creation order: idx, order, tx, spPr,
        // marker, every dPt, dLbls, every trendline, every errBars, xVal, yVal, smooth, extLst.
        writer.writeStartElement(prefix, name, null);
        index.writeElement("c", writer, "idx");
        order.writeElement("c", writer, "order");
        if (textBody != null)
        {
            textBody.writeElement("c", writer, "tx");
        }
        if (spPr != null)
        {
            spPr.writeElement("c", writer, "spPr");
        }
        if (marker != null)
        {
            marker.writeElement("c", writer, "marker");
        }
        // Each list iterator is disposed in its finally block when it implements Disposable, even
        // if writing an item throws.
        Iterator<ChartSeries2> dataPointIter = dataPoints.getIterator();
        try
        {
            while (dataPointIter.hasNext())
            {
                dataPointIter.next().writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(dataPointIter, Disposable.class))
            {
                ((Disposable) dataPointIter).dispose();
            }
        }
        if (dLbls != null)
        {
            dLbls.writeElement("c", writer, "dLbls");
        }
        Iterator<TrendlineElement> trendlineIter = trendlines.getIterator();
        try
        {
            while (trendlineIter.hasNext())
            {
                trendlineIter.next().writeElement("c", writer, "trendline");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(trendlineIter, Disposable.class))
            {
                ((Disposable) trendlineIter).dispose();
            }
        }
        Iterator<ErrorBars> errBarIter = errBars.getIterator();
        try
        {
            while (errBarIter.hasNext())
            {
                errBarIter.next().writeElement("c", writer, "errBars");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(errBarIter, Disposable.class))
            {
                ((Disposable) errBarIter).dispose();
            }
        }
        if (xVal != null)
        {
            xVal.writeElement("c", writer, "xVal");
        }
        if (yVal != null)
        {
            yVal.writeElement("c", writer, "yVal");
        }
        if (smooth != null)
        {
            smooth.writeElement("c", writer, "smooth");
        }
        if (extLst != null)
        {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    @Override
    public SeriesText getSecondaryEffect()
    {
        // Single-valued creators share one pattern. They throw DuplicateElementException if the
        // child already exists; otherwise they store a new default instance and return it to be
        // filled. A second call to getSecondaryEffect therefore throws.
        if (textBody != null) throw new DuplicateElementException("Only one <tx> element can be added.");
        textBody = new SeriesText();
        return textBody;
    }
    
    @Override
    public ShapeProperties5 getSecondaryLine()
    {
        if (spPr != null) throw new DuplicateElementException("Only one <spPr> element can be added.");
        spPr = new ShapeProperties5();
        return spPr;
    }
    
    @Override
    public ChartMarkerElement getAxisB()
    {
        if (marker != null) throw new DuplicateElementException("Only one <marker> element can be added.");
        marker = new ChartMarkerElement();
        return marker;
    }
    
    /**
     * Repeatable creators never throw: each call appends a fresh default instance, so two calls
     * produce two dPt elements on output.
     */
    @Override
    public ChartSeries2 getSeries()
    {
        ChartSeries2 dataPoint = new ChartSeries2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }
    
    @Override
    public DataLabels2 getTextBodyB()
    {
        if (dLbls != null) throw new DuplicateElementException("Only one <dLbls> element can be added.");
        dLbls = new DataLabels2();
        return dLbls;
    }
    
    @Override
    public TrendlineElement getPoint()
    {
        TrendlineElement trendline = new TrendlineElement();
        trendlines.addItem(trendline);
        return trendline;
    }
    
    @Override
    public ErrorBars getAxisY()
    {
        ErrorBars errBar = new ErrorBars();
        errBars.addItem(errBar);
        return errBar;
    }
    
    /**
     * Creates the xVal element.
     */
    @Override
    public final AxisDataSource resolveElement()
    {
        if (xVal != null) throw new DuplicateElementException("Only one <xVal> element can be added.");
        xVal = new AxisDataSource();
        return xVal;
    }
    
    /**
     * Creates the yVal element.
     */
    @Override
    public final NumericDataSource getBody()
    {
        if (yVal != null) throw new DuplicateElementException("Only one <yVal> element can be added.");
        yVal = new NumericDataSource();
        return yVal;
    }
    
    /**
     * Creates the smooth element.
     */
    @Override
    public final BooleanValue5 createSmooth()
    {
        if (smooth != null) throw new DuplicateElementException("Only one <smooth> element can be added.");
        smooth = new BooleanValue5();
        return smooth;
    }
    
    @Override
    public ChildContainerElement getSecondaryTransform()
    {
        // The new list is stored as an ExtensionListElement but returned through the
        // ChildContainerElement type.
        if (extLst != null) throw new DuplicateElementException("Only one <extLst> element can be added.");
        extLst = new ExtensionListElement();
        return extLst;
    }
    
    /**
     * Sets the extension list.
     */
    @Override
    public void setTransform(ChildContainerElement value) { extLst = (ExtensionListElement)value; }
    
    /**
     * Plain getters return the stored field, which stays null for an optional child never read or
     * created. idx and order follow the rule noted on index.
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
        return textBody;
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
    
    /**
     * Array getters return list contents in insertion order, which is also the order writeElement
     * uses.
     */
    @Override
    public ChartSeries2[] getSeriesArray()
    {
        return dataPoints.toArray(new ChartSeries2[0]);
    }
    
    @Override
    public DataLabels2 getTextBodyA()
    {
        return dLbls;
    }
    
    @Override
    public TrendlineElement[] getPointArray()
    {
        return trendlines.toArray(new TrendlineElement[0]);
    }
    
    @Override
    public ErrorBars[] getAxes()
    {
        return errBars.toArray(new ErrorBars[0]);
    }
    
    /**
     * Gets the xVal element.
     */
    @Override
    public AxisDataSource getTitle() { return xVal; }
    
    /**
     * Gets the yVal element.
     */
    @Override
    public NumericDataSource getPlotArea() { return yVal; }
    
    @Override
    public BooleanValue5 getSpacing() { return smooth; }
    
    /**
     * Gets the extension list.
     */
    @Override
    public ChildContainerElement getPrimaryTransform() { return extLst; }
}
