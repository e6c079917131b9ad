/*
 * Holds the children of a bubble chart element. It reads them from an XML reader into typed fields
 * and two lists, lets callers build the same structure through create and get methods, and writes
 * everything back under the "c" prefix in a fixed child order. The reading constructor sends each
 * child to a field by looking up its local name in a shared name index. The no-argument
 * constructor instead seeds two empty axis id entries. The single-valued children have create
 * methods that throw on a second call, while series may be added any number of times.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class BubbleChart extends ElementNode implements ModelSource, ElementWithProperties
{
    private BooleanValue5 varyColors;
    /**
     * Series kept in the order they were read or added; writeElement emits them in that same
     * order.
     */
    private ItemList<ChartSeries6> series;
    private DataLabels2 dataLabels;
    private BooleanValue5 bubble3D;
    private LongValueElement2 bubbleScale;
    private BooleanValue5 showNegBubbles;
    private AreaVal sizeRepresents;
    /**
     * Axis id entries. writeElement reads only positions 0 and 1, so entries beyond the second are
     * kept but never written.
     */
    private ItemList<ValueElement11> axIds;
    private ExtensionListElement extLst;

    /**
     * A name's position in this index is its case number in the reader's switch: "varyColors" is 0
     * and "extLst" is 8. Reordering the names changes which field each child lands in.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "varyColors",
            "ser",
            "dLbls",
            "bubble3D",
            "bubbleScale",
            "showNegBubbles",
            "sizeRepresents",
            "axId",
            "extLst");

    public BubbleChart(final XmlReader reader)
    {
        // The lists must exist before parsing, because ser and axId children are appended to them
        // while parseChildren runs.
        initLists();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                // A name outside this index matches no case, and the handler returns false to
                // report that child as not handled here.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    // Repeated single-valued children such as a second varyColors overwrite the
                    // field, so only the last one read is kept.
                    case 0:
                        varyColors = new BooleanValue5(reader);
                        break;
                    // Each ser child appends a new series, so repeated elements accumulate rather
                    // than replace one another.
                    case 1:
                        ChartSeries6 chartSeries = new ChartSeries6(reader);
                        series.addItem(chartSeries);
                        break;
                    case 2:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 3:
                        bubble3D = new BooleanValue5(reader);
                        break;
                    case 4:
                        bubbleScale = new LongValueElement2(reader);
                        break;
                    case 5:
                        showNegBubbles = new BooleanValue5(reader);
                        break;
                    case 6:
                        sizeRepresents = new AreaVal(reader);
                        break;
                    case 7:
                        // Each axId child appends an entry. This constructor adds no placeholders,
                        // so the list holds exactly the axId elements that were read.
                        ValueElement11 valueElement = new ValueElement11(reader);
                        axIds.addItem(valueElement);
                        break;
                    case 8:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public BubbleChart()
    {
        // The lists are created first so that the two placeholders can be appended to axIds.
        initLists();

        // two axis id placeholders, read back by getFirstPart() and getSecondPart()
        this.axIds.addItem(new ValueElement11());
        this.axIds.addItem(new ValueElement11());
    }

    private void initLists()
    {
        this.series = new ItemList<ChartSeries6>();
        this.axIds = new ItemList<ValueElement11>();
    }

    /**
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Optional children are written only when they are set. The write order is varyColors,
        // ser, dLbls, bubble3D, bubbleScale, showNegBubbles, sizeRepresents, axId, extLst, and
        // moving a call changes the output order.
        if (this.varyColors != null)
        {
            this.varyColors.writeElement("c", writer, "varyColors");
        }

        Iterator<ChartSeries6> enumerator = this.series.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                ChartSeries6 element = enumerator.next();
                element.writeElement("c", writer, "ser");
            }
        }
        finally
        {
            // The iterator is released in the finally block even if writing a series throws, and
            // only when it implements Disposable.
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        if (this.dataLabels != null)
        {
            this.dataLabels.writeElement("c", writer, "dLbls");
        }

        if (this.bubble3D != null)
        {
            this.bubble3D.writeElement("c", writer, "bubble3D");
        }

        if (this.bubbleScale != null)
        {
            this.bubbleScale.writeElement("c", writer, "bubbleScale");
        }

        if (this.showNegBubbles != null)
        {
            this.showNegBubbles.writeElement("c", writer, "showNegBubbles");
        }

        if (this.sizeRepresents != null)
        {
            this.sizeRepresents.writeElement("c", writer, "sizeRepresents");
        }

        // Both axis ids are written on every call, so positions 0 and 1 of axIds must hold entries
        // at write time.
        getFirstPart().writeElement("c", writer, "axId");
        getSecondPart().writeElement("c", writer, "axId");

        if (this.extLst != null)
        {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public final BooleanValue5 getProperties()
    {
        // Creates the varyColors child only once. A second call throws DuplicateElementException
        // instead of replacing the existing value.
        if (this.varyColors != null)
        {
            throw new DuplicateElementException("Only one <varyColors> element can be added.");
        }

        this.varyColors = new BooleanValue5();
        return this.varyColors;
    }

    @Override
    public ChartElementBase getChild()
    {
        // This method has no duplicate check, unlike the single-valued creators. Each call appends
        // a fresh series and returns it for the caller to fill in.
        ChartSeries6 chartSeries = new ChartSeries6();
        series.addItem(chartSeries);
        return chartSeries;
    }

    @Override
    public final DataLabels2 getContentRoot()
    {
        // The same create-once rule as for varyColors: dLbls must still be null, otherwise the
        // call throws.
        if (dataLabels != null)
        {
            throw new DuplicateElementException("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    public final LongValueElement2 addBubbleScale()
    {
        // The create-once rule again; bubbleScale, showNegBubbles and sizeRepresents each accept
        // exactly one creation through their add method.
        if (this.bubbleScale != null)
        {
            throw new DuplicateElementException("Only one <bubbleScale> element can be added.");
        }

        this.bubbleScale = new LongValueElement2();
        return this.bubbleScale;
    }

    public final BooleanValue5 addShowNegBubbles()
    {
        if (this.showNegBubbles != null)
        {
            throw new DuplicateElementException("Only one <showNegBubbles> element can be added.");
        }

        this.showNegBubbles = new BooleanValue5();
        return this.showNegBubbles;
    }

    public final AreaVal addSizeRepresents()
    {
        if (this.sizeRepresents != null)
        {
            throw new DuplicateElementException("Only one <sizeRepresents> element can be added.");
        }

        this.sizeRepresents = new AreaVal();
        return this.sizeRepresents;
    }

    @Override
    public void setAttributes(ChildContainerElement oc)
    {
        // The argument is cast to ExtensionListElement, so passing any other ChildContainerElement
        // raises ClassCastException. Passing null clears extLst, so writeElement then omits it.
        this.extLst = (ExtensionListElement) oc;
    }

    /**
     * Gets the varyColors element.
     * 
     * @return The {@link BooleanValue5} property.
     */
    @Override
    public BooleanValue5 getFrameStyle()
    {
        return this.varyColors;
    }

    @Override
    public ChartElementBase[] getChildren()
    {
        // Series are handed out as an array of ChartSeries6 in list order.
        return series.toArray(new ChartSeries6[0]);
    }

    @Override
    public DataLabels2 getCharStyle()
    {
        return this.dataLabels;
    }

    /**
     * Gets the bubble3D element.
     * 
     * @return The {@link BooleanValue5} property.
     */
    @Override
    public BooleanValue5 getIndent()
    {
        return this.bubble3D;
    }

    @Override
    public LongValueElement2 getPageSetup()
    {
        return this.bubbleScale;
    }

    @Override
    public BooleanValue5 getRowHeight()
    {
        return this.showNegBubbles;
    }

    @Override
    public AreaVal getNumberFormat()
    {
        return this.sizeRepresents;
    }

    @Override
    public ValueElement11 getFirstPart()
    {
        // Reads list index 0 of axIds. The no-argument constructor makes sure this entry exists.
        return this.axIds.get_Item(0);
    }

    @Override
    public ValueElement11 getSecondPart()
    {
        // Reads list index 1, the second axId written by writeElement.
        return this.axIds.get_Item(1);
    }

    @Override
    public ChildContainerElement getAttributes()
    {
        return this.extLst;
    }
}
