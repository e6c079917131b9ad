/*
 * Models a chart data-layout element whose optional children are each held in one field, parsed
 * from a reader or set through accessors, and written back under the cx prefix. One shared name
 * table drives all three paths: parsing maps a child's local name to its index,
 * createAggregationOrBinning maps a requested name to the same index, and writeElement maps the
 * stored ShowSetting id back to it to pick the payload type. Aggregation and binning share one
 * slot, so the element holds at most one of them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.StringUtil;

public class ChartDataLayouts extends ElementBase
{
    private IntValue5 parentLabelLayout;
    private ValueElement22 regionLabelLayout;
    private BoxWhiskerOptions visibility;
    private ShowSetting aggregationOrBinning;
    private GeoSettings geography;
    private StatisticsElement statistics;
    private LongValueListElement subtotals;
    private ExtensionListElement2 extLst;
    /**
     * Indexes 3 and 4 are matched literally by the parse, create and write switches, so inserting
     * a name before them would shift all three.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex layoutNames =
        new com.belvovio.comparison.internal.holder.NameIndex("parentLabelLayout", "regionLabelLayout", "visibility",
            "aggregation", "binning", "geography", "statistics", "subtotals", "extLst");

    public ChartDataLayouts(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader reader)
    {
        // Each known child overwrites its field, so if the input repeats a child, the last one
        // wins.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.engine.core.office.system.array.xml.XmlReader current)
            {
                switch ((ChartDataLayouts.layoutNames.indexOf(reader.getLocalName())))
                {
                    case 0:
                        ChartDataLayouts.this.parentLabelLayout = new IntValue5(reader);
                        break;

                    case 1:
                        ChartDataLayouts.this.regionLabelLayout = new ValueElement22(reader);
                        break;

                    case 2:
                        ChartDataLayouts.this.visibility = new BoxWhiskerOptions(reader);
                        break;

                    // Aggregation and binning land in the same field, so a later one replaces an
                    // earlier one, whichever it is.
                    case 3:
                        // The id stored in ShowSetting is what writeElement later uses to choose
                        // its cast, so it must match the payload built here.
                        ChartDataLayouts.this.aggregationOrBinning = new ShowSetting("aggregation", new GenericElement2(reader));
                        break;

                    case 4:
                        ChartDataLayouts.this.aggregationOrBinning = new ShowSetting("binning", new HistogramBinning(reader));
                        break;

                    case 5:
                        ChartDataLayouts.this.geography = new GeoSettings(reader);
                        break;

                    case 6:
                        ChartDataLayouts.this.statistics = new StatisticsElement(reader);
                        break;

                    case 7:
                        ChartDataLayouts.this.subtotals = new LongValueListElement(reader);
                        break;

                    case 8:
                        ChartDataLayouts.this.extLst = new ExtensionListElement2(reader);
                        break;

                    default:
                        // Unknown children are reported as not handled by returning false.
                        return false;
                }

                return true;
            }
        });
    }

    public ChartDataLayouts()
    {
    }

    @Override
    public void writeElement(String nspace, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // Children are written in the table's order, whatever order they were read in, each under
        // cx rather than the nspace passed in.
        writer.writeStartElement(nspace, name, null);

        if (this.parentLabelLayout != null)
        {
            this.parentLabelLayout.writeElement("cx", writer, "parentLabelLayout");
        }

        if (this.regionLabelLayout != null)
        {
            this.regionLabelLayout.writeElement("cx", writer, "regionLabelLayout");
        }

        if (this.visibility != null)
        {
            this.visibility.writeElement("cx", writer, "visibility");
        }

        if (this.aggregationOrBinning != null)
        {
            // For example, an id of "binning" gives index 4, so the payload is cast to
            // HistogramBinning; any id other than indexes 3 and 4 writes nothing for this slot.
            switch (layoutNames.indexOf(this.aggregationOrBinning.getId()))
            {
                case 3:
                    GenericElement2.class.cast(this.aggregationOrBinning.getValue()).writeElement("cx", writer, this.aggregationOrBinning.getId());
                    break;

                case 4:
                    HistogramBinning.class.cast(this.aggregationOrBinning.getValue()).write("cx", writer, this.aggregationOrBinning.getId());
                    break;
            }
        }

        if (this.geography != null)
        {
            this.geography.writeContent("cx", writer, "geography");
        }

        if (this.statistics != null)
        {
            this.statistics.writeElement("cx", writer, "statistics");
        }

        if (this.subtotals != null)
        {
            this.subtotals.writeElement("cx", writer, "subtotals");
        }

        if (this.extLst != null)
        {
            this.extLst.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final void setParentLabelLayout(IntValue5 value)
    {
        this.parentLabelLayout = value;
    }

    public final void setVisibility(BoxWhiskerOptions value)
    {
        this.visibility = value;
    }

    public final void setGeography(GeoSettings value)
    {
        this.geography = value;
    }

    public final void setStatistics(StatisticsElement value)
    {
        this.statistics = value;
    }

    public final void setSubtotals(LongValueListElement value)
    {
        this.subtotals = value;
    }

    public final ShowSetting createAggregationOrBinning(String name)
    {
        // The slot can be created only once; a second call, or a call after parsing filled it,
        // throws.
        if (this.aggregationOrBinning != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("AggregationOrBinning already is initialized.");
        }

        // Only "aggregation" and "binning" are accepted; any other name reaches the default branch
        // and throws, including names that are in the table, such as "geography".
        switch (layoutNames.indexOf(name))
        {
            case 3:
                this.aggregationOrBinning = new ShowSetting("aggregation", new GenericElement2());
                break;

            case 4:
                this.aggregationOrBinning = new ShowSetting("binning", new HistogramBinning());
                break;

            default:
                throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        // Returns the new, empty setting so the caller can fill its payload.
        return this.aggregationOrBinning;
    }

    public final IntValue5 getParentLabelLayout()
    {
        return this.parentLabelLayout;
    }

    public final BoxWhiskerOptions getVisibility()
    {
        return this.visibility;
    }

    public final ShowSetting getAggregationOrBinning()
    {
        return this.aggregationOrBinning;
    }

    public final GeoSettings getGeography()
    {
        return this.geography;
    }

    public final StatisticsElement getStatistics()
    {
        return this.statistics;
    }

    public final LongValueListElement getSubtotals()
    {
        return this.subtotals;
    }
}
