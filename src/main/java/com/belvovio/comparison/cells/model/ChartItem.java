package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.core.items.ChartChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.FormulaChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.cells.core.items.TitleChange;
import com.belvovio.comparison.cells.style.ChartFormat;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.sheet.layout.ChartShape;
import com.belvovio.comparison.internal.sheet.layout.CellCollection;
import com.belvovio.comparison.internal.sheet.layout.li;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A chart taking part in the comparison.
 */
public class ChartItem extends ChartChange {
    /**
     * {@link ChartShape}
     *
     */
    private final ChartShape chart;
    /**
     * The series of the chart.
     *
     */
    private List<FormulaChange> points;
    /**
     * The chart name.
     *
     */
    private String name;
    /**
     * The chart title
     */
    private TitleChange title;
    /**
     * The plot area element of the chart
     */
    private RangeChange plotArea;

    /**
     * Instantiates an instance of ChartItem according to source
     * {@link ChartShape} and sheets
     *
     * @param ch     {@link ChartShape}
     * @param cells  {@link CellCollection}
     * @param sheets list of {@link CellSheet}
     */
    public ChartItem(ChartShape ch, CellCollection cells, List<CellSheet> sheets)
    {
        // chart must be assigned first, since the plot area, style, points and title are all read
        // from it.
        chart = ch;
        this.setPlotArea(new TextBodyElement(chart.Lj()));
        this.setStyleInfo(new ChartFormat(ch.pS()));
        this.setStyleChanges(new ArrayList<>());
        loadPoints(cells, sheets);
        // A title whose text is null leaves title null, so getChildren then returns only points.
        loadTitle();
    }

    /**
     * Gets the source of the current item.
     */
    @Override
    public Object getSource()
    {
        return chart;
    }

    /**
     * The list of the <code>points</code> followed by the title, if any.
     *
     * @return list of {@link ComparisonChange}
     */
    @Override
    public List<ComparisonChange> getChildren()
    {
        List<ComparisonChange> children = new ArrayList<>();
        // Points come first, in series order, followed by the title only when one was loaded. A
        // new list is built on each call.
        for(FormulaChange point : getPoints())
        {
            children.add(point);
        }
        if(getTitle() != null)
        {
            children.add(getTitle());
        }
        return children;
    }

    /**
     * Gets the plot area element of the chart.
     *
     * @return the plot area element
     */
    @Override
    public final RangeChange getPlotArea()
    {
        return plotArea;
    }

    /**
     * Sets the plot area element of the chart.
     *
     * @param value the plot area element
     */
    public final void setPlotArea(RangeChange value)
    {
        this.plotArea = value;
    }

    /**
     * Gets the name of the current chart.
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the current chart.
     *
     * @param value The name of the current chart
     */
    @Override
    public void setName(String value)
    {
        name = value;
    }

    /**
     * Gets the label text of the current chart.
     */
    @Override
    public String getLabelText()
    {
        return ObjectHelper.mL(chart).toString();
    }

    /**
     * Gets the name of the type of the current chart.
     */
    @Override
    public String getText()
    {
        StringBuilder type = new StringBuilder();
        // The text depends only on the chart type, so two charts of the same type give equal text.
        type.append(Utils.getChartTypeName(chart.pS().getType()));
        return type.toString();
    }

    /**
     * Setting the text is not supported.
     */
    @Override
    public void setText(String value)
    {
        // This always throws; the text is derived from the chart type.
        throw new ComparisonException("Failed to set TableText property value.");
    }

    /**
     * Gets the type name of the current item.
     */
    @Override
    public String getTypeName()
    {
        return "Chart";
    }

    /**
     * Loads the series of the chart.
     */
    private void loadPoints(CellCollection cells, List<CellSheet> sheets)
    {
        // A fresh list is set, and getPoints below returns that same list, which is then filled.
        setPoints(new ArrayList<FormulaChange>());
        for(Iterator iterator = chart.pS().oE().iterator(); iterator.hasNext();)
        {
            // Every element of oE() must be li, otherwise the cast throws ClassCastException.
            li line = (li) iterator.next();
            getPoints().add(new ChartSeries(line, cells, sheets));
        }
    }

    /**
     * Loads and set the title for the current chart.
     */
    private void loadTitle()
    {
        if(chart.pS().lO().getText() != null)
        {
            setTitle(new ChartTitle(chart.pS().lO()));
        }
    }

    /**
     * Gets the list of <code>points</code> of the current chart.
     *
     * @return list of <code>points</code>
     */
    @Override
    public final List<FormulaChange> getPoints()
    {
        return points;
    }

    /**
     * Sets the list of <code>points</code> of the current chart.
     *
     * @param value list of <code>points</code>
     */
    public final void setPoints(List<FormulaChange> value)
    {
        points = value;
    }

    /**
     * Gets the title of the current chart.
     */
    @Override
    public TitleChange getTitle()
    {
        return title;
    }

    /**
     * Sets the title of the current chart.
     *
     * @param value The title of the current chart
     */
    public void setTitle(TitleChange value)
    {
        title = value;
    }
}
